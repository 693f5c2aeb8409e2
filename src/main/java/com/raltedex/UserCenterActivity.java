package com.raltedex;

/**
 * A user's page that the share feed's avatars open (extra extra_uid); no screen of the app is written
 * for it.
 */
public class UserCenterActivity extends BaseActivity
{
}
