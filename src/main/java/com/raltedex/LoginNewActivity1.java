/*
 * Login screen that takes a mobile number and a password (or SMS code), checks them locally, and
 * then sends two requests in sequence. The first is an MD5-signed registration request ("reg") to
 * a URL from preferences, falling back to a fixed address. When that returns err "0", a "login"
 * request goes through InterfaceServer. When that returns response_code 1, the user is stored
 * through LocalUserModel and MainActivity replaces the task. The fields mStrMobilePhone and
 * mStrPwd are shared state read by the asynchronous callbacks, and a successful find-password
 * result refills the inputs and runs the same submission again.
 */
package com.raltedex;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.customview.ClearEditText;
import com.raltedex.dial.MD5;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.DialActModel;
import com.raltedex.model.act.LoginActModel;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDActivityUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LoginNewActivity1 extends BaseActivity
{
    private ClearEditText mEtMobilePhone;
    private ClearEditText mEtPwd;

    private TextView mTvLogin;
    private TextView mTvFindPwd;

    private String mStrMobilePhone;
    private String mStrPwd;

    private int mLoginType;

    public static final String EXTRA_RESULT_USER_NAME = "extra_result_user_name";
    public static final String EXTRA_RESULT_PASSWORD = "extra_result_password";
    public static final int REQUEST_CODE_FIND_PWD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both flags are assigned before super.onCreate, so the base class's onCreate already sees
        // them as false.
        mIsNeedCheckLogin = false;
        mIsNeedFinishWhenLogout = false;
        super.onCreate(savedInstanceState);
        // The title type is set before setContentView, so mTitleSimple is available by the time
        // initTitle runs inside init.
        setmTitleType(Constant.TitleType.TITLE_SIMPLE);
        setContentView(R.layout.act_login_new1);
        init();
    }

    private void init()
    {
        // Order matters here: initView reads mLoginType and mStrMobilePhone filled by
        // getIntentData, and initTitle, initView and registerClick all use the views that findView
        // looks up.
        getIntentData();
        findView();
        initTitle();
        initView();
        registerClick();
    }

    private void initView()
    {
        // Type 1 asks for a password and type 2 for an SMS code; type 0 (the default when the
        // extra is absent) or any other value keeps the layout's own hint.
        if (mLoginType == 1)
        {
            mEtPwd.setHint("请输入密码");

        } else if (mLoginType == 2)
        {
            mEtPwd.setHint("请输入短信验证码");
        }

        // The number is prefilled only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(mStrMobilePhone))
        {
            mEtMobilePhone.setText(mStrMobilePhone);
        }
    }

    private void registerClick()
    {
        mTvLogin.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The login button goes through submitRegister, which validates input, posts
                // registration and only then logs in.
                submitRegister();
            }
        });

        mTvFindPwd.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                findPwd();
            }
        });
    }

    /**
     * Copies both inputs into the fields the request callbacks later read, so it must run before
     * any request is built; it shows a toast for the first failed check and returns false.
     */
    private boolean isParamsValid()
    {
        boolean isValid = false;
        mStrMobilePhone = mEtMobilePhone.getText().toString();
        mStrPwd = mEtPwd.getText().toString();
        if (!TextUtils.isEmpty(mStrMobilePhone) && !TextUtils.isEmpty(mStrPwd))
        {
            // Only length and first character are checked, so "13800000000" passes, "2380000000"
            // fails, and non-digit text such as "1abcdefghij" also passes.
            if (mStrMobilePhone.length() == 11 && mStrMobilePhone.startsWith("1"))
            {
                if (mStrPwd.contains(" "))
                {
                    SDToast.showToast("密码不能包含空格");
                    // Focus moves to the password field so the user can remove the space.
                    mEtPwd.requestFocus();

                } else
                {
                    isValid = true;
                }

            } else
            {
                SDToast.showToast("请输入正确的手机号码！");
            }

        } else
        {
            SDToast.showToast("手机号码或者密码不能为空！");
        }
        return isValid;
    }

    private void findPwd()
    {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        // The result comes back to onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_FIND_PWD);
    }

    private void findView()
    {
        mEtMobilePhone = (ClearEditText) findViewById(R.id.act_login_et_mobile);
        mEtPwd = (ClearEditText) findViewById(R.id.act_login_et_pwd);

        mTvLogin = (TextView) findViewById(R.id.act_login_tv_login);
        mTvFindPwd = (TextView) findViewById(R.id.act_login_tv_find_pwd);
    }

    private void initTitle()
    {
        mTitleSimple.setmListener(new TitleSimple.ITitleSimple()
        {

            @Override
            public void onRightButtonCLick_ITitleSimple(View v)
            {

                // The right title button opens one-key registration and this screen then finishes.
                oneKeyRegister();
            }

            @Override
            public void onLeftButtonCLick_ITitleSimple(View v)
            {
            }
        });
        // The left button's handler is empty and its layout is hidden here.
        mTitleSimple.toggleLeftLayout(false);
        mTitleSimple.setTitleTop("登录");
        mTitleSimple.setRightText("注册");
    }

    private void oneKeyRegister()
    {
        SDActivityUtil.startActivity(this, OneKeyRegisterActivity.class);
        finish();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        mStrMobilePhone = intent.getStringExtra("extra_mobile_phone");
        // A missing login type yields 0, which leaves the hint unchanged in initView.
        mLoginType = intent.getIntExtra("extra_login_type", 0);
    }

    private void submitLogin()
    {
        // The mobile number is sent under the "email" key, and the password as typed, unhashed.
        RequestModel model = new RequestModel();
        model.put("act", "login");
        model.put("email", mStrMobilePhone);
        model.put("pwd", mStrPwd);

        RequestCallBack<String> handler = new RequestCallBack<String>()
        {

            @Override
            public void onStart()
            {
                AppHelper.showLoadingDialog("请稍候...");
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                SDToast.showToast("请求失败");
            }

            @Override
            public void onFinish()
            {
                AppHelper.hideLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                LoginActModel actModel = JsonUtil.json2Object(responseInfo.result, LoginActModel.class);
                // A null model, or any response_code other than 1, only closes the loading dialog
                // in onFinish.
                if (!SDInterfaceUtil.isActModelNull(actModel))
                {
                    if (actModel.getResponse_code() == 1)
                    {
                        // mStrPwd is read when the response arrives, so it is the value captured
                        // by the latest isParamsValid call.
                        dealLoginNormalSuccess(actModel, mStrPwd);
                    }
                }
            }
        };

        InterfaceServer.getInstance().requestInterface(model, handler);
    }

    private void submitRegister()
    {
        if (isParamsValid())
        {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("mobile", mStrMobilePhone); // 账号输入手机号
            requestParams.addBodyParameter("pass", mStrPwd);// 密码
            requestParams.addBodyParameter("act", "reg");
            String md5 = null;
            try
            {
                // The signature covers the phone, the password and "reg" in that order; if MD5 is
                // unavailable, a toast is shown and nothing is sent.
                md5 = MD5.getMD5(new String[] { mStrMobilePhone, mStrPwd, "reg" });
            } catch (NoSuchAlgorithmException e)
            {
                SDToast.showToast("提交参数错误");
                e.printStackTrace();
                return;
            }
            requestParams.addBodyParameter("md5", md5);

            RequestCallBack<String> handler = new RequestCallBack<String>()
            {

                @Override
                public void onStart()
                {
                    AppHelper.showLoadingDialog("请稍候...");
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    SDToast.showToast("请求失败");
                }

                @Override
                public void onFinish()
                {
                    AppHelper.hideLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    LogUtil.i("submitRegister responseInfor = " + responseInfo.result);
                    DialActModel actModel = JsonUtil.json2Object(responseInfo.result, DialActModel.class);
                    // An unparseable response produces no message at all.
                    if (actModel != null)
                    {
                        LogUtil.i("submitRegister actModel = " + actModel);
                        // Err "0" sends the login request with the same credentials; any other err
                        // shows the server's errmsg.
                        if (actModel.getErr().equals("0"))// 注册成功
                        {
                            submitLogin();

                        } else
                        {
                            SDToast.showToast(actModel.getErrmsg());
                        }
                    }
                }
            };

            String url = SharedPreferencesWrap.getInstance().getServerIPLoginRegister();
            LogUtils.i("url = " + url);
            // An unset or empty preference falls back to the built-in address.
            if (TextUtils.isEmpty(url))
            {
                InterfaceServer.getInstance().requestInterface(requestParams, handler, "https://www.app-server.example/dui8/api2.php");

            } else
            {
                InterfaceServer.getInstance().requestInterface(requestParams, handler, url);
            }
        }
    }

    protected void dealLoginNormalSuccess(LoginActModel actModel, String pwd)
    {
        // Saves the server's user fields together with the locally typed password, and passes null
        // in the sixth position.
        LocalUserModel.dealLoginSuccess(actModel.getUid(), actModel.getUser_email(), actModel.getUser_name(), pwd,
                actModel.getUser_avatar(), null, actModel.getUser_money(), actModel.getUser_money_format(),
                actModel.getUser_score(), actModel.getUser_mobile());
        startMainActivity();
    }

    private void startActivity(Class<?> targetClass)
    {
        Intent intent = new Intent(this, targetClass);
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(10);
        for (int i = 0; i < appTask.size(); i++)
        {
            ComponentName cn = appTask.get(i).topActivity;
            LogUtil.i("cn.getClassName() = " + cn.getClassName() + ",cn.getShortClassName() = " + cn.getShortClassName());
        }

        // Only start the target if it is not already the base of the current task
        if (appTask.size() > 0 && appTask.get(0).baseActivity.equals(intent.getComponent()))
        {
            finish();

        } else
        {
            startActivity(new Intent(this, targetClass));
            finish();
        }
    }
    
    private void startMainActivity()
    {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the current task so MainActivity becomes its
        // root; this activity is removed with it, which is why no finish call follows.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and FindPasswordActivity's success code must match; a cancelled or
        // failed find-password flow changes nothing.
        if (requestCode == REQUEST_CODE_FIND_PWD && resultCode == FindPasswordActivity.RESULT_CODE_FIND_PWD_SUCCESS)
        {
            String userName = data.getStringExtra(EXTRA_RESULT_USER_NAME);
            String pwd = data.getStringExtra(EXTRA_RESULT_PASSWORD);
            mEtMobilePhone.setText(userName);
            mEtPwd.setText(pwd);
            // Because submitRegister re-reads the inputs through isParamsValid, the returned
            // credentials go through the same checks, registration and login as a manual tap.
            submitRegister();
        }
    }
}
