package com.raltedex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.raltedex.adapter.ChangeCityAdapter;
import com.raltedex.baidumap.BaiduMapManager;
import com.raltedex.constant.Constant;
import com.raltedex.model.InitActCitylistModel;
import com.raltedex.work.AppRuntimeWorker;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the current city: the located city, the hot cities and every city of the init data from
 * A to Z (ChangeCityAdapter). A pick sets the city and closes the screen.
 */
public class ChangeCityActivity extends BaseActivity
{
	/** True while a location request runs. */
	public boolean mIsInLocation = false;

	private ChangeCityAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.activity_change_city_layout);
		mTitleSimple.setTitleTop("切换城市");
		mAdapter = new ChangeCityAdapter(this, getCitiesByLetter());
		ListView lvCity = (ListView) findViewById(R.id.activity_change_city_lv_city);
		lvCity.setAdapter(mAdapter);
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Rows 0 and 1 (location, hot cities) handle their own taps.
				if (position > 1 && AppRuntimeWorker.setCity_name(((InitActCitylistModel) mAdapter.getItem(position)).getName()))
				{
					finish();
				}
			}
		});
		locationCity();
	}

	/**
	 * The init data's cities, each under the first letter of its pinyin, in pinyin order.
	 */
	private List<InitActCitylistModel> getCitiesByLetter()
	{
		List<InitActCitylistModel> listCity = new ArrayList<InitActCitylistModel>();
		if (AppRuntimeWorker.getCitylist() != null)
		{
			listCity.addAll(AppRuntimeWorker.getCitylist());
		}
		for (InitActCitylistModel city : listCity)
		{
			String py = city.getPy() == null ? "" : city.getPy().trim().toUpperCase();
			city.setSortLetters(py.isEmpty() ? "#" : py.substring(0, 1));
		}
		Collections.sort(listCity, new Comparator<InitActCitylistModel>()
		{
			@Override
			public int compare(InitActCitylistModel lhs, InitActCitylistModel rhs)
			{
				return String.valueOf(lhs.getPy()).compareToIgnoreCase(String.valueOf(rhs.getPy()));
			}
		});
		return listCity;
	}

	/**
	 * Locates the device once and shows its city, without its last character ("北京市" shows
	 * "北京"), in the location row.
	 */
	public void locationCity()
	{
		mIsInLocation = true;
		mAdapter.setCurrentText("定位中...");
		BaiduMapManager.getInstance().startLocation(new BDLocationListener()
		{
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				String city = location == null ? null : location.getCity();
				mAdapter.setCurrentText(TextUtils.isEmpty(city) ? "定位失败,点击重试" : city.substring(0, city.length() - 1));
				mIsInLocation = false;
				BaiduMapManager.getInstance().destoryLocation();
			}
		});
	}
}
