/*
 * Shows a paged merchant list under a two-level area picker, fed by two server calls. Each
 * pull-down resets page to 1 and sends both requests: the merchantlist request only supplies the
 * picker's area data, which is bound once, while the getSellerlist request fills the shared
 * mListModel through mAdapter and sets page and pageTotal. Pull-up asks getSellerlist for the next
 * page while page is below pageTotal. Picking an area stores quan_id and city_id, which both
 * requests send, and restarts the pull-down refresh. Each request's finish ends the refresh and
 * shows the empty view when mListModel has no rows.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.adapter.CategoryQuanLeftAdapterNew;
import com.raltedex.adapter.CategoryQuanRightAdapterNew;
import com.raltedex.adapter.SaleInforMerchantListAdapter;
import com.raltedex.app.AppHelper;
import com.raltedex.baidumap.BaiduMapManager;
import com.raltedex.customview.SD2LvCategoryView;
import com.raltedex.customview.SDBottomNavigatorBaseItem;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.Quan_listModel;
import com.raltedex.model.Quan_listQuan_subModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.GetSellerListActModel;
import com.raltedex.model.act.MerchantlistActModel;
import com.raltedex.model.act.SaleInforMerchantListModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewNavigatorManager;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.raltedex.work.AppRuntimeWorker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取商家列表
 */
public class SaleInforListMerchantFragment extends BaseFragment {
	/**
	 * IocUtil.initInjectedView fills these view fields from the inflated layout in onCreateView,
	 * so they are null until then and init() must run after injection.
	 */
	@ViewInject(id = R.id.frag_sale_infor_list_ptrlv_content)
	private PullToRefreshListView mPtrlvContent = null;
	@ViewInject(id = R.id.frag_sale_infor_list_cv_left)
	private SD2LvCategoryView mCvLeft;
	@ViewInject(id = R.id.frag_sale_infor_list_ll_empty)
	private LinearLayout mLlEmpty;
	@ViewInject(id = R.id.frag_sale_infor_list_tv_mid)
	private TextView mTvMid;

	/**
	 * Manages the single picker item, mCvLeft, in a mode where no item may be selected.
	 */
	private SDViewNavigatorManager mViewManager = new SDViewNavigatorManager();
	private SaleInforMerchantListAdapter mAdapter = null;
	/**
	 * Cleared after the first successful merchantlist response binds the picker, so later
	 * refreshes do not rebuild the picker's adapters.
	 */
	private boolean isFirstBindCategoryViewData = true;

	/**
	 * Backing list for mAdapter; SDViewUtil.updateAdapterByList replaces or appends to it, and
	 * dealFinishRequest checks it to toggle the empty view.
	 */
	private List<SaleInforMerchantListModel> mListModel = new ArrayList<SaleInforMerchantListModel>();

	/** 搜索关键字*/
	private String keyword;
	/** 分类id*/
	private String cate_id;
	/** 当前页*/
	private int page;
	/** 总页数*/
	private int pageTotal;
	private String brand_id;
	/** 城市id*/
	private String city_id;
	private String cata_type_id;
	private String order_type;
	/**
	 * Makes the first merchantlist request use AppRuntimeWorker's city even if city_id is already
	 * set; later requests use city_id unless it is empty.
	 */
	private boolean isFirstRequest = true;

	/**
	 * Sent by both requests and replaced by the id of the picked area sub-item.
	 */
	private String quan_id = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sale_infor_list_merchant, container, false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	/**
	 * Order matters: cate_id and the adapter must be in place before initPullRefreshLv, because
	 * its setRefreshing starts the first load.
	 */
	private void init() {
		getIntentData();
		initCategoryView();
		initCategoryViewNavigatorManager();
		bindDefaultLvData();
		initPullRefreshLv();
		registeClick();
	}

	private void getIntentData() {
		// Null when the launching intent has no such extra; it is then sent as is in both requests
		// and in the md5 input.
		cate_id = getActivity().getIntent().getStringExtra("extra_cat_id");
	}

	private void registeClick() {
		mTvMid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SDToast.showToast("功能开发中");
			}
		});
	}
	private void bindDefaultLvData() {
		mAdapter = new SaleInforMerchantListAdapter(mListModel,getActivity());
		mPtrlvContent.setAdapter(mAdapter);
	}

	private void initPullRefreshLv() {
		// BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
		mPtrlvContent.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The seller response then overwrites page with the server's page value.
				page = 1;
				requestData(false);
				requestDatat01(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageTotal stays 0 until the first seller response, so an early pull-up only
				// shows the toast. With page 2 of 3, page becomes 3 and is appended; at page 3 of
				// 3 no request is sent.
				if (pageTotal > 0 && page < pageTotal) {
					page++;
					requestDatat01(true);
				} else {
					SDToast.showToast("只有这么多啦！亲！");
					mPtrlvContent.onRefreshComplete();
				}
			}
		});
		// Puts the list into the refreshing state, which runs the pull-down handler for the first
		// load.
		mPtrlvContent.setRefreshing();
	}


	private void requestData(final boolean isLoadMore) {
		RequestModel model = new RequestModel();
		model.put("act", "merchantlist");
		model.put("keyword", keyword);
		model.put("m_latitude", BaiduMapManager.getInstance().getLatitude()); // 经纬度
		model.put("m_longitude", BaiduMapManager.getInstance().getLongitude()); // 经纬度
		model.put("order_type", order_type); // 排序类型
		model.put("cata_type_id", cata_type_id); // 分类类目
		model.put("cate_id", cate_id); // 分类
		model.put("brand_id", brand_id);
		model.put("quan_id", quan_id);
		model.put("page", page);
		model.put("is_quanguo", "0");
		// After the first call, a picked area's city_id wins, falling back to the app city when
		// the sub-item has none.
		if (isFirstRequest) {
			model.put("city_id", AppRuntimeWorker.getCity_id());
			isFirstRequest = false;
		} else {
			if (TextUtils.isEmpty(city_id)) {
				model.put("city_id", AppRuntimeWorker.getCity_id());
			} else {
				model.put("city_id", city_id);
			}
		}
		LogUtil.i("city_id = " + AppRuntimeWorker.getCity_id());
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only a parsed model with response_code 1 is used, and only to fill the picker
				// the first time; merchant rows from this call are not shown.
				MerchantlistActModel actModel = JsonUtil.json2Object(responseInfo.result, MerchantlistActModel.class);
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					if (actModel.getResponse_code() == 1) {
						if (isFirstBindCategoryViewData) {
							bindLeftCategoryViewData(actModel.getQuan_list());
							isFirstBindCategoryViewData = false;
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onFinish() {
				dealFinishRequest();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler);
	}
	/**
	 * Loads one page of sellers; isLoadMore chooses appending over replacing and whether a failed
	 * page is rolled back.
	 */
	private void requestDatat01(final boolean isLoadMore) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getSellerlist");
		params.addBodyParameter("msgcat_id", cate_id);
		params.addBodyParameter("quan_id", quan_id);
		params.addBodyParameter("key", "");
		params.addBodyParameter("sort", "");
		params.addBodyParameter("m_latitude", String.valueOf(BaiduMapManager.getInstance().getLatitude()));
		params.addBodyParameter("m_longitude", String.valueOf(BaiduMapManager.getInstance().getLongitude()));
		params.addBodyParameter("page", String.valueOf(page));
		// Same fallback as the md5 input below: an empty city_id means the app's current city.
		if (TextUtils.isEmpty(city_id)) {
			params.addBodyParameter("city_id", AppRuntimeWorker.getCity_id());
			LogUtils.i("quan_id = " + quan_id + "\n city_id = " + AppRuntimeWorker.getCity_id());
		} else {
			params.addBodyParameter("city_id", city_id);
			LogUtils.i("quan_id = " + quan_id + "\n city_id = " + city_id);
		}
		String md5 = "";
		try {
			// Hashes the same values in the same order as the body parameters above, including the
			// city fallback, so a change to one list needs the matching change in the other.
			md5 = MD5.getMD5(new String[] { "getSellerlist", cate_id, quan_id, "", "", String.valueOf(BaiduMapManager.getInstance().getLatitude()), String.valueOf(BaiduMapManager.getInstance().getLongitude()), String.valueOf(page), TextUtils.isEmpty(city_id) ? AppRuntimeWorker.getCity_id() : city_id });
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("md5", md5);
		RequestCallBack<String> handler = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				GetSellerListActModel actModel = JsonUtil.json2Object(responseInfo.result, GetSellerListActModel.class);
				LogUtil.i("actModel = " + actModel);
				// Any err other than "0", or an unparsable body, leaves the list unchanged, and a
				// load-more's page is taken back. The refresh is still ended in onFinish.
				if (actModel != null && actModel.getErr().equals("0")) {
					SDViewUtil.updateAdapterByList(mListModel, actModel.getList(), mAdapter, isLoadMore);
					if (!isLoadMore) {
						// Only a fresh load resets paging; a load-more keeps the page already
						// advanced by the pull-up handler.
						page = actModel.getPage();
						pageTotal = actModel.getPage_total();
					}
				} else if (isLoadMore) {
					page--;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The page that did not load is asked for again at the next pull-up.
				if (isLoadMore) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				AppHelper.hideLoadingDialog();
				dealFinishRequest();
			}
		};
		InterfaceServer.getInstance().requestInterface(params, handler, "https://api.example/dui8/msgapi_v2.0.php");
	}
	/**
	 * Both requests call this on finish, so after a pull-down it runs twice and the refresh
	 * indicator stops when the first request finishes.
	 */
	protected void dealFinishRequest() {
		AppHelper.hideLoadingDialog();
		mPtrlvContent.onRefreshComplete();
		SDViewUtil.toggleEmptyMsgByList(mListModel, mLlEmpty);
	}

	private void initCategoryView() {
		mCvLeft.setmBackgroundNormal(R.color.white);
		mCvLeft.setmBackgroundSelect(R.color.white);
		mCvLeft.setmTextColorNormal(getResources().getColor(R.color.text_color_gray02));
		mCvLeft.setmTextColorSelect(getResources().getColor(R.color.main_color_red));
		mCvLeft.setmIvSrcLeftNormal(R.drawable.frag_sale_infor_list_left_normal);
		mCvLeft.setmIvSrcLeftSelect(R.drawable.frag_sale_infor_list_left_select);
		mCvLeft.setmListener(new SD2LvCategoryView.SD2LvCategoryViewListener() {

			@Override
			public void onRightItemSelect(int leftIndex, int rightIndex, Object leftModel, Object rightModel) {
				// Choosing a sub-area stores its id and city, then reloads from page 1 through the
				// pull-down handler.
				Quan_listQuan_subModel right = (Quan_listQuan_subModel) rightModel;
				quan_id = right.getId();
				city_id = right.getCity_id();
				mPtrlvContent.setRefreshing();
			}

			@Override
			public void onLeftItemSelect(int leftIndex, Object leftModel, boolean isNotifyDirect) {
				// Only when the picker asks for direct notification is the left item's first
				// sub-area used as the selection, reloading the list the same way as a right pick.
				if (isNotifyDirect) {
					Quan_listModel left = (Quan_listModel) leftModel;
					Quan_listQuan_subModel right = left.getQuan_sub().get(0);
					quan_id = right.getId();
					city_id = right.getCity_id();
					mPtrlvContent.setRefreshing();
				}
			}
		});
	}

	private void initCategoryViewNavigatorManager() {
		// Registers the picker with the navigator manager so it is handled as a selectable bottom
		// item.
		SDBottomNavigatorBaseItem[] items = new SDBottomNavigatorBaseItem[] { mCvLeft };
		mViewManager.setItems(items);
		mViewManager.setmMode(SDViewNavigatorManager.Mode.CAN_NONE_SELECT);
	}

	private void bindLeftCategoryViewData(List<Quan_listModel> listModel) {
		// Nothing is bound for a null or empty list, leaving the first-bind flag to be cleared
		// anyway by the caller.
		if (listModel != null && listModel.size() > 0) {
			Quan_listModel leftModel = listModel.get(0);
			if (leftModel != null) {
				List<Quan_listQuan_subModel> listRight = leftModel.getQuan_sub();
				CategoryQuanLeftAdapterNew adapterLeft = new CategoryQuanLeftAdapterNew(listModel,getActivity());
				// The right column starts with the first left item's sub-areas.
				CategoryQuanRightAdapterNew adapterRight = new CategoryQuanRightAdapterNew(listRight,getActivity());
				mCvLeft.setLeftAdapter(adapterLeft);
				mCvLeft.setRightAdapter(adapterRight);
				mCvLeft.setAdapterFinish();
			}
		}
	}
}
