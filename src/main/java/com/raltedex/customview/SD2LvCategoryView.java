/*
 * The two adapters and the listener must be set before the popup is created, since createPopupView
 * wires the lists to whatever the fields hold then. setAdapterFinish needs the left adapter. The
 * left click remembers its index in mLeftIndex, and the right click reports that index together
 * with the area.
 */
package com.raltedex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.adapter.CategoryQuanLeftAdapterNew;
import com.raltedex.adapter.CategoryQuanRightAdapterNew;
import com.raltedex.model.Quan_listModel;
import com.raltedex.model.Quan_listQuan_subModel;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * A filter tab whose choices are in two lists: districts on the left, the areas of the chosen one
 * on the right. A district with one area or none is chosen at once ("notify direct"); else its
 * areas show and one of them is the choice.
 */
public class SD2LvCategoryView extends SDLvCategoryView
{
	public interface SD2LvCategoryViewListener
	{
		void onLeftItemSelect(int leftIndex, Object leftModel, boolean isNotifyDirect);

		void onRightItemSelect(int leftIndex, int rightIndex, Object leftModel, Object rightModel);
	}

	private CategoryQuanLeftAdapterNew mLeftAdapter = null;
	private CategoryQuanRightAdapterNew mRightAdapter = null;
	private SD2LvCategoryViewListener mListener2 = null;
	/**
	 * Stays 0 until a district is tapped, so a right-list tap before that reports district 0.
	 */
	private int mLeftIndex = 0;

	public SD2LvCategoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setmListener(SD2LvCategoryViewListener listener)
	{
		mListener2 = listener;
	}

	public void setLeftAdapter(CategoryQuanLeftAdapterNew adapter)
	{
		mLeftAdapter = adapter;
	}

	public void setRightAdapter(CategoryQuanRightAdapterNew adapter)
	{
		mRightAdapter = adapter;
	}

	/** Both lists are set: the title starts as the first district. */
	public void setAdapterFinish()
	{
		// Requires setLeftAdapter to have run; a null left adapter would fail here.
		if (mLeftAdapter.getCount() > 0)
		{
			// Builds a row view for the first district only to read its title from the single-line
			// title id.
			setTitle(mLeftAdapter.getView(0, null, this), R.id.item_category_single_tv_title);
		}
	}

	@Override
	protected View createPopupView()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_category_two_lv, null);
		ListView lvLeft = (ListView) view.findViewById(R.id.pop_category_two_lv_lv_left);
		ListView lvRight = (ListView) view.findViewById(R.id.pop_category_two_lv_lv_right);
		lvLeft.setAdapter(mLeftAdapter);
		lvRight.setAdapter(mRightAdapter);
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id)
			{
				mLeftIndex = position;
				Quan_listModel left = mLeftAdapter.getItem(position);
				List<Quan_listQuan_subModel> listRight = left.getQuan_sub();
				// e.g. a district with no area list or a single area is direct, while one with two
				// areas fills the right list.
				boolean isNotifyDirect = listRight == null || listRight.size() <= 1;
				if (isNotifyDirect)
				{
					// Setting the title and clearing the selected state here closes the choice at
					// once.
					setTitle(row, R.id.item_category_single_tv_title);
					setSelectedState(false);
				} else
				{
					// The title stays unchanged until an area is picked on the right.
					mRightAdapter.updateListViewData(listRight);
				}
				if (mListener2 != null)
				{
					mListener2.onLeftItemSelect(position, left, isNotifyDirect);
				}
			}
		});
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id)
			{
				// The title is read from the right layout's own title id, which
				// CategoryQuanRightAdapterNew inflates.
				setTitle(row, R.id.item_category_right_tv_title);
				setSelectedState(false);
				if (mListener2 != null)
				{
					// The district comes from the remembered mLeftIndex, because this click only
					// knows the area's position.
					mListener2.onRightItemSelect(mLeftIndex, position, mLeftAdapter.getItem(mLeftIndex), mRightAdapter.getItem(position));
				}
			}
		});
		return view;
	}
}
