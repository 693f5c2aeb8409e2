package com.raltedex.model;

/**
 * Flags in force for this run: 1 allows, 0 forbids.
 */
public class RuntimeSettingModel
{
	private int canPushMessage = 1;
	private int canLoadImage = 1;

	public void setCanPushMessage(int canPushMessage)
	{
		this.canPushMessage = canPushMessage;
	}

	public int getCanLoadImage()
	{
		return canLoadImage;
	}

	public void setCanLoadImage(int canLoadImage)
	{
		this.canLoadImage = canLoadImage;
	}
}
