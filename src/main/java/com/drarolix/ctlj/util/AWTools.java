/*
 * Framework-wide static helpers. Tracing logs under the tag "AWF" with level 8 and above as
 * errors, and all random numbers come from one shared generator.
 */
package com.drarolix.ctlj.util;

import java.util.Hashtable;
import java.util.Random;

import android.os.SystemClock;
import android.util.Log;

/**
 * Static helpers: tracing, time in ticks (1/100 s), random numbers, event reporting.
 */
public class AWTools
{
	public static final String TAG = "AWF";
	private static final Random s_random = new Random();

	public static void trace(int a_level, String a_msg)
	{
		if( a_level >= 8 )
			Log.e(TAG, String.valueOf(a_msg));
		else
			Log.d(TAG, String.valueOf(a_msg));
	}

	/** Monotonic time in hundredths of a second. */
	public static long getTicks()
	{
		// Uptime in ms divided by 10, so 12345 ms gives 1234 ticks; uptime does not advance while
		// the device is in deep sleep.
		return SystemClock.uptimeMillis() / 10;
	}

	/** Uniform random number in [0, a_range). */
	public static int random(int a_range)
	{
		return a_range <= 0 ? 0 : s_random.nextInt(a_range);
	}

	public static long random(long a_range)
	{
		// Masking the sign bit keeps the remainder non-negative, so a range of 10 always gives 0
		// to 9.
		return a_range <= 0 ? 0 : (s_random.nextLong() & Long.MAX_VALUE) % a_range;
	}

	/** The analytics service is outside this code: events are traced only. */
	public static void reportEvent(String a_name)
	{
		trace(7, "event " + a_name);
	}

	public static void reportEvent(String a_name, Hashtable a_params)
	{
		trace(7, "event " + a_name + " " + a_params);
	}
}
