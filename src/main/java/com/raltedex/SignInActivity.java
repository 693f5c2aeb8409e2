/*
 * Loads the logged-in user's sign-in record from a separate sign API and shows it in three
 * fragments: sign-in, calendar and share. Opening the screen puts the pull-to-refresh view into
 * its refreshing state, which fires the pull-down callback and so sends the first request without
 * a manual pull. A reply with err "0" rebuilds all three fragments, and the refresh indicator is
 * cleared when the request finishes or when the user is not logged in. A sign-in success broadcast
 * requests the data again, and activity results are handed to the share controller's single
 * sign-on handler.
 */
package com.raltedex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.dial.MD5;
import com.raltedex.event.EventTag;
import com.raltedex.fragment.CalendarFragment;
import com.raltedex.fragment.SignInFragment;
import com.raltedex.fragment.SignInShareFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.SignActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.security.NoSuchAlgorithmException;

public class SignInActivity extends BaseActivity {

	@ViewInject(id = R.id.act_sign_in_ptrsv_all)
	private PullToRefreshScrollView mPtrsvAll;

	private SignInFragment mFragSignIn;
	private CalendarFragment mFragCalendar;
	private SignInShareFragment mFragShare;


	
	/**
	 * Share controller obtained by its descriptor; here it is only used to route activity results
	 * to a sign-on handler.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sign_in);
		IocUtil.initInjectedView(this);
		init();
	}

	private void init() {
		initPullToRefreshScrollView();

	}

	public void initPullToRefreshScrollView() {
		// Only pull-down is enabled, so the empty pull-up callback has nothing to serve.
		mPtrsvAll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrsvAll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						requestData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});
		
		// Starting the refresh here fires onPullDownToRefresh, so data is requested as soon as the
		// screen is created.
		mPtrsvAll.setRefreshing();
	}

	private void requestData() {
			// The refresh is completed on this path too, because no request runs to clear the
			// indicator.
			if (!AppHelper.isLogin()) {
				SDToast.showToast("您未登录，请先登录");
				mPtrsvAll.onRefreshComplete();
			} else {
				RequestCallBack<String> handler = new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.i("result = " + responseInfo.result);
						SignActModel model = JsonUtil.json2Object(
								responseInfo.result, SignActModel.class);
						LogUtil.i("model = " + model);
						// Fragments are replaced only for err "0"; any other reply or a null parse
						// leaves the current fragments in place.
						if (model != null && model.getErr().equals("0")) {
							bindFragment(model);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Clears the refresh indicator when the request finishes.
						mPtrsvAll.onRefreshComplete();
					}
				};
				// Posts the sign-in parameters to a dedicated sign API address.
				InterfaceServer.getInstance().requestInterface(
						getRequestParams(), handler,
						"https://www.mall.example/dui8/signApi.php");
			}
	}

	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "sign");
		params.addBodyParameter("user_id", App.getApplication().getmLocalUser()
				.getUser_id());
		params.addBodyParameter("mobile", App.getApplication().getmLocalUser()
				.getUser_mobile());
		// The md5 field hashes the sequence "sign", user id, mobile; if MD5 is unavailable the
		// stack trace is printed and an empty md5 is sent.
		String md5 = "";
		try {
			md5 = MD5.getMD5(new String[] { "sign", App.getApplication().getmLocalUser()
					.getUser_id(), App.getApplication().getmLocalUser()
					.getUser_mobile() });
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("md5", md5);
		return params;
	}

	/**
	 * Creates new fragments on each successful load and replaces the three containers; only the
	 * sign-in and calendar fragments receive the model, and the share fragment gets none.
	 */
	private void bindFragment(SignActModel model) {
		mFragSignIn = new SignInFragment();
		mFragSignIn.setSignActModel(model);
		replaceFragment(mFragSignIn, R.id.act_sign_in_fl_sign_in);

		mFragCalendar = new CalendarFragment();
		mFragCalendar.setSignActModel(model);
		replaceFragment(mFragCalendar, R.id.act_sign_in_fl_calendar);

		mFragShare = new SignInShareFragment();
		replaceFragment(mFragShare, R.id.act_sign_in_fl_share);
	}
	private void dealFinishRefresh() {
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent,
			String tagString, int tagInt) {
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		switch (tagInt) {
		case EventTag.EVENT_SIGN_IN_SUCCESS:
			requestData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the sign-on handler registered for this request code; results with
		// no matching handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
}
