package com.obvino.lib.task.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 使用线程进行异步操作
 * 
 * 
 */
public abstract class ThreadTask extends Thread {

	// action id
	private int taskId;

	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_PRE_EXECUTE = 0x4;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this task, so
	 * every listener callback runs there. Construct the task on a thread that has a Looper, such
	 * as the main thread.
	 */
	private final InternalHandler sHandler = new InternalHandler();

	private TaskListener taskListener;

	protected Context context;

	/**
	 * 构造方法
	 * 
	 * @param taskId
	 */
	public ThreadTask(TaskListener taskListener, int taskId, Context context) {
		this.taskListener = taskListener;
		this.taskId = taskId;
		this.context = context;
	}

	/**
	 * override父类thread的run方法
	 */
	public void run() {
		// notifyStart
		Message messageBefore = sHandler.obtainMessage(MESSAGE_PRE_EXECUTE);
		// The start callback is posted rather than called, so it runs on the handler's thread.
		// Messages from one thread arrive in order, so onTaskStart always precedes onTaskComplete.
		messageBefore.sendToTarget();

		// This runs on this worker thread. If it throws, no result message is sent and the
		// listener never gets onTaskComplete.
		CommonResultVO result = doInBackground();

		Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT, result);
		message.sendToTarget();
	};

	/**
	 * 在后台运行的抽象方法
	 * 
	 * @return 实现类运行的结果
	 */
	protected abstract CommonResultVO doInBackground();

	/**
	 * 任务开始前调用 比如开个progress dialog
	 */
	protected void onPreExecute() {
		if (null != this.taskListener) {
			this.taskListener.onTaskStart(taskId);
		}
	}

	/**
	 * Runs on the handler's thread when a progress message is received.
	 * 
	 * @param result
	 *            The values indicating progress.
	 * 
	 * @see #doInBackground
	 */
	protected void onProgressUpdate(CommonResultVO result) {
	}

	/**
	 * Runs on the handler's thread after {@link #doInBackground}. The specified
	 * result is the value returned by {@link #doInBackground}.
	 * 
	 * @param result
	 *            The result of the operation computed by {@link #doInBackground}
	 *            .
	 * 
	 * @see #onPreExecute
	 * @see #doInBackground
	 */
	public void onPostExecute(CommonResultVO result) {
		// post handle..
		if (null != this.taskListener) {
			this.taskListener.onTaskComplete(result, taskId, this);
		}
	}

	/**
	 * 内部类处理消息handler
	 */
	private class InternalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The start message carries no object, so the result is null for it.
			CommonResultVO result = (CommonResultVO) msg.obj;
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				// There is only one result
				onPostExecute(result);
				break;
			case MESSAGE_POST_PROGRESS:
				onProgressUpdate(result);
				break;
			case MESSAGE_PRE_EXECUTE:
				onPreExecute();
				break;
			}
		}
	}
}
