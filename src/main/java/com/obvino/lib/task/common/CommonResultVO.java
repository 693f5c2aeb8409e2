/*
 * Holds a server reply's code, messages and payloads, parsed from the JSON envelope by
 * getCommonResultVO. Success means resultCode equals "0" exactly. Tasks overwrite resultCode and
 * resultMsg directly when their own parsing of result fails.
 */
package com.obvino.lib.task.common;

import android.text.TextUtils;

import com.obvino.lib.FeiyuError;
import com.obvino.lib.log.LogUtil;

import org.json.JSONObject;

public class CommonResultVO {
	public static final String RESULT_CODE_SUCCESS = "0";
	public String resultCode;
	public String resultMsg;
	public String result;
	public String resultMsg2;
	public String result2;

	/**
	 * A null or empty code gives 0, "300008" gives 300008, and a non-numeric code gives the
	 * library's exception error constant.
	 */
	public int getErrorCode() {
		int ret = 0;
		try {
			if (resultCode != null && resultCode.length() > 0) {
				ret = Integer.parseInt(resultCode);
			}
		} catch (Exception ex) {
			LogUtil.e("exception " + ex.getMessage());
			ret = FeiyuError.FEIYU_ERROR_CODE_EXCEPTION;
		}
		return ret;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public CommonResultVO(String resultCode, String resultMsg, String result) {
		super();
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
		this.result = result;
	}

	public boolean isSuccess() {
		return RESULT_CODE_SUCCESS.equals(resultCode);
	}

	public CommonResultVO() {
		super();

	}

	/**
	 * Formats the reply as code:message:result, for example 0:ok:123.
	 */
	public String toString() {
		return resultCode + ":" + resultMsg + ":" + result;
	}

	public String getResultMsg2() {
		return resultMsg2;
	}

	public void setResultMsg2(String resultMsg2) {
		this.resultMsg2 = resultMsg2;
	}

	public String getResult2() {
		return result2;
	}

	public void setResult2(String result2) {
		this.result2 = result2;
	}

	/**
	 * Null or empty input gives code 300003, and malformed JSON gives 300002 with the exception
	 * message. Missing keys read as empty strings, so a reply without resultCode is not a success,
	 * yet getErrorCode returns 0 for it. A nested JSON object under result comes back as its JSON
	 * text, which the tasks parse again.
	 */
	public static CommonResultVO getCommonResultVO(String response) {
		CommonResultVO vo = new CommonResultVO();
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				String resultCode = json.optString("resultCode");
				String resultMsg = json.optString("resultMsg");
				String resultMsg2 = json.optString("resultMsg2");
				String result = json.optString("result");
				String result2 = json.optString("result2");
				vo.setResult(result);
				vo.setResult2(result2);
				vo.setResultMsg(resultMsg);
				vo.setResultMsg2(resultMsg2);
				vo.setResultCode(resultCode);
			} else {
				vo.setResultCode("300003");
				vo.setResultMsg("response is empty!");
			}
		} catch (Exception ex) {
			vo.setResultCode("300002");
			vo.setResultMsg("exception " + ex.getMessage());
		}
		return vo;
	}
}
