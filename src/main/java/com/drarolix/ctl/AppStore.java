/*
 * Abstract store back end. Subclasses carry out the store operations and name a preferences file,
 * and this base keeps two support flags in that file. The flags read false, and writes are
 * skipped, while no activity is registered in AWTools. Results reach the engine through the three
 * static native callbacks.
 */
package com.drarolix.ctl;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarolix.ctl.util.AWAppStorePurchase;
import com.drarolix.ctl.util.AWTools;

/**
 * Base of a store back end. The billing and subscription flags are cached in the preferences
 * file the back end names; results go to the engine through the native callbacks.
 */
public abstract class AppStore
{
	public abstract String getStatus();

	public abstract void onPower(boolean powered);

	public abstract void purchaseProduct(String sku);

	public abstract void purchaseSubscription(String sku, boolean replaceExisting);

	public abstract void requestDetails(String[] products, String[] subs);

	public abstract void requestPurchases();

	public abstract void restorePurchases();

	public abstract String getPrefsFile();

	public boolean canMakePayments()
	{
		// Stays false until a back end stores the flag through setBillingSupported.
		return getFlag("billingSupported");
	}

	public boolean supportsSubscriptions()
	{
		return getFlag("subscriptionsSupported");
	}

	public void setBillingSupported(boolean supported)
	{
		setFlag("billingSupported", supported);
	}

	public void setSubscriptionsSupported(boolean supported)
	{
		setFlag("subscriptionsSupported", supported);
	}

	// Without an activity there is nothing cached, so nothing is supported.
	private boolean getFlag(String key)
	{
		SharedPreferences prefs = getPrefs();
		return prefs != null && prefs.getBoolean(key, false);
	}

	private void setFlag(String key, boolean value)
	{
		SharedPreferences prefs = getPrefs();
		if (prefs != null)
		{
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background, so a following read already sees the new value.
			prefs.edit().putBoolean(key, value).apply();
		}
	}

	private SharedPreferences getPrefs()
	{
		AWActivity activity = AWTools.getActivity();
		// The file name is asked of the subclass on every call, so it must stay the same for the
		// flags to persist.
		return (activity == null) ? null : activity.getSharedPreferences(getPrefsFile(), Context.MODE_PRIVATE);
	}

	/**
	 * eventType 1 purchased, 6 pending, 3 cancelled, 4 failed.
	 */
	public static native void nativeOnPurchaseStateChange(int eventType, AWAppStorePurchase purchase, String message);

	public static native void nativeOnReceivedProductList(boolean success, Object[] products);

	public static native void nativeOnReceivedPurchaseList(Object[] purchases);
}
