/*
 * Covers three failure paths. A link failure must leave the screen non-fullscreen with a text
 * message and no engine. An upside-down reading before startup must hold the engine behind a
 * dialog until the user confirms. With no store connection, calls for an unknown product must send
 * no events to the engine.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarolix.ctl.util.AWTools;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// Error paths of starting the engine (the engine library fails to link; the device is held upside down)
// and of the unpaid store (nothing reaches the engine for unknown products).
@RunWith(RobolectricTestRunner.class)
public class CtlFaultsTest
{
	@Test
	public void linkFailureShowsMessageAndStartsNoEngine() throws Exception
	{
		// Static flag shared by every activity in the JVM; the finally block resets it so later
		// tests start normally.
		AWActivity.m_failedToLink = true;
		try
		{
			ActivityController<NDKMainCore> c = EngineHost.start();
			NDKMainCore a = c.get();
			assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
			assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
			// Waits long enough for a startup to happen had the engine been created.
			Thread.sleep(150);
			assertNull(a.getView());
			assertEquals(0, EngineHost.count("engine:"));
			EngineHost.stop(c);
		}
		finally
		{
			AWActivity.m_failedToLink = false;
		}
	}

	@Test
	public void upsideDownHoldsStartupUntilConfirmed() throws Exception
	{
		// Only create() runs here, so a reading can be put into the accelerometer before the rest
		// of the lifecycle.
		ActivityController<NDKMainCore> c = Robolectric.buildActivity(NDKMainCore.class).create();
		// Startup waits for a laid-out view, so the reading is in before it is looked at.
		AWActivity.m_accelerometer.onSensorChanged(AWAccelerometerTest.reading(0.5f, -9f, 1f));
		c.start().postCreate(null).resume().visible();
		EngineHost.await(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The accelerometer is released once the dialog is up.
		assertNull(AWActivity.m_accelerometer);
		Thread.sleep(100);
		// No startup trace means the engine is held while the dialog shows.
		assertEquals(0, EngineHost.count("engine: startup"));
		// Confirming with the positive button lets startup go ahead.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(EngineHost.await("engine: startup"));
		EngineHost.stop(c);
	}

	@Test
	public void unpaidStoreSendsNothingForUnknownProducts() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		assertTrue(EngineHost.await("engine: startup"));
		GoogleAppStore store = new GoogleAppStore();
		// With no store connection, these calls end in error responses only.
		store.purchaseProduct("gold");
		store.requestDetails(new String[] {"gold"}, new String[0]);
		store.acknowledgePurchase("token");
		// The acknowledge error is the last response awaited; the 50 ms sleep after it lets any
		// stray engine event surface before counting.
		assertTrue(EngineHost.await("event GoogleAppStore.onAcknowledgePurchaseResponse(Java) {error=Service connection is disconnected.}"));
		Thread.sleep(50);
		assertEquals(0, EngineHost.count("engine: purchase event"));
		assertEquals(0, EngineHost.count("engine: product list"));
		EngineHost.stop(c);
		// After the host stops, no current activity is registered and the store reports that it
		// cannot take payments.
		assertNull(AWTools.getActivity());
		assertFalse(store.canMakePayments());
	}
}
