/*
 * Sends a login request built from the stored user and, when it succeeds, copies the returned
 * name, avatar, balance and score into that same user object. It then broadcasts the refresh
 * event. A failed request is ignored.
 */
package com.raltedex.common;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltedex.app.App;
import com.raltedex.event.EventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.LoginActModel;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDBroadcastUtil;

public class CommonInterface
{
	/**
	 * Fetches the logged-in user's data (balance, score...) again by logging in with the stored
	 * account, keeps it, and tells the app (tag 2). Does nothing when nobody is logged in.
	 */
	public static void refreshLocalUser()
	{
		// The user object is captured now, so the reply can be checked against whoever is logged
		// in when it arrives.
		final LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null)
		{
			return;
		}
		RequestModel model = new RequestModel();
		model.put("act", "login");
		// putUser adds the stored user's account to the request.
		model.putUser();
		InterfaceServer.getInstance().requestInterface(model, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LoginActModel actModel = JsonUtil.json2Object(responseInfo.result, LoginActModel.class);
				// The update is applied only on response code 1, and only if the same user object
				// is still the logged-in one. If the user logged out or changed while the request
				// ran, the reply is dropped.
				if (actModel != null && actModel.getResponse_code() == 1 && App.getApplication().getmLocalUser() == user)
				{
					user.setUser_name(actModel.getUser_name());
					user.setUser_avatar(actModel.getUser_avatar());
					user.setUser_money(actModel.getUser_money());
					user.setUser_money_format(actModel.getUser_money_format());
					user.setUser_score(actModel.getUser_score());
					// The updated object is handed back to the app before the broadcast, so
					// listeners read the new values.
					App.getApplication().setmLocalUser(user);
					SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_REFRESH_USER_MONEY_SUCCESS);
				}
			}

			// A failure does nothing, and the user keeps the values already held.
			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
	}
}
