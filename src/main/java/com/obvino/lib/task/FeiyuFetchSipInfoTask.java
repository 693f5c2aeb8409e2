/*
 * Fetches SIP account credentials and server addresses with a signed POST. A successful reply is
 * read as JSON: the id and password are stored as they are, and the comma-separated address list
 * is split and each entry is checked to be a host:port pair. Every parse or format problem
 * rewrites the result to code 300008, so listeners see one failure code for all of them. The
 * getters expose the values once the task has finished.
 */
package com.obvino.lib.task;

import android.content.Context;
import android.text.TextUtils;

import com.obvino.lib.log.LogUtil;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.task.common.PlainAsyncTask;
import com.obvino.lib.task.common.TaskListener;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeiyuFetchSipInfoTask extends PlainAsyncTask {
	private Context context;
	private String sipAccountId;
	private String sipAccountPwd;
	private String[] sipDomains;

	public FeiyuFetchSipInfoTask(TaskListener taskListener, int taskId, Context context) {
		super(taskListener, taskId);
		this.context = context;
	}

	@Override
	protected CommonResultVO doInBackground(String... params) {
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		String url = "https://api.example/accountau/auth!getSipInfo.action";
		String result = HttpUtil.securityPost(context, url, paramsMap);
		LogUtil.d("fetch sip result=" + result);
		CommonResultVO vo = CommonResultVO.getCommonResultVO(result);
		if (vo.isSuccess()) {
			try {
				JSONObject json = new JSONObject(vo.getResult());
				sipAccountId = json.optString("phoneId");
				sipAccountPwd = json.optString("phonePwd");

				String phoneIpAndPort = json.optString("phoneIpAndPort");
				if (TextUtils.isEmpty(phoneIpAndPort)) {
					vo.resultCode = "300008";
					vo.resultMsg = "domain is null ";
				} else {
					sipDomains = phoneIpAndPort.split(",");
					for (String sipdomain : sipDomains) {
						String[] infos = sipdomain.split(":");
						if (infos.length != 2) {
							vo.resultCode = "300008";
							vo.resultMsg = "domain is valid ";
							break;
						}
					}
				}
			} catch (JSONException e) {
				vo.resultCode = "300008";
				vo.resultMsg = "json parse domain exceptionx ";
				e.printStackTrace();
			}
		}
		return vo;
	}

	public String getSipAccountId() {
		return sipAccountId;
	}

	public String getSipAccountPwd() {
		return sipAccountPwd;
	}

	public String[] getSipDomains() {
		return sipDomains;
	}
}
