/*
 * Base for the request tasks: a subclass supplies doInBackground, and this class reports start and
 * completion to an optional listener, tagged with the task id.
 */
package com.obvino.lib.task.common;

import android.os.AsyncTask;

public abstract class PlainAsyncTask extends AsyncTask<String, Void, CommonResultVO> {
	private TaskListener taskListener;
	private int taskId;

	public PlainAsyncTask(TaskListener taskListener, int taskId) {
		super();
		this.taskListener = taskListener;
		this.taskId = taskId;
	}

	@Override
	protected void onPreExecute() {
		if (taskListener != null) {
			taskListener.onTaskStart(taskId);
		}
	}

	@Override
	public void onPostExecute(CommonResultVO result) {
		if (taskListener != null) {
			// Passes itself so the listener can cast it and read the task's getters.
			taskListener.onTaskComplete(result, taskId, this);
		}
	}
}
