/*
 * Static helpers that can be called from any thread. Each one reads the shared volatile activity
 * reference once into a local, so an onDestroy clearing it in between cannot cause a null
 * dereference between check and use. Without an activity, work is dropped, streams come back null
 * and UI tasks are skipped.
 */
package com.drarolix.ctl.util;

import android.util.Log;

import com.drarolix.ctl.AWActivity;
import com.drarolix.ctl.AWNDKView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Static helpers shared by the framework classes and the engine: the current activity, tracing,
 * ticks, bundled files and running work on the view or UI thread.
 */
public class AWTools
{
	// Set by AWActivity.onCreate, cleared on destroy. Null means shutting down.
	private static volatile AWActivity m_activity = null;

	public static AWActivity getActivity()
	{
		return m_activity;
	}

	public static void setActivity(AWActivity activity)
	{
		m_activity = activity;
	}

	/**
	 * Level 10 is an error; all others are debug messages.
	 */
	public static void trace(int level, String msg)
	{
		// Levels from 10 up log as errors and lower ones as debug, so a level of 8 logs as debug;
		// the tag is always "AW".
		Log.println((level >= 10) ? Log.ERROR : Log.DEBUG, "AW", msg);
	}

	/**
	 * Milliseconds of real time, so timer threads see it advance.
	 */
	public static long getTicks()
	{
		// Divides nanoseconds by one million, so 2500000000 ns gives 2500 ms; nanoTime has no
		// fixed origin, so only differences between values mean anything.
		return System.nanoTime() / 1000000L;
	}

	/**
	 * Opens a bundled asset, or returns null when it or the activity is absent.
	 */
	public static InputStream getInputStream(String filename)
	{
		AWActivity activity = m_activity;
		if (activity == null)
		{
			return null;
		}
		try
		{
			// The caller owns the returned stream and must close it.
			return activity.getAssets().open(filename);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Runs r on the engine view's thread, where native calls are made. Dropped when there is no
	 * view.
	 */
	public static void queueEventOnView(Runnable r)
	{
		AWActivity activity = m_activity;
		// getView returns null before layout, so work queued that early is dropped as well.
		AWNDKView view = (activity == null) ? null : (AWNDKView) activity.getView();
		if (view == null)
		{
			trace(1, "AWTools.queueEventOnView: no view - event dropped");
			return;
		}
		view.queueEvent(r);
	}

	public static void runOnUiThread(Runnable r)
	{
		AWActivity activity = m_activity;
		if (activity != null)
		{
			activity.runOnUiThread(r);
		}
	}

	public static void reportEvent(String name, Map<String, String> data)
	{
		// Only traces the event at level 1.
		trace(1, "event " + name + " " + data);
	}
}
