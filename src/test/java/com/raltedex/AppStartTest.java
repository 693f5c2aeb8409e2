/*
 * Checks the login gate of MainActivity and of fragments. With no stored user, the host is sent to
 * LoginNewActivity1. With a user stored through LocalUserModel.dealLoginSuccess, the host stays on
 * the main screen and can switch tabs. assertSentToLogin bundles the redirect checks: the host
 * finishing, a login intent carrying exactly NEW_TASK|CLEAR_TASK, and the offline toast.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltedex.app.App;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.model.LocalUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.elmerio.niuba.R;

/**
 * The app's start and the login gate of its screens and fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	private static void logIn()
	{
		// Stores the same user with id "7" for every test that needs one;
		// aStoredUserIsLoggedInAtTheNextStart checks that id is read back.
		LocalUserModel.dealLoginSuccess("7", "13800000000", "tester", "secret", null, null, "5", "5兑币", "0", "13800000000");
	}

	private static void assertSentToLogin(android.app.Activity host)
	{
		assertTrue(host.isFinishing());
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginNewActivity1.class.getName(), next.getComponent().getClassName());
		// The flags are compared for equality, so any additional flag on the intent fails the
		// test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertEquals("您已经处于离线状态，请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutStartEndsOnTheLoginScreen()
	{
		assertSentToLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	@Test
	public void loggedInStartShowsTheMainScreenAndItsTabs()
	{
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_main01_fl_home).getVisibility());
		// The home tab starts selected with its frame visible; tapping the account tab swaps both
		// the visibility of the two panels and the selected state of the two tabs.
		assertTrue(main.findViewById(R.id.act_main01_tab_home).isSelected());

		main.findViewById(R.id.act_main01_tab_account).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_main01_ll_account).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.act_main01_fl_home).getVisibility());
		assertTrue(main.findViewById(R.id.act_main01_tab_account).isSelected());
		assertFalse(main.findViewById(R.id.act_main01_tab_home).isSelected());
	}

	@Test
	public void aStoredUserIsLoggedInAtTheNextStart()
	{
		logIn();
		// Running onCreate again stands in for a fresh start, so App reads the stored user back.
		App.getApplication().onCreate();
		assertEquals("7", App.getApplication().getmLocalUser().getUser_id());
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
	}

	@Test
	public void aFragmentSendsALoggedOutUserToLogin()
	{
		LoginNewActivity1 host = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		assertFalse(host.isFinishing());
		// The login screen itself stays open (checked just above), so the redirect asserted next
		// can only come from the fragment. executePendingTransactions commits the add now, so the
		// fragment's lifecycle runs before the asserts.
		host.addFragment(new BaseFragment(), android.R.id.content);
		host.getSupportFragmentManager().executePendingTransactions();
		assertSentToLogin(host);
	}

	@Test
	public void aFragmentLetsALoggedInUserStay()
	{
		logIn();
		MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The counterpart to the logged-out case: the same bare fragment in a logged-in host must
		// neither finish the host nor start anything.
		host.addFragment(new BaseFragment(), R.id.act_main01_fl_home);
		host.getSupportFragmentManager().executePendingTransactions();
		assertFalse(host.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
