package com.raltedex.umeng;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Shares through Umeng's share service: fills the platform's content and posts it; the listener
 * hears how the share ended.
 */
public class UmengSocialManager
{
	public static void openShare(BaseShareContent content, SHARE_MEDIA platform, String title, String text, String img, String url,
			Activity activity, SnsPostListener listener)
	{
		content.setTitle(title);
		content.setShareContent(text);
		content.setShareImage(img);
		content.setTargetUrl(url);
		UmengSocialSingle.getUMService(content).postShare(activity, platform, listener);
	}
}
