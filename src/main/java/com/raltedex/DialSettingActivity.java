package com.raltedex;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.raltedex.constant.Constant;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.SharedPreferencesWrap;
import com.elmerio.niuba.R;

/**
 * The dial settings screen that the dial tab's title opens: how calls are made (CallMaker's call
 * types) and the dial options, each saved at once under the key that its reader uses.
 */
public class DialSettingActivity extends BaseActivity
{
	/** The call type buttons, at the index of CallMaker's call type that each stands for. */
	private static final int[] CALL_TYPE_BUTTONS = { R.id.act_call_setting_rb_auto, R.id.act_call_setting_rb_callback,
			R.id.act_call_setting_rb_manual, R.id.act_call_setting_rb_netcall };

	private final SharedPreferencesWrap mSettings = SharedPreferencesWrap.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_call_setting);
		mTitleSimple.setTitleTop("设置");
		bindCallType();
		bindOption(R.id.act_call_setting_cb_click_sound, SharedPreferencesWrap.CLICK_SOUND, false);
		bindOption(R.id.act_call_setting_cb_dial_tip, SharedPreferencesWrap.CALL_TIP, false);
		bindOption(R.id.act_call_setting_cb_show_num, SharedPreferencesWrap.SHOW_NUM, true);
		bindOption(R.id.act_call_setting_cb_float_window, SharedPreferencesWrap.FLOAT_ICON, false);
		bindOption(R.id.act_call_setting_cb_auto_pickup, SharedPreferencesWrap.AUTO_PICKUP, false);
	}

	private void bindCallType()
	{
		RadioGroup callType = (RadioGroup) findViewById(R.id.act_call_setting_rg_call_type);
		callType.check(CALL_TYPE_BUTTONS[mSettings.getInt(SharedPreferencesWrap.CALL_TYPE, CallMaker.CALL_TYPE_AUTO)]);
		callType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				for (int type = 0; type < CALL_TYPE_BUTTONS.length; type++)
				{
					if (CALL_TYPE_BUTTONS[type] == checkedId)
					{
						mSettings.saveInt(SharedPreferencesWrap.CALL_TYPE, type);
					}
				}
			}
		});
	}

	/** Shows the option's stored value (defValue as its reader defaults it) and saves each change. */
	private void bindOption(int checkBoxId, final String key, boolean defValue)
	{
		CheckBox option = (CheckBox) findViewById(checkBoxId);
		option.setChecked(mSettings.getSettingBoolean(key, defValue));
		option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				mSettings.saveBoolean(key, isChecked);
			}
		});
	}
}
