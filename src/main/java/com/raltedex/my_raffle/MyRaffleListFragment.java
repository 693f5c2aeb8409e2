/*
 * Shows the signed-in user's raffles as a paged list with pull-to-refresh. A pull down reloads
 * page 1, and a pull up fetches the next page until the server's page total is reached. Each
 * response is split into three state buckets, which are fields and so persist between pages. They
 * are merged in the order won, in progress, not won, and the last item of each earlier group gets
 * a gap flag for the adapter. A refresh empties the buckets, while loading more appends to them.
 * Tapping an item opens the details screen for that raffle.
 */
package com.raltedex.my_raffle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltedex.adapter.RaffleListSmallAdapter1;
import com.raltedex.app.App;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.MyRaffleActModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖列表
 *
 */

public class MyRaffleListFragment extends BaseFragment {


    @ViewInject(id = R.id.frag_raffle_index_small_ptrlv)
    private PullToRefreshListView mPtrvSmall;
    @ViewInject(id = R.id.frag_raffle_index_rl_empty)
    private RelativeLayout mRlEmpty;

    private List<RaffleIndexModle> mList;
    RaffleListSmallAdapter1 mAdapter;


    /**
     * Page count reported by the server. It is updated only by a first-page load, not by loading
     * more.
     */
    private int pageTotal;

    /**
     * The current 1-based page. A pull down sets it to 1, a pull up raises it by one, and a failed
     * load-more lowers it again.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_raffle_list, container, false);

        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    ;

    private void init() {
        bindDefaultData();
        initPtrLv();
    }

    private void bindDefaultData() {
        mAdapter = new RaffleListSmallAdapter1(mList, getActivity());
        mPtrvSmall.setAdapter(mAdapter);
        mPtrvSmall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's gap flag is cleared before the details screen opens. Its id is
                // passed to that screen as "raffle_id".
                RaffleIndexModle modle = (RaffleIndexModle) parent.getAdapter().getItem(position);
                modle.setShowInterval(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyRaffleDetailsActivity.class);
                intent.putExtra("raffle_id", modle.getId());
                startActivity(intent);
            }
        });

    }

    ;

    private void initPtrLv() {

        // BOTH mode enables pull down to refresh and pull up to load more.
        mPtrvSmall.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrvSmall
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        page = 1;
                        reqeustData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // Example: with page 2 and pageTotal 2, no request is sent. A toast is
                        // shown and onRefreshComplete is called at once, because no request's
                        // onFinish will stop the spinner.
                        if (pageTotal > 0 && page < pageTotal) {
                            page++;
                            reqeustData(true);


                        } else {
                            SDToast.showToast("只有这么多啦！亲！");
                            mPtrvSmall.onRefreshComplete();
                        }


                    }
                });
        // Puts the list into the refreshing state, so the first page is requested through the
        // listener when the fragment opens.
        mPtrvSmall.setRefreshing();
    }

    ;

    private void reqeustData(final boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("act", "myRaffle");
        params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
        params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
        // The page number is sent with the same act, mobile and user_id fields as the other raffle
        // requests.
        params.addBodyParameter("page",String.valueOf(page));

        RequestCallBack<String> hanlder = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("result = " + responseInfo.result);
                MyRaffleActModle modle = JsonUtil.json2Object(responseInfo.result, MyRaffleActModle.class);
                // Only an err value of "0" counts as success. Any other value shows the server's
                // errMsg as a toast and leaves the list unchanged.
                if (null != modle && modle.getErr().equals("0")) {
                    LogUtil.i("modle = " + modle);
                    if (!isLoadMore) {
                        // Only a fresh load takes the server's page and page total. Loading more
                        // keeps the page that was already incremented locally.
                        page = modle.getPage();
                        pageTotal = modle.getPage_total();
                    }
                    loadData(modle, isLoadMore);
                } else if (null != modle) {
                    SDToast.showToast(modle.getErrMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (isLoadMore) {
                    // The page increment is undone, so the next pull up asks for the same page
                    // again.
                    page--;
                }
                SDToast.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish stops the refresh indicator whether the request succeeded or failed.
                mPtrvSmall.onRefreshComplete();
            }
        };

        InterfaceServer.getInstance().requestInterface(params, hanlder, "https://www.raffle.example/dui8/raffle.php");
    }

    ;

    private void loadData(MyRaffleActModle modle, boolean isLoadMore) {
        // An empty first page hides the list and shows the empty view. An empty load-more page
        // still goes through sorting, which only rebuilds the existing list.
        if (!isLoadMore && ((null == modle.getList() || modle.getList().size() <= 0))) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mPtrvSmall.setVisibility(View.GONE);
        } else {
            if (isLoadMore) {
                mAdapter.updateListViewData(sortByRaffleState(modle));
            } else {
                // A refresh empties all four buckets, so items from earlier pages do not stay in
                // the new list.
                dntRaffle.clear();
                onRaffle.clear();
                hitRaffle.clear();
                allRaffle.clear();
                mAdapter.updateListViewData(sortByRaffleState(modle));
            }

        }
    }

    ;


    /**
     * These buckets collect items across pages. allRaffle is rebuilt on every sort and passed to
     * the adapter, so the adapter gets the same list object each time.
     */
    List<RaffleIndexModle> dntRaffle = new ArrayList<>(); //未中奖
    List<RaffleIndexModle> onRaffle = new ArrayList<>(); //抽奖中
    List<RaffleIndexModle> hitRaffle = new ArrayList<>(); //中奖
    List<RaffleIndexModle> allRaffle = new ArrayList<>();

    /**
     * New items are appended to the end of the buckets, so each bucket's old last item would keep
     * its gap flag in the middle of its group. The flags are cleared first and set again after
     * merging.
     */
    private List<RaffleIndexModle> sortByRaffleState(MyRaffleActModle modle) {

        //因为有多次数据是进行叠加,而顺序是中奖-》抽奖中-》未中奖，这样默认下次叠加的时候前一此的最后一个会显示间隔空隙,所以先进行防止显示间隙操作
        allRaffle.clear();
        if (onRaffle.size() > 0) {
            onRaffle.get(onRaffle.size() - 1).setShowInterval(false);
        }
        if (dntRaffle.size() > 0) {
            dntRaffle.get(dntRaffle.size() - 1).setShowInterval(false);
        }

        if (hitRaffle.size() > 0) {
            hitRaffle.get(hitRaffle.size() - 1).setShowInterval(false);
        }

        if (null != modle) {
            LogUtil.i("sortByRaffleState 2 ");
            for (RaffleIndexModle e : modle.getList()) {
                // States "1" and "4" both count as in progress, "3" as not won and "2" as won.
                // Items with any other state are dropped.
                if (e.getMyState().equals("1") || e.getMyState().equals("4")) {
                    onRaffle.add(e);
                    LogUtil.i("抽奖中");
                } else if (e.getMyState().equals("3")) {
                    dntRaffle.add(e);
                    LogUtil.i("未中奖  ");
                } else if (e.getMyState().equals("2")) {
                    hitRaffle.add(e);
                    LogUtil.i("中奖  ");
                }
            }



            // Example: page 1 gives won A, in progress B and not won C, so the list is A (gap), B
            // (gap), C. If page 2 adds in-progress D, B's flag is cleared and the list becomes A
            // (gap), B, D (gap), C.
            if (hitRaffle.size() > 0) {
                hitRaffle.get(hitRaffle.size() - 1).setShowInterval(true);
                allRaffle.addAll(hitRaffle);
            }

            if (onRaffle.size() > 0) {
                onRaffle.get(onRaffle.size() - 1).setShowInterval(true);
                allRaffle.addAll(onRaffle);
            }

            // The not-won group comes last, so its last item gets no gap flag.
            if (dntRaffle.size() > 0) {
                allRaffle.addAll(dntRaffle);
            }
            return allRaffle;
        } else {
            return new ArrayList<>();
        }
    }

}
