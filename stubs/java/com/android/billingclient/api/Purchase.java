// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import v1.BillingResult;

public class Purchase
{
	public JSONObject c;

	public Purchase(String json) throws JSONException
	{
		c = new JSONObject(json);
	}

	public String getSku()
	{
		// Reads "sku"; the real class reads the Play JSON key "productId".
		return c.optString("sku");
	}

	public String getPurchaseToken()
	{
		return c.optString("purchaseToken");
	}

	// 0 unspecified, 1 purchased, 2 pending
	public int getPurchaseState()
	{
		return c.optInt("purchaseState");
	}

	public static class PurchasesResult
	{
		public List<Purchase> a;
		public BillingResult b;

		public PurchasesResult(BillingResult result, List<Purchase> purchases)
		{
			b = result;
			a = purchases;
		}
	}
}
