// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package v1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;

public class BillingServiceConnection implements ServiceConnection
{
	private final BillingClientImpl m_client;
	private final BillingClientStateListener m_listener;

	public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener)
	{
		m_client = client;
		m_listener = listener;
	}

	// The stand-in speaks no billing protocol, so any bound service counts as unavailable.
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		m_client.a = 0;
		// The Play library instead asks the bound service for billing support and reports OK when
		// it is present.
		m_listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		m_client.a = 0;
		m_listener.onBillingServiceDisconnected();
	}
}
