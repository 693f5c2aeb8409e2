package com.raltedex.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: the views added are its pages, and while it plays it turns to the next page every
 * few seconds.
 */
public class AbSlidingPlayView extends LinearLayout
{
	private static final long PLAY_INTERVAL_MS = 4000;

	private final List<View> mPages = new ArrayList<View>();
	private final ViewPager mViewPager;
	private final Handler mHandler = new Handler();
	private final Runnable mNextPage = new Runnable()
	{
		@Override
		public void run()
		{
			if (mPages.size() > 0)
			{
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
			}
			mHandler.postDelayed(this, PLAY_INTERVAL_MS);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
		super.addView(mViewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a page. */
	@Override
	public void addView(View page)
	{
		mPages.add(page);
		mViewPager.getAdapter().notifyDataSetChanged();
	}

	public void startPlay()
	{
		stopPlay();
		mHandler.postDelayed(mNextPage, PLAY_INTERVAL_MS);
	}

	public void stopPlay()
	{
		mHandler.removeCallbacks(mNextPage);
	}
}
