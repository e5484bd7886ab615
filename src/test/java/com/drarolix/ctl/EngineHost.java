/*
 * Drives the engine host activity under Robolectric and reads back what the engine logged under
 * the tag "AW". start builds the activity and runs it through setup. await polls that log until a
 * trace shows up, idling the main looper between checks. traces and count filter the shared
 * ShadowLog buffer by prefix. stop drains the view's event queue before tearing the activity down,
 * so nothing queued earlier traces into a later test.
 */
package com.drarolix.ctl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

	/**
	 * Lets the engine's queued work (its startup, the store's answers) run out first, so that none
	 * of it traces into the next test.
	 */
	public static void stop(ActivityController<? extends AWActivity> controller)
	{
		// One-shot latch that is counted down by a task queued behind everything the view already
		// holds, so reaching zero means the earlier queued work has run.
		CountDownLatch done = new CountDownLatch(1);
		if (controller.get().m_view != null)
		{
			controller.get().m_view.queueEvent(done::countDown);
			try
			{
				// Waits at most 3 s, and both the result and an interrupt are ignored, so teardown
				// goes on even when the queue never drains.
				done.await(3, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
			}
		}
		// Runs whether or not a view existed or the queue drained; the lifecycle steps go in this
		// order.
		controller.pause().stop().destroy();
	}

	/** The traces that start with text, in order. */
	public static List<String> traces(String text)
	{
		List<String> found = new ArrayList<String>();
		// Lines come in the order they were logged, and matching is by prefix, so a short text
		// also matches any longer trace that begins with it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AW"))
		{
			if (item.msg.startsWith(text))
			{
				found.add(item.msg);
			}
		}
		return found;
	}

	public static int count(String text)
	{
		return traces(text).size();
	}

	/**
	 * Waits up to 3 s (idling the main looper) for a trace starting with text.
	 */
	public static boolean await(String text) throws InterruptedException
	{
		return await(() -> count(text) > 0);
	}

	/**
	 * Waits up to 3 s (idling the main looper) until a_done holds.
	 */
	public static boolean await(BooleanSupplier a_done) throws InterruptedException
	{
		// 300 rounds of one idle plus a 10 ms sleep give roughly 3 s. The condition is checked
		// after each idle, so main-thread callbacks posted meanwhile get to run before it is read.
		for (int i = 0; i < 300; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (a_done.getAsBoolean())
			{
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
