package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		assertTrue(EngineHost.await("engine: startup"));
		AppLauncher.touch(c.get(), MotionEvent.ACTION_DOWN, 10, 20);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_MOVE, 11, 22);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_UP, 12, 24);
		assertTrue(EngineHost.await("engine: touch 0"));
		assertEquals("[engine: touch 1 at 10,20 #0, engine: touch 2 at 11,22 #0, engine: touch 0 at 12,24 #0]", EngineHost.traces("engine: touch").toString());
		EngineHost.stop(c);
	}
}
