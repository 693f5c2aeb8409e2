/*
 * Pairs an integer error code with a message, and fills in a built-in fallback message when none
 * was given. Codes are grouped by range: 3000xx and 3001xx are internal errors, 3010xx parameter
 * errors, 3020xx SIP client errors and 3030xx call errors. getMsg and toString go through
 * getClientErrorCode only when the stored message is null or empty.
 */
package com.obvino.lib;

public class FeiyuError {
	public static final int FEIYU_ERROR_CODE_UNKNOWN = 300000;
	public static final int FEIYU_ERROR_CODE_EXCEPTION = 300001;
	public static final int FEIYU_ERROR_CODE_JSON_PARSE_EXCEPTION = 300002;
	public static final int FEIYU_ERROR_CODE_HTTP_RESPONSE_EMPTY = 300003;
	public static final int FEIYU_ERROR_CODE_INNER_HTTP_CONNECTION_FAIL = 300004;
	public static final int FEIYU_ERROR_CODE_INNER_HTTP_RESPONSE_PARSE_ERROR = 300005;
	public static final int FEIYU_ERROR_CODE_INNER_EXCEPTION_FETCH_TIME_GAP_TASK = 300006;
	public static final int FEIYU_ERROR_CODE_INNER_EXCEPTION_AUTH_ACCOUNT_TASK = 300007;
	public static final int FEIYU_ERROR_CODE_INNER_EXCEPTION_FETCH_SIP_INFO_TASK = 300008;
	public static final int FEIYU_ERROR_CODE_INNER_EXCEPTION_NETWORK_CALL_TASK = 300009;
	public static final int FEIYU_ERROR_CODE_INNER_EXCEPTION_CALLBACK_TASK = 300010;
	
	public static final int FEIYU_ERROR_CODE_SIP_MANAGER_ERROR = 300101;

	public static final int FEIYU_ERROR_CODE_PARAMETER_INVALID = 301001;

	public static final int FEIYU_ERROR_CODE_CLIENT_SIP_CONNECT_FAILED = 302001;
	public static final int FEIYU_ERROR_CODE_CLIENT_SIP_PASSWORD_ERROR = 302002;
	public static final int FEIYU_ERROR_CODE_CLIENT_SIP_SERVER_NOT_FOUND = 302003;
	public static final int FEIYU_ERROR_CODE_CLIENT_NOT_CONNECTED = 302004;

	public static final int FEIYU_ERROR_CODE_CALL_NO_CALL = 303001;
	public static final int FEIYU_ERROR_CODE_CALL_CALL_FAILED = 303002;
	
	private int code;
	private String msg;
	
	public FeiyuError(int c, String m) {
		super();
		this.code = c;
		this.msg = m;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * Lazily replaces a null or empty message with the fallback and stores it, so later calls and
	 * toString return the same text without recomputing.
	 */
	public String getMsg() {
		if (this.msg == null || this.msg.length() == 0) {
			this.msg = this.getClientErrorCode();
		}
		return this.msg;
	}
	
	private String getClientErrorCode() {
		String ret = "未知错误";
		// Every code strictly between 300000 and 301000, such as 300004 or 300101, gets the same
		// generic internal text; 300000 itself goes to the switch. Codes with no case, such as
		// 301001, 302003 or 302004, keep the unknown text set at the start.
		if (this.code > FEIYU_ERROR_CODE_UNKNOWN && this.code < 301000) {
			ret = "内部错误";
		} else {
			switch (this.code) {
				case FEIYU_ERROR_CODE_UNKNOWN:
					ret = "未知错误";
					break;
				case FEIYU_ERROR_CODE_CLIENT_SIP_CONNECT_FAILED:
					ret = "连接SIP服务失败";
					break;
				case FEIYU_ERROR_CODE_CLIENT_SIP_PASSWORD_ERROR:
					ret = "SIP用户密码错误";
					break;
					
				case FEIYU_ERROR_CODE_CALL_NO_CALL:
					ret = "呼叫错误，找不到当前电话";
					break;
				case FEIYU_ERROR_CODE_CALL_CALL_FAILED:
					ret = "呼叫失败";
					break;
				default:
					break;
			}
			
		}
		
		return ret;
		
	}

	@Override
	public String toString() {
		// Uses getMsg rather than the field so an empty message prints as its fallback.
		return "code:" + this.code + " msg:" + this.getMsg();
	}
	
}
