/*
 * Callbacks that PlainAsyncTask invokes before background work starts and after its result is
 * ready.
 */
package com.obvino.lib.task.common;

public interface TaskListener {
	public void onTaskStart(int taskId);

	public void onTaskComplete(CommonResultVO commonResultVO, int taskId, Object task);
}
