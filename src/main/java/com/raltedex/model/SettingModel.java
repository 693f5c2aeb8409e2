package com.raltedex.model;

/**
 * The user's stored settings: push on (1) or off (0); images loaded on any network (1) or only on
 * wifi (0).
 */
public class SettingModel
{
	private int canPushMessage = 1;
	private int loadImageType = 1;

	public int getCanPushMessage()
	{
		return canPushMessage;
	}

	public void setCanPushMessage(int canPushMessage)
	{
		this.canPushMessage = canPushMessage;
	}

	public int getLoadImageType()
	{
		return loadImageType;
	}

	public void setLoadImageType(int loadImageType)
	{
		this.loadImageType = loadImageType;
	}
}
