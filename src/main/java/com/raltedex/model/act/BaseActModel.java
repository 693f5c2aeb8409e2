package com.raltedex.model.act;

/**
 * Base of the main API's responses: response_code 1 means success, and a non-empty info is a
 * message for the user.
 */
public class BaseActModel
{
	private int response_code;
	private String info;

	public int getResponse_code()
	{
		return response_code;
	}

	public void setResponse_code(int response_code)
	{
		this.response_code = response_code;
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	@Override
	public String toString()
	{
		return "BaseActModel [response_code=" + response_code + ", info=" + info + "]";
	}
}
