/* Plain stand-in for Umeng's share service (not served): what a finished share reports; it holds nothing. */
package com.umeng.socialize.bean;

public class SocializeEntity
{
}
