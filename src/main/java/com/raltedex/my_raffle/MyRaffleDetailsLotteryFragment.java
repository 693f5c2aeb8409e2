/*
 * Lists the lottery entries of one raffle. The owner calls setLotteryList before the fragment
 * creates its view; onCreateView then finds the ListView and attaches a
 * MyRaffleDetailsLottertAdapter over that list.
 */
package com.raltedex.my_raffle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltedex.fragment.BaseFragment;
import com.raltedex.model.RaffleIndexLottery;
import com.elmerio.niuba.R;

import java.util.List;

public class MyRaffleDetailsLotteryFragment extends BaseFragment {
    private ListView mLvLotteryList;
    private List<RaffleIndexLottery> lottery;

    /**
     * Stores the list reference; it is read only when the view is created, so a later call does
     * not refresh a view already built.
     */
    public void setLotteryList(List<RaffleIndexLottery> lottery) {
        this.lottery = lottery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_raffle_details_lottery, container, false);
        mLvLotteryList = (ListView) view.findViewById(R.id.my_raffle_details_lottery_listview);
        init();
        return view;
    }

    private void init() {
        bindData(lottery);
    }

    private void bindData(List<RaffleIndexLottery> list) {
        // With no list set, the ListView gets no adapter and shows nothing.
        if (list != null) {
            MyRaffleDetailsLottertAdapter adapter = new MyRaffleDetailsLottertAdapter(list, getActivity());
            mLvLotteryList.setAdapter(adapter);
        }
    }
}
