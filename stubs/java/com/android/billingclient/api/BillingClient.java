// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package com.android.billingclient.api;

import android.app.Activity;

import v1.BillingFlowParams;
import v1.BillingResult;
import v1.SkuDetailsParams;
import v1.SkuDetailsResponseListener;

public abstract class BillingClient
{
	public abstract Purchase.PurchasesResult queryPurchases(String skuType);

	public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

	public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
