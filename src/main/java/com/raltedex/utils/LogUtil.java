package com.raltedex.utils;

/**
 * The app's log calls, served by the SDK's log helper.
 */
public class LogUtil extends com.obvino.lib.log.LogUtil
{
}
