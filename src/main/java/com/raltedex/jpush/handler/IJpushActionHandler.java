package com.raltedex.jpush.handler;

import android.content.Intent;

/**
 * Acts on one kind of push broadcast.
 */
public interface IJpushActionHandler
{
	void handle(Intent intent);
}
