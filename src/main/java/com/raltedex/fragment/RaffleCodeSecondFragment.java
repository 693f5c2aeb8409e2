/*
 * Loads the signed-in user's raffle list from the server and draws each entry as a row inside a
 * linear container, not a ListView, with a divider after each row. onCreateView injects the
 * annotated views, then init starts the asynchronous POST request and wires the check button. Rows
 * appear only after onSuccess parses a response whose err is "0" and calls bindData. Tapping a row
 * opens the details screen with that row's raffle id, and the check button returns to the raffle
 * index screen.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltedex.adapter.RaffleListSmallAdapter1;
import com.raltedex.app.App;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.MyRaffleActModle;
import com.raltedex.my_raffle.MyRaffleDetailsActivity;
import com.raltedex.my_raffle.MyRaffleIndexActivity;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class RaffleCodeSecondFragment extends BaseFragment {

    /**
     * IocUtil.initInjectedView fills both view fields from the ids in these annotations, so they
     * are null until onCreateView has run.
     */
    @ViewInject(id = R.id.frag_raffle_code_second_ll_container)
    private LinearLayout mLlContainer;
    @ViewInject(id = R.id.frag_raffle_code_second_rl_check)
    private RelativeLayout mRlCheck;

    private RaffleListSmallAdapter1 mAdapter;
    /**
     * Starts empty and is replaced, not appended to, by the parsed list on a successful response;
     * row click handlers read whichever list this field holds at the moment of the tap.
     */
    private List<RaffleIndexModle> mList = new ArrayList<RaffleIndexModle>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_raffle_code_second, container, false);
        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    /**
     * requestData only sends the request and the rows are built later in its callback, so
     * registClick runs before any row exists.
     */
    private void init() {
        requestData();
        registClick();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("act", "myRaffle");
        // A local user must be present, because its getters are called directly for the mobile
        // number and user id.
        params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
        params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
        RequestCallBack<String> hanlder = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtil.i("result = " + responseInfo.result);
                MyRaffleActModle modle = JsonUtil.json2Object(responseInfo.result,
                        MyRaffleActModle.class);
                // getActivity() returns null once the fragment is detached; in that case the
                // response is dropped rather than used to build views without a context.
                if (modle != null && getActivity() != null) {
                    LogUtil.i("modle = " + modle);
                    // An err value of "0" means success; any other value shows the server's error
                    // message and leaves the list as it was.
                    if (modle.getErr().equals("0")) {
                        mList = modle.getList();
                        bindData();
                    } else {
                        SDToast.showToast(modle.getErrMsg());
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a fixed toast; the list and the container stay
                // unchanged.
                SDToast.showToast("请求失败");
            }
        };

        InterfaceServer.getInstance().requestInterface(params, hanlder,
                "https://www.raffle-server.example/dui8/raffle.php");
    }

    private void bindData() {
        mAdapter = new RaffleListSmallAdapter1(mList, getActivity());

        // getView is called with no convertView and no parent, so the adapter builds a fresh view
        // for each position, and each one is kept by adding it to the container.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The loop counter is copied into a final local so each anonymous listener captures
            // the position of its own row.
            final int index = i;
            View view = mAdapter.getView(i, null, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyRaffleDetailsActivity.class);
                    // The id is looked up in mList when the row is tapped, so it follows the list
                    // stored by the last successful response.
                    intent.putExtra("raffle_id", mList.get(index).getId());
                    startActivity(intent);
                }
            });
            mLlContainer.addView(view);
            View divideLine = new View(getActivity());
            // Each divider spans the full screen width and is 2 pixels tall, and one follows every
            // row including the last, so n rows add 2n children.
            divideLine
                    .setLayoutParams(new LinearLayout.LayoutParams(SDViewUtil.getScreenWidth(getActivity()), 2));
            divideLine.setBackgroundResource(R.color.bg_color_raffle_gray1);
            mLlContainer.addView(divideLine);
        }
    }

    private void registClick() {
        mRlCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyRaffleIndexActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an index activity already in the task and
                // finishes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

}
