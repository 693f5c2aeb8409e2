/*
 * Shows a list of pictures as an auto-playing carousel. The list given to setListIndexActAdvsModel
 * is read once, in onCreateView after view injection, which adds one ImageView per picture to the
 * sliding view and starts it. onDestroyView stops playback before the view goes away.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.model.IndexActAdvsModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * A carousel of the given pictures. The list must be set before the view is created.
 */
public class HomeAdvsFragment extends BaseFragment
{
	@ViewInject(id = R.id.frag_home_advs_spv_ad)
	private AbSlidingPlayView mSpvAd = null;

	private List<IndexActAdvsModel> mListModel;

	public void setListIndexActAdvsModel(List<IndexActAdvsModel> listModel)
	{
		mListModel = listModel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_home_advs, container, false);
		// Must run before bindAdvs, because injection is what fills mSpvAd.
		IocUtil.initInjectedView(this, view);
		bindAdvs();
		return view;
	}

	private void bindAdvs()
	{
		// A null list adds no pictures, but play is still started.
		for (int i = 0; mListModel != null && i < mListModel.size(); i++)
		{
			ImageView ivAdv = new ImageView(getActivity());
			ivAdv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mSpvAd.addView(ivAdv);
			// The first picture sets the carousel's height for the screen's width.
			if (i == 0)
			{
				SDViewBinder.setImageFillScreenWidthByScale(ivAdv, mSpvAd, mListModel.get(i).getImg());
			} else
			{
				SDViewBinder.setImageView(ivAdv, mListModel.get(i).getImg());
			}
		}
		mSpvAd.startPlay();
	}

	@Override
	public void onDestroyView()
	{
		mSpvAd.stopPlay();
		super.onDestroyView();
	}
}
