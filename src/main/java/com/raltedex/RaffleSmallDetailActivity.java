/*
 * Shows one raffle's details and lets the user join it. On creation it reads the raffle id from
 * the intent and posts a getRaffleDetail request. A successful reply is handed to a fragment and
 * stored in mModle; an error reply or a network failure closes the screen. The join button does
 * nothing until mModle is set. When the raffle state is "2", joining runs a chain: address-list
 * request, then balance check, then the raffle request. Any gap in that chain ends in a dialog
 * that sends the user to set an address or earn coins.
 */
package com.raltedex;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.common.CommonInterface;
import com.raltedex.fragment.RaffleSmallDetailFirstFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.DeliveryModel;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.BaseActModel01;
import com.raltedex.model.act.GetRaffleDetailActModle;
import com.raltedex.model.act.User_addr_listActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class RaffleSmallDetailActivity extends BaseActivity {

	/**
	 * Intent extra key for the raffle id, read as a String in getIntentData and sent as the "id"
	 * body parameter.
	 */
	public static final String RAFFLE_ID = "raffle_id";

	/**
	 * Request code used when opening the delivery address screen from the set-address dialog.
	 */
	public static final int REQUEST_CODE_SELECT_DELIVERY_ADDRESS = 1;

	@ViewInject(id = R.id.act_raffle_small_detail_tv_join)
	private TextView mTvJoin;
	private RaffleSmallDetailFirstFragment mFragFirst;
	private String id;
	/**
	 * Raffle info from the last successful detail response. It stays null until then, and every
	 * join path reads it without a null check, so the click listener's guard is what keeps them
	 * safe.
	 */
	private RaffleIndexModle mModle = null;
	private DeliveryModel mDelivery;
	private List<DeliveryModel> mListModel = new ArrayList<DeliveryModel>();
	private String strRaffleMoney = new String();
	private String strUserMoney = new String();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_raffle_small_detail);
		IocUtil.initInjectedView(this);
		init();
	}

	/**
	 * getIntentData must run before requestData because the request sends the id. Clicks
	 * registered afterwards are ignored until the response sets mModle.
	 */
	private void init() {
		CommonInterface.refreshLocalUser();
		getIntentData();
		requestData();
		registClick();
	}

	private void getIntentData() {
		id = getIntent().getStringExtra(RAFFLE_ID);
	}

	/**
	 * Sends the local user's mobile and user_id with the raffle id. An err other than "0" toasts
	 * the server message and finishes, and so does a network failure. A reply that parses to null
	 * leaves the screen open with nothing bound.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getRaffleDetail");
		params.addBodyParameter("mobile", App.getApplication().getmLocalUser()
				.getUser_mobile());
		params.addBodyParameter("user_id", App.getApplication().getmLocalUser()
				.getUser_id());
		params.addBodyParameter("id", id);

		RequestCallBack<String> hanlder = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("result = " + responseInfo.result);
				GetRaffleDetailActModle modle = JsonUtil.json2Object(
						responseInfo.result, GetRaffleDetailActModle.class);
				if (modle != null) {
					if (modle.getErr().equals("0")) {
						LogUtil.i("modle = " + modle);
						// The fragment gets the info before mModle is assigned. Once mModle is
						// non-null, the join button becomes active.
						bindData(modle);
						mModle = modle.getInfo();
					} else {
						SDToast.showToast(modle.getErrMsg());
						finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SDToast.showToast("请求失败");
				finish();
			}

		};

		InterfaceServer.getInstance().requestInterface(params, hanlder,
				"https://api.example/dui8/raffle.php");
	}

	/**
	 * Gate before joining: the user needs at least one delivery address. The loading dialog opens
	 * in onStart and closes in onFinish whatever the outcome. Only response_code 1 continues: a
	 * non-empty item list goes on to joinRaffle, while a null or empty list shows the set-address
	 * dialog. Any other code does nothing visible.
	 */
	private void requestUserAddress() {
		RequestModel model = new RequestModel();
		model.put("act", "user_addr_list");
		model.putUser();
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				User_addr_listActModel actModel = JsonUtil.json2Object(
						responseInfo.result, User_addr_listActModel.class);
				LogUtil.i("result = " + responseInfo.result);
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					LogUtil.i("actModel = " + actModel);

					if (actModel.getResponse_code() == 1) {
						mListModel.clear();
						List<DeliveryModel> listDelivery = actModel.getItem();
						if (listDelivery != null && listDelivery.size() > 0) {
							joinRaffle();
						} else {
							// 弹出框
							showDialogSetAddress();
						}
					}

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SDToast.showToast("请求失败");
			}

			@Override
			public void onFinish() {
				AppHelper.hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler);
	}

	/**
	 * Builds a new fragment on every call and replaces whatever is in the container, so a repeated
	 * detail response rebinds cleanly.
	 */
	private void bindData(GetRaffleDetailActModle modle) {
		mFragFirst = new RaffleSmallDetailFirstFragment();
		mFragFirst.setRaffleModle(modle.getInfo());

		replaceFragment(mFragFirst, R.id.act_raffle_small_detail_fl_first);
	}

	private void registClick() {
		mTvJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mModle != null) {
					joinClick();
				}
			}
		});
	}

	/**
	 * Dispatches on the state string. "2" starts the address check, "3" and "1" only toast, and
	 * any other value is silently ignored.
	 */
	private void joinClick() {
		if (mModle.getRaffleState().equals("2")) {

			requestUserAddress();

		} else if (mModle.getRaffleState().equals("3")) {
			SDToast.showToast("已过期");
		} else if (mModle.getRaffleState().equals("1")) {
			SDToast.showToast("未开始");
		}
	}

	/**
	 * Posts the "raffle" action only when the balance suffices, otherwise it shows the earn-coins
	 * dialog. On err "0" it shows the success dialog and calls refreshLocalUser, the same call
	 * init makes, so later balance checks read the user anew.
	 */
	private void joinRaffle() {
		if (isBalanceEnough()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("act", "raffle");
			params.addBodyParameter("mobile", App.getApplication()
					.getmLocalUser().getUser_mobile());
			params.addBodyParameter("user_id", App.getApplication()
					.getmLocalUser().getUser_id());
			params.addBodyParameter("id", mModle.getId());

			RequestCallBack<String> hanlder = new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					BaseActModel01 modle = JsonUtil.json2Object(
							responseInfo.result, GetRaffleDetailActModle.class);
					if (modle != null) {
						if (modle.getErr().equals("0")) {
							showDialogJoinSuccess();
							CommonInterface.refreshLocalUser();
						} else {
							SDToast.showToast(modle.getErrMsg());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					SDToast.showToast("请求失败");
				}

			};

			InterfaceServer.getInstance().requestInterface(params, hanlder,
					"https://api.example/dui8/raffle.php");
		} else {
			showDialogEarnDuiBi();
		}
	}

	/**
	 * Equal amounts count as enough. Example: a raffle money of "5" against a user money of "3.5"
	 * gives 5 <= 3.5, which is false, so the earn dialog appears.
	 */
	private boolean isBalanceEnough() {
		return getRaffleMoney() <= getUserMoney();
	}

	/**
	 * Any parse failure, including a null or non-numeric string, is swallowed and yields 0.
	 */
	private float getUserMoney() {
		String money = App.getApplication().getmLocalUser().getMoney();
		float fMoney = 0;
		try {
			fMoney = Float.parseFloat(money);
		} catch (Exception e) {
		}

		return fMoney;
	}

	/**
	 * An unparsable raffle price also becomes 0, which passes the balance check for any user money
	 * of 0 or more.
	 */
	private float getRaffleMoney() {
		float money = 0;
		try {
			money = Float.parseFloat(mModle.getMoney());
		} catch (Exception e) {
		}
		return money;
	}

	private void showDialogJoinSuccess() {
		SpannableString ss = new SpannableString(
				"恭喜您成功参与抽奖!\n抽奖结束后会在详情页中陆续公布中奖信息，您可以在我的牛吧中的我的抽奖中查看中奖状态，请耐心等候");
		// Colors the character ranges [35,39) and [41,45) of the message. These indices are tied
		// to the exact text above and must move with it if the wording changes.
		ss.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.text_color_raffle_blue)), 35,
				39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.text_color_raffle_blue)), 41,
				45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SDDialogUtil.showCustomViewRaffle(this, "恭喜抽奖成功！", ss, "确定",
				"再抽一次", true, new SDDialogUtil.CustomDialogClickListener() {

					@Override
					public void onRightButtonClic(View view) {
						// "Try again" restarts from the address request, so each repeat rechecks
						// the address and the balance.
						requestUserAddress();

					}

					@Override
					public void onLeftButtonClick(View view) {
						// Opens the join-success screen with mModle's id and this class's name
						// under "from_where".
						startMyRaffleDetailActivity();
					}
				});
	}

	private void showDialogEarnDuiBi() {
		SDDialogUtil.showCustomViewRaffle(this, "温馨提示",
				"你当前兑币不足1兑币，赚取足够的兑币再来抽奖吧！", "赚取兑币", "确定", true,
				new SDDialogUtil.CustomDialogClickListener() {

					@Override
					public void onRightButtonClic(View view) {
					}

					@Override
					public void onLeftButtonClick(View view) {
						// The left button goes to SignInActivity; the right button's handler is
						// empty.
						Intent intent = new Intent(
								RaffleSmallDetailActivity.this,
								SignInActivity.class);
						startActivity(intent);
					}
				});
	}

	private void showDialogSetAddress() {
		SDDialogUtil.showCustomViewRaffle(this, "温馨提示",
				"你的收货信息待完善，请先填写地址信息，否则获得的奖品无法进行配送", "确定", "马上设置", true,
				new SDDialogUtil.CustomDialogClickListener() {

					@Override
					public void onRightButtonClic(View view) {
						// Only the right button acts, opening the address editor for a result.
						setUserAddress();
					}

					@Override
					public void onLeftButtonClick(View view) {
					}
				});
	}

	private void startMyRaffleDetailActivity() {
		Intent intent = new Intent(RaffleSmallDetailActivity.this,
				RaffleJoinSuccessActivity.class);
		intent.putExtra("raffle_id", mModle.getId());
		intent.putExtra("from_where", "RaffleSmallDetailActivity");
		startActivity(intent);
	}

	private void setUserAddress() {
		Intent intent = new Intent(this, DeliveryAddressActivty.class);
		// Passes "0" under extra_delivery_mode to the address screen, together with the request
		// code defined above.
		intent.putExtra("extra_delivery_mode", "0");
		startActivityForResult(intent, REQUEST_CODE_SELECT_DELIVERY_ADDRESS);
	}
}
