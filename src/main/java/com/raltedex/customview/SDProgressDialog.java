/*
 * Builds a themed dialog from the loading layout and hands out its message TextView, so callers
 * set the text on it directly.
 */
package com.raltedex.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elmerio.niuba.R;

/**
 * The loading dialog: a spinner with a message below it.
 */
public class SDProgressDialog extends Dialog
{
	private TextView mTxtMsg;

	public SDProgressDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		setContentView(R.layout.dialog_custom_loading);
		mTxtMsg = (TextView) findViewById(R.id.dialog_custom_loading_txt);
	}

	public TextView getmTxtMsg()
	{
		return mTxtMsg;
	}
}
