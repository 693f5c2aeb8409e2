/*
 * Sends an authentication request on a background thread, carrying only the common signed
 * parameters, and hands the parsed response to the listener as a CommonResultVO.
 */
package com.obvino.lib.task;

import android.content.Context;

import com.obvino.lib.log.LogUtil;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.task.common.PlainAsyncTask;
import com.obvino.lib.task.common.TaskListener;

import java.util.TreeMap;

public class FeiyuAuthAccountTask extends PlainAsyncTask {
	private Context context;
	public String sipAccountId;
	public String sipDomain;
	public String sipAccountPwd;

	public FeiyuAuthAccountTask(TaskListener taskListener, int taskId, Context context) {
		super(taskListener, taskId);
		this.context = context;
	}

	@Override
	protected CommonResultVO doInBackground(String... params) {
		// The map starts empty because securityPost adds the app identity, timestamp and
		// signature, so this request has no task-specific fields.
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		String url = "https://api.example/accountau/auth!authAccount.action";
		String result = HttpUtil.securityPost(context, url, paramsMap);
		LogUtil.d("auth account result=" + result);
		return CommonResultVO.getCommonResultVO(result);
	}
}
