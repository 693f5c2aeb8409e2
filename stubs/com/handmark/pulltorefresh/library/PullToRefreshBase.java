/*
 * stubs/: small working replacement for Android-PullToRefresh (served only as an apklib, whose
 * setRefreshing() does not run the listener). The view wraps its refreshable view; a pull down at
 * its top, or up at its end, runs the refresh listener as the mode allows, and so does
 * setRefreshing(), which is how the app starts its first loads. There is no animated header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	public enum Mode
	{
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View>
	{
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View>
	{
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far a finger must move, in pixels, to count as a pull. */
	private static final int PULL_DISTANCE = 60;

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private float mDownY;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView()
	{
		return mRefreshableView;
	}

	public void setMode(Mode mode)
	{
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener)
	{
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener)
	{
		mOnRefreshListener2 = listener;
	}

	public boolean isRefreshing()
	{
		return mRefreshing;
	}

	/** Starts a refresh from the start, as a pull down does; nothing while one runs. */
	public void setRefreshing()
	{
		refresh(true);
	}

	public void onRefreshComplete()
	{
		mRefreshing = false;
	}

	private void refresh(boolean fromStart)
	{
		if (mRefreshing || mMode == Mode.DISABLED)
		{
			return;
		}
		mRefreshing = true;
		if (mOnRefreshListener != null)
		{
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null)
		{
			if (fromStart)
			{
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else
			{
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			float pulled = event.getY() - mDownY;
			if (pulled > PULL_DISTANCE && !mRefreshableView.canScrollVertically(-1)
					&& (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH))
			{
				refresh(true);
			} else if (pulled < -PULL_DISTANCE && !mRefreshableView.canScrollVertically(1)
					&& (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH))
			{
				refresh(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
