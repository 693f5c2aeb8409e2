/*
 * Shows one raffle prize: its image sized to the screen width, the user's balance, the prize cost,
 * and a countdown built from the prize's begin, end and current times. setRaffleModle must be
 * called before the view is created, because initView and setTime read the model directly. Tapping
 * the image opens the prize detail screen with the raffle id, and tapping the underlined text
 * opens the sign-in screen.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.RaffleAwardsDetailActivity;
import com.raltedex.SignInActivity;
import com.raltedex.app.App;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.runnable.ImageViewMatchWithScaleHeightThread;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDTimerDown;
import com.raltedex.utils.SDTupleUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class RaffleIndexAwardsFragment extends BaseFragment {

    @ViewInject(id = R.id.frag_raffle_index_awards_img)
    private ImageView mIvImg;

    @ViewInject(id = R.id.frag_raffle_index_awards_balance)
    private TextView mTvBalance;
    @ViewInject(id = R.id.frag_raffle_index_awards_money)
    private TextView mTvMoney;
    @ViewInject(id = R.id.frag_raffle_index_awards_get)
    private TextView mTvGet;
    @ViewInject(id = R.id.frag_raffle_index_awards_time)
    private TextView mTvTime;

    /**
     * One timer per fragment; setTime starts it only when the remaining time is positive.
     */
    private SDTimerDown mCounter = new SDTimerDown();

    private RaffleIndexModle mModle;

    public void setRaffleModle(RaffleIndexModle modle) {
        this.mModle = modle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_raffle_index_awards, container, false);
        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    private void init() {
        initView();
        setTime();
        registClick();
    }

    private void initView() {
        // The runnable gets the image view, the image source and the screen width, and runs on a
        // new Thread so that loading stays off the main thread.
        new Thread(new ImageViewMatchWithScaleHeightThread(mIvImg, mModle.getImg(),
                SDViewUtil.getScreenWidth(getActivity()))).start();
        SDViewBinder.setTextView(mTvBalance, App.getApplication().getmLocalUser()
                .getUser_money_format());
        SDViewBinder.setTextView(mTvMoney, mModle.getMoney() + "兑币");
        // Setting UNDERLINE_TEXT_FLAG on the TextView's paint underlines its text; setFlags
        // replaces any flags already on that paint.
        mTvGet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setTime() {
        // The tuple holds display text and a remaining time derived from the begin, end and
        // current times; a null tuple leaves the time view as it is.
        SDTupleUtil.TwoTuple<String, Long> tuple = SDViewUtil.getCountTimeTuple(mModle.getBegin_time(),
                mModle.getEnd_time(), mModle.getCurtime());
        if (tuple != null) {
            SDViewBinder.setTextView(mTvTime, tuple.first);
            // Only a positive remaining value starts the counter on mTvTime; at zero or below, the
            // text from the tuple stays. The listener methods are empty, so nothing else reacts to
            // start, ticks or finish.
            if (tuple.second > 0) {
                mCounter.startCount(mTvTime, tuple.second, new SDTimerDown.SDTimerDownListener() {

                    @Override
                    public void onTickFinish() {

                    }

                    @Override
                    public void onTick() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        }
    }

    private void registClick() {
        mTvGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
            }
        });

        mIvImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onImgClick();
            }
        });
    }

    private void onImgClick() {
        // A null model makes the tap do nothing; the intent is started through the host activity.
        if (mModle != null) {
            Intent intent = new Intent(getActivity(), RaffleAwardsDetailActivity.class);
            intent.putExtra("raffle_id", mModle.getId());
            getActivity().startActivity(intent);
        }
    }
}
