package com.raltedex;

/**
 * The dial settings screen that the dial tab's title opens.
 */
public class DialSettingActivity extends BaseActivity
{
}
