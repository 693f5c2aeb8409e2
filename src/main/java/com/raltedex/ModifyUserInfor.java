package com.raltedex;

/**
 * The screen for changing a dial account's details (RegisterDialActivity's startModifyActivity,
 * which nothing calls, would open it).
 */
public class ModifyUserInfor extends BaseActivity
{
}
