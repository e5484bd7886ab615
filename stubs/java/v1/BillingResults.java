// Stand-in for part of the Play billing client, written only from what GoogleAppStore touches.
// It is not the real library. No billing service exists on this machine, so it answers unpaid:
// never connected, no purchases; only a test's own call may hand the store a purchase.
package v1;

public class BillingResults
{
	public static final BillingResult OK = new BillingResult(0, "OK");
	public static final BillingResult CONNECTION_IN_PROGRESS = new BillingResult(5, "Client is already connecting to the billing service.");
	public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
	public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
	public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5, "Invalid purchase token.");
	public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = new BillingResult(-2, "Acknowledge is not supported.");
	public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Subscriptions are not supported.");
	public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
}
