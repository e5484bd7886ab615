// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import v1.BillingFlowParams;
import v1.BillingResult;
import v1.BillingResults;
import v1.BillingServiceConnection;
import v1.PurchasesUpdatedListener;
import v1.SkuDetailsParams;
import v1.SkuDetailsResponseListener;

public class BillingClientImpl extends BillingClient
{
	// Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed
	public int a = 0;
	public String b_4 = "stand-in";
	public Receiver d = new Receiver();
	public Context f;
	public BillingServiceConnection h;
	// Subscriptions / acknowledge supported by the connected service
	public boolean i = false;
	public boolean n = false;
	public PurchasesUpdatedListener m_listener;

	public BillingClientImpl(String version, Context context, PurchasesUpdatedListener listener)
	{
		f = context;
		m_listener = listener;
	}

	public boolean isReady()
	{
		return a == 2;
	}

	/**
	 * Schedules task with a timeout; null when it cannot be scheduled (never connected here).
	 */
	public <T> Future<T> h(Callable<T> task, long timeoutMillis, Runnable onTimeout)
	{
		return null;
	}

	public BillingResult e()
	{
		return BillingResults.SERVICE_DISCONNECTED;
	}

	@Override
	public Purchase.PurchasesResult queryPurchases(String skuType)
	{
		// Always no purchases; the real client lists the user's owned ones once connected.
		return new Purchase.PurchasesResult(isReady() ? BillingResults.OK : BillingResults.SERVICE_DISCONNECTED, new ArrayList<Purchase>());
	}

	@Override
	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener)
	{
		listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
	}

	@Override
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
	{
		// Reports disconnected even when ready; the real client then opens the purchase screen.
		m_listener.onPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED, null);
		return BillingResults.SERVICE_DISCONNECTED;
	}

	// Purchase-update receiver; registered before binding.
	public static class Receiver
	{
		public void zza_3()
		{
		}
	}
}
