/*
 * Fills rows of the lottery list, one RaffleIndexLottery per row, reusing convertView when the
 * list passes one and fetching child views through ViewHolder.
 */
package com.raltedex.my_raffle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.adapter.SDBaseAdapter;
import com.raltedex.model.RaffleIndexLottery;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class MyRaffleDetailsLottertAdapter extends SDBaseAdapter<RaffleIndexLottery> {
    public MyRaffleDetailsLottertAdapter(List<RaffleIndexLottery> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_raffle_details_lottery_item, null);
        }
        TextView mTvRaffleUser = ViewHolder.get(convertView, R.id.my_raffle_details_lottery_user);
        TextView mTvRaffleCode = ViewHolder.get(convertView, R.id.my_raffle_details_lottery_rafflecode);
        TextView mTvRafflePhone = ViewHolder.get(convertView, R.id.my_raffle_details_lottery_phone);

        RaffleIndexLottery modle = getItem(position);
        // A null item binds nothing, so a reused row keeps the texts it showed before.
        if (modle != null) {
            SDViewBinder.setTextView(mTvRaffleUser, modle.getName());
            SDViewBinder.setTextView(mTvRaffleCode, modle.getRaffleCode());
            // The view with the phone id shows the entry's user id.
            SDViewBinder.setTextView(mTvRafflePhone, modle.getUser_id());
        }
        return convertView;
    }
}
