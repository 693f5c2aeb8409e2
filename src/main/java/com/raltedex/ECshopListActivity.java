/*
 * Shows a category's goods in a pull-to-refresh list loaded page by page from goodslist. page and
 * pageTotal hold the paging state. A pull down reloads from page 1, and a pull up asks for the
 * next page only while pages remain. Each accepted response copies the server's page and
 * page_total back. The first load starts from the setRefreshing call in initPullRefreshLv.
 */
package com.raltedex;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.adapter.ECshopNewListAdapter;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.ECshoplistActItemModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.ECshoplistActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list of a category that the category page opens with extra_cate_id: goodslist's
 * goods, page by page.
 */
public class ECshopListActivity extends BaseActivity
{
	@ViewInject(id = R.id.act_ecshop_list_ptrlv_content)
	private PullToRefreshListView mPtrlvContent = null;
	@ViewInject(id = R.id.frag_sale_infor_list_ll_empty)
	private LinearLayout mLlEmpty = null;

	private ECshopNewListAdapter mAdapter = null;
	private List<ECshoplistActItemModel> mListModel = new ArrayList<ECshoplistActItemModel>();

	private String cate_id;
	/**
	 * page is 0 until the first pull down sets it to 1; pageTotal stays 0 until a response
	 * arrives, and while it is 0 pull-up loading is blocked.
	 */
	private int page;
	private int pageTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_ecshop_list);
		IocUtil.initInjectedView(this);
		mTitleSimple.setTitleTop("商品列表");
		cate_id = getIntent().getStringExtra("extra_cate_id");
		mAdapter = new ECshopNewListAdapter(mListModel, this);
		mPtrlvContent.setAdapter(mAdapter);
		initPullRefreshLv();
	}

	private void initPullRefreshLv()
	{
		// BOTH enables pull down to reload and pull up to load more.
		mPtrlvContent.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				page = 1;
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Example: on page 2 of 3 a pull up asks for page 3; on page 3 of 3 it only shows
				// the no-more toast and ends the refresh.
				if (pageTotal > 0 && page < pageTotal)
				{
					page++;
					requestData(true);
				} else
				{
					SDToast.showToast("只有这么多啦！亲！");
					mPtrlvContent.onRefreshComplete();
				}
			}
		});
		// setRefreshing shows the refreshing state, which starts the first pull-down load.
		mPtrlvContent.setRefreshing();
	}

	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.put("act", "goodslist");
		model.put("catalog_id", cate_id);
		model.put("page", page);
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				ECshoplistActModel actModel = JsonUtil.json2Object(responseInfo.result, ECshoplistActModel.class);
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1)
				{
					// isLoadMore appends the new page's goods; a pull down replaces the whole
					// list.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getItem(), mAdapter, isLoadMore);
					page = actModel.getPage();
					pageTotal = actModel.getPage_total();
				} else if (isLoadMore)
				{
					// A load-more that the server rejects steps page back, so the same page is
					// retried next time.
					page--;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// The page that did not load is asked for again at the next pull-up.
				if (isLoadMore)
				{
					page--;
				}
			}

			@Override
			public void onFinish()
			{
				// Stops the refresh indicator and shows the empty view when the list has no goods.
				mPtrlvContent.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mLlEmpty);
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler);
	}
}
