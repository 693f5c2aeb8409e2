/*
 * Starts a local StubServer and launches MainActivity with a launcher intent, following each
 * activity it hands over to. It then prints the texts of the screen it ends on and writes a PNG of
 * that screen's decor view. Native graphics mode makes drawing into the Bitmap produce real
 * pixels. The server is stopped in finally even if launching or drawing throws.
 */
package com.raltedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * Starts the app as a user opens it, with stubs/server running: the launcher activity, then
 * whatever screen it hands over to. Prints the text on the screen it ends on and saves a picture of it to
 * target/app-start.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		StubServer server = new StubServer().start();
		try
		{
			show(launch());
		} finally
		{
			server.stop();
		}
	}

	private static Activity launch() throws Exception
	{
		// The same action and category a launcher sends, addressed explicitly to MainActivity.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Intent next;
		// Hand-offs are followed only while the current activity is finishing and has started
		// another one; an activity that starts one but stays open ends the chain. The assignment
		// to next runs only when isFinishing is true, because && short-circuits.
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null)
		{
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		return activity;
	}

	private static void show(Activity activity) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		printTexts(root);
		// Math.max(1, ...) keeps createBitmap from receiving a zero width or height, which it
		// rejects, if the root has no size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/app-start.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view)
	{
		// An invisible view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView)
		{
			TextView textView = (TextView) view;
			// Falls back to the hint, so empty input fields still print what they ask for.
			CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
			if (text != null && text.length() > 0)
			{
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				printTexts(group.getChildAt(i));
			}
		}
	}
}
