/*
 * Serves the one-raffle screens. A subclass sets its layout and calls requestRaffleDetail. That
 * sends getRaffleDetail with the local user's mobile and id and the raffle_id extra, then calls
 * the subclass's bindRaffle with the raffle from a successful reply.
 */
package com.raltedex;

import com.raltedex.app.App;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.GetRaffleDetailActModle;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Base of the screens that show one raffle (extra raffle_id) in their fragments: it loads the
 * raffle's detail (getRaffleDetail) and hands it to bindRaffle; an error is shown and closes the
 * screen.
 */
public abstract class RaffleDetailBaseActivity extends BaseActivity
{
	/**
	 * Called once per successful reply, with the info part of the response; the subclass fills its
	 * fragment slots from it.
	 */
	protected abstract void bindRaffle(RaffleIndexModle modle);

	protected void requestRaffleDetail()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getRaffleDetail");
		params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
		params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
		// The raffle is chosen by the raffle_id extra, which the opening screen must put on the
		// intent.
		params.addBodyParameter("id", getIntent().getStringExtra("raffle_id"));
		InterfaceServer.getInstance().requestInterface(params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				GetRaffleDetailActModle modle = JsonUtil.json2Object(responseInfo.result, GetRaffleDetailActModle.class);
				if (modle != null)
				{
					// Writing "0".equals lets a null err count as failure, so the toast and finish
					// run instead of bind. A reply that does not parse does nothing at all.
					if ("0".equals(modle.getErr()))
					{
						bindRaffle(modle.getInfo());
					} else
					{
						SDToast.showToast(modle.getErrMsg());
						finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A failed request also closes the screen after the toast, so the screen never
				// stays open without a raffle.
				SDToast.showToast("请求失败");
				finish();
			}
		}, "https://api.example/dui8/raffle.php");
	}
}
