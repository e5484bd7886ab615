/*
 * Starts the engine host and, once ticks arrive, checks that exactly one startup trace appeared
 * and none with a 0x0 size. It also checks that m_doInitialise was cleared.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Engine startup: the startup timer starts the engine exactly once, on a laid-out view.
@RunWith(RobolectricTestRunner.class)
public class AWStartupTimerTaskTest
{
	@Test
	public void runsEngineStartupOnce() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		assertTrue(EngineHost.await("engine: tick 1"));
		// Gives a second startup time to surface before counting.
		Thread.sleep(100);
		assertEquals(1, EngineHost.count("engine: startup"));
		// A 0x0 startup would mean the engine started before the view was laid out.
		assertEquals(0, EngineHost.count("engine: startup 0x0"));
		assertFalse(c.get().m_doInitialise);
		EngineHost.stop(c);
	}
}
