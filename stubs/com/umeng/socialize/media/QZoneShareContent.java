/* Plain stand-in for Umeng's share service (not served): a share's content for one platform. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent
{
}
