/*
 * Shows the product part of a raffle detail screen: a tip chosen from the user's own state, the
 * raffle card and a link to all raffle codes. The owner must call setRaffleIndexModle before the
 * view is created, since onCreateView reads that entry to set the tip and build the card, and the
 * click handler later takes its id.
 */
package com.raltedex.my_raffle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.RaffleCodeActivity;
import com.raltedex.adapter.RaffleListSmallAdapter;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDViewBinder;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyRaffleDetailsProductFragment extends BaseFragment {
    private TextView mTvRaffleTip;
    private RelativeLayout mRlAllCode;
    private LinearLayout mLlRaffleCard;
    private RaffleIndexModle modle;

    public void setRaffleIndexModle(RaffleIndexModle modle) {
        LogUtil.i("setRaffleIndexModle");
        this.modle = modle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_raffle_details_product, container, false);
        initView(view);
        bindView(modle);
        registClick();
        return view;
    }

    private void initView(View view) {
        mTvRaffleTip = (TextView) view.findViewById(R.id.my_raffle_details_product_tip);
        mRlAllCode = (RelativeLayout) view.findViewById(R.id.my_raffle_detalis_product_all_rafflecode);
        mLlRaffleCard = (LinearLayout) view.findViewById(R.id.my_raffle_details_index_small_ll_raffle_card);
        // Tip by my state, as the texts read: 1 still drawing, 2 won, 3 not won, 4 result being
        // drawn; any other value leaves the layout's own text.
        if (modle != null) {
            if (modle.getMyState().equals("3")) {
                SDViewBinder.setTextView(mTvRaffleTip, "抱歉！本次您没有中奖\n下次可以换个姿势试试哦");
            } else if (modle.getMyState().equals("1")) {
                SDViewBinder.setTextView(mTvRaffleTip, "稍后！该奖品还在抽奖中\n请您耐心等待开奖时间哦");
            } else if (modle.getMyState().equals("2")) {
                SDViewBinder.setTextView(mTvRaffleTip, "恭喜！您获得本奖品\n请与客服联系以便接收奖品");
            } else if (modle.getMyState().equals("4")) {
                SDViewBinder.setTextView(mTvRaffleTip, "稍后！正在开奖中\n请耐心等待抽奖结果");
            }
        }
    }

    private void bindView(RaffleIndexModle modle) {
        if (modle != null) {
            // The single entry is wrapped in a one-item list so RaffleListSmallAdapter can build
            // its row; getView(0, null, null) inflates a fresh row, which is added to the card
            // container rather than shown in a list.
            List<RaffleIndexModle> raffleList = new ArrayList<RaffleIndexModle>(Arrays.asList(
                    modle
            ));
            RaffleListSmallAdapter adapter = new RaffleListSmallAdapter(raffleList, getActivity());
            View view = adapter.getView(0, null, null);
            mLlRaffleCard.addView(view);
        }

    }

    private void registClick() {
        mRlAllCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RaffleCodeActivity.class);
                // Uses the same raffle_id key as the detail activity; FLAG_ACTIVITY_CLEAR_TOP
                // makes Android reuse a RaffleCodeActivity already in the task, closing the
                // activities above it.
                intent.putExtra("raffle_id", modle.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
