/*
 * Fragment hosting for base activities: setup, and adding, replacing, showing or hiding fragments.
 */
package com.raltedex.i;

import android.support.v4.app.Fragment;

public interface IBaseActivity
{
	void baseInit();

	void addFragment(Fragment fragment, int containViewId);

	void replaceFragment(Fragment fragment, int containViewId);

	void showFragment(Fragment fragment);

	void hideFragment(Fragment fragment);
}
