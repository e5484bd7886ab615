/*
 * Dispatches touches to the engine activity's window and compares the engine's "touch" traces.
 * Each trace has the form "touch <kind> at x,y #pointer", where the single-finger test shows kind
 * 1 = down, 2 = move and 0 = up.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.drarolix.AppLauncher;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Touch input: touches on the screen reach the engine in order as down/move/up.
@RunWith(RobolectricTestRunner.class)
public class AWNDKViewTouchTest
{
	@Test
	public void touchesReachEngineInOrder() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		// Touches are sent only after the startup trace.
		assertTrue(EngineHost.await("engine: startup"));
		AppLauncher.touch(c.get(), MotionEvent.ACTION_DOWN, 10, 20);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_MOVE, 11, 22);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_UP, 12, 24);
		// The engine handles touches asynchronously, so the test waits for the up trace before
		// reading the list.
		assertTrue(EngineHost.await("engine: touch 0"));
		assertEquals("[engine: touch 1 at 10,20 #0, engine: touch 2 at 11,22 #0, engine: touch 0 at 12,24 #0]", EngineHost.traces("engine: touch").toString());
		EngineHost.stop(c);
	}

	/** A second finger lands at 30,40 and lifts again while the first stays down at 10,20. */
	@Test
	public void secondFingerLeavesTheFirstDown() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		assertTrue(EngineHost.await("engine: startup"));
		AppLauncher.touch(c.get(), MotionEvent.ACTION_DOWN, 10, 20);
		twoFingers(c.get(), MotionEvent.ACTION_POINTER_DOWN);
		twoFingers(c.get(), MotionEvent.ACTION_POINTER_UP);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_UP, 10, 20);
		assertTrue(EngineHost.await("engine: touch 0 at 10,20"));
		// Each pointer event reports a move of finger 0 at 10,20, then the change for finger 1 at
		// 30,40. The final up is finger 0's.
		assertEquals("[engine: touch 1 at 10,20 #0, engine: touch 2 at 10,20 #0, engine: touch 1 at 30,40 #1, engine: touch 2 at 10,20 #0, engine: touch 0 at 30,40 #1, engine: touch 0 at 10,20 #0]", EngineHost.traces("engine: touch").toString());
		EngineHost.stop(c);
	}

	private static void twoFingers(Activity a_activity, int a_action)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + 20 * i;
			coords[i].y = 20 + 20 * i;
		}
		long now = SystemClock.uptimeMillis();
		// Shifting 1 into the pointer-index bits makes pointer index 1 the changing one, which is
		// the finger with id 1 at 30,40. Index 0 stays at 10,20.
		MotionEvent e = MotionEvent.obtain(now, now, a_action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		a_activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}
}
