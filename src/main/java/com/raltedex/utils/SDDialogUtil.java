/*
 * Builds and shows dialogs. Most methods use AlertDialog.Builder on the application object from
 * App and set the window type to system alert before show(), so they do not need an activity. The
 * sign-in and custom dialogs are instead built on the caller's context from app layouts, and
 * initCustomView fills their title, message and two buttons. One static SDProgressDialog holds the
 * loading indicator. Each showLoading dismisses the previous indicator before creating a new one,
 * and dismissLoadingDialog closes it. Every method shows its dialog before returning it.
 */
package com.raltedex.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.raltedex.app.App;
import com.raltedex.customview.SDProgressDialog;
import com.elmerio.niuba.R;

public class SDDialogUtil
{
	/**
	 * Holds the most recent loading dialog. It stays referenced after it is dismissed and is
	 * replaced on the next showLoading.
	 */
	private static SDProgressDialog mProgressDialog = null;

	/**
	 * 提示对话框
	 * 
	 * @param title
	 * @param message
	 */
	public static Dialog alert(CharSequence title, CharSequence message)
	{
		// An application context has no activity window token, so the window type set below is
		// what lets the dialog appear; that type needs the system-alert-window permission.
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (title != null)
		{
			builder.setTitle(title);
		}

		if (message != null)
		{
			builder.setMessage(message);
		}

		// The single button only dismisses the dialog, so callers get no click callback.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		// The type has to be set before show(), because the window is added with its type at that
		// point.
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 从xml中读取字符串的提示对话框
	 * 
	 * @param titleId
	 * @param messageId
	 */
	public static Dialog alertByXmlString(Integer titleId, Integer messageId)
	{
		// The ids are boxed Integers so that null can mean "leave unset"; non-null ids are unboxed
		// as string resource ids.
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (titleId != null)
		{
			builder.setTitle(titleId);
		}

		if (messageId != null)
		{
			builder.setMessage(messageId);
		}

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 确认对话框
	 * 
	 * @param title
	 * @param message
	 * @param confirmListener
	 * @param cancelListener
	 */
	public static Dialog confirm(CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (title != null)
		{
			builder.setTitle(title);
		}

		if (message != null)
		{
			builder.setMessage(message);
		}

		// A button is added only when its listener is given, so with both listeners null the
		// dialog has no buttons.
		if (confirmListener != null)
		{
			builder.setPositiveButton("确定", confirmListener);
		}
		if (cancelListener != null)
		{
			builder.setNegativeButton("取消", cancelListener);
		}

		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 确认对话框带自定义显示view
	 * 
	 * @param title
	 * @param message
	 * @param mView
	 * @param resId
	 *            : drawable id
	 * @param confirmListener
	 * @param cancelListener
	 */
	public static Dialog confirm(CharSequence title, CharSequence message, View mView, int resId, DialogInterface.OnClickListener confirmListener,
			DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());
		if (title != null)
		{
			builder.setTitle(title);
		}
		if (message != null)
		{
			builder.setMessage(message);
		}
		if (confirmListener != null)
		{
			builder.setPositiveButton("确定", confirmListener);
		}
		if (cancelListener != null)
		{
			builder.setNegativeButton("取消", cancelListener);
		}
		// The view is added on top of the message, so both can appear together.
		if (mView != null)
		{
			builder.setView(mView);
		}
		// A resId of 0 means no icon was given, so the platform info icon is used instead.
		if (resId != 0)
		{
			builder.setIcon(resId);
		} else
		{
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}
		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 从xml中读取字符串的确认对话框
	 * 
	 * @param titleId
	 * @param messageId
	 * @param confirmListener
	 * @param cancelListener
	 */
	public static Dialog confirmByXmlString(Integer titleId, Integer messageId, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (titleId != null)
		{
			builder.setTitle(titleId);
		}
		if (messageId != null)
		{
			builder.setMessage(messageId);
		}
		if (confirmListener != null)
		{
			builder.setPositiveButton("确定", confirmListener);
		}
		if (cancelListener != null)
		{
			builder.setNegativeButton("取消", cancelListener);
		}

		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 显示自定义View对话框
	 * 
	 * @param mView
	 */
	public static Dialog showView(CharSequence title, View mView, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());
		if (title != null)
		{
			builder.setTitle(title);
		}
		// The view is set even when it is null, which leaves the content area empty.
		builder.setView(mView);

		if (confirmListener != null)
		{
			builder.setPositiveButton("确定", confirmListener);
		}

		if (cancelListener != null)
		{
			builder.setNegativeButton("取消", cancelListener);
		}

		Dialog dialog = builder.create();

		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 显示自定义View对话框
	 * 
	 * @param view
	 */
	public static Dialog showView(View view)
	{
		// No title or buttons are set, so the dialog closes only by cancel, or through controls
		// inside the view.
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());
		builder.setView(view);
		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	public static void showSignInSuccess(final Context context, String pPlus)
	{
		// The dialog is sized to the full screen, and the back control inside the layout cancels
		// it.
		final Dialog dialog = new Dialog(context, R.style.SignSuccessDialog);
		dialog.setContentView(R.layout.view_sign_in_success);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SDViewUtil.getScreenWidth(context);
		lp.height = SDViewUtil.getScreenHeight(context);
		int screenWith = lp.width;
		dialog.getWindow().setAttributes(lp);

		dialog.setCancelable(true);
		dialog.show();

		GifView gf = (GifView) dialog.findViewById(R.id.view_sign_in_success_gif);
		gf.setGifImageType(GifView.GifImageType.WAIT_FINISH);
		// The height follows a 48:56 width-to-height ratio. Multiplying before dividing keeps
		// integer precision; for example, a width of 1080 gives 1080*56/48 = 1260.
		gf.setShowDimension(screenWith, screenWith * 56 / 48);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gf.getLayoutParams();
		params.width = screenWith;
		params.height = screenWith * 56 / 48;
		gf.setLayoutParams(params);
		gf.setGifImage(R.drawable.gif_view_sign_in_success);
		TextView tvPlus = (TextView) dialog.findViewById(R.id.view_sign_in_success_tv_plus);
		// The value is shown after a plus sign, so "5" becomes "+5".
		tvPlus.setText("+" + pPlus);

		dialog.findViewById(R.id.view_sign_in_success_tv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
	}

	/**
	 * 自定义抽奖对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftButton
	 * @param rightButton
	 * @param touchOutSide
	 *            点击空白处是否消失
	 * @param listener
	 * @return
	 */
	public static Dialog showCustomViewRaffle(Context context, String title, String msg, String leftButton, String rightButton, boolean touchOutSide,
			final CustomDialogClickListener listener)
	{
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.view_custom_raffle_dialog);

		// Without outside-touch cancel, keyListener also swallows back presses, so only the
		// buttons close the dialog.
		if (!touchOutSide)
		{
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(keyListener);
		}

		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		float width = SDViewUtil.getScreenWidth(context);
		// The dialog takes 80% of the screen width; for example, 1080 gives 864, with the fraction
		// truncated by the int cast.
		lp.width = (int) (width * 0.8);

		SpannableString ssMsg = new SpannableString(msg);

		initCustomView(title, ssMsg, leftButton, rightButton, listener, dialog);
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}

	/**
	 * 自定义抽奖对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftButton
	 * @param rightButton
	 * @param touchOutSide
	 *            点击空白处是否消失
	 * @param listener
	 * @return
	 */
	public static Dialog showCustomViewRaffle(Context context, String title, SpannableString msg, String leftButton, String rightButton, boolean touchOutSide,
			final CustomDialogClickListener listener)
	{
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.view_custom_raffle_dialog);

		if (!touchOutSide)
		{
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(keyListener);
		}
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		float width = SDViewUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		dialog.getWindow().setAttributes(lp);
		initCustomView(title, msg, leftButton, rightButton, listener, dialog);
		return dialog;
	}

	/**
	 * 自定义对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftButton
	 * @param rightButton
	 * @param touchOutSide
	 *            点击空白处是否消失
	 * @param listener
	 * @return
	 */
	public static Dialog showCustomView(Context context, String title, String msg, String leftButton, String rightButton, boolean touchOutSide,
			final CustomDialogClickListener listener)
	{
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.view_custom_dialog);

		if (!touchOutSide)
		{
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(keyListener);
		}
		// A null message stays null here, so initCustomView hides the message row instead of
		// showing empty text.
		SpannableString ssMsg = null;
		if (msg != null)
		{
			ssMsg = new SpannableString(msg);
		}
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		float width = SDViewUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		initCustomView(title, ssMsg, leftButton, rightButton, listener, dialog);
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	/**
	 * 初始化自定义对话框和自定义抽奖对话框
	 * 
	 * @param title
	 * @param msg
	 * @param leftButton
	 * @param rightButton
	 * @param listener
	 * @param dialog
	 */
	public static void initCustomView(String title, SpannableString msg, String leftButton, String rightButton, final CustomDialogClickListener listener,
			final Dialog dialog)
	{
		// A null title leaves whatever text the layout already has.
		if (title != null)
		{
			((TextView) dialog.findViewById(R.id.view_custom_title)).setText(title);
		}
		// A null message or button label hides that view with GONE, so the space it used
		// collapses.
		if (msg != null)
		{
			((TextView) dialog.findViewById(R.id.view_custom_msg)).setText(msg);
		} else
		{
			dialog.findViewById(R.id.view_custom_msg).setVisibility(View.GONE);
		}
		if (leftButton != null)
		{
			((TextView) dialog.findViewById(R.id.view_custom_btn_left)).setText(leftButton);
		} else
		{
			dialog.findViewById(R.id.view_custom_btn_left).setVisibility(View.GONE);
		}
		if (rightButton != null)
		{
			((TextView) dialog.findViewById(R.id.view_custom_btn_right)).setText(rightButton);
		} else
		{
			dialog.findViewById(R.id.view_custom_btn_right).setVisibility(View.GONE);
		}
		// Click handlers are attached even to hidden buttons. The listener runs first, and then
		// the dialog is cancelled.
		dialog.findViewById(R.id.view_custom_btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				listener.onLeftButtonClick(v);
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.view_custom_btn_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				listener.onRightButtonClic(v);
				dialog.cancel();

			}
		});
	}

	/**
	 * 监听后退按钮
	 */
	private static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			// Consumes back-key events with a repeat count of 0, which covers a normal press and
			// its release, so back does not cancel the dialog. Other keys return false and go on
			// to default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			{
				return true;
			} else
			{
				return false; // 默认返回 false
			}
		}
	};

	/**
	 * 从xml读取字符串的显示自定义View对话框
	 * 
	 * @param titleId
	 */
	public static Dialog showViewByXmlString(Integer titleId, View mView, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (titleId != null)
		{
			builder.setTitle(titleId);
		}

		builder.setView(mView);

		if (confirmListener != null)
		{
			builder.setPositiveButton("确定", confirmListener);
		}

		if (cancelListener != null)
		{
			builder.setNegativeButton("取消", cancelListener);
		}

		Dialog dialog = builder.create();

		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 弹出信息（无按钮）
	 * 
	 * @param title
	 * @param msg
	 * @return
	 */
	public static Dialog showMsg(CharSequence title, CharSequence msg)
	{
		// No buttons are added, so the user can close the dialog only by cancelling it, unless the
		// caller dismisses the returned dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (title != null)
		{
			builder.setTitle(title);
		}
		if (msg != null)
		{
			builder.setMessage(msg);
		}
		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 弹出信息（无按钮）——字符串从xml读取
	 * 
	 * @param titleId
	 * @param msgId
	 * @return
	 */
	public static Dialog showMsgByXmlString(Integer titleId, Integer msgId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(App.getApplication());

		if (titleId != null)
		{
			builder.setTitle(titleId);
		}
		if (msgId != null)
		{
			builder.setMessage(msgId);
		}

		Dialog dialog = builder.create();
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
		return dialog;
	}

	/**
	 * 显示正在加载的对话框
	 * 
	 * @param message
	 */
	public static Dialog showLoading(String message)
	{
		return showLoading(message, true);
	}

	/**
	 * 显示正在加载的对话框
	 * 
	 * @param message
	 * @param cancelable
	 */
	public static Dialog showLoading(String message, boolean cancelable)
	{
		return showLoading(message, cancelable, null);
	}

	/**
	 * 显示正在加载的对话框
	 * 
	 * @param message
	 * @param cancelable
	 * @param dismissListener
	 */
	public static Dialog showLoading(String message, boolean cancelable, DialogInterface.OnDismissListener dismissListener)
	{
		// Closes any earlier loading dialog first, so at most one indicator that this class tracks
		// is on screen.
		dismissLoadingDialog();

		mProgressDialog = new SDProgressDialog(App.getApplication(), R.style.dialogBase);

		TextView txt = mProgressDialog.getmTxtMsg();

		// The message is applied only when both the text and the dialog's text view exist;
		// otherwise the layout's default text stays.
		if (message != null && txt != null)
		{
			txt.setText(message);
		}

		mProgressDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		mProgressDialog.setCancelable(cancelable);
		// The listener also fires when a later showLoading or dismissLoadingDialog closes this
		// dialog.
		mProgressDialog.setOnDismissListener(dismissListener);

		mProgressDialog.show();

		return mProgressDialog;
	}

	/**
	 * 关闭showLoading产生的ProgressDialog对话框
	 */
	public static void dismissLoadingDialog()
	{
		// Dismisses only a dialog that is showing; the field keeps its reference either way.
		if (mProgressDialog != null)
		{
			if (mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Callback for initCustomView's two buttons, called just before the dialog is cancelled.
	 */
	public interface CustomDialogClickListener
	{
		public void onLeftButtonClick(View v);

		public void onRightButtonClic(View v);
	}
}
