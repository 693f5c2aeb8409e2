/*
 * Shows a category web page in a WebView under a fixed title, or an empty-state layout when no
 * network is available, and retries the load on resume until one starts. Page scripts reach the
 * app through a bridge object named "demo". Its two methods post to a main-thread Handler, which
 * opens a shop list for a category id or opens the home search screen. Same-host links load in the
 * view behind a loading dialog that the chrome client hides at full progress. Script alerts,
 * confirms, prompts and unload prompts are confirmed without being shown.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.ECshopListActivity;
import com.raltedex.HomeSearchActivity;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;
import com.ta.util.netstate.TANetWorkUtil;

public class CategoryFragmentWebView extends BaseFragment
{
	@ViewInject(id = R.id.ll_title_left)
	private LinearLayout mLlTitleLeft;
	@ViewInject(id = R.id.ll_title_right)
	private LinearLayout mLlTitleRight;
	@ViewInject(id = R.id.tv_title_top)
	private TextView mTvTitleTop;
	@ViewInject(id = R.id.tv_title_bot)
	private TextView mTvTitleBottom;
	
	@ViewInject(id=R.id.frag_category_wv_category)
	private WebView mWvCategory;
	@ViewInject(id=R.id.frag_category_web_view_ll_empty)
	private LinearLayout mLlEmpty;
	
	private final String LOAD_URL = "http://mall.example/category/index.php";
	/**
	 * Records whether the last loadWeb started a load; it reflects network availability at that
	 * moment, not whether the page finished.
	 */
	private boolean isLoadSuc = true;
	
	/**
	 * Created on the main thread with the fragment; bridge methods are called on a WebView thread,
	 * so they post here before starting activities.
	 */
	private Handler handler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_category_web_view, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init();
	}
	
	private void init(){
		initTitle();
		initWebView();
	}
	
	private void initTitle(){
		mLlTitleLeft.setVisibility(View.GONE);
		mLlTitleRight.setVisibility(View.GONE);
		mTvTitleBottom.setVisibility(View.GONE);
		mTvTitleTop.setText("分类");
	}
	
	private void initWebView(){
		mWvCategory.setWebViewClient(new MyWebViewClient());
		mWvCategory.setWebChromeClient(new MyWebChromeClient());
		
		mWvCategory.getSettings().setSupportZoom(true);
		mWvCategory.getSettings().setBuiltInZoomControls(true);
		mWvCategory.getSettings().setDomStorageEnabled(true);
		mWvCategory.getSettings().setJavaScriptEnabled(true);
		
		// Page scripts call demo.adrdMethod(id) and demo.searchMethod(); JavaScript can reach only
		// the methods marked @JavascriptInterface.
		mWvCategory.addJavascriptInterface(new Object()
		{
			@JavascriptInterface
			public void adrdMethod(String goods_id)
			{
				toShopList(goods_id);
			}
			
			@JavascriptInterface
			public void searchMethod()
			{
				toHomeSearch();
			}
		}, "demo");
		
		loadWeb();
	}
	
	private void toShopList(final String goods_id){
		handler.post(new  Runnable()
		{
			
			@Override
			public void run()
			{
				Intent intent=new Intent(App.getApplication(),ECshopListActivity.class);
				// The category id from the page reaches ECshopListActivity under extra_cate_id.
				intent.putExtra("extra_cate_id", goods_id);
				getActivity().startActivity(intent);
			}
		});
	}
	
	private void toHomeSearch(){
		handler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				Intent intent=new Intent(getActivity(), HomeSearchActivity.class);
				intent.putExtra("extra_search_type", 3);
				startActivity(intent);
			}
		});
	}
	
	private void loadWeb(){
		// Without a network the empty layout shows and isLoadSuc becomes false, so the next
		// onResume tries again.
		if(TANetWorkUtil.isNetworkAvailable(getActivity()))
		{
			mLlEmpty.setVisibility(View.GONE);
			mWvCategory.loadUrl(LOAD_URL);
			isLoadSuc = true;
		}else
		{
			mLlEmpty.setVisibility(View.VISIBLE);
			isLoadSuc = false;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(!isLoadSuc){
			loadWeb();
		}
	}
	
	private class MyWebViewClient extends WebViewClient{
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the category site's pages load here, where the script bridge starts the app's
			// screens; a link or redirect to another site opens in the browser.
			if (!Uri.parse(LOAD_URL).getHost().equals(Uri.parse(url).getHost()))
			{
				// A URL with no host also compares unequal here and is handed to ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			// The dialog stays up until onProgressChanged reports 100.
			AppHelper.showLoadingDialog("正在加载...");
            view.loadUrl(url);
            return true;
        }
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}
	}
	
	private class MyWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			if (newProgress == 100)
			{
				AppHelper.hideLoadingDialog();
			}
		}
		
		/**
		 * Each script dialog is confirmed at once, and returning true tells the WebView not to
		 * show its own; confirms therefore resolve as accepted and unload prompts let the page
		 * leave.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result)
		{
			result.confirm();
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result)
		{
			result.confirm();
			return true;
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result)
		{
			result.confirm();
			return true;
		}
		
		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result)
		{
			result.confirm();
			return true;
		}
	}

}
