/*
 * Static helpers for token replacement in strings and for reading the battery level.
 */
package com.drarolix.ctlj.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.drarolix.ctlj.AWApplication;

/**
 * Static string and device helpers.
 */
public class AWBaseTools
{
	/** Replaces every occurrence of a_token in a_src by a_value. */
	public static String replaceTokenInString(String a_src, String a_token, String a_value)
	{
		// An empty token is refused, because String.replace would insert the value between every
		// character; a null value counts as empty.
		if( a_src == null || a_token == null || a_token.length() == 0 )
			return a_src;
		return a_src.replace(a_token, a_value == null ? "" : a_value);
	}

	/** Battery charge 0..100 (100 when unknown). */
	public static int getRemainingBatteryPercent()
	{
		// Without a context or valid battery data the result is always 100.
		Context context = AWApplication.getContext();
		if( context == null )
			return 100;
		// A null receiver registers nothing and returns the last sticky battery broadcast, or null
		// when there is none.
		Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if( status == null )
			return 100;
		int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if( level < 0 || scale <= 0 )
			return 100;
		// Integer division truncates: level 45 of scale 50 gives 90, and level 2 of scale 3 gives
		// 66.
		return level * 100 / scale;
	}
}
