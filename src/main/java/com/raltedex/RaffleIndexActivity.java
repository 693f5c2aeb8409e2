/*
 * Shows the raffle home: a grand prize fragment and a paged fragment of small prizes, loaded by
 * the raffleIndex action. The pull-to-refresh view drives every load. A pull down asks for page 1
 * and rebuilds both fragments. A pull up asks for the page after mPage and appends its small
 * prizes to the existing small-prize fragment. mPage records the last page loaded, so it moves
 * only when a page actually brings data.
 */
package com.raltedex;

import android.os.Bundle;
import android.widget.ScrollView;

import com.raltedex.app.App;
import com.raltedex.fragment.RaffleIndexAwardsFragment;
import com.raltedex.fragment.RaffleIndexSmallFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.RaffleIndexActModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖, the raffle home: the grand prize and the small prizes from the raffle server. A pull down
 * loads them again, a pull up adds the next page of small prizes.
 */
public class RaffleIndexActivity extends BaseActivity
{
	@ViewInject(id = R.id.act_raffle_index_ptrsv)
	private PullToRefreshScrollView mPtrsv;

	private RaffleIndexSmallFragment mFragSmall;

	/**
	 * The number of the last page whose data was shown. It is reset to 1 on a pull down and raised
	 * only when a later page returns small prizes.
	 */
	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_raffle_index);
		IocUtil.initInjectedView(this);
		// BOTH enables pulling from either end, so the one listener below gets both the refresh
		// and the next-page pull.
		mPtrsv.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				requestData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				// Asks for the page after the last one shown. With mPage 2, a pull up requests
				// page 3.
				requestData(mPage + 1);
			}
		});
		// Starting a refresh in code calls the refresh listener as a pull down, so the first load
		// is requestData(1).
		mPtrsv.setRefreshing();
	}

	private void requestData(final int page)
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "raffleIndex");
		params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
		params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
		params.addBodyParameter("page", String.valueOf(page));
		InterfaceServer.getInstance().requestInterface(params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				RaffleIndexActModle modle = JsonUtil.json2Object(responseInfo.result, RaffleIndexActModle.class);
				if (modle == null)
				{
					return;
				}
				// A missing small list becomes an empty one, so the checks below can call isEmpty
				// without a null test.
				List<RaffleIndexModle> small = modle.getSmall() == null ? new ArrayList<RaffleIndexModle>() : modle.getSmall();
				// The checks run in this order: an error, then a first page, then an empty later
				// page, then a later page with items. For example, if page 3 comes back empty, the
				// "no more" toast shows and mPage stays 2, so the next pull up asks for page 3
				// again.
				if (!"0".equals(modle.getErr()))
				{
					SDToast.showToast(modle.getErrMsg());
				} else if (page == 1)
				{
					// A first-page reply resets the counter and rebuilds both fragments, so
					// earlier appended pages are dropped.
					mPage = 1;
					bindData(modle.getAwards(), small);
				} else if (small.isEmpty())
				{
					SDToast.showToast("只有这么多啦！亲！");
				} else
				{
					mPage = page;
					// Later pages are appended to the fragment created by the last page-1 bind.
					mFragSmall.addListRaffleModel(small);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}

			@Override
			public void onFinish()
			{
				// The pull indicator is closed here, once the request has finished.
				mPtrsv.onRefreshComplete();
			}
		}, "https://api.example/dui8/raffle.php");
	}

	private void bindData(RaffleIndexModle awards, List<RaffleIndexModle> small)
	{
		// Without awards in the reply, the awards slot keeps whatever fragment it already held.
		if (awards != null)
		{
			RaffleIndexAwardsFragment fragAwards = new RaffleIndexAwardsFragment();
			fragAwards.setRaffleModle(awards);
			replaceFragment(fragAwards, R.id.act_raffle_index_fl_awards);
		}
		mFragSmall = new RaffleIndexSmallFragment();
		mFragSmall.setListRaffleModle(small);
		replaceFragment(mFragSmall, R.id.act_raffle_index_fl_small);
	}
}
