/*
 * Starts NDKMainCore through EngineHost and checks the window setup done during startup: the
 * fullscreen flag is set, the no-title feature is present and the requested orientation is sensor
 * portrait. It then waits for the engine's "engine: startup" trace and drains and stops the
 * activity through EngineHost.stop.
 */
package com.drarolix.puzzlegamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

import com.drarolix.ctl.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Start-up: the host starts NDKMainCore, which loads the engine, goes fullscreen and locks portrait.
@RunWith(RobolectricTestRunner.class)
public class NDKMainCoreTest
{
	@Test
	public void startsFullscreenPortraitAndStartsTheEngine() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		NDKMainCore a = c.get();
		// FLAG_FULLSCREEN is a single bit among the window flags, so it is tested with a mask
		// rather than by comparing the whole value.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
		assertTrue(EngineHost.await("engine: startup"));
		EngineHost.stop(c);
	}
}
