/*
 * Plain stand-in for Umeng's share service (not served): it posts to no platform. A share with
 * something to share (a text or a picture) reports done (200) to its listener; one with nothing
 * fails (400).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService
{
	private final SocializeConfig mConfig = new SocializeConfig();
	private BaseShareContent mContent;

	public SocializeConfig getConfig()
	{
		return mConfig;
	}

	public void setShareMedia(BaseShareContent content)
	{
		mContent = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener)
	{
		boolean empty = mContent == null || TextUtils.isEmpty(mContent.getShareContent()) && TextUtils.isEmpty(mContent.getShareImage());
		listener.onStart();
		listener.onComplete(platform, empty ? 400 : 200, new SocializeEntity());
	}
}
