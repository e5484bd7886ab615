/*
 * Checks that the engine host's default view shows "Loading" at startup, and that the static
 * sSetMessage updates the live view's second line.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Loading view: while the engine loads, the view shows the loading message, which the engine can change.
@RunWith(RobolectricTestRunner.class)
public class AWNDKDefaultViewTest
{
	@Test
	public void showsLoadingMessage()
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		AWNDKDefaultView view = (AWNDKDefaultView) c.get().getDefaultView();
		assertEquals("Loading", view.m_message);
		// Static call; it reaches the view instance made by the running activity.
		AWNDKDefaultView.sSetMessage("Loading", "50%");
		assertEquals("50%", view.m_messageLine2);
		EngineHost.stop(c);
	}
}
