/*
 * Starts a network call by posting the callee, call type, display type and extra app data with the
 * signed POST helper. On success the result payload is read as JSON for the callee the server
 * returns and the call id. An empty callee or an unparsable payload turns the result into code
 * 300009. The values are read back through the getters once the listener receives the finished
 * task.
 */
package com.obvino.lib.task;

import android.content.Context;
import android.text.TextUtils;

import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.task.common.PlainAsyncTask;
import com.obvino.lib.task.common.TaskListener;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeiyuNetworkCallTask extends PlainAsyncTask {
	private Context context;
	private String number;
	private int callType;
	private int showNumberType;
	private String appExtraData;
	private String callee;
	private String callId;

	public FeiyuNetworkCallTask(TaskListener taskListener, int taskId, Context context, String number, int callType,
			int showNumberType, String appExtraData) {

		super(taskListener, taskId);
		this.context = context;
		this.number = number;
		this.callType = callType;
		this.showNumberType = showNumberType;
		this.appExtraData = appExtraData;
	}

	@Override
	protected CommonResultVO doInBackground(String... params) {
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		// The requested number is sent under the key callee, while the callee field holds the
		// value the server returns.
		paramsMap.put("callee", number);
		paramsMap.put("callType", "" + callType);
		paramsMap.put("showNumberType", "" + showNumberType);
		paramsMap.put("appExtraData", appExtraData);
		String url = "https://api.example/accountau/auth!networkcall.action";
		String result = HttpUtil.securityPost(context, url, paramsMap);

		CommonResultVO vo = CommonResultVO.getCommonResultVO(result);
		if (vo.isSuccess()) {
			try {
				JSONObject json = new JSONObject(vo.getResult());
				callee = json.optString("callee");
				callId = json.optString("fyCallId");
				// Only callee is required; an absent fyCallId leaves callId as an empty string
				// without failing the result.
				if (TextUtils.isEmpty(callee)) {
					vo.resultCode = "300009";
					vo.resultMsg = " callee is empty  ";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				vo.resultCode = "300009";
				vo.resultMsg = " json parse callee exception ";
			}
		}
		return vo;
	}

	public String getCallee() {
		return callee;
	}

	public String getCallId() {
		return callId;
	}

}
