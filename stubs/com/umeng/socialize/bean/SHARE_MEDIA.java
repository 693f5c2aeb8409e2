/* Plain stand-in for Umeng's share service (not served): the platforms a share can go to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA
{
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
