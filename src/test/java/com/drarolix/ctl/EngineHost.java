package com.drarolix.ctl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test support (not a test): starts the host activity and reads what reached the stand-in
 * engine, which reports through AWTools.trace (log tag "AW").
 */
public final class EngineHost
{
	public static ActivityController<NDKMainCore> start()
	{
		return Robolectric.buildActivity(NDKMainCore.class).setup();
	}

	public static void stop(ActivityController<? extends AWActivity> controller)
	{
		controller.pause().stop().destroy();
	}

	public static int count(String text)
	{
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AW"))
		{
			if (item.msg.startsWith(text))
			{
				n++;
			}
		}
		return n;
	}

	/**
	 * Waits up to 3 s (idling the main looper) for a trace starting with text.
	 */
	public static boolean await(String text) throws InterruptedException
	{
		for (int i = 0; i < 300; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (count(text) > 0)
			{
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
