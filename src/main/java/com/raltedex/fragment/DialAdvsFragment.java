/*
 * Loads a set of advertisement images for the dial screen and shows them in an auto-playing slide
 * view. onCreateView injects the views and immediately posts a request to the dial interface
 * carrying the user's mobile number, the ad type from the arguments, the action "ad" and an md5
 * value of those three. A successful reply fills mAdsPic and mUrl from the same list, then
 * bindAdvs builds one ImageView per url or hides the whole block. A slide click opens either a
 * merchant detail screen or the ad's link. Playback is started in onResume and stopped in onPause.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.MerchantDetailActivity01;
import com.raltedex.app.App;
import com.raltedex.constant.ApkConstant;
import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.dial.DialAdsModel;
import com.raltedex.dial.DialAdsPicModel;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.IndexActAdvsDataModel;
import com.raltedex.model.act.IndexActNewModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialAdvsFragment extends BaseFragment
{
	public static final String AD_PICS_SIZE = "ad_pics_size"; // 广告牌个数
	/**
	 * Argument key whose value is sent as the "type" body parameter and is also the second input
	 * to the md5 value.
	 */
	public static final String AD_TYPE = "ad_type";

	private static final String TAG = "DialAdvsFragment";

	@ViewInject(id = R.id.frag_home_advs_ll_all)
	private LinearLayout mLlAll = null;
	@ViewInject(id = R.id.frag_home_advs_spv_ad)
	private AbSlidingPlayView mSpvAd = null;

	private List<DialAdsPicModel> mAdsPic;

	/**
	 * Holds each ad's lurl in the same order as mAdsPic, so a slide position indexes both lists;
	 * it stays null until a reply with err "0" arrives.
	 */
	private List<String> mUrl = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_home_advs, container, false);
		IocUtil.initInjectedView(DialAdvsFragment.this, view);
		init();
		return view;
	}

	private void init()
	{
		requestCallogAds();
	}

	private void requestCallogAds()
	{
		Bundle data = getArguments();
		data.getInt(AD_PICS_SIZE);
		String strMobile = App.getApplication().getmLocalUser().getUser_mobile();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", strMobile);
		params.addBodyParameter("type", data.getString(AD_TYPE));
		params.addBodyParameter("act", "ad");
		try
		{
			// The md5 value is computed from the same three values sent as mobile, type and act,
			// in that order; if the algorithm is unavailable, the request is sent without it.
			params.addBodyParameter(
					"md5",
					MD5.getMD5(new String[] { strMobile, data.getString(AD_TYPE), "ad" }));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		RequestCallBack<String> callBack = new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				DialAdsModel dialAds = JsonUtil.json2Object(
						responseInfo.result,
						DialAdsModel.class);
				LogUtil.i("dialAds = " + dialAds);
				if (dialAds != null)
				{
					// Only err "0" replaces the lists; for any other reply mUrl keeps its earlier
					// value, so bindAdvs below re-binds the old images, or hides the block if none
					// were ever loaded.
					if (dialAds.getErr().equals("0"))
					{
						mAdsPic = dialAds.getList();
						Iterator<DialAdsPicModel> it = dialAds.getList()
								.iterator();
						mUrl = new ArrayList<String>();
						while (it.hasNext())
						{
							addImageUrl(it.next());
						}
					}
				}
				// Runs after every successful HTTP reply, even when parsing returns null.
				bindAdvs();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				LogUtil.e(msg);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}
		};
		InterfaceServer.getInstance().requestDialInterface(params, callBack);
	}

	private void addImageUrl(DialAdsPicModel adsPic)
	{
		// Only the lurl becomes a slide image; murl, burl and urladdr are only logged.
		mUrl.add(adsPic.getLurl());
		LogUtil.i("l url=" + adsPic.getLurl());
		LogUtil.i("m url=" + adsPic.getMurl());
		LogUtil.i("b url=" + adsPic.getBurl());
		LogUtils.i("click url  =" + adsPic.getUrladdr());
	}

	private void initAbSlidingPlayView()
	{
		mSpvAd.setNavHorizontalGravity(Gravity.CENTER);
		mSpvAd.setViewModel(1);
		mSpvAd.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener()
		{
			@Override
			public void onClick(int position)
			{
				LogUtils.i("itemClick url =  "
						+ mAdsPic.get(position).getUrladdr());
				// The click target comes from mAdsPic at the same position; a non-empty mUrl means
				// mAdsPic was filled from the same reply.
				if (mUrl != null && mUrl.size() > 0)
				{
					DialAdvsFragment.this.clickAd(mAdsPic.get(position)
							.getUrladdr());
				}
			}
		});

		mSpvAd.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener()
		{
			@Override
			public void onTouch(MotionEvent event)
			{
			}
		});
	}

	private void bindAdvs()
	{
		mSpvAd.stopPlay();
		if (mUrl != null && mUrl.size() > 0)
		{
			// Starts far into the pager so it can scroll both ways, on a multiple of the image
			// count so the first image shows; with 2 images, 1073741823 - 1073741823 % 2 =
			// 1073741822.
			int currentItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
					% mUrl.size();
			mSpvAd.getViewPager().setCurrentItem(currentItem);
			mLlAll.setVisibility(View.VISIBLE);
			// Earlier slides are removed before images are added again, so a repeated reply does
			// not duplicate them.
			mSpvAd.removeAllViews();
			for (int i = 0; i < mUrl.size(); i++)
			{
				String url = mUrl.get(i);
				LogUtil.e("bindAdvs url =" + url);
				ImageView ivAdv = new ImageView(getActivity());
				ivAdv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mSpvAd.addView(ivAdv);
				// The first image is sized to the screen width by scale against the slide view;
				// every other image only loads its url.
				if (i == 0)
				{
					SDViewBinder.setImageFillScreenWidthByScale(
							ivAdv,
							mSpvAd,
							url);
				} else
				{
					SDViewBinder.setImageView(ivAdv, url);
				}
			}
			mSpvAd.startPlay();
		} else
		{
			mLlAll.setVisibility(View.GONE);
		}
		// Runs on every bind, including when the block is hidden, so the listeners are set again
		// each time.
		initAbSlidingPlayView();
	}

	public void clickAd(String url)
	{
		// A non-empty global supplier_location_id takes priority over the clicked ad's url: every
		// slide then opens the merchant detail screen for that id.
		if (!TextUtils.isEmpty(ApkConstant.supplier_location_id))
		{
			Log.e("test", "Supplier_id = " + ApkConstant.supplier_location_id);
			Intent itemintent = new Intent();
			itemintent.putExtra(
					"extra_merchant_id",
					ApkConstant.supplier_location_id);
			itemintent.putExtra(
					"extra_detail_title",
					"商家详情");
			itemintent.setClass(App.getApplication(),
					MerchantDetailActivity01.class);
			startActivity(itemintent);
		} else
		{
			if (!TextUtils.isEmpty(url))
			{
				IndexActAdvsDataModel model = new IndexActAdvsDataModel();
				model.setUrl(url);
				// The url is wrapped in an IndexActAdvsDataModel and turned into an intent as
				// TYPE_URL; a null intent is skipped, and any exception from startActivity is
				// caught and ignored.
				Intent intent = IndexActNewModel.createIntentByType(
						IndexActNewModel.TYPE_URL,
						model, false);
				if (intent != null)
				{
					try
					{
						startActivity(intent);
					} catch (Exception e)
					{
					}
				}
			}
		}

	}

	@Override
	public void onResume()
	{
		// Playback follows the fragment's lifecycle: it starts here and stops in onPause.
		if (mSpvAd != null)
		{
			mSpvAd.startPlay();
		}
		super.onResume();
	}

	@Override
	public void onPause()
	{
		if (mSpvAd != null)
		{
			mSpvAd.stopPlay();
		}
		super.onPause();
	}
}
