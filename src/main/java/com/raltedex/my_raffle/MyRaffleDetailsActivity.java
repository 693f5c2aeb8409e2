/*
 * Shows the detail screen for one raffle. onCreate sets the simple title type before
 * super.onCreate and injects views, then reads the raffle id from the intent, wires the title and
 * posts a getRaffleDetail request. On a reply with err "0" the response's info object is handed to
 * two fragments, one showing the product card and one listing lottery entries; any other err shows
 * the server message and closes the screen.
 */
package com.raltedex.my_raffle;

import android.os.Bundle;
import android.view.View;

import com.raltedex.BaseActivity;
import com.raltedex.app.App;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.GetRaffleDetailActModle;
import com.raltedex.title.TitleSimple;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

public class MyRaffleDetailsActivity extends BaseActivity {
    private String id;
    public static final String RAFFLE_ID = "raffle_id";
    private MyRaffleDetailsProductFragment mProductFragment;
    private MyRaffleDetailsLotteryFragment mLotteryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setmTitleType(Constant.TitleType.TITLE_SIMPLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_raffle_details);
        IocUtil.initInjectedView(this);
        init();
    }

    private void init() {
    	// Order matters: the id must be read from the intent before requestData sends it as the id
    	// parameter.
    	getIntentData();
        setTitle();
        requestData();
    }

    private void getIntentData () {
	    id = getIntent().getStringExtra(RAFFLE_ID);
    }

    /**
     * Both fragments are built from the same info object: the product fragment gets the whole
     * entry, the lottery fragment only its lottery list. Each setter runs before replaceFragment,
     * so the fields are set before the fragments create their views.
     */
    private void bindView(GetRaffleDetailActModle modle) {
        mProductFragment = new MyRaffleDetailsProductFragment();
        mProductFragment.setRaffleIndexModle(modle.getInfo());
        replaceFragment(mProductFragment, R.id.farg_my_raffle_details_product);

        mLotteryFragment = new MyRaffleDetailsLotteryFragment();
        mLotteryFragment.setLotteryList(modle.getInfo().getLottery());
        replaceFragment(mLotteryFragment, R.id.farg_my_raffle_details_lottery);
    }

    private void setTitle() {
        mTitleSimple.setmListener(new TitleSimple.ITitleSimple() {

            @Override
            public void onRightButtonCLick_ITitleSimple(View v) {
            }

            @Override
            public void onLeftButtonCLick_ITitleSimple(View v) {
                finish();
            }
        });
        mTitleSimple.setTitleTop("抽奖详情");
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        // Request fields are the action name, the stored local user's mobile and user id, and the
        // raffle id taken from the intent.
        params.addBodyParameter("act", "getRaffleDetail");
        params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
        params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
        params.addBodyParameter("id", id);
        RequestCallBack<String> hanlder = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("result = " + responseInfo.result);
                GetRaffleDetailActModle modle = JsonUtil.json2Object(responseInfo.result,
                        GetRaffleDetailActModle.class);
                if (modle != null) {
                    // err "0" counts as success; any other value shows errMsg and then closes the
                    // screen, while a null parse result does nothing at all.
                    if (modle.getErr().equals("0")) {
                        LogUtil.i("modle = " + modle);
                        bindView(modle);
                    } else {
                        SDToast.showToast(modle.getErrMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        };
        InterfaceServer.getInstance().requestInterface(params, hanlder, "https://www.raffle-shop.example/dui8/raffle.php");
    }
}
