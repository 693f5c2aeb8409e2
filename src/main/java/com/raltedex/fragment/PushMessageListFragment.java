/*
 * Shows the local user's push messages as a paged list with pull-down reload and pull-up
 * load-more, and lets the user delete several selected messages at once. Every page request goes
 * through requestData. Its response is parsed and merged into mListModel by updateAdapterByList.
 * Then the current checkbox visibility and select-all state are applied again, so newly arrived
 * rows match what the user already chose. deletSelected removes the selected rows locally, keeps a
 * snapshot of the rows in mListTmp, and sends the comma-joined ids. If the delete fails, the
 * snapshot is put back; if it succeeds, page 1 is reloaded.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.adapter.PushMessageListAdapter;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.BaseActModel01;
import com.raltedex.model.act.PushMessageActModel;
import com.raltedex.model.act.PushMessageListModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PushMessageListFragment extends BaseFragment {

	@ViewInject(id = R.id.frag_push_message_list_ptrlv_content)
	private PullToRefreshListView mPtrlvContent;
	@ViewInject(id = R.id.frag_push_message_list_ll_empty)
	private LinearLayout mLlEmpty;

	/**
	 * List shown by the adapter. Each response is merged into it, and the empty view is toggled
	 * from its size.
	 */
	private List<PushMessageListModel> mListModel = new ArrayList<PushMessageListModel>();
	// 临时存放adapter中的值
	private List<PushMessageListModel> mListTmp = new ArrayList<PushMessageListModel>();
	private PushMessageListAdapter mLvAdapter;
	/**
	 * Page last requested. Pull-down sets it to 1, pull-up raises it before requesting, and a
	 * failed load-more lowers it again.
	 */
	private int page;
	/**
	 * True until a response arrives after a reload, so pageTotal is read only from the first
	 * page's response.
	 */
	private boolean firstRequest = true;
	/**
	 * Stays 0 until a first response is parsed, and while it is 0 pull-up never requests.
	 */
	private int pageTotal;
	private PushMessageListInterface mCallback;

	private StringBuilder mSbDeletIds = new StringBuilder();

	/**
	 * Kept so that rows loaded later get the same selection and checkbox state.
	 */
	private boolean selectAll;
	private boolean checkVisible;

	/**
	 * The adapter receives mCallback when it is built in onCreateView, so a callback set after
	 * that never reaches the adapter.
	 */
	public void setInterface(PushMessageListInterface intf) {
		this.mCallback = intf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_push_message_list,
				container, false);
		// Views must be injected before init, which uses mPtrlvContent.
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init() {
		bindDefaultLvData();
		initPullRefreshLv();
	}

	private void bindDefaultLvData() {
		mLvAdapter = new PushMessageListAdapter(mListModel, getActivity(),
				mCallback);
		mPtrlvContent.setAdapter(mLvAdapter);
	}

	private void initPullRefreshLv() {
		mPtrlvContent.setMode(PullToRefreshBase.Mode.BOTH);
		// 上下拉刷新的实现
		mPtrlvContent
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						firstRequest = true;
						requestData(false);// 重新加载数据并且覆盖
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With pageTotal 3 and page 2, page becomes 3 and is requested. With page
						// 3, or pageTotal still 0, the toast is shown instead.
						if (pageTotal > 0 && page < pageTotal) {
							page++;
							requestData(true);// 重新加载更多并且不覆盖
						} else {
							SDToast.showToast("只有这么多啦！亲！");
							// No request runs in this branch, so the refresh indicator has to be
							// stopped here.
							mPtrlvContent.onRefreshComplete();
						}
					}
				});
		// Starts in the refreshing state so the first page is loaded through the pull-down
		// listener.
		mPtrlvContent.setRefreshing();
	}

	/**
	 * isLoadMore is handed to updateAdapterByList. Per the callers' notes, true adds the page and
	 * false overwrites the list.
	 */
	private void requestData(final boolean isLoadMore) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getUserMsgList");
		params.addBodyParameter("user_id", App.getApplication()
				.getmLocalUser().getUser_id());
		params.addBodyParameter("page", String.valueOf(page));
		String md5 = null;
		try {
			// The digest covers act, user id and page in the same order as the body parameters.
			md5 = MD5.getMD5(new String[] {
					"getUserMsgList",
					App.getApplication().getmLocalUser().getUser_id(),
					String.valueOf(page) });
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			md5 = "";
		}
		params.addBodyParameter("md5", md5);
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PushMessageActModel model = JsonUtil.json2Object(
						responseInfo.result, PushMessageActModel.class);
				if (model != null) {
					if (firstRequest) {
						pageTotal = model.getPage_total();
						firstRequest = false;
					}
					SDViewUtil.updateAdapterByList(mListModel,
							model.getMsgList(), mLvAdapter, isLoadMore);
					// Checkbox visibility is always applied again; select-all only when it is on.
					setCheckVisible(checkVisible);
					if (selectAll) {
						selectAll(selectAll);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The page that did not load is asked for again at the next pull-up.
				if (isLoadMore) {
					page--;
				}
				SDToast.showToast("请求失败");
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the loading dialog and refresh indicator
				// are always cleared.
				dealFinishRequest();
			}
		};

		InterfaceServer.getInstance().requestInterface(params, handler,
				"https://api.example/dui8/msgapi_v2.0.php");
	}

	protected void dealFinishRequest() {
		AppHelper.hideLoadingDialog();
		mPtrlvContent.onRefreshComplete();
		SDViewUtil.toggleEmptyMsgByList(mListModel, mLlEmpty);
	}

	/**
	 * The flag is stored so requestData can apply it to rows that arrive later.
	 */
	public void selectAll(boolean isSelected) {
		selectAll = isSelected;
		if (mListModel != null) {
			for (int i = 0; i < mListModel.size(); i++) {
				mListModel.get(i).setSelected(isSelected);
			}
			mLvAdapter.notifyDataSetChanged();
		}
	}

	public void setCheckVisible(boolean isChecked) {
		checkVisible = isChecked;
		if (mListModel != null) {
			for (int i = 0; i < mListModel.size(); i++) {
				mListModel.get(i).setVisible(isChecked);
			}

			mLvAdapter.notifyDataSetChanged();
		}
	}

	public interface PushMessageListInterface {
		void setSelectedCount(int count);
	}

	/**
	 * Example: rows A (selected), B, C (selected) produce the ids "idA,idC" and leave only B,
	 * while mListTmp still holds A, B and C. If nothing is selected, no request is sent.
	 */
	public void deletSelected() {

		// Both buffers are reused, so they are cleared from any earlier delete.
		mListTmp.clear();
		mSbDeletIds.delete(0, mSbDeletIds.length());

		if (mListModel != null && mLvAdapter != null) {
			mListModel = mLvAdapter.getData();
			mListTmp.addAll(mListModel);
			int j = mListModel.size();
			for (int i = 0; i < j; i++) {
				if (mListModel.get(i).getSelected() == true) {
					mSbDeletIds.append(mListModel.get(i).getId()).append(",");
					mListModel.remove(i);
					// Stepping i and j back after remove keeps the next row, which shifted down
					// into index i, from being skipped.
					i -= 1;
					j -= 1;

				}
			}
			if (mSbDeletIds.length() > 0) {
				// Drops the trailing comma left by the loop.
				mSbDeletIds.deleteCharAt(mSbDeletIds.length() - 1);
				deletMsg(mSbDeletIds.toString());
			}
		}
	}

	/**
	 * Sends the delete request for the given comma-joined ids. The digest covers act, ids and user
	 * id in that order.
	 */
	private void deletMsg(String ids) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "delUserMsg");
		params.addBodyParameter("ids", ids);
		params.addBodyParameter("userId", App.getApplication()
				.getmLocalUser().getUser_id());

		String md5 = null;
		try {
			md5 = MD5.getMD5(new String[] { "delUserMsg",
					ids,
					App.getApplication().getmLocalUser().getUser_id() });
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			md5 = "";
		}
		params.addBodyParameter("md5", md5);
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				BaseActModel01 model = JsonUtil.json2Object(
						responseInfo.result, BaseActModel01.class);
				if (model != null) {
					// An err value other than "0" is a server-side refusal.
					if (!model.getErr().equals("0")) {
						SDToast.showToast("删除失败," + model.getErrMsg());
						// The snapshot rows are unselected and their checkboxes hidden, then they
						// replace the list, so the removed rows come back.
						for (int i = 0; i < mListTmp.size(); i++) {
							mListTmp.get(i).setSelected(false);
							mListTmp.get(i).setVisible(false);

						}
						SDViewUtil.updateAdapterByList(mListModel, mListTmp,
								mLvAdapter, false);
					} else {
						showDeletSuc();
						// On success the list is reloaded from page 1 so it matches the server.
						page = 1;
						requestData(false);
						firstRequest = true;
					}

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				for (int i = 0; i < mListTmp.size(); i++) {
					mListTmp.get(i).setSelected(false);
					mListTmp.get(i).setVisible(false);
				}
				SDViewUtil.updateAdapterByList(mListModel, mListTmp, mLvAdapter,
						false);
			}

			@Override
			public void onFinish() {
			}
		};

		InterfaceServer.getInstance().requestInterface(params, handler,
				"https://api.example/dui8/msgapi_v2.0.php");
	}

	/**
	 * Confirmation dialog whose button handlers do nothing.
	 */
	private void showDeletSuc() {
		SDDialogUtil.showCustomView(getActivity(), "温馨提示", "删除成功", "确定",
				null, true, new SDDialogUtil.CustomDialogClickListener() {
					@Override
					public void onRightButtonClic(View v) {

					}

					@Override
					public void onLeftButtonClick(View v) {

					}
				});
	}

}
