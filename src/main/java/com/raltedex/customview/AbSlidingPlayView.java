/*
 * Pages live in mPages, and PlayAdapter reports a near-endless count. It moves the page for
 * position modulo the page count into the slot that is current. A self-reposting runnable advances
 * the pager while playing, and every page change recolours the dots.
 */
package com.raltedex.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.elmerio.niuba.R;

/**
 * A strip of pages (the views given with addView) that loops without end, turns by itself every
 * few seconds while playing, and marks the page shown in a row of dots below it. A tap on a page
 * reports the page's index.
 */
public class AbSlidingPlayView extends LinearLayout
{
	public interface AbOnItemClickListener
	{
		void onClick(int position);
	}

	public interface AbOnTouchListener
	{
		void onTouch(MotionEvent event);
	}

	/**
	 * Five seconds between automatic turns.
	 */
	private static final long PLAY_INTERVAL_MS = 5000;

	private final ViewPager mViewPager;
	private final LinearLayout mLlNav;
	private final List<View> mPages = new ArrayList<View>();
	private AbOnItemClickListener mOnItemClickListener;
	private AbOnTouchListener mOnTouchListener;

	private final Runnable mPlayNext = new Runnable()
	{
		@Override
		public void run()
		{
			// With a single page there is nothing to turn to, but the runnable still reposts
			// itself so that play continues once more pages arrive.
			if (mPages.size() > 1)
			{
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
			postDelayed(this, PLAY_INTERVAL_MS);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new PlayAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				showNav();
			}
		});
		// super.addView is used because addView is overridden to mean "add a page"; index -1
		// appends the pager first and the dot row below it.
		super.addView(mViewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mLlNav = new LinearLayout(context);
		super.addView(mLlNav, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public ViewPager getViewPager()
	{
		return mViewPager;
	}

	/** Adds a page to the strip. */
	@Override
	public void addView(View page)
	{
		// The index is captured when the page is added, so the first page reports 0. After
		// removeAllViews, numbering starts again at 0.
		final int index = mPages.size();
		mPages.add(page);
		page.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnItemClickListener != null)
				{
					mOnItemClickListener.onClick(index);
				}
			}
		});
		pagesChanged();
	}

	/** Removes every page. */
	@Override
	public void removeAllViews()
	{
		mPages.clear();
		pagesChanged();
	}

	private void pagesChanged()
	{
		// The pager must learn the new count before the dots are rebuilt, one dot for each page.
		mViewPager.getAdapter().notifyDataSetChanged();
		mLlNav.removeAllViews();
		// Dots are 8dp square with 4dp margins, e.g. 16px dots with 8px margins at density 2.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mPages.size(); i++)
		{
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			mLlNav.addView(new View(getContext()), params);
		}
		showNav();
	}

	private void showNav()
	{
		for (int i = 0; i < mLlNav.getChildCount(); i++)
		{
			// The current item is reduced modulo the page count, e.g. item 7 with 3 pages lights
			// dot 1. With no pages there are no dots, so the loop never divides by zero.
			boolean shown = i == mViewPager.getCurrentItem() % mPages.size();
			mLlNav.getChildAt(i).setBackgroundColor(shown ? getResources().getColor(R.color.main_color_red) : Color.GRAY);
		}
	}

	public void startPlay()
	{
		// Any pending turn is removed first, so repeated starts never stack up several timers.
		removeCallbacks(mPlayNext);
		postDelayed(mPlayNext, PLAY_INTERVAL_MS);
	}

	public void stopPlay()
	{
		// Removing the callback ends the loop, because the runnable only reposts itself when it
		// runs.
		removeCallbacks(mPlayNext);
	}

	public void setNavHorizontalGravity(int gravity)
	{
		mLlNav.setGravity(gravity);
	}

	/** Model 1, the looping strip with dots, is the only one there is. */
	public void setViewModel(int model)
	{
	}

	public void setOnItemClickListener(AbOnItemClickListener listener)
	{
		mOnItemClickListener = listener;
	}

	public void setOnTouchListener(AbOnTouchListener listener)
	{
		mOnTouchListener = listener;
	}

	/**
	 * The touch listener sees every event before the children do, and it does not consume any of
	 * them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (mOnTouchListener != null)
		{
			mOnTouchListener.onTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Each position gets an empty slot; the page of the position shown (position modulo the page
	 * count) moves into its slot, so one page never sits in two places.
	 */
	private class PlayAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			// Integer.MAX_VALUE pages let the user keep swiping forward; with no pages the pager
			// is empty.
			return mPages.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Each position gets a fresh empty frame; a page is put into it only when it becomes
			// the primary item.
			FrameLayout slot = new FrameLayout(getContext());
			container.addView(slot);
			return slot;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewGroup) object).removeAllViews();
			// The slot is emptied before it is removed, so the page it held is free to move into
			// another slot.
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object)
		{
			ViewGroup slot = (ViewGroup) object;
			// Position maps to a page by modulo, e.g. position 5 with 2 pages shows page 1.
			View page = mPages.get(position % mPages.size());
			// Nothing changes when the page is already in this slot, which avoids re-adding it on
			// every call.
			if (page.getParent() != slot)
			{
				slot.removeAllViews();
				// A view can have only one parent, so the page is detached from its old slot
				// before it is added here.
				if (page.getParent() != null)
				{
					((ViewGroup) page.getParent()).removeView(page);
				}
				slot.addView(page);
			}
		}
	}
}
