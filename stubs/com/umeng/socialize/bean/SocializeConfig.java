/* Plain stand-in for Umeng's share service (not served): its settings; there is no single sign-on. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig
{
	/** The sign-on handler of a request code: none, as the stand-in signs on nowhere. */
	public UMSsoHandler getSsoHandler(int requestCode)
	{
		return null;
	}
}
