/*
 * Runs a fresh stub server around each test and gives the shop tests helpers that drive
 * Robolectric activities until an expected state appears. await pumps the main looper and polls a
 * condition. The toast, started-activity and login helpers are built on it, so a test can log in,
 * wait for the main screen and go on from there.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StubServer;

import com.elmerio.niuba.R;

/**
 * Base of the tests that reach the app's servers: a fresh stubs/server runs in this process for
 * each test.
 */
public abstract class ServerTest
{
	/**
	 * Set by startServer before each test and stopped by stopServer after it, so no test sees
	 * another's server.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer().start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** Runs the main thread until the condition holds; fails after ten seconds. */
	protected static void await(Callable<Boolean> condition) throws Exception
	{
		// Checks the condition before the deadline, so a condition that first holds at the
		// deadline still passes; each round idles the main looper first so posted results are
		// handled, then sleeps 20 ms to let background threads move on.
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	protected static void awaitToast(String text) throws Exception
	{
		try
		{
			await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e)
		{
			// Re-asserting after the timeout turns a bare "timed out" into a failure that shows
			// the expected and the latest toast text.
			assertEquals(text, ShadowToast.getTextOfLatestToast());
		}
	}

	protected static void type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static Intent awaitStarted(Activity activity) throws Exception
	{
		ShadowActivity shadow = shadowOf(activity);
		Intent[] started = new Intent[1];
		// The one-element array carries the intent out of the lambda; getNextStartedActivity
		// removes each intent it returns, so the first non-null one is kept.
		await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
		return started[0];
	}

	protected static LoginNewActivity1 logIn(String mobile, String pwd)
	{
		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		type(login, R.id.act_login_et_mobile, mobile);
		type(login, R.id.act_login_et_pwd, pwd);
		login.findViewById(R.id.act_login_tv_login).performClick();
		return login;
	}

	/** Logs the mobile in (with password pw1) on the login screen, then opens the main screen. */
	protected static MainActivity loggedInMain(String mobile) throws Exception
	{
		LoginNewActivity1 login = logIn(mobile, "pw1");
		// Robolectric does not launch started intents, so success is read from the login screen's
		// intent and the main screen is then built by hand.
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
