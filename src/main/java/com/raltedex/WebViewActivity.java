package com.raltedex;

/**
 * A web page (extra_url).
 */
public class WebViewActivity extends BaseActivity
{
}
