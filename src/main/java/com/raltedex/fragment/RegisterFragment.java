/*
 * Runs sign-up for a user who is not logged in, driven by two buttons. The send-code button checks
 * that the phone field holds 11 characters, then posts a signed "regcode" request; when err is "0"
 * the button starts its tick. The register button posts phone, card, password and code, signed
 * over those same values plus "reg". On success it stores the phone and the returned account in
 * shared preferences and chains straight into a login request, using the phone as the user name. A
 * successful login records the user locally, sets result 10 on the host activity and moves on to
 * MainActivity.
 */
package com.raltedex.fragment;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.MainActivity;
import com.raltedex.app.AppHelper;
import com.raltedex.customview.ClearEditText;
import com.raltedex.customview.SDSendValidateButton;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.DialActModel;
import com.raltedex.model.act.LoginActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 *
 *         注册Fragment，整体注册流程：
 *         
 *         1、输入手机号，点击发送验证码；
 *         2、输入手机号、卡号、密码和验证码，点击注册提交注册信息；
 *         3、如果注册成功，就保存手机号和账号至本地并直接去登录；
 *         4、如果注册失败，提示用户失败原因；
 *
 */

public class RegisterFragment extends BaseFragment
{

	@ViewInject(id = R.id.act_register_dial_et_phone_number)
	private ClearEditText mEtPhoneNumber;

	@ViewInject(id = R.id.act_register_dial_et_card_number)
	private ClearEditText mEtCardNumber;

	@ViewInject(id = R.id.act_register_dial_et_password)
	private ClearEditText mEtPassword;

	@ViewInject(id = R.id.act_register_dial_btn_send_validate)
	private SDSendValidateButton mBtnSendValidateCode;
	@ViewInject(id = R.id.act_register_dial_et_validate_code)
	private ClearEditText mEtValidateCode;
	
	private static final String TAG = "RegisterFragment";

	@ViewInject(id = R.id.act_register_dial_tv_register)
	private TextView mTvRegister;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registering is for users who are not logged in yet.
		mIsNeedCheckLogin = false;
		// The flag is cleared before super.onCreate is called, so it is already false when the
		// base class's onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.act_register_dial, container,
				false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		registerSubmitListener();
		registerSendValidateCodeListener();
	}

	private void registerSubmitListener()
	{
		mTvRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// All four fields are read at click time. The validation code is passed along even
				// when empty, and the server's reply decides the outcome.
				String phoneNum = mEtPhoneNumber.getText().toString();
				String cardNum = mEtCardNumber.getText().toString();
				String password = mEtPassword.getText().toString();
				String validateCode = mEtValidateCode.getText().toString();
				if (phoneNum != null && cardNum != null && password != null)
				{
					submitRegister(phoneNum, cardNum, password, validateCode);
				} else
				{
					SDToast.showToast("手机号或者卡号或者密码不正确");
					return;
				}
				
			}
		});
	}

	private void submitRegister(final String phoneNumber,
			final String cardNumber,
			final String password, String validateCode)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("mobile", phoneNumber);
		requestParams.addBodyParameter("card", cardNumber);
		requestParams.addBodyParameter("pass", password);
		requestParams.addBodyParameter("code", validateCode);
		requestParams.addBodyParameter("act", "reg");
		try
		{
			// The signature is MD5.getMD5 over phone, card, password, code and then the literal
			// "reg", in that order. Any change to the body parameters must be matched in this
			// list. If the digest algorithm is unavailable, the stack trace is printed and the
			// request goes out with no md5 parameter.
			requestParams.addBodyParameter(
					"md5",
					MD5.getMD5(new String[]{phoneNumber, cardNumber, password, validateCode,
							"reg"}));
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		Log.i(TAG, "requestParams = " + requestParams.getEntity().toString());
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{

				Log.i(TAG, "responseInfor = " + responseInfo.result);
				DialActModel actModel = JsonUtil.json2Object(
						responseInfo.result, DialActModel.class);

				if (actModel != null)
				{
					Log.i(TAG, "actModel = " + actModel);
					// Success means err is exactly "0". Any other value shows the server's errmsg
					// as a toast. A body that fails to parse gives a null model and shows nothing.
					if (actModel.getErr().equals("0"))
					{
						SDToast.showToast("注册成功");
						// The phone number and returned account are saved under myPhoneNum and
						// account before the login starts, so they persist even if that login then
						// fails.
						SharedPreferencesWrap.getInstance().saveString(
								"myPhoneNum", phoneNumber);
						SharedPreferencesWrap.getInstance().saveString(
								"account", actModel.getAccount());

						// Logs in with the phone number in the email field and the password
						// exactly as the user typed it.
						loginNormal(phoneNumber, password);
					} else
					{
						SDToast.showToast("" + actModel.getErrmsg());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				SDToast.showToast("请求失败");
			}

			@Override
			public void onStart()
			{
				// The shared loading dialog is shown here and hidden in onFinish below; the same
				// pairing is used by all three requests in this class.
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};

		InterfaceServer.getInstance().requestInterface(requestParams, handler,
				"https://203.0.113.10/dui8/api.php");

	}

	/**
	 * Uses the requestInterface overload without an explicit URL. The flow continues only when
	 * SDInterfaceUtil.isActModelNull reports a model and response_code is 1. Any other code is
	 * dropped without a message.
	 */
	private void loginNormal(final String userName, final String password)
	{
		if (userName == null || password == null)
			return;

		RequestModel model = new RequestModel();
		model.put("act", "login");
		model.put("email", userName);
		model.put("pwd", password);
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LoginActModel actModel = JsonUtil.json2Object(
						responseInfo.result, LoginActModel.class);
				if (!SDInterfaceUtil.isActModelNull(actModel))
				{
					if (actModel.getResponse_code() == 1)
					{
						dealLoginNormalSuccess(actModel, password);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				SDToast.showToast("请求失败");
			}

			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};

		InterfaceServer.getInstance().requestInterface(model, handler);
	}

	protected void dealLoginNormalSuccess(LoginActModel actModel,
			String password)
	{
		// Hands the login reply's fields to LocalUserModel along with the password the user typed,
		// and passes null in the sixth position.
		LocalUserModel.dealLoginSuccess(actModel.getUid(),
				actModel.getUser_email(), actModel.getUser_name(), password,
				actModel.getUser_avatar(), null, actModel.getUser_money(),
				actModel.getUser_money_format(), actModel.getUser_score(),actModel.getUser_mobile());

		// Result code 10 is set on the host activity before it finishes, so an activity that
		// started it for a result receives 10.
		getActivity().setResult(10);

		startActivity(MainActivity.class);
	}

	private void startActivity(Class<?> pClass)
	{
		Intent intent = new Intent(getActivity(), pClass);
		// Reads only the topmost running task. If that task's base activity is already the target
		// class, only the host activity is finished, which drops the user back onto the existing
		// target. Otherwise the target is started first and the host is finished afterwards.
		List<ActivityManager.RunningTaskInfo> appTask = ((ActivityManager) getActivity()
				.getSystemService(getActivity().ACTIVITY_SERVICE))
				.getRunningTasks(1);
		if (appTask.size() > 0 && appTask.get(0).baseActivity.equals(intent.getComponent()))
		{
			getActivity().finish();
		} else
		{
			startActivity(new Intent(getActivity(), pClass));
			getActivity().finish();
		}
	}

	private void registerSendValidateCodeListener()
	{
		// The enabled and disabled drawables are set before the listener, so the button has both
		// looks before its first tick.
		mBtnSendValidateCode
				.setmEnableBackground(R.drawable.layer_orange_normal);
		mBtnSendValidateCode.setmDisableBackground(R.drawable.layer_orange_press);
		mBtnSendValidateCode
				.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
				{

					@Override
					public void onTick()
					{

					}

					@Override
					public void onClickSendValidateButton()
					{
						String strMobile = mEtPhoneNumber.getText().toString();
						// Only emptiness and a length of exactly 11 are checked. Either failure
						// shows a toast and moves focus back to the phone field without sending
						// anything.
						if (TextUtils.isEmpty(strMobile))
						{
							SDToast.showToast("请输入手机号码");
							mEtPhoneNumber.requestFocus();
						} else if (strMobile.length() != 11)
						{
							SDToast.showToast("请输入11位的手机号码");
							mEtPhoneNumber.requestFocus();
						} else
						{
							requestValidateCode(strMobile);
						}
					}
				});
	}
	
	private void requestValidateCode(String phoneNewNum)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("mobile", phoneNewNum);
		requestParams.addBodyParameter("act", "regcode");
		try
		{
			// This signature covers the phone and the literal "regcode", in that order, matching
			// the two body parameters above.
			requestParams.addBodyParameter("md5", MD5
					.getMD5(new String[]{phoneNewNum, "regcode"}));
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		Log.i(TAG, "requestParams = " + requestParams.getEntity().toString());

		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.i(TAG, "responseInfor = " + responseInfo.result);
				DialActModel actModel = JsonUtil.json2Object(
						responseInfo.result, DialActModel.class);

				if (actModel != null)
				{
					Log.i(TAG, "actModel = " + actModel);
					// The button starts its tick only after the server confirms with err "0". A
					// server error message, an unparseable body or a network failure leaves it
					// clickable. onFailure is empty, so a network error shows no toast here.
					if (actModel.getErr().equals("0"))
					{
						SDToast.showToast("发送验证码成功");
						mBtnSendValidateCode.startTickWork();
					} else
					{
						SDToast.showToast(actModel.getErrmsg());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{

			}

			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};

		InterfaceServer.getInstance().requestInterface(requestParams, handler,
				"https://sms.example/api.php");
	}
	


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the button's tick once the fragment is destroyed, so its timer does not keep
		// running after the fragment is gone.
		mBtnSendValidateCode.stopTickWork();
	}

}
