/*
 * Fetches a server time value with an unsigned GET and, on success, stores it through
 * PreferenceConfig.setTiGap. Later signed requests read the stored value back through getTiGap
 * when they build the ti parameter.
 */
package com.obvino.lib.task;

import android.content.Context;

import com.obvino.lib.PreferenceConfig;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.task.common.PlainAsyncTask;
import com.obvino.lib.task.common.TaskListener;

public class FetchTimeGapTask extends PlainAsyncTask {
	private Context context;

	public FetchTimeGapTask(TaskListener taskListener, int taskId, Context context) {
		super(taskListener, taskId);
		this.context = context;
	}

	@Override
	protected CommonResultVO doInBackground(String... params) {
		String url = "https://api.example/info!ot.action";
		String result = HttpUtil.get(url, null);
		CommonResultVO vo = CommonResultVO.getCommonResultVO(result);
		if (vo.isSuccess()) {
			// A result that is not a decimal long throws NumberFormatException here.
			long serverNow = Long.valueOf(vo.result);
			PreferenceConfig.setTiGap(context, serverNow);
		}
		return vo;
	}
}
