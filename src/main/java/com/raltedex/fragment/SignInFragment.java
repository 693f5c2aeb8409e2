/*
 * Shows the user's daily sign-in and sends it to the server. The model handed to setSignActModel
 * before the view exists fills the texts in onCreateView, which also stores today's signed state
 * and draws the reminder switch from the stored settings. Tapping the sign text posts a signed
 * request, and tapping the switch flips the stored reminder flag and redraws it.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmerio.niuba.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltedex.app.App;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.event.EventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.act.BaseActModel01;
import com.raltedex.model.act.SignActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;

import java.security.NoSuchAlgorithmException;

/**
 * Today's sign-in: its state, the coins for today and tomorrow, the user's coins, the sign button
 * and the reminder switch. A sign-in that the server takes shows the coins won and tells the app
 * (tag 14); the reminder setting and today's state stay in the settings.
 */
public class SignInFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(id = R.id.frag_sign_in_tv_sign)
	private TextView mTvSign;
	@ViewInject(id = R.id.frag_sign_in_tv_today_give)
	private TextView mTvTodayGive;
	@ViewInject(id = R.id.frag_sign_in_tv_tomorrow_give)
	private TextView mTvTomorrowGive;
	@ViewInject(id = R.id.frag_sign_in_tv_count_give)
	private TextView mTvCountGive;
	@ViewInject(id = R.id.frag_sign_in_iv_remind)
	private ImageView mIvRemind;

	/**
	 * Read only in bindData and in the success handler, so set it before onCreateView or the texts
	 * keep their layout defaults.
	 */
	private SignActModel mModel;

	public void setSignActModel(SignActModel model) {
		mModel = model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sign_in, container, false);
		IocUtil.initInjectedView(this, view);
		bindData();
		showRemind();
		mTvSign.setOnClickListener(this);
		mIvRemind.setOnClickListener(this);
		return view;
	}

	private void bindData() {
		if (mModel != null) {
			// Only the string "1" counts as signed; null or any other value, e.g. "0", shows 签到
			// (sign in).
			boolean signed = "1".equals(mModel.getIsSigned());
			// Written on every view creation, so the stored state follows the latest model.
			SharedPreferencesWrap.getInstance().saveBoolean(SharedPreferencesWrap.SIGN_IN_STATE, signed);
			mTvSign.setText(signed ? "今日已签到" : "签到");
			mTvTodayGive.setText("今日签到可得" + mModel.getTodayGive() + "兑币");
			mTvTomorrowGive.setText("明日签到可得" + mModel.getTomorrowGive() + "兑币");
			mTvCountGive.setText("我的兑币：" + mModel.getCountGive());
		}
	}

	private void showRemind() {
		// Read from storage each time, so after a toggle the icon shows the saved value rather
		// than a local copy.
		boolean remind = SharedPreferencesWrap.getInstance().getBoolean(SharedPreferencesWrap.SIGN_IN_REMIND);
		mIvRemind.setImageResource(remind ? R.drawable.ic_sign_switch_on : R.drawable.ic_sign_switch_off);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_sign_in_tv_sign:
			requestSignIn();
			break;
		case R.id.frag_sign_in_iv_remind:
			SharedPreferencesWrap prefs = SharedPreferencesWrap.getInstance();
			// Stores the negation of the stored flag, so two taps bring it back to where it was.
			prefs.saveBoolean(SharedPreferencesWrap.SIGN_IN_REMIND, !prefs.getBoolean(SharedPreferencesWrap.SIGN_IN_REMIND));
			showRemind();
			break;
		default:
			break;
		}
	}

	private void requestSignIn() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "doSign");
		params.addBodyParameter("user_id", user.getUser_id());
		params.addBodyParameter("mobile", user.getUser_mobile());
		try {
			// The md5 field hashes the action name, user id and mobile in this order, the same
			// three values sent as plain fields.
			params.addBodyParameter("md5", MD5.getMD5(new String[] { "doSign", user.getUser_id(), user.getUser_mobile() }));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		InterfaceServer.getInstance().requestInterface(params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				BaseActModel01 model = JsonUtil.json2Object(responseInfo.result, BaseActModel01.class);
				// Success means err is "0": the dialog shows today's coins from mModel and the
				// EVENT_SIGN_IN_SUCCESS broadcast goes out. Any other err toasts the server's
				// message, and an answer that cannot be parsed shows nothing.
				if (model != null && "0".equals(model.getErr())) {
					SDDialogUtil.showSignInSuccess(getActivity(), mModel.getTodayGive());
					SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_SIGN_IN_SUCCESS);
				} else if (model != null) {
					SDToast.showToast(model.getErrMsg());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		}, "https://www.mall.example/dui8/signApi.php");
	}
}
