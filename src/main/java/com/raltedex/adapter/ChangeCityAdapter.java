/*
 * Builds the city-picker list. Positions 0 and 1 are fixed rows, the current-location button and
 * the hot-city buttons, backed by placeholder models. The caller's city models follow them. The
 * constructor records where each sort letter first appears, in mSections and mAlphaIndexer, for an
 * alphabet index. Picking a city stores it with AppRuntimeWorker.setCity_name and finishes the
 * hosting activity, so the context must be a ChangeCityActivity, since it is cast to one.
 * setCurrentText changes the location label and redraws the list.
 */
package com.raltedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raltedex.ChangeCityActivity;
import com.raltedex.model.InitActCitylistModel;
import com.raltedex.utils.SDToast;
import com.raltedex.work.AppRuntimeWorker;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeCityAdapter extends BaseAdapter {
	/**
	 * The two placeholders come first, then the caller's models are copied in, so later changes to
	 * the caller's list are not seen.
	 */
	private List<InitActCitylistModel> list = new ArrayList<InitActCitylistModel>();
	/**
	 * Sized to the whole list; only positions where the sort letter changes are filled and the
	 * rest stay null. For example, letters [定位, 热门, A, A, B] give [定位, 热门, A, null, B].
	 */
	public String[] mSections;
	/**
	 * Maps each sort letter to the first position where it starts a run; a letter that reappears
	 * after a different one is overwritten by the later position.
	 */
	public HashMap<String, Integer> mAlphaIndexer;
	private Context mContext;
	private LayoutInflater inflater;
	private String mText;

	public ChangeCityAdapter(Context cxt, List<InitActCitylistModel> pList) {
		list.clear();
		// The placeholders must be added before the cities so they occupy positions 0 and 1, which
		// getView draws specially.
		addInitModel();

		mContext = cxt;
		if (pList != null) {
			list.addAll(pList);
		}
		inflater = LayoutInflater.from(mContext);
		mAlphaIndexer = new HashMap<String, Integer>();
		mSections = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			InitActCitylistModel model = list.get(i);
			// 当前汉语拼音首字母
			String alpha = model.getSortLetters();
			if (i == 0) {
				mSections[0] = alpha;
				mAlphaIndexer.put(alpha, i);
			} else {
				// 上个首字母，如果不与当前的相等，则加入列表中
				InitActCitylistModel preModel = list.get(i - 1);
				String preAlpha = preModel.getSortLetters();
				// Every model needs non-null sort letters, since equals is called on them.
				if (!alpha.equals(preAlpha)) {
					mSections[i] = alpha;
					mAlphaIndexer.put(alpha, i);
				}
			}
		}
	}

	/**
	 * The placeholders carry only section labels, without names, because their rows are drawn from
	 * fixed layouts.
	 */
	private void addInitModel() {
		InitActCitylistModel mode1 = new InitActCitylistModel();
		mode1.setSortLetters("定位");

		InitActCitylistModel mode2 = new InitActCitylistModel();
		mode2.setSortLetters("热门");

		list.add(mode1);
		list.add(mode2);

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		TextView tvAlpha;
		TextView tvName;
		View rltAlpha;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every position and convertView is ignored, since the three
		// row kinds use different layouts.
		View view = null;
		if (position == 0) {
			view = inflater.inflate(R.layout.location_city_layout, null);
			Button mTvLocation = (Button) view.findViewById(R.id.pop_home_earn_tv_location);
			// The stored label replaces the layout's default text only once setCurrentText has
			// supplied one.
			if (mText != null) {
				mTvLocation.setText(mText);
			}
			// The label is captured when the row is bound, so the click acts on the text shown at
			// that time.
			final String locationText = mTvLocation.getText().toString();
			mTvLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(locationText)) {
						// The label is resolved to a city ID; no ID means either the failure text
						// or an unsupported city.
						String cityId = AppRuntimeWorker.getCityIdByCityName(locationText);
						if (TextUtils.isEmpty(cityId)) {
							if (locationText != null && locationText.equals("定位失败,点击重试")) {
								// mIsInLocation prevents a second location request while one is
								// already running.
								if (!((ChangeCityActivity) mContext).mIsInLocation) {
									((ChangeCityActivity) mContext).locationCity();
								}
							} else {
								SDToast.showToast("不支持当前城市:" + locationText);
							}
						} else {
							// Unlike the hot-city buttons, this path finishes whatever
							// setCity_name returns.
							AppRuntimeWorker.setCity_name(locationText);
							((ChangeCityActivity) mContext).finish();
						}
					} else {
						if (!((ChangeCityActivity) mContext).mIsInLocation) {
							((ChangeCityActivity) mContext).locationCity();
						}
					}
				}
			});
		} else if (position == 1) {
			view = inflater.inflate(R.layout.hot_city_layout, null);
			// The hot-city buttons use their own trimmed text as the city name; success closes the
			// activity and failure shows a toast.
			final Button mBtnFS = (Button) view.findViewById(R.id.btn_foshan);
			final Button mBtnBJ = (Button) view.findViewById(R.id.btn_beijing);
			final Button mBtnSH = (Button) view.findViewById(R.id.btn_shanghai);
			final Button mBtnSZ = (Button) view.findViewById(R.id.btn_shenzhen);
			final Button mBtnGZ = (Button) view.findViewById(R.id.btn_guangzhou);

			mBtnFS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (AppRuntimeWorker.setCity_name(mBtnFS.getText().toString().trim())) {
						((ChangeCityActivity) mContext).finish();
					} else {
						SDToast.showToast("设置城市失败");
					}
				}
			});
			mBtnBJ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (AppRuntimeWorker.setCity_name(mBtnBJ.getText().toString().trim())) {
						((ChangeCityActivity) mContext).finish();
					} else {
						SDToast.showToast("设置城市失败");
					}
				}
			});
			mBtnSH.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (AppRuntimeWorker.setCity_name(mBtnSH.getText().toString().trim())) {
						((ChangeCityActivity) mContext).finish();
					} else {
						SDToast.showToast("设置城市失败");
					}
				}
			});
			mBtnSZ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (AppRuntimeWorker.setCity_name(mBtnSZ.getText().toString().trim())) {
						((ChangeCityActivity) mContext).finish();
					} else {
						SDToast.showToast("设置城市失败");
					}
				}
			});
			mBtnGZ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (AppRuntimeWorker.setCity_name(mBtnGZ.getText().toString().trim())) {
						((ChangeCityActivity) mContext).finish();
					} else {
						SDToast.showToast("设置城市失败");
					}
				}
			});
		} else {
			Holder holder = new Holder();
			view = inflater.inflate(R.layout.change_city_item, null);
			holder.tvAlpha = (TextView) view.findViewById(R.id.tv_letters);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.rltAlpha = view.findViewById(R.id.linearLayout8);

			// From here on, positions are 2 or more, so the previous model always exists.
			InitActCitylistModel model = (InitActCitylistModel) getItem(position);
			holder.rltAlpha.setVisibility(View.GONE);
			String curAlpha = model.getSortLetters();
			boolean isShow = false;
			if (position > 0) {
				InitActCitylistModel preModel = (InitActCitylistModel) getItem(position - 1);
				String preSortKey = preModel.getSortLetters();
				// The header shows when the letter differs from the previous row's; at position 2
				// the previous row is the hot-city placeholder, so the first real city always
				// shows its header.
				if (preSortKey.equals(curAlpha)) {
					isShow = false;
				} else {
					isShow = true;
				}
			}

			if (isShow || position == 0) {
				holder.rltAlpha.setVisibility(View.VISIBLE);
				TextView tvLetters = (TextView) holder.rltAlpha.findViewById(R.id.tv_letters);
				tvLetters.setText(curAlpha);
			}
			// Only the name is set; the header text was set above when shown.
			holder.tvName.setText(model.getName());
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Redrawing re-inflates row 0, which then takes up the new label.
	 */
	public void setCurrentText(String text) {
		mText = text;
		notifyDataSetChanged();
	}

}
