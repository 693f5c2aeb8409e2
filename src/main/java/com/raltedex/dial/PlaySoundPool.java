package com.raltedex.dial;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elmerio.niuba.R;

/**
 * The keypad's sounds: key 0 to 9 plays raw k_0 to k_9.
 */
public class PlaySoundPool
{
	private static final int[] KEY_SOUNDS = { R.raw.k_0, R.raw.k_1, R.raw.k_2, R.raw.k_3, R.raw.k_4, R.raw.k_5, R.raw.k_6, R.raw.k_7,
			R.raw.k_8, R.raw.k_9 };

	private final SoundPool mSoundPool = new SoundPool(KEY_SOUNDS.length, AudioManager.STREAM_SYSTEM, 0);
	private final int[] mSoundIds = new int[KEY_SOUNDS.length];

	public PlaySoundPool(Context context)
	{
		for (int i = 0; i < KEY_SOUNDS.length; i++)
		{
			mSoundIds[i] = mSoundPool.load(context, KEY_SOUNDS[i], 1);
		}
	}

	/** Plays key soundId's sound; loop 0 plays it once. */
	public void play(int soundId, int loop)
	{
		mSoundPool.play(mSoundIds[soundId], 1, 1, 0, loop, 1);
	}
}
