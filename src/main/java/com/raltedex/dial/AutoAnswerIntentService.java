package com.raltedex.dial;

import android.app.IntentService;
import android.content.Intent;
import android.telecom.TelecomManager;

/**
 * Started when the callback's call rings: with the autoPickup setting on, it answers the call.
 */
public class AutoAnswerIntentService extends IntentService
{
	public AutoAnswerIntentService()
	{
		super("AutoAnswerIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (SharedPreferencesWrap.getInstance().getSettingBoolean(SharedPreferencesWrap.AUTO_PICKUP))
		{
			((TelecomManager) getSystemService(TELECOM_SERVICE)).acceptRingingCall();
		}
	}
}
