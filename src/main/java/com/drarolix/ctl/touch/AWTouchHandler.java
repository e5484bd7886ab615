/*
 * Defines the touch listener contract and picks a handler by platform level: single-touch up to
 * API level 4 (DONUT), multi-touch from level 5 (ECLAIR).
 */
package com.drarolix.ctl.touch;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.drarolix.ctl.util.AWTools;

public abstract class AWTouchHandler
{

	public OnAWTouchListener mListener;
	
	public interface OnAWTouchListener
	{
		/**
		 * type is 1 down, 2 move, 0 up or 64 other; x and y are view coordinates truncated to int.
		 */
		public void onAWTouchEvent(int type, int x, int y, int id);
	}
	
	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean supportsMultiTouch();

	public static AWTouchHandler newInstance(Context context, OnAWTouchListener listener)
	{
		AWTouchHandler eventHandler = null;
		final int sdkVersion = Build.VERSION.SDK_INT;

		/*
		 * 	Kludge for non-multi-touch devices.
		 */
		if (sdkVersion <= Build.VERSION_CODES.DONUT) {
			AWTools.trace(7, "*Single touch handler*");
			eventHandler = new AWSingleTouchHandler();
		} else if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			AWTools.trace(7, "*Multi touch handler*");
			eventHandler = new AWMultiTouchHandler();
		} else {
			AWTools.trace(7, "*Fallback:Single touch handler*");
			eventHandler = new AWSingleTouchHandler();
		}
		// Handlers call the listener on every event, so it has to be set here before any touch
		// arrives.
		eventHandler.mListener = listener;
		return eventHandler;
	}

}
