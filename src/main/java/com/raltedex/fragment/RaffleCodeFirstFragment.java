/*
 * Shows the raffle name and a grid of the user's raffle codes. Both come from the RaffleIndexModle
 * passed to setRaffleModle, which must be called before the view is created. If the model is null,
 * the name stays empty and the grid gets no adapter.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.raltedex.adapter.RaffleCodeListAdapter;
import com.raltedex.model.RaffleCodeModle;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.List;

public class RaffleCodeFirstFragment extends BaseFragment
{

	@ViewInject(id = R.id.frag_raffle_code_tv_name)
	private TextView mTvName;

	@ViewInject(id = R.id.frag_raffle_code_gv_code)
	private GridView mGvCode;

	private RaffleIndexModle mModle;

	public void setRaffleModle(RaffleIndexModle modle)
	{
		mModle = modle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_raffle_code_first, container, false);
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	private void init()
	{
		initView();
		bindData();
	}

	private void initView()
	{
		if (mModle != null)
		{
			SDViewBinder.setTextView(mTvName, mModle.getName());
		}
	}

	private void bindData()
	{
		if (mModle != null)
		{
			// The code list goes to RaffleCodeListAdapter as it is, without checking whether it is
			// null or empty.
			List<RaffleCodeModle> codeList = mModle.getMyRaffleCode();
			RaffleCodeListAdapter adapter = new RaffleCodeListAdapter(codeList, getActivity());
			mGvCode.setAdapter(adapter);
		}
	}
}
