/*
 * Lets a user who is not logged in reset a password with a code sent by text message. The
 * send-code button and submit each build form parameters and pass them to send. send adds an md5
 * signature over chosen values, posts to the login-register server and runs the given action only
 * when the reply's err is "0". A sent code starts the button's countdown; a successful reset
 * returns the mobile and new password to the caller and closes the screen.
 */
package com.raltedex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;

/**
 * Sets a new password for a mobile after checking a code sent to it, then returns the mobile and
 * the new password to the login screen (result 129).
 */
public class FindPasswordActivity extends BaseActivity
{
	/**
	 * This is the result code for a completed reset; the mobile and password come with it under
	 * LoginNewActivity1's extra keys.
	 */
	public static final int RESULT_CODE_FIND_PWD_SUCCESS = 129;

	@ViewInject(id = R.id.act_find_pwd_et_mobile)
	private ClearEditText mEtMobile;
	@ViewInject(id = R.id.act_find_pwd_et_code)
	private ClearEditText mEtCode;
	@ViewInject(id = R.id.act_find_pwd_btn_send_code)
	private SDSendValidateButton mBtnSendCode;
	@ViewInject(id = R.id.act_find_pwd_et_pwd)
	private ClearEditText mEtPwd;
	@ViewInject(id = R.id.act_find_pwd_tv_submit)
	private View mTvSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both flags are set before super.onCreate, whose baseInit reads them, so this screen
		// opens without a login and stays open on logout.
		mIsNeedCheckLogin = false;
		mIsNeedFinishWhenLogout = false;
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_find_pwd);
		IocUtil.initInjectedView(this);
		mTitleSimple.setTitleTop("找回密码");
		mTitleSimple.setmListener(new TitleSimple.ITitleSimple()
		{
			@Override
			public void onLeftButtonCLick_ITitleSimple(View v)
			{
				finish();
			}

			@Override
			public void onRightButtonCLick_ITitleSimple(View v)
			{
			}
		});
		mBtnSendCode.setmEnableBackground(R.drawable.layer_orange_normal);
		mBtnSendCode.setmDisableBackground(R.drawable.layer_orange_press);
		mBtnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{
			@Override
			public void onClickSendValidateButton()
			{
				String mobile = mEtMobile.getText().toString();
				// Only the length is checked: exactly 11 characters, digits or not.
				if (mobile.length() != 11)
				{
					SDToast.showToast("请输入11位的手机号码");
					return;
				}
				RequestParams params = new RequestParams();
				params.addBodyParameter("mobile", mobile);
				params.addBodyParameter("act", "regcode");
				// The signature covers mobile then act; the countdown starts only after the server
				// accepts the request.
				send(params, new String[] { mobile, "regcode" }, new Runnable()
				{
					@Override
					public void run()
					{
						SDToast.showToast("发送验证码成功");
						mBtnSendCode.startTickWork();
					}
				});
			}

			@Override
			public void onTick()
			{
			}
		});
		mTvSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
	}

	private void submit()
	{
		final String mobile = mEtMobile.getText().toString();
		String code = mEtCode.getText().toString();
		final String pwd = mEtPwd.getText().toString();
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd))
		{
			SDToast.showToast("手机号、验证码和新密码都不能为空");
			return;
		}
		// A space anywhere in the new password is refused before anything is sent.
		if (pwd.contains(" "))
		{
			SDToast.showToast("密码不能包含空格");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("code", code);
		params.addBodyParameter("pass", pwd);
		params.addBodyParameter("act", "findpwd");
		// The signed values are mobile, code, password and act in that order, matching the posted
		// fields.
		send(params, new String[] { mobile, code, pwd, "findpwd" }, new Runnable()
		{
			@Override
			public void run()
			{
				// The values were captured before the request, so edits made while it runs are not
				// returned.
				Intent data = new Intent();
				data.putExtra(LoginNewActivity1.EXTRA_RESULT_USER_NAME, mobile);
				data.putExtra(LoginNewActivity1.EXTRA_RESULT_PASSWORD, pwd);
				setResult(RESULT_CODE_FIND_PWD_SUCCESS, data);
				finish();
			}
		});
	}

	/**
	 * Signs and posts the request to the login-register API; err "0" runs onSuccess, else the
	 * server's message is shown.
	 */
	private void send(RequestParams params, String[] signed, final Runnable onSuccess)
	{
		try
		{
			// If MD5 is not available, a toast is shown and nothing is sent.
			params.addBodyParameter("md5", MD5.getMD5(signed));
		} catch (NoSuchAlgorithmException e)
		{
			SDToast.showToast("提交参数错误");
			return;
		}
		// The stored login-register address is used when set; an empty one falls back to a fixed
		// address.
		String url = SharedPreferencesWrap.getInstance().getServerIPLoginRegister();
		InterfaceServer.getInstance().requestInterface(params, new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				DialActModel actModel = JsonUtil.json2Object(responseInfo.result, DialActModel.class);
				// A reply that does not parse shows no message.
				if (actModel != null)
				{
					// Any err other than "0" shows the server's errmsg and leaves the screen open.
					if ("0".equals(actModel.getErr()))
					{
						onSuccess.run();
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
		}, TextUtils.isEmpty(url) ? "https://www.app-server.example/dui8/api2.php" : url);
	}
}
