// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
	public JSONObject b;

	public SkuDetails(String json) throws JSONException
	{
		b = new JSONObject(json);
	}

	public String getSku()
	{
		// Reads "sku"; the real class reads "productId".
		return b.optString("sku");
	}
}
