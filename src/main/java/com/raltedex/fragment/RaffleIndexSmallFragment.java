/*
 * Shows a list of small raffles as adapter-built rows added to a LinearLayout, with a divider
 * after each, and can append more raffles later. The caller sets the first list with
 * setListRaffleModle before the view is created. bindDefaultData then builds rows for that list
 * and leaves position at the number of rows built. addListRaffleModel either appends straight to
 * the list while no adapter exists, or appends and adds views only for the new entries, resuming
 * from position. Each row opens the small raffle details with its id.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.RaffleSmallDetailActivity;
import com.raltedex.adapter.RaffleListSmallAdapter1;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.List;

public class RaffleIndexSmallFragment extends BaseFragment {

    @ViewInject(id = R.id.frag_raffle_index_small_ptrlv)
    private ListView mPtrvSmall;

    @ViewInject(id = R.id.frag_raffle_index_ll_container)
    private LinearLayout mLlContainer;

    private RaffleListSmallAdapter1 mAdapter;

    private List<RaffleIndexModle> mList;
    /**
     * Holds the latest batch passed to addListRaffleModel; updateData appends it to mList.
     */
    private List<RaffleIndexModle> addList;

    /**
     * Index of the next list entry that has no row in the container yet. Both row-building loops
     * share it, so no entry gets two rows. Example: 5 first entries leave it at 5, and appending 3
     * more builds rows 5, 6 and 7 and leaves it at 8.
     */
    private int position = 0;

    public void addListRaffleModel(List<RaffleIndexModle> modle) {
        this.addList = modle;
        // Before onCreateView the adapter is null, so the batch goes into mList and
        // bindDefaultData later draws it together with the first entries.
        if (mAdapter != null) {
            updateData();
        } else {
            // Requires setListRaffleModle to have been called first with a list that accepts
            // addAll.
            mList.addAll(addList);
        }
    }

    public void setListRaffleModle(List<RaffleIndexModle> modle) {
        this.mList = modle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_raffle_index_small, container, false);
        IocUtil.initInjectedView(this, view);
        init();

        return view;
    }

    private void init() {
        bindDefaultData();
    }

    private void bindDefaultData() {
        mAdapter = new RaffleListSmallAdapter1(mList, getActivity());

        // Restarts from 0 on each call, and after the loop position equals the adapter's count,
        // which updateData relies on.
        for (position = 0; position < mAdapter.getCount(); position++) {
            final int index = position;
            View view = mAdapter.getView(position, null, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RaffleSmallDetailActivity.class);
                    intent.putExtra("raffle_id", mList.get(index).getId());
                    startActivity(intent);
                }
            });
            mLlContainer.addView(view);
            View divideLine = new View(getActivity());
            // The divider is 2 pixels tall and as wide as the screen.
            divideLine
                    .setLayoutParams(new ViewGroup.LayoutParams(SDViewUtil.getScreenWidth(getActivity()), 2));
            divideLine.setBackgroundResource(R.color.bg_color_raffle_gray1);
            mLlContainer.addView(divideLine);
        }

    }

    private void updateData() {
        mList.addAll(addList);
        // The adapter gets the combined list before its count is read, so the loop below sees the
        // new length and builds only the added rows.
        mAdapter.updateListViewData(mList);
        // continue from the first row not yet added to the container
        for (; position < mAdapter.getCount(); position++) {
            final int index = position;
            View view = mAdapter.getView(position, null, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RaffleSmallDetailActivity.class);
                    intent.putExtra("raffle_id", mList.get(index).getId());
                    startActivity(intent);
                }
            });
            mLlContainer.addView(view);
            View divideLine = new View(getActivity());
            divideLine
                    .setLayoutParams(new ViewGroup.LayoutParams(SDViewUtil.getScreenWidth(getActivity()), 2));
            divideLine.setBackgroundResource(R.color.bg_color_raffle_gray1);
            mLlContainer.addView(divideLine);
        }
    }
}
