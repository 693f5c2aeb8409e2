/*
 * Shows the result of joining a raffle: the participant count and how many raffle codes the user
 * holds, with a link to the code list. The model comes from setRaffleModle before the view is
 * built. The host activity's from_where intent extra decides whether the participant count stays
 * visible. Tapping the check link opens the code screen for this raffle id, but only when a model
 * is set.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.RaffleCodeActivity;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

public class RaffleJoinSuccessFirstFragment extends BaseFragment {

    @ViewInject(id = R.id.frag_raffle_join_success_first_tv_num)
    private TextView mTvNum;
    @ViewInject(id = R.id.frag_raffle_join_success_first_tv_code_num)
    private TextView mTvCodeNum;
    @ViewInject(id = R.id.frag_raffle_join_success_first_tv_check)
    private TextView mTvCheck;

    private String from_where;
    private RaffleIndexModle mModle;

    public void setRaffleModle(RaffleIndexModle modle) {
        this.mModle = modle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_raffle_join_success_first, container, false);
        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    private void init() {
        // from_where must be read before initView, which uses it to decide visibility.
        getIntentData();
        initView();
        registClick();
    }

    private void getIntentData() {
        from_where = getActivity().getIntent().getStringExtra("from_where");
    }

    private void initView() {
        if (mModle != null) {
            SDViewBinder.setTextView(mTvNum, mModle.getNumber() + "人参与");

            // The count is hidden only when the extra equals "RaffleSmallDetailActivity" exactly;
            // a missing or empty extra keeps it visible.
            if (!TextUtils.isEmpty(from_where)
                    && from_where.equals("RaffleSmallDetailActivity")) {
                mTvNum.setVisibility(View.GONE);
            }
            // Shows the size of the model's code list, so three codes display "3".
            SDViewBinder.setTextView(mTvCodeNum, String.valueOf(mModle.getMyRaffleCode().size()));

        }
    }

    private void registClick() {
        mTvCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a model the tap does nothing, since checkRaffleCode reads the raffle id
                // from it.
                if (mModle != null) {
                    checkRaffleCode();
                }
            }
        });
    }

    private void checkRaffleCode() {
        Intent intent = new Intent(getActivity(), RaffleCodeActivity.class);
        intent.putExtra("raffle_id", mModle.getId());
        startActivity(intent);
    }
}
