// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package v1;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class AcknowledgePurchaseCallable implements Callable<Object>
{
	private final AcknowledgePurchaseResponseListener m_listener;

	public AcknowledgePurchaseCallable(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
	{
		// Client and params are dropped; the real call sends the purchase token to the service.
		m_listener = listener;
	}

	// There is no service to acknowledge with.
	@Override
	public Object call()
	{
		m_listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED);
		return null;
	}
}
