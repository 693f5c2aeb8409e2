package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Base of the tests that reach the app's servers: a fresh stubs/server runs in this process for
 * each test.
 */
public abstract class ServerTest
{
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
			assertEquals(text, ShadowToast.getTextOfLatestToast());
		}
	}
}
