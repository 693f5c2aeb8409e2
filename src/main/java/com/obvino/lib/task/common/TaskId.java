/*
 * Integer ids that callers pass to task constructors and get back in listener callbacks to tell
 * tasks apart.
 */
package com.obvino.lib.task.common;

public class TaskId {
	public static final int TASK_ID_FETCH_TIME_GAP = 0;
	public static final int TASK_ID_AUTH_ACCOUNT = 1;
	public static final int TASK_ID_FETCH_SIP_INFO = 2;
	public static final int TASK_ID_CALL_NET = 3;
	public static final int TASK_ID_CALL_BACK = 4;
}
