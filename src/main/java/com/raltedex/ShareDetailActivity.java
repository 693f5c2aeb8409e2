package com.raltedex;

/**
 * The shared post's detail screen that the share feed opens (extra extra_share_id); no screen of the
 * app is written for it.
 */
public class ShareDetailActivity extends BaseActivity
{
}
