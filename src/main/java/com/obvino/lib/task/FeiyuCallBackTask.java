/*
 * Requests a callback call by posting the callee, display type and extra app data through the
 * signed POST helper. On success the result payload is parsed as JSON, and its call id is kept so
 * the listener can read it through getCallId after completion.
 */
package com.obvino.lib.task;

import android.content.Context;

import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.task.common.PlainAsyncTask;
import com.obvino.lib.task.common.TaskListener;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeiyuCallBackTask extends PlainAsyncTask {
	private Context context;
	private String number;
	private int showNumberType;
	private String appExtraData;
	private String callId;

	public FeiyuCallBackTask(TaskListener taskListener, int taskId, Context context, String number, int showNumberType,
			String appExtraData) {
		super(taskListener, taskId);
		this.context = context;
		this.number = number;
		this.showNumberType = showNumberType;
		this.appExtraData = appExtraData;
	}

	@Override
	protected CommonResultVO doInBackground(String... params) {
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		paramsMap.put("callee", number);
		paramsMap.put("showNumberType", "" + showNumberType);
		paramsMap.put("appExtraData", appExtraData);
		String url = "https://api.example/accountau/auth!callback.action";
		String result = HttpUtil.securityPost(context, url, paramsMap);
		CommonResultVO vo = CommonResultVO.getCommonResultVO(result);
		if (vo.isSuccess()) {
			try {
				JSONObject json = new JSONObject(vo.getResult());
				// optString gives an empty string when fyCallId is absent. callId stays null if
				// the request itself did not succeed.
				callId = json.optString("fyCallId");
			} catch (JSONException e) {
				e.printStackTrace();
				// A success whose payload is not valid JSON becomes failure code 300010, so the
				// listener does not treat a missing call id as success.
				vo.resultCode = "300010";
				vo.resultMsg = " json parse callId exception ";
			}
		}
		return vo;
	}

	public String getCallId() {
		return callId;
	}
}
