/* Plain stand-in for Umeng's share service (not served): the listener of a share. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners
{
	public interface SnsPostListener
	{
		void onStart();

		/** eCode is 200 when the share is done, another code when it failed. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
