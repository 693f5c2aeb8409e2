/*
 * Shows a tab that opens a drop-down list of choices, fed by a BaseAdapter, when it becomes
 * selected. Picking a row copies that row's title text into the tab, deselects the tab and reports
 * the position and the adapter item to the listener. setSelectedState creates or dismisses the
 * PopupWindow and restyles the tab through showState. The popup's dismiss listener calls back into
 * setSelectedState(false), so closing the list by an outside tap also deselects the tab.
 */
package com.raltedex.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmerio.niuba.R;

/**
 * A filter tab of a listing: selecting it opens a list of choices below it; a choice becomes the
 * tab's title and goes to the listener. Its title starts as the first choice.
 */
public class SDLvCategoryView extends SDBottomNavigatorBaseItem
{
	/**
	 * Receives the picked row's position and the adapter's getItem for that same position.
	 */
	public interface SDLvCategoryViewListener
	{
		void onItemSelect(int index, Object model);
	}

	private ImageView mIvLeft;
	private TextView mTvTitle;
	/**
	 * Set while the drop-down is open and cleared when it closes; setSelectedState uses it to
	 * decide whether to open or close.
	 */
	private PopupWindow mPopup = null;
	private BaseAdapter mAdapter = null;
	private SDLvCategoryViewListener mListener = null;

	/**
	 * Resource ids and colours for the normal and selected looks; in showState a zero resource id
	 * leaves the current background or image as it is.
	 */
	private int mBackgroundNormal;
	private int mBackgroundSelect;
	private int mTextColorNormal;
	private int mTextColorSelect;
	private int mIvSrcLeftNormal;
	private int mIvSrcLeftSelect;

	public SDLvCategoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_category_tab, this, true);
		mIvLeft = (ImageView) findViewById(R.id.view_category_tab_iv_left);
		mTvTitle = (TextView) findViewById(R.id.view_category_tab_tv_title);
	}

	/**
	 * Each style setter stores its value and calls showState, so the change shows at once in
	 * whichever state the tab is in.
	 */
	public void setmBackgroundNormal(int resId)
	{
		mBackgroundNormal = resId;
		showState();
	}

	public void setmBackgroundSelect(int resId)
	{
		mBackgroundSelect = resId;
		showState();
	}

	public void setmTextColorNormal(int color)
	{
		mTextColorNormal = color;
		showState();
	}

	public void setmTextColorSelect(int color)
	{
		mTextColorSelect = color;
		showState();
	}

	public void setmIvSrcLeftNormal(int resId)
	{
		mIvSrcLeftNormal = resId;
		showState();
	}

	public void setmIvSrcLeftSelect(int resId)
	{
		mIvSrcLeftSelect = resId;
		showState();
	}

	public void setmListener(SDLvCategoryViewListener listener)
	{
		mListener = listener;
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mAdapter = adapter;
		// With no rows the title stays as it was; otherwise row 0 is built only to read its text,
		// so the adapter's row layout must contain item_category_single_tv_title.
		if (adapter.getCount() > 0)
		{
			setTitle(adapter.getView(0, null, this), R.id.item_category_single_tv_title);
		}
	}

	/** Takes the title from the text view of a choice's row. */
	protected void setTitle(View row, int textViewId)
	{
		mTvTitle.setText(((TextView) row.findViewById(textViewId)).getText());
	}

	/** Opens the choices when selected, closes them when not. */
	@Override
	public void setSelectedState(boolean select)
	{
		// The base state is stored first because showState reads it back through getSelectedState.
		super.setSelectedState(select);
		showState();
		// Selecting while a popup already exists, or deselecting with none, only restyles the tab.
		if (select && mPopup == null)
		{
			// A new popup is built on each opening; it spans the full width, wraps its height and
			// takes focus.
			mPopup = new PopupWindow(createPopupView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background together with outside-touchable lets a tap outside the popup dismiss
			// it.
			mPopup.setBackgroundDrawable(new ColorDrawable());
			mPopup.setOutsideTouchable(true);
			mPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					// Cleared before the call so that setSelectedState(false) finds no popup and
					// does not dismiss it a second time.
					mPopup = null;
					setSelectedState(false);
				}
			});
			mPopup.showAsDropDown(this);
		} else if (!select && mPopup != null)
		{
			// The field is cleared before dismiss because dismissing runs the listener above,
			// which calls setSelectedState(false) again; with mPopup already null, that nested
			// call only restyles.
			PopupWindow popup = mPopup;
			mPopup = null;
			popup.dismiss();
		}
	}

	protected View createPopupView()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_category_single_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.pop_category_single_lv_lv);
		// The list uses the adapter given to setAdapter, so getItem in the click handler indexes
		// the same data the rows show.
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id)
			{
				// The title is read from the clicked row's own view, then the tab closes, and only
				// then is the listener told.
				setTitle(row, R.id.item_category_single_tv_title);
				setSelectedState(false);
				if (mListener != null)
				{
					mListener.onItemSelect(position, mAdapter.getItem(position));
				}
			}
		});
		return view;
	}

	private void showState()
	{
		boolean select = getSelectedState();
		// Zero ids are skipped for the background and the image, but the text colour is set on
		// every call.
		int background = select ? mBackgroundSelect : mBackgroundNormal;
		if (background != 0)
		{
			setBackgroundResource(background);
		}
		mTvTitle.setTextColor(select ? mTextColorSelect : mTextColorNormal);
		int src = select ? mIvSrcLeftSelect : mIvSrcLeftNormal;
		if (src != 0)
		{
			mIvLeft.setImageResource(src);
		}
	}
}
