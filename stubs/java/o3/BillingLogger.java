// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package o3;

import android.util.Log;

public class BillingLogger
{
	public static void logInfo(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void logWarning(String tag, String msg)
	{
		Log.w(tag, msg);
	}
}
