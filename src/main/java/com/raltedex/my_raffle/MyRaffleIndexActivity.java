/*
 * Shows the user's own raffle screen. The activity sets up a title bar with two right buttons,
 * whose left button closes the screen, and puts a MyRaffleListFragment into the layout's list
 * container. The fragment loads and lists the raffles.
 */
package com.raltedex.my_raffle;

import android.os.Bundle;
import android.view.View;

import com.raltedex.BaseActivity;
import com.raltedex.app.App;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.title.TitleTwoRightButtonManager;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖
 *
 */

public class MyRaffleIndexActivity extends BaseActivity {

    /**
     * Holds the fragment created in bindData, which shows the paged raffle list.
     */
    private MyRaffleListFragment mFragSmall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected only after setContentView, because the annotated views exist only
        // once the layout has been inflated. init then runs on the injected views.
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE_TWO_RIGHT_BUTTON);
        setContentView(R.layout.act_my_raffle_index);

        IocUtil.initInjectedView(this);
        init();
    }

    ;

    private void init() {
        // The title is wired before the fragment is attached, so the close button works as soon as
        // the screen appears.
        initTitle();
        bindData();
    }

    ;

    private void initTitle() {
        // Both right-button callbacks are left empty. Only the left button has a job: it finishes
        // the activity and returns to the previous screen.
        mTitleTwoRightBtns.setmListener(new TitleTwoRightButtonManager.ITitleTwoRightButton() {
            @Override
            public void onRightButton2CLick_ITitleTwoRightButton(View v) {
            }

            @Override
            public void onRightButton1CLick_ITitleTwoRightButton(View v) {
            }

            @Override
            public void onLeftButtonCLick_ITitleTwoRightButton(View v) {
                MyRaffleIndexActivity.this.finish();
            }
        });
        mTitleTwoRightBtns.setTitleTop("我的抽奖");
    }

    ;

    private void reqeustData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("act", "myRaffle");
        params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
        params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());

        RequestCallBack<String> hanlder = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("result = " + responseInfo.result);
                MyRaffleDetailModle modle = JsonUtil.json2Object(responseInfo.result, MyRaffleDetailModle.class);
                if (null != modle) {
                    LogUtil.i("modle = " + modle);
                    sortByRaffleState(modle);
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
            }
        };

        InterfaceServer.getInstance().requestInterface(params, hanlder, "https://www.raffle.example/dui8/raffle.php");
    }

    ;

    /**
     * 给list添加是否需要隔开间距
     */
    private List<RaffleIndexModle> sortAndSettingDate(MyRaffleDetailModle modle) {
        List<RaffleIndexModle> list = new ArrayList<>();
        String rafflestate = null;

        for (RaffleIndexModle raffleIndexActModle : modle.getList()) {
            if (rafflestate != null) {
                if (!rafflestate.equals(raffleIndexActModle.getMyState())) {
                    raffleIndexActModle.setShowInterval(true);
                }
            }
            rafflestate = raffleIndexActModle.getMyState();
            list.add(raffleIndexActModle);
        }
        return list;
    }


    private List<RaffleIndexModle> sortByRaffleState(MyRaffleDetailModle modle) {
        List<RaffleIndexModle> dntRaffle = new ArrayList<>(); //未中奖
        List<RaffleIndexModle> onRaffle = new ArrayList<>(); //抽奖中
        List<RaffleIndexModle> hitRaffle = new ArrayList<>(); //中奖
        List<RaffleIndexModle> list;

        if (null != modle) {
            LogUtil.i("sortByRaffleState 2 ");
            for (RaffleIndexModle e : modle.getList()) {
                if (e.getMyState().equals("1")) {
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

            list = new ArrayList<>();
            if (hitRaffle.size() > 0) {
                hitRaffle.get(hitRaffle.size() - 1).setShowInterval(true);
                list.addAll(hitRaffle);
            }

            if (onRaffle.size() > 0) {
                onRaffle.get(onRaffle.size() - 1).setShowInterval(true);
                if (list.size() > 0) {
                    list.addAll(list.size(), onRaffle);
                } else {
                    list.addAll(onRaffle);
                }
            }

            if (dntRaffle.size() > 0) {
                if (list.size() > 0) {
                    list.addAll(list.size(), dntRaffle);
                } else {
                    list.addAll(dntRaffle);
                }
            }


            for (RaffleIndexModle e : dntRaffle) {
                LogUtil.i("dntRaffle name = " + e.getName() + ",raffleState =" + e.getRaffleState() + ", MyState = " + e.getMyState() + "\n");
            }
            for (RaffleIndexModle e : onRaffle) {
                LogUtil.i("onRaffle name = " + e.getName() + ",raffleState =" + e.getRaffleState() + ", MyState = " + e.getMyState() + "\n");
            }
            for (RaffleIndexModle e : list) {
                LogUtil.i("allRaffle name = " + e.getName() + ",raffleState =" + e.getRaffleState() + ", MyState = " + e.getMyState() + "\n");
            }

        } else {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * @param all 合并到的集合
     */
    private void addLists2All(List<RaffleIndexModle> all, List<RaffleIndexModle>... rest) {
        if (rest != null && all != null) {
            for (int i = 0; i < rest.length; i++) {
                if (rest.length > 0 && i <= rest.length - 1) {
                    rest[i].get(rest[i].size() - 1).setShowInterval(true);
                }
                all.addAll(rest[i]);
            }

            for (RaffleIndexModle e : all) {
                LogUtil.i("name = " + e.getName() + "\n");
            }
        }
    }

    ;

    private void bindData() {
        // A new fragment is made on every call. Calling bindData more than once would replace the
        // fragment in the container, not add a second one.
        mFragSmall = new MyRaffleListFragment();
        replaceFragment(mFragSmall, R.id.farg_my_raffle_list);
    }

    ;
}
