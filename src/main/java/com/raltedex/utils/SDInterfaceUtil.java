/*
 * Treats a null response model as a failed call and shows a generic error toast; otherwise it
 * toasts any non-empty info text and returns false.
 */
package com.raltedex.utils;

import android.text.TextUtils;

import com.raltedex.model.act.BaseActModel;

public class SDInterfaceUtil 
{
	/**
	 * 判断接口返回的BaseActModel是否为null
	 * @param actModel
	 * @return
	 */
	public static boolean isActModelNull(BaseActModel actModel)
	{
		boolean isNull = true;
		if (actModel != null)
		{
			isNull = false;
			if (!TextUtils.isEmpty(actModel.getInfo()))
			{
				SDToast.showToast(actModel.getInfo());
			}
		}else
		{
			SDToast.showToast("接口访问失败或者json解析出错!");
		}
		return isNull;
	}

	
}
