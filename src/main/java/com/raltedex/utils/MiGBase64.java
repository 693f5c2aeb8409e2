package com.raltedex.utils;

import org.linphone.EncryptUtil;

/**
 * Base64 of a request's data, served by the SDK's helper.
 */
public class MiGBase64 extends EncryptUtil
{
}
