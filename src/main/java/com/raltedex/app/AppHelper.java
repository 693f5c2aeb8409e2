/*
 * Static shortcuts for the loading dialog, the login check and the empty-string test. Someone
 * counts as logged in exactly when the app holds a local user.
 */
package com.raltedex.app;

import android.text.TextUtils;

import com.raltedex.utils.SDDialogUtil;

public class AppHelper
{
	public static void showLoadingDialog(String msg)
	{
		SDDialogUtil.showLoading(msg);
	}

	public static void hideLoadingDialog()
	{
		SDDialogUtil.dismissLoadingDialog();
	}

	public static boolean isLogin()
	{
		return App.getApplication().getmLocalUser() != null;
	}

	public static boolean isEmptyString(String str)
	{
		return TextUtils.isEmpty(str);
	}
}
