/* Plain stand-in for Umeng's share service (not served): a platform's single sign-on, which takes the result of its screen. */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler
{
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
