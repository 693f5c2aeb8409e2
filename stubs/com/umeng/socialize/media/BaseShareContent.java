/* Plain stand-in for Umeng's share service (not served): what a share sends to a platform. */
package com.umeng.socialize.media;

public class BaseShareContent
{
	private String mTitle;
	private String mText;
	private String mImage;
	private String mTargetUrl;

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public String getShareContent()
	{
		return mText;
	}

	public void setShareContent(String text)
	{
		mText = text;
	}

	public String getShareImage()
	{
		return mImage;
	}

	/** The picture's URL. */
	public void setShareImage(String image)
	{
		mImage = image;
	}

	public void setTargetUrl(String url)
	{
		mTargetUrl = url;
	}
}
