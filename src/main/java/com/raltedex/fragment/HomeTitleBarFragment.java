/*
 * Drives the home title bar: the app title, the selected city name, a one-shot device location, a
 * city picker popup, and buttons that open the map and search screens. `init` reads the title and
 * city list from `AppRuntimeWorker`, shows the selected city, starts locating and then wires the
 * clicks. The location state (`mStrLocationCityName`, `mIsInLocation`, `mIsLocationSuccess`) is
 * shared with the popup, which reads it when it opens. `mTvCurrentLocationCity` is set only while
 * a popup exists, so location updates can reach it. City-change broadcasts reload the title, the
 * city name and the list.
 */
package com.raltedex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.raltedex.HomeSearchActivity;
import com.raltedex.MapSearchActivity;
import com.raltedex.adapter.PopHomeEarnsAdapter;
import com.raltedex.app.AppHelper;
import com.raltedex.baidumap.BaiduMapManager;
import com.raltedex.event.EventTag;
import com.raltedex.model.InitActCitylistModel;
import com.raltedex.model.act.InitActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.raltedex.work.AppRuntimeWorker;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleBarFragment
	extends BaseFragment
	implements View.OnClickListener
{
	@ViewInject(id = R.id.frag_home_title_bar_tv_app_name)
	private TextView mTvAppName = null;
	@ViewInject(id = R.id.frag_home_title_bar_ll_earn)
	private LinearLayout mLlEarn = null;
	@ViewInject(id = R.id.frag_home_title_bar_tv_earn)
	private TextView mTvCurrentCity = null;
	@ViewInject(id = R.id.frag_home_title_bar_iv_earn_arrow)
	private ImageView mIvEarnArrow = null;
	@ViewInject(id = R.id.frag_home_title_bar_ll_location)
	private LinearLayout mBtnLocation = null;
	@ViewInject(id = R.id.frag_home_title_bar_ll_search)
	private LinearLayout mLlSearch = null;
	@ViewInject(id = R.id.frag_home_title_bar_ll_search)
	private LinearLayout mBtnSearch = null;

	/**
	 * The same instance is handed to each popup adapter and is refilled in place by
	 * `getCityListDataFromDb`.
	 */
	private List<InitActCitylistModel> mListModel = new ArrayList<InitActCitylistModel>();

	/**
	 * A new window is created on every `clickEarn`. The item listener and the current-city
	 * listener dismiss the latest one.
	 */
	private PopupWindow mPopEarnsPopupWindow = null;
	/**
	 * Holds either the trimmed located name or a status text such as "locating" or "failed, tap to
	 * retry". Only `mIsLocationSuccess` tells the two apart.
	 */
	private String mStrLocationCityName = null;

	/**
	 * True from the start of `locationCity` until its callback runs.
	 */
	private boolean mIsInLocation = false;
	/**
	 * Set true once any non-empty district or city name arrives. It is not cleared again.
	 */
	private boolean mIsLocationSuccess = false;

	/**
	 * 弹出框显示的当前城市名称tv
	 */
	private TextView mTvCurrentLocationCity = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_home_title_bar, container, false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		initTitle();
		getCityListDataFromDb();
		bindTitlebarCityNameData();
		locationCity();

		registeClick();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle()
	{
		InitActModel initModel = AppRuntimeWorker.getInitActModel();
		// With no init model, the title keeps the layout's default text.
		if (initModel != null)
		{
			String title = initModel.getProgram_title();
			if (!TextUtils.isEmpty(title))
			{
				mTvAppName.setText(title);
			}
			else
			{
				mTvAppName.setText(getString(R.string.app_name));
			}
		}
	}

	/**
	 * 从数据库读取城市list
	 */
	private void getCityListDataFromDb()
	{
		// The list is cleared first, so repeated calls from broadcasts do not duplicate entries. A
		// null or empty list from the db leaves it empty.
		mListModel.clear();
		List<InitActCitylistModel> listDbModel = AppRuntimeWorker.getCitylist();
		if (listDbModel != null && listDbModel.size() > 0)
		{
			mListModel.addAll(listDbModel);
		}
	}

	/**
	 * 初始化城市名称显示窗口的数据
	 */
	private void bindTitlebarCityNameData()
	{
		SDViewBinder.setTextView(mTvCurrentCity, AppRuntimeWorker.getCity_name(), "未找到");
	}

	/**
	 * 开始定位
	 */
	private void locationCity()
	{
		// These are set before locating starts, so a popup opened mid-request shows the locating
		// status.
		mIsInLocation = true;
		setCurrentLocationCity("定位中...");
		BaiduMapManager.getInstance().startLocation(new BDLocationListener()
		{
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				if (location != null)
				{
					String locationCity = location.getDistrict();
					// The district is tried first. If it is empty or has no city id, the city name
					// is tried instead and may overwrite the district shown.
					if (!dealLocationSuccess(locationCity))
					{
						locationCity = location.getCity();
						dealLocationSuccess(locationCity);
					}
				}
				// No location, or one without a district or city name, is a failure.
				if (!mIsLocationSuccess)
				{
					setCurrentLocationCity("定位失败，点击重试 ");
				}
				mIsInLocation = false;
				// Locating is stopped after the first result, so each `locationCity` call handles
				// one callback.
				BaiduMapManager.getInstance().destoryLocation();
			}
		});
	}

	/**
	 * 处理成功定位
	 */
	private boolean dealLocationSuccess(String locationCity)
	{
		// Returns true only for a non-empty name whose trimmed form maps to a city id. The name is
		// still shown and success is flagged even when no id matches.
		boolean flagCanNotLocation = false;
		if (!AppHelper.isEmptyString(locationCity))
		{
			// Drops the last character, so a 3-character name becomes 2. The trimmed form is used
			// for display, lookup and comparison.
			final String subsLocationCity = locationCity.substring(0, locationCity.length() - 1);
			setCurrentLocationCity(subsLocationCity);
			mIsLocationSuccess = true;

			String cityId = AppRuntimeWorker.getCityIdByCityName(subsLocationCity);
			String cityName = AppRuntimeWorker.getCity_name();

			if (!AppHelper.isEmptyString(cityId))
			{
				// 如果定位的城市id不为空并且定位成功的城市名称和用户选择城市不同
				if (!subsLocationCity.equals(cityName))
				{
					// 提示切换定位成功的城市
					SDDialogUtil.confirm("提示", "当前定位位置为：" + locationCity + "\n"
					        + "是否切换到" + locationCity + "?", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							AppRuntimeWorker.setCity_name(subsLocationCity);
							bindTitlebarCityNameData();
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.dismiss();
						}
					});
				}
				// True means the district lookup succeeded, so the caller skips the city-name
				// fallback.
				flagCanNotLocation = true;
			}
		}
		return flagCanNotLocation;
	}

	private void registeClick()
	{
		mLlEarn.setOnClickListener(this);
		mBtnLocation.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
	}

	private void setCurrentLocationCity(String subsLocationCity)
	{
		// Empty text is ignored, so the previous name or status stays.
		if (!AppHelper.isEmptyString(subsLocationCity))
		{
			this.mStrLocationCityName = subsLocationCity;
			// The text view exists only while the popup is open. Otherwise only the field is
			// updated.
			if (mTvCurrentLocationCity != null)
			{
				mTvCurrentLocationCity.setText(mStrLocationCityName);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.frag_home_title_bar_ll_earn:
				clickEarn(v);
				break;
			case R.id.frag_home_title_bar_ll_location:
				clickLocation();
				break;
			case R.id.frag_home_title_bar_ll_search:
				clickSearch();
				break;
		}
	}

	/**
	 * 弹出城市选择窗口
	 */
	private void clickEarn(View v)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_earn, null);
		GridView gvEarns = (GridView) view.findViewById(R.id.act_search_tuan_gv_hot_search);

		LinearLayout rlCurrentCity = (LinearLayout) view
		        .findViewById(R.id.pop_home_earn_rl_current_earn);
		mTvCurrentLocationCity = (TextView) view.findViewById(R.id.pop_home_earn_tv_location);
		// Picks a status text when nothing is stored yet. Otherwise it re-applies the stored text
		// to the newly inflated view.
		if (TextUtils.isEmpty(mStrLocationCityName))
		{
			if (mIsInLocation)
			{
				setCurrentLocationCity("定位中...");
			}
			else
			{
				setCurrentLocationCity("定位失败,点击重试");
			}
		}
		else
		{
			setCurrentLocationCity(mStrLocationCityName);
		}
		// 当前城市定位按钮
		rlCurrentCity.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only a located name is a city; a status text retries locating.
				if (mIsLocationSuccess)
				{
					String cityId = AppRuntimeWorker.getCityIdByCityName(mStrLocationCityName);
					if (TextUtils.isEmpty(cityId))
					{
						SDToast.showToast("不支持当前城市:" + mStrLocationCityName);
					}
					else
					{
						mPopEarnsPopupWindow.dismiss();
						AppRuntimeWorker.setCity_name(mStrLocationCityName);
						bindTitlebarCityNameData();
					}
				}
				else
				{
					// A tap while a request is running is ignored, so no second location request
					// starts.
					if (!mIsInLocation)
					{
						locationCity();
					}
				}
			}
		});

		final PopHomeEarnsAdapter adapter = new PopHomeEarnsAdapter(mListModel, getActivity());
		gvEarns.setAdapter(adapter);

		gvEarns.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mPopEarnsPopupWindow.dismiss();
				InitActCitylistModel model = adapter.getItem((int) id);
				// If setting the city fails, a toast appears and the title bar keeps the old name.
				if (AppRuntimeWorker.setCity_name(model.getName()))
				{
					bindTitlebarCityNameData();
				}
				else
				{
					SDToast.showToast("设置城市失败");
				}
			}
		});

		showEarnsPopupWindow(view, v);
	}

	private void showEarnsPopupWindow(View popsView, View parent)
	{
		mPopEarnsPopupWindow = new PopupWindow(popsView, ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable and focusable, so a tap
		// outside or the back key closes the window.
		mPopEarnsPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopEarnsPopupWindow.setOutsideTouchable(true);
		mPopEarnsPopupWindow.setFocusable(true);
		mPopEarnsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Dropping the reference stops location results from writing into a closed popup.
				// The next `clickEarn` takes a new view.
				mTvCurrentLocationCity = null;
			}
		});
		mPopEarnsPopupWindow.showAsDropDown(parent);
	}

	/**
	 * 跳转到地图头部搜索页
	 */
	private void clickLocation()
	{
		Intent intent = new Intent(getActivity(), MapSearchActivity.class);
		// Both the map screen and the search screen are opened with the same search type, 2.
		intent.putExtra("extra_search_type", 2);
		startActivity(intent);
	}

	private void clickSearch()
	{
		Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
		intent.putExtra("extra_search_type", 2);
		startActivity(intent);
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString, int tagInt)
	{
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		switch (tagInt)
		{
			// 用户修改了城市，从本地更新
			case EventTag.EVENT_CITY_CHANGE:
			case EventTag.EVENT_REFRESH_QUANLIST_CITYID_CITYNAME_SUCCESS:
				initTitle();
				bindTitlebarCityNameData();
				// 城市修改过后重新读取城市db列表
				getCityListDataFromDb();
				break;
		}
	}
}
