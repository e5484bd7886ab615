/*
 * Starts the engine and checks that it is running: running.flag exists and tick traces arrive. A
 * down followed by a cancel makes the engine quit. After that the activity must request quit, be
 * finishing, and have removed the flag.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drarolix.AppLauncher;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

// Running the engine: timer ticks reach it; its quit code (-11) stops it cleanly and finishes.
@RunWith(RobolectricTestRunner.class)
public class AWRunningTimerTaskTest
{
	@Test
	public void ticksUntilEngineQuits() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		NDKMainCore a = c.get();
		// The flag exists while the engine runs and must be gone after a clean quit.
		File runFlag = new File(a.getFilesDir(), "running.flag");
		assertTrue(runFlag.exists());
		assertTrue(EngineHost.await("engine: tick 1"));
		// The stand-in engine answers -11 after a cancelled touch.
		AppLauncher.touch(a, MotionEvent.ACTION_DOWN, 5, 5);
		AppLauncher.touch(a, MotionEvent.ACTION_CANCEL, 5, 5);
		assertTrue(EngineHost.await("engine: stop after"));
		// The engine's quit code sets quitRequested and finishes the activity.
		assertTrue(a.quitRequested);
		assertTrue(a.isFinishing());
		assertFalse(runFlag.exists());
		EngineHost.stop(c);
	}
}
