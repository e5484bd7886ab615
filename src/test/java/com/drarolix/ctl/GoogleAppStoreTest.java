/*
 * Checks that the engine selects the "google" store at startup and that billing setup fails on the
 * test device, so a fresh store reports it cannot make payments. It also checks that a purchase
 * handed to onPurchasesUpdated is forwarded to the engine and appears as a trace.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import v1.BillingResults;

// In-app store: the store sets up unpaid on this machine, and its results reach the engine.
@RunWith(RobolectricTestRunner.class)
public class GoogleAppStoreTest
{
	@Test
	public void setsUpUnpaidAndReportsToEngine() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		// The engine creates the store at startup, reads its status and restores purchases.
		assertTrue(EngineHost.await("engine: purchase list n=0"));
		assertEquals("google", c.get().appStoreName);
		assertEquals(1, EngineHost.count("engine: store status Setup failed: Billing service unavailable on device."));
		// A separate store instance built by the test, not the one the engine created.
		GoogleAppStore store = new GoogleAppStore();
		assertFalse(store.canMakePayments());
		// Only the test's own call hands the store a purchase.
		store.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(new Purchase("{\"sku\":\"gold\",\"purchaseState\":1}")));
		assertTrue(EngineHost.await("engine: purchase event 1 sku gold"));
		EngineHost.stop(c);
	}
}
