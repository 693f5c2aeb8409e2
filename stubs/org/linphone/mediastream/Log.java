/*
 * Stand-in for the Linphone media streamer's log (org.linphone.mediastream.Log): its lines go to
 * Android's log.
 */
package org.linphone.mediastream;

public final class Log
{
	public static void d(Object... objects)
	{
		StringBuilder sb = new StringBuilder();
		for (Object o : objects)
		{
			sb.append(o);
		}
		android.util.Log.d("Linphone", sb.toString());
	}
}
