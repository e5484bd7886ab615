/*
 * Holds one purchase. Its purchaseState numbering differs from the event types of
 * nativeOnPurchaseStateChange, where pending is 6, not 2.
 */
package com.drarolix.ctl.util;

/**
 * One purchase as the engine sees it. purchaseState: 0 unspecified, 1 purchased, 2 pending,
 * 3 cancelled, 4 failed.
 */
public class AWAppStorePurchase
{
	public String sku;
	public String orderId;
	public long purchaseTime;
	public long expiryTime;
	public int purchaseState;
	public boolean isAutoRenewing;
	public String purchaseToken;
	public boolean isAcknowledged;
}
