package com.raltedex.model;

import com.raltedex.app.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The data of a main-API request. It is sent as base64 JSON (request type 0), and the answer comes
 * back as plain JSON (response type 1).
 */
public class RequestModel
{
	private Map<String, Object> mData = new HashMap<String, Object>();
	private Map<String, File> mDataFile = null;
	private int mRequestDataType = 0;
	private int mResponseDataType = 1;

	public void put(String key, Object value)
	{
		mData.put(key, value);
	}

	/**
	 * Adds the logged-in user's login name and password, as the login request sends them.
	 */
	public void putUser()
	{
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user != null)
		{
			put("email", user.getUser_email());
			put("pwd", user.getUser_pwd());
		}
	}

	public Map<String, Object> getmData()
	{
		return mData;
	}

	public Map<String, File> getmDataFile()
	{
		return mDataFile;
	}

	public int getmRequestDataType()
	{
		return mRequestDataType;
	}

	public int getmResponseDataType()
	{
		return mResponseDataType;
	}
}
