/*
 * Registers an account from a phone number, card number, card password and SMS code. The send-code
 * button first requires an 11-character phone entry, then posts "regcode" with an MD5 over the
 * phone and the action; only a success reply starts the button's countdown. The register button
 * snapshots all four fields, rejects any empty one, and posts "reg" with an MD5 over all of them.
 * On success it saves the returned account and returns the phone and password to the caller under
 * result code 65.
 */
package com.raltedex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.customview.ClearEditText;
import com.raltedex.customview.SDSendValidateButton;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.DialActModel;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;

public class RegisterDialActivity extends BaseActivity
{
	@ViewInject(id = R.id.act_register_dial_et_phone_number)
	private ClearEditText mEtPhoneNumber;
	@ViewInject(id = R.id.act_register_dial_et_card_number)
	private ClearEditText mEtCardNumber;
	@ViewInject(id = R.id.act_register_dial_et_password)
	private ClearEditText mEtPassword;
	@ViewInject(id = R.id.act_register_dial_et_validate_code)
	private ClearEditText mEtValidateCode;
	@ViewInject(id = R.id.act_register_dial_btn_send_validate)
	private SDSendValidateButton mBtnSendValidateCode;
	@ViewInject(id = R.id.act_register_dial_tv_register)
	private TextView mTvRegister;

	/**
	 * Time of the previous exitApp call, used for the two-second double-press window.
	 */
	private long mExitTime = 0;
	/**
	 * The four mStr fields are snapshots taken when a button is clicked; the request methods read
	 * these rather than the views.
	 */
	private String mStrMobliePhone;
	private String mStrCardNum;
	private String mStrCardPwd;
	private String mStrValidateCode;
	private static final String TAG = "RegisterDialActivity";

	/**
	 * The extra keys are shared by the result intent and the ModifyUserInfor launch, so a receiver
	 * reads both with the same names.
	 */
	public static final String EXTRA_RESULT_USER_NAME = "extra_result_user_name";
	public static final String EXTRA_RESULT_PASSWORD = "extra_result_password";
	/**
	 * Result code a caller must compare against to detect a completed registration.
	 */
	public static final int RESULT_CODE_REGISTER_SUCCESS = 65;
	public static final int REQUEST_CODE_MODIFY_USER_INFOR = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_register_dial);
		IocUtil.initInjectedView(this);
		init();
	}

	private void init()
	{
		initTitle();
		registerSubmitListener();
		registerSendValidateCodeListener();
	}

	private void initTitle()
	{
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple()
		{

			@Override
			public void onRightButtonCLick_ITitleSimple(View v)
			{
			}

			@Override
			public void onLeftButtonCLick_ITitleSimple(View v)
			{
				finish();
			}
		});
		mTitleSimple.setTitleTop("注册");
	}

	private void registerSubmitListener()
	{
		mTvRegister.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reads every field at click time so validation and the request use identical
				// values.
				mStrMobliePhone = mEtPhoneNumber.getText().toString();
				mStrCardNum = mEtCardNumber.getText().toString();
				mStrCardPwd = mEtPassword.getText().toString();
				mStrValidateCode = mEtValidateCode.getText().toString();

				if (isStrInforValid())
				{
					submitRegister();
				}
			}
		});
	}

	/**
	 * Checks in order phone, then card number or password, then code. The first empty one toasts
	 * and returns false. Only emptiness is tested here, not the phone length.
	 */
	private boolean isStrInforValid()
	{
		boolean result = false;
		if (TextUtils.isEmpty(mStrMobliePhone))
		{
			SDToast.showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(mStrCardNum)
				|| TextUtils.isEmpty(mStrCardPwd))
		{
			SDToast.showToast("卡号或密码不能为空");
		} else if (TextUtils.isEmpty(mStrValidateCode))
		{
			SDToast.showToast("验证码不能为空");
		} else
		{
			result = true;
		}
		return result;
	}

	private void registerSendValidateCodeListener()
	{
		// Backgrounds the button shows in its enabled and disabled states.
		mBtnSendValidateCode
				.setmEnableBackground(R.drawable.layer_orange_normal);
		mBtnSendValidateCode
				.setmDisableBackground(R.drawable.layer_orange_press);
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
							// Stores the phone so requestValidateCode, which reads the field
							// rather than a parameter, sends it.
							mStrMobliePhone = mEtPhoneNumber.getText()
									.toString();
							if (!TextUtils.isEmpty(mStrMobliePhone))
							{
								requestValidateCode();
							} else
							{
								SDToast.showToast("手机号不能为空");
								mEtPhoneNumber.requestFocus();
							}
						}
					}
				});
	}

	private void requestValidateCode()
	{
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("mobile", mStrMobliePhone);
		requestParams.addBodyParameter("act", "regcode");
		try
		{
			// If MD5 is unavailable the exception is only printed, and the request still goes out
			// without an md5 parameter.
			requestParams.addBodyParameter(
					"md5",
					MD5.getMD5(new String[]
					{ mStrMobliePhone, "regcode" }));
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		Log.i(TAG, "requestParams = " + requestParams.getEntity().toString());
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.i(TAG, "responseInfor = " + responseInfo.result);
				DialActModel actModel = JsonUtil.json2Object(
						responseInfo.result, DialActModel.class);
				if (actModel != null)
				{
					Log.i(TAG, "actModel = " + actModel);
					if (actModel.getErr().equals("0"))
					{
						SDToast.showToast("发送验证码成功");
						// The countdown starts only after the server confirms the send with err
						// "0"; an error reply just toasts the server message.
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
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestDialInterface(requestParams,
				handler);
	}

	private void submitRegister()
	{
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("mobile", mStrMobliePhone);
		requestParams.addBodyParameter("card", mStrCardNum);
		requestParams.addBodyParameter("pass", mStrCardPwd);
		requestParams.addBodyParameter("code", mStrValidateCode);
		requestParams.addBodyParameter("act", "reg");
		try
		{
			// Signs the same five values sent in the body, in this order: mobile, card, pass,
			// code, action.
			requestParams.addBodyParameter(
					"md5",
					MD5.getMD5(new String[]
					{ mStrMobliePhone, mStrCardNum, mStrCardPwd,
							mStrValidateCode, "reg" }));
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.i(TAG, "responseInfor = " + responseInfo.result);
				DialActModel actModel = JsonUtil.json2Object(
						responseInfo.result, DialActModel.class);
				if (actModel != null)
				{
					Log.i(TAG, "actModel = " + actModel);
					if (actModel.getErr().equals("0"))
					{
						SDToast.showToast("注册成功");
						// Saves the returned account under the key "account" before handing the
						// result back.
						SharedPreferencesWrap.getInstance().saveString(
								"account", actModel.getAccount());
						onFinishReturn();
					} else
					{
						SDToast.showToast("" + actModel.getErrmsg());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestDialInterface(requestParams,
				handler);
	}

	/**
	 * Two calls within 2000 ms exit the app. For example, a call at t=0 toasts and a call at
	 * t=1500 exits. mExitTime is updated on every call, so a third call at t=4000 toasts again.
	 */
	private void exitApp()
	{
		if ((System.currentTimeMillis() - mExitTime) > 2000)
		{
			SDToast.showToast("再按一次退出!");
		} else
		{
			App.getApplication().exitApp(true);
		}
		mExitTime = System.currentTimeMillis();
	}

	private void startModifyActivity()
	{
		// Opens ModifyUserInfor for a result with request code 1, passing the phone and card
		// password under the result keys.
		Intent intent = new Intent(RegisterDialActivity.this,
				ModifyUserInfor.class);
		intent.putExtra(EXTRA_RESULT_USER_NAME, mStrMobliePhone);
		intent.putExtra(EXTRA_RESULT_PASSWORD, mStrCardPwd);
		startActivityForResult(intent, REQUEST_CODE_MODIFY_USER_INFOR);
	}

	/**
	 * Sends the phone and card password back to the caller, then closes the screen.
	 */
	private void onFinishReturn()
	{
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT_USER_NAME, mStrMobliePhone);
		data.putExtra(EXTRA_RESULT_PASSWORD, mStrCardPwd);
		setResult(RESULT_CODE_REGISTER_SUCCESS, data);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the button's tick work, which a successful code send may have started.
		mBtnSendValidateCode.stopTickWork();

	}
}
