/*
 * Wraps a caller's callback and forwards every event to it unchanged, in the order the HTTP
 * library raises them.
 */
package com.raltedex.proxy;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltedex.utils.LogUtil;

/**
 * Passes each callback on to the caller's, logging the answer on its way.
 */
public class RequestCallBackProxy extends RequestCallBack<String>
{
	private final RequestCallBack<String> mTarget;

	public RequestCallBackProxy(RequestCallBack<String> target)
	{
		mTarget = target;
	}

	@Override
	public void onStart()
	{
		mTarget.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		// Logs before forwarding, so the body is logged even if the target's handler throws.
		LogUtil.i("response = " + responseInfo.result);
		mTarget.onSuccess(responseInfo);
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		// Failures are logged at error level with only the message, not the exception.
		LogUtil.e("request failed: " + msg);
		mTarget.onFailure(error, msg);
	}

	@Override
	public void onFinish()
	{
		mTarget.onFinish();
	}
}
