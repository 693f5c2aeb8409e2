package com.raltedex.umeng;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Holds a share key and a static slot for share content; getUMService hands out the share service
 * under that key, set to share the content it is given.
 */
public class UmengSocialSingle
{
	public static final String			SHARE			= "com.umeng.share";

	private static BaseShareContent	shareContent;

	public static UMSocialService getUMService(BaseShareContent content)
	{
		shareContent = content;
		UMSocialService service = UMServiceFactory.getUMSocialService(SHARE);
		service.setShareMedia(shareContent);
		return service;
	}

}
