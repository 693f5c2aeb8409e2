/*
 * Shows a filtered, paged list of sale listings in a two-column pull-to-refresh grid, with a left
 * category list of areas and a right list of sort orders above it. onCreateView injects the views
 * and then runs init, which reads the catalog id, sets up both category views, binds the grid
 * adapter and finally starts a refresh. A pull-down resets page to 1 and sends two requests:
 * goodslist, whose first success fills the left list, and getMsglist, whose results fill the grid.
 * A pull-up sends only getMsglist for the next page. Both requests read the shared filter fields
 * and page, and picking an item in either category view changes those fields and starts a new
 * pull-down.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.adapter.CategoryCityListAdapter;
import com.raltedex.adapter.CategoryOrderAdapter;
import com.raltedex.adapter.SaleInforProductAdapter;
import com.raltedex.customview.SDBottomNavigatorBaseItem;
import com.raltedex.customview.SDLvCategoryView;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.CategoryOrderModel;
import com.raltedex.model.Quan_listModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.ECshoplistActModel;
import com.raltedex.model.act.GetMsgListActModel;
import com.raltedex.model.act.SaleInforProductListModel;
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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
 * 商品列表
 *
 */
public class SaleInforListProductFragment extends BaseFragment {

    @ViewInject(id = R.id.frag_sale_infor_list_tv_mid)
    private TextView mTvMid = null;

    @ViewInject(id = R.id.frag_sale_infor_list_cv_left)
    private SDLvCategoryView mCvLeft = null;
    @ViewInject(id = R.id.frag_sale_infor_list_cv_right)
    private SDLvCategoryView mCvRight = null;

    @ViewInject(id = R.id.frag_sale_infor_list_ptrgv_content)
    private PullToRefreshGridView mPtrgvContent = null;
    @ViewInject(id = R.id.frag_sale_infor_list_ll_empty)
    private LinearLayout mLlEmpty = null;

    private SaleInforProductAdapter mAdapter = null;
    /**
     * Backs mAdapter; getMsglist results are written into this same list, and the empty view is
     * shown or hidden from its contents.
     */
    private List<SaleInforProductListModel> mListModel = new ArrayList<SaleInforProductListModel>();


    /**
     * Read from the activity intent and sent both as catalog_id to goodslist and as msgcat_id to
     * getMsglist.
     */
    private String catalog_id;//传过来的id

    private String keyword;

    private String order_type;

    private String cata_type_id;

    private String quan_id;

    /**
     * Starts as the app's current city and is replaced by the city of the area picked in the left
     * list.
     */
    private String city_id;

    private String city_name;

    private String merchant_id;

    /**
     * One-based page number; a pull-down sets it to 1 and a successful refresh replaces it with
     * the page the server reports.
     */
    private int page;

    /**
     * Stays 0 until the first successful getMsglist, so a pull-up before that only shows the
     * end-of-list toast.
     */
    private int pageTotal;

    private SDViewNavigatorManager mViewManager = new SDViewNavigatorManager();
    /**
     * Lets only the first successful goodslist response fill the left list; later refreshes leave
     * it as it is.
     */
    private boolean isFirstBindCategoryViewData = true;

    /**
     * Sent by requestData only when both this and mStrMaxPrice are non-empty.
     */
    private String mStrMinPrice = null;
    private String mStrMaxPrice = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sale_infor_list_product, container, false);
        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    /**
     * The adapter must be bound before initPullRefreshGv, since its closing setRefreshing starts
     * requests whose results update mAdapter; getIntentData runs first so catalog_id is set before
     * any request.
     */
    private void init() {
        getIntentData();
        initCategoryView();
        initCategoryViewNavigatorManager();
        bindDefaultGvData();
        initPullRefreshGv();
        registeClick();
    }

    private void getIntentData() {
        catalog_id = getActivity().getIntent().getStringExtra("extra_cat_id");
    }


    private void registeClick() {
        mTvMid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SDToast.showToast("功能开发中");
            }
        });
    }

    private void bindDefaultGvData() {
        mAdapter = new SaleInforProductAdapter(mListModel, getActivity());
        mPtrgvContent.setAdapter(mAdapter);
    }

    /**
     * 初始化下拉ptrgv_content
     */
    private void initPullRefreshGv() {

        city_id = AppRuntimeWorker.getCity_id();
        LogUtil.e("initPullRefreshGv :" + city_id);

        // BOTH allows pulling down to refresh and pulling up to load more.
        mPtrgvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrgvContent.getRefreshableView().setNumColumns(2);
        mPtrgvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down always restarts at page 1, so requestDatat01(false) replaces the
                // grid contents instead of appending.
                page = 1;
                requestData(false);
                requestDatat01(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example: with pageTotal 3 and page 1, page becomes 2 and the next page is asked
                // for; with page 3 the toast is shown and the refresh indicator is stopped here,
                // because no request will reach dealFinishRequest.
                if (pageTotal > 0 && page < pageTotal) {
                    page = page + 1;
                    requestDatat01(true);
                } else {
                    SDToast.showToast("只有这么多啦！亲！");
                    mPtrgvContent.onRefreshComplete();
                }
            }
        });
        // Starts a pull-down refresh at once, which runs onPullDownToRefresh and loads page 1.
        mPtrgvContent.setRefreshing();
    }

    private void requestData(final boolean isLoadMore) {

        LogUtils.i("requestData  city_id = " + city_id);

        RequestModel model = new RequestModel();
        model.put("act", "goodslist");// 接口
        model.put("keyword", keyword);// 关键字
        model.put("order_type", order_type);//排序
        model.put("cata_type_id", cata_type_id);
        model.put("catalog_id", catalog_id);
        model.put("quan_id", quan_id);
        model.put("city_id", city_id);
        model.put("merchant_id", merchant_id);
        model.put("page", page);
        // The price range is sent only as a pair; if either bound is empty, neither is sent.
        if (!TextUtils.isEmpty(mStrMinPrice) && !TextUtils.isEmpty(mStrMaxPrice)) {
            model.put("min", mStrMinPrice);
            model.put("max", mStrMaxPrice);
        }
        RequestCallBack<String> handler = new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ECshoplistActModel actModel = JsonUtil.json2Object(responseInfo.result, ECshoplistActModel.class);

                if (!SDInterfaceUtil.isActModelNull(actModel)) {
                    // The left list is built from the area list in the response, and only once.
                    if (isFirstBindCategoryViewData) {
                        bindLeftCategoryViewData(actModel.getQuan_list());
                        isFirstBindCategoryViewData = false;
                    }

                    actModel.getPage();
                    if (actModel.getItem().size() <= 0) {
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onFinish() {
            }
        };
        InterfaceServer.getInstance().requestInterface(model, handler);
    }

    /**
     * Loads one page of listings into the grid, appending when isLoadMore is true and replacing
     * otherwise.
     */
    private void requestDatat01(final boolean isLoadMore) {

        LogUtils.i("requestDatat01  city_id = " + city_id);

        RequestParams params = new RequestParams();
        params.addBodyParameter("act", "getMsglist");
        params.addBodyParameter("msgcat_id", catalog_id);
        params.addBodyParameter("city_id", city_id);
        params.addBodyParameter("quan_id", quan_id);
        // min, max and key are always sent empty from here, whatever mStrMinPrice and mStrMaxPrice
        // hold.
        params.addBodyParameter("min", "");
        params.addBodyParameter("max", "");
        params.addBodyParameter("key", "");
        params.addBodyParameter("sort", order_type);
        params.addBodyParameter("page", String.valueOf(page));

        String md5 = null;
        try {
            // Computed from the action name, the filter values and the page in this exact order,
            // so a change to those body parameters means the same change to this array; md5 stays
            // null if the algorithm is unavailable and is still sent.
            md5 = MD5.getMD5(new String[]{"getMsglist", catalog_id, city_id, quan_id, "", "", order_type, String.valueOf(page)});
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

                LogUtil.i("infor = " + responseInfo.result);

                GetMsgListActModel actModel = JsonUtil.json2Object(responseInfo.result,
                        GetMsgListActModel.class);
                // The grid changes only when err is "0". A load more appends to the list, and a
                // refresh replaces it; a load more that fails takes its page back.
                if (actModel != null && actModel.getErr().equals("0")) {
                    SDViewUtil.updateAdapterByList(mListModel, actModel.getList(),
                            mAdapter, isLoadMore);
                    if (isLoadMore) {
                        // On a load more the page already advanced in onPullUpToRefresh is kept,
                        // and only the total is refreshed.
                        pageTotal = actModel.getPage_total();
                    } else {
                        page = actModel.getPage();
                        pageTotal = actModel.getPage_total();
                    }
                } else if (isLoadMore) {
                    // Example: the pull-up moved page from 1 to 2, so a rejected response sets it
                    // back to 1 and the next pull-up asks for page 2 again.
                    page = page - 1;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The page that did not load is asked for again at the next pull-up.
                if (isLoadMore) {
                    page = page - 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the refresh indicator always stops and the
                // empty view matches the list.
                dealFinishRequest();
            }
        };
        InterfaceServer.getInstance().requestInterface(params, handler,
                "https://www.shop.example/dui8/msgapi_v2.0.php");
    }

    /**
     * Replaces the left list's adapter with one built over the given area models.
     */
    private void bindLeftCategoryViewData(List<Quan_listModel> listQuan) {
        CategoryCityListAdapter adapter = new CategoryCityListAdapter(listQuan, getActivity());
        mCvLeft.setAdapter(adapter);
    }

    /**
     * Only getMsglist calls this; the goodslist request does not stop the indicator or touch the
     * empty view.
     */
    protected void dealFinishRequest() {
        mPtrgvContent.onRefreshComplete();
        SDViewUtil.toggleEmptyMsgByList(mListModel, mLlEmpty);
    }

    private void initCategoryView() {
        mCvLeft.setmBackgroundNormal(R.color.white);
        mCvLeft.setmBackgroundSelect(R.color.white);
        mCvLeft.setmTextColorNormal(getResources().getColor(R.color.text_color_gray02));
        mCvLeft.setmTextColorSelect(getResources().getColor(R.color.main_color_red));
        mCvLeft.setmIvSrcLeftNormal(R.drawable.frag_sale_infor_list_left_normal);
        mCvLeft.setmIvSrcLeftSelect(R.drawable.frag_sale_infor_list_left_select);
        mCvLeft.setmListener(new SDLvCategoryView.SDLvCategoryViewListener() {
            /**
             * 当用户选择了具体项后的回调
             */
            @Override
            public void onItemSelect(int index, Object model) {
                Quan_listModel quanListModel = (Quan_listModel) model;

                // Both the city and the area id come from the picked area, so the next requests
                // filter by that area's city.
                city_id = quanListModel.getCity_id();
                quan_id = quanListModel.getId();

                LogUtil.e("onItemSelect :" + quanListModel.toString());
                // An area without a city falls back to the app's current city, so city_id is not
                // sent as null.
                if (city_id == null) {
                    city_id = AppRuntimeWorker.getCity_id();
                }
                // Reloads from page 1 with the new area through the pull-down path.
                mPtrgvContent.setRefreshing();
            }
        });

        mCvRight.setmBackgroundNormal(R.color.white);
        mCvRight.setmBackgroundSelect(R.color.white);
        mCvRight.setmTextColorNormal(getResources().getColor(R.color.text_color_gray02));
        mCvRight.setmTextColorSelect(getResources().getColor(R.color.main_color_red));
        mCvRight.setmIvSrcLeftNormal(R.drawable.frag_sale_infor_list_right_normal);
        mCvRight.setmIvSrcLeftSelect(R.drawable.frag_sale_infor_list_right_select);
        mCvRight.setmListener(new SDLvCategoryView.SDLvCategoryViewListener() {
            /**
             * 当用户选择了具体项后的回调
             */
            @Override
            public void onItemSelect(int index, Object model) {
                // Items that are not CategoryOrderModel are ignored and do not start a refresh.
                if (model instanceof CategoryOrderModel) {
                    CategoryOrderModel orderModel = (CategoryOrderModel) model;
                    // The value is sent as order_type to goodslist and as sort to getMsglist, for
                    // example "price_asc" for the lowest-price order.
                    order_type = orderModel.getValue();
                    mPtrgvContent.setRefreshing();
                }
            }
        });
        // The right list holds three fixed sort orders in this order: newest, lowest price,
        // highest price.
        List<CategoryOrderModel> listOrderModel = new ArrayList<CategoryOrderModel>();

        CategoryOrderModel orderModelNewest = new CategoryOrderModel();
        orderModelNewest.setName("最新发布");
        orderModelNewest.setValue("newest");
        listOrderModel.add(orderModelNewest);

        CategoryOrderModel orderModelPriceAsc = new CategoryOrderModel();
        orderModelPriceAsc.setName("价格最低");
        orderModelPriceAsc.setValue("price_asc");
        listOrderModel.add(orderModelPriceAsc);

        CategoryOrderModel orderModelPriceDesc = new CategoryOrderModel();
        orderModelPriceDesc.setName("价格最高");
        orderModelPriceDesc.setValue("price_desc");
        listOrderModel.add(orderModelPriceDesc);

        CategoryOrderAdapter adapter = new CategoryOrderAdapter(listOrderModel, getActivity());
        mCvRight.setAdapter(adapter);
    }

    /**
     * 初始化CategoryViewManager
     */
    private void initCategoryViewNavigatorManager() {
        // Both category views are registered with one navigator manager, so their selection state
        // is handled together.
        SDBottomNavigatorBaseItem[] items = {mCvLeft, mCvRight};
        mViewManager.setItems(items);
        mViewManager.setmMode(SDViewNavigatorManager.Mode.CAN_NONE_SELECT);
    }
}
