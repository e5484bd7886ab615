// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package v1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingFlowParams
{
	public static class Builder
	{
		// Old SKU and purchase token of a replaced subscription, and the SKUs to buy
		public String a;
		public String b;
		public ArrayList<SkuDetails> c;

		public BillingFlowParams build()
		{
			// The builder's fields are dropped; the real build copies them.
			return new BillingFlowParams();
		}
	}
}
