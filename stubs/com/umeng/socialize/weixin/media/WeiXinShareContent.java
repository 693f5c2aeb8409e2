/* Plain stand-in for Umeng's share service (not served): a share's content for one platform. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent
{
}
