package com.raltedex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.constant.Constant;
import com.elmerio.niuba.R;

/**
 * Shows the page at extra_url, or else the HTML in extra_html_content, under the title extra_title.
 * Links open in the same view.
 */
public class WebViewActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_webview);
		mTitleSimple.setTitleTop(getIntent().getStringExtra("extra_title"));
		WebView webView = (WebView) findViewById(R.id.frag_webview_wv_webview);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("extra_url");
		if (url != null)
		{
			webView.loadUrl(url);
		} else
		{
			webView.loadDataWithBaseURL(null, getIntent().getStringExtra("extra_html_content"), "text/html", "utf-8", null);
		}
	}
}
