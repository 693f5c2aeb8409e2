/*
 * Adds the platform clear-cancel icon as the right compound drawable whenever the field holds
 * text, and removes it when the field is empty. A touch released over the icon clears the text
 * instead of reaching the editor.
 */
package com.raltedex.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end while it holds text; a tap on the button
 * empties it.
 */
public class ClearEditText extends EditText
{
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Bounds must be set, because setCompoundDrawables draws each drawable at its own bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after every edit, including the setText("") from the clear tap, which hides
				// the icon again.
				updateClearIcon();
			}
		});
		// Called once here as well, so text that is already present at construction shows the
		// icon.
		updateClearIcon();
	}

	private void updateClearIcon()
	{
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right one is switched.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? mClearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The tap counts only while the icon shows, and only past width − right padding − icon
		// width. E.g. width 300, padding 10 and icon 48 give x > 242.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())
		{
			setText("");
			// Returning true consumes the release, so the editor does not also move the cursor.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
