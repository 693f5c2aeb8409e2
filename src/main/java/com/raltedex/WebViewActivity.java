package com.raltedex;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * A web page: the HTML given in extra_html_content, titled extra_title.
 */
public class WebViewActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("extra_html_content"), "text/html", "utf-8", null);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("extra_title"));
	}
}
