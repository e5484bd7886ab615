/*
 * Connects the app's AppStore layer to Google Play billing and turns billing results into native
 * callbacks queued on the view. The constructor starts a billing connection. Any outcome that does
 * not bind reaches onBillingSetupFinished at once, and that method records support flags, replays
 * a requestDetails call stored while setup was pending, and loads owned purchases. Detail queries
 * for "inapp" and "subs" are merged into m_skuMap. purchaseProduct and purchaseSubscription look
 * SKUs up there and do nothing for unknown ones. Purchase results arrive in onPurchasesUpdated and
 * are turned into AWAppStorePurchase objects, while m_setupResult and m_queryResult feed
 * getStatus.
 */
package com.drarolix.ctl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.drarolix.ctl.util.AWAppStoreProduct;
import com.drarolix.ctl.util.AWAppStorePurchase;
import com.drarolix.ctl.util.AWTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import o3.BillingLogger;

import v1.AcknowledgePurchaseCallable;
import v1.AcknowledgePurchaseParams;
import v1.AcknowledgePurchaseResponseListener;
import v1.AcknowledgeTimeout;
import v1.BillingClientStateListener;
import v1.BillingFlowParams;
import v1.BillingResult;
import v1.BillingResults;
import v1.BillingServiceConnection;
import v1.PurchasesUpdatedListener;
import v1.SkuDetailsParams;
import v1.SkuDetailsResponseListener;

public class GoogleAppStore extends AppStore implements BillingClientStateListener, SkuDetailsResponseListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Static, so it is shared by every instance and holds only the latest requestDetails call made
     * before setup answered; a second early call overwrites the first. It is replayed and cleared
     * only on a successful setup.
     */
    private static DelayedRequestDetails m_delayedRequestDetailsData = null;
    private BillingClient m_billingClient;
    /**
     * Filled from every successful details query and keyed by SKU; entries are added or replaced
     * but never removed, so later product lists also contain SKUs from earlier queries.
     */
    private HashMap<String, SkuDetails> m_skuMap = new HashMap();
    /**
     * Set each time a billing flow is launched and never cleared here, so a failure in
     * onPurchasesUpdated is reported against the most recently launched SKU.
     */
    private SkuDetails m_currentPurchaseSku = null;
    /**
     * Null until the first details response; afterwards it holds whichever of the inapp or subs
     * responses arrived last.
     */
    private BillingResult m_queryResult;
    /**
     * Null until setup responds with any code; requestDetails defers its work while it is null.
     */
    private BillingResult m_setupResult;

    @Keep
    public GoogleAppStore() {
        // Without an activity no client is created and nothing is reported, so m_setupResult stays
        // null and requestDetails keeps deferring.
        AWActivity activity = AWTools.getActivity();
        if (activity != null) {
            activity.appStoreName = "google";
            AWTools.trace(1, "Creating billing client (cached billing=" + this.canMakePayments() + ", subs=" + this.supportsSubscriptions() + ")");
            this.m_billingClient = new BillingClientImpl(null, activity, this);
            BillingClientImpl client = (BillingClientImpl) this.m_billingClient;
            BillingResult setupResult;
            // Each branch that does not start a bind falls through to the synchronous
            // onBillingSetupFinished call at the end of the constructor.
            if (client.isReady()) {
                BillingLogger.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = BillingResults.OK;
            } else if (client.a == 1) {
                BillingLogger.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = BillingResults.CONNECTION_IN_PROGRESS;
            } else if (client.a == 3) {
                BillingLogger.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = BillingResults.SERVICE_DISCONNECTED;
            } else {
                // Bind to the Play Store billing service; once bound, the connection reports the setup result itself
                client.a = 1;
                client.d.zza_3();
                BillingLogger.logInfo("BillingClient", "Starting in-app billing setup.");
                client.h = new BillingServiceConnection(client, this);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Looks only for bind-action handlers in the com.android.vending package, and only
                // the first match is used.
                List<ResolveInfo> services = client.f.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String warning;
                        // The resolved service must belong to com.android.vending and have a class
                        // name; otherwise the invalid Play Store warning is logged.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b_4);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On a successful bind the return
                            // skips the synchronous setup report below.
                            if (client.f.bindService(bindIntent, client.h, 1)) {
                                BillingLogger.logInfo("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            warning = "Connection to Billing service is blocked.";
                        } else {
                            warning = "The device doesn't have valid Play Store.";
                        }
                        BillingLogger.logWarning("BillingClient", warning);
                    }
                }
                // Reached when no service resolved, the package did not match, or the bind was
                // refused; client.a goes back from 1 to 0 before BILLING_UNAVAILABLE is reported.
                client.a = 0;
                BillingLogger.logInfo("BillingClient", "Billing service unavailable on device.");
                setupResult = BillingResults.BILLING_UNAVAILABLE;
            }
            // Runs inside the constructor, so setup flags and the purchase request can happen
            // before the caller holds the instance.
            this.onBillingSetupFinished(setupResult);
        }

    }

    @Keep
    public final void acknowledgePurchase(String purchaseToken) {
        // A null token throws, but an empty token is reported through the callback as
        // INVALID_PURCHASE_TOKEN instead.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.a = purchaseToken;
            AWTools.trace(1, "GoogleAppStore.acknowledgePurchase");
            BillingClientImpl client = (BillingClientImpl) this.m_billingClient;
            BillingResult result;
            // Checks run in order: a client that is not ready, then an empty token, then client.n
            // being false, each giving its own failure result.
            if (!client.isReady()) {
                result = BillingResults.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(params.a)) {
                BillingLogger.logWarning("BillingClient", "Please provide a valid purchase token.");
                result = BillingResults.INVALID_PURCHASE_TOKEN;
            } else if (!client.n) {
                result = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
            } else {
                // The response arrives through onAcknowledgePurchaseResponse once the task runs or times out
                if ((Future<?>) client.h(new AcknowledgePurchaseCallable(client, params, this), 30000L, new AcknowledgeTimeout(this)) != null) {
                    return;
                }
                result = client.e();
            }
            // Early failures go through the same handler as asynchronous responses, so callers see
            // a single reporting path.
            this.onAcknowledgePurchaseResponse(result);
        }
    }

    @Override
    @Keep
    public String getStatus() {
        // Checked in order: setup missing, setup failed, query missing, query result. For example,
        // a setup message "x" and a failed query message "y" give "Setup: x; Query failed: y".
        // "OK" is returned only when both codes are 0.
        if (this.m_setupResult == null) {
            return "Setup not responded";
        } else if (this.m_setupResult.a != 0) {
            return "Setup failed: " + this.m_setupResult.b;
        } else if (this.m_queryResult == null) {
            return "Setup: " + this.m_setupResult.b + "; Query not responded";
        } else {
            return this.m_queryResult.a == 0 ? "OK" : "Setup: " + this.m_setupResult.b + "; Query failed: " + this.m_queryResult.b;
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Success is only traced. A failure is reported as an event with result.b as the error and
        // is not retried.
        if (result.a == 0) {
            AWTools.trace(1, "GoogleAppStore: Purchase acknowledgement successful.");
        } else {
            AWTools.trace(1, "GoogleAppStore: Purchase acknowledgement failed: " + result.b);
            HashMap map = new HashMap();
            map.put("error", result.b);
            AWTools.reportEvent("GoogleAppStore.onAcknowledgePurchaseResponse(Java)", map);
        }
    }

    /**
     * Left empty, so nothing here reconnects or clears m_setupResult after the service drops.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // If the activity is gone the result is dropped and m_setupResult stays null.
        if (AWTools.getActivity() != null) {
            // Recorded whatever the code, so requestDetails stops deferring even after a failed
            // setup and then relies on canMakePayments.
            this.m_setupResult = result;
            if (result.a == 0) {
                AWTools.trace(1, "Setup successful.");
                if (this.m_billingClient != null) {
                    this.setBillingSupported(true);
                    BillingClientImpl client = (BillingClientImpl) this.m_billingClient;
                    // Subscription support is false when the client is not ready or client.i is
                    // false.
                    BillingResult subscriptionsResult = !client.isReady() ? BillingResults.SERVICE_DISCONNECTED
                            : client.i ? BillingResults.OK : BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                    this.setSubscriptionsSupported(subscriptionsResult.a == 0);
                }

                // Replayed after m_setupResult is set, so requestDetails runs the queries now
                // instead of deferring again. On failure the stored request is left in place.
                if (m_delayedRequestDetailsData != null) {
                    this.requestDetails(m_delayedRequestDetailsData.products, m_delayedRequestDetailsData.subs);
                    m_delayedRequestDetailsData = null;
                }

                // Loads owned purchases straight after a successful setup.
                this.requestPurchases();
            } else {
                HashMap map = new HashMap();
                map.put("error", result.b);
                AWTools.reportEvent("GoogleAppStore.onBillingSetupFinished(Java)", map);
            }

        }
    }

    @Override
    @Keep
    public void onPower(boolean powered) {
        // Refreshes owned purchases when power returns, but only if payments are possible.
        if (powered && this.canMakePayments()) {
            this.requestPurchases();
        }

    }

    public void onPurchaseHistoryResponse(BillingResult result, List<Object> history) {
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        String message;
        int eventType;
        // A code of 0 with a null list falls into the else branch and, because case 0 shares the
        // default label, reports the generic failure message.
        if (result.a == 0 && purchases != null) {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
                Purchase purchase = (Purchase)iterator.next();
                AWAppStorePurchase storePurchase = new AWAppStorePurchase();
                storePurchase.sku = purchase.getSku();
                storePurchase.orderId = purchase.c.optString("orderId");
                storePurchase.purchaseTime = purchase.c.optLong("purchaseTime");
                // Set to 0 for every purchase converted here.
                storePurchase.expiryTime = 0L;
                storePurchase.purchaseState = purchase.getPurchaseState();
                storePurchase.isAutoRenewing = purchase.c.optBoolean("autoRenewing");
                storePurchase.purchaseToken = purchase.getPurchaseToken();
                // Defaults to true when the purchase data has no acknowledged key.
                storePurchase.isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                AWTools.trace(1, "GoogleAppStore.onPurchasesUpdated(" + storePurchase.sku + ")");
                int stateEvent;
                // Purchase state 2 is sent as event 6; every other state is sent as event 1.
                if (storePurchase.purchaseState == 2) {
                    stateEvent = 6;
                } else {
                    stateEvent = 1;
                }

                AWTools.queueEventOnView(() -> {
                    AppStore.nativeOnPurchaseStateChange(stateEvent, storePurchase, null);
                });
            }
        } else {
            // Every failure sends event 4 except code 1, which sends 3 with a null message. For
            // example, code 7 gives event 4 with the already-owned text, and an unlisted code such
            // as 6 gives the default text.
            eventType = 4;
            switch(result.a) {
                case -3:
                    message = "Sorry, the request to purchase this product from the Play Store has failed (timeout)";
                    break;
                case -2:
                    message = "Sorry, this purchase is not supported on your device";
                    break;
                case -1:
                    message = "Sorry, we have lost our connection to the Play Store. Please check your network connection, restart the app and try again";
                    break;
                case 0:
                default:
                    message = "Sorry, the request to purchase this product from the Play Store has failed";
                    break;
                case 1:
                    eventType = 3;
                    message = null;
                    break;
                case 2:
                    message = "Sorry, the purchasing service is unavailable. Please check your network connection, restart the app and try again";
                    break;
                case 3:
                    message = "Sorry, this purchase is unavailable on your device";
                    break;
                case 4:
                    message = "Sorry, this product is not currently available to purchase";
                    break;
                case 5:
                    message = "Sorry, an error occurred while trying to purchase this product.";
                    break;
                case 7:
                    message = "Sorry, this item is already owned. Please restart the app to restore it, or send us a message to investigate";
            }

            // Reported even for code 1, where the error value is null.
            HashMap map = new HashMap();
            map.put("error", message);
            AWTools.reportEvent("GoogleAppStore.onPurchasesUpdated(Java)", map);
            // If no flow was launched from this instance, the failure is only reported and no
            // purchase event reaches native code.
            if (this.m_currentPurchaseSku == null) {
                return;
            }

            AWAppStorePurchase failedPurchase = new AWAppStorePurchase();
            failedPurchase.sku = this.m_currentPurchaseSku.getSku();
            failedPurchase.orderId = null;
            failedPurchase.purchaseTime = 0L;
            failedPurchase.expiryTime = 0L;
            // State 3 for code 1 and 4 otherwise, matching the event type chosen above.
            failedPurchase.purchaseState = result.a != 1 ? 4 : 3;
            failedPurchase.isAutoRenewing = false;
            failedPurchase.purchaseToken = null;
            failedPurchase.isAcknowledged = false;
            // Copies are needed because message and eventType are assigned in several branches,
            // and the lambda can only capture effectively final locals.
            final int finalEventType = eventType;
            final String finalMessage = message;
            AWTools.queueEventOnView(() -> {
                AppStore.nativeOnPurchaseStateChange(finalEventType, failedPurchase, finalMessage);
            });
        }

    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // Recorded before checking the code; both the inapp and subs queries call back here, so
        // the later response wins.
        this.m_queryResult = result;
        if (result.a == 0) {
            Iterator detailsIterator = skuDetailsList.iterator();

            while(detailsIterator.hasNext()) {
                SkuDetails details = (SkuDetails)detailsIterator.next();
                this.m_skuMap.put(details.getSku(), details);
            }

            // Built from the whole of m_skuMap rather than just this response, so the second
            // response delivers a superset of the first, in HashMap order rather than request
            // order.
            ArrayList products = new ArrayList();
            Iterator entryIterator = this.m_skuMap.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIterator.next();
                SkuDetails details = (SkuDetails)entry.getValue();
                AWAppStoreProduct product = new AWAppStoreProduct();
                product.identifier = details.getSku();
                product.title = details.b.optString("title");
                product.description = details.b.optString("description");
                product.price = details.b.optString("price");
                // Price in micros, millionths of the currency unit; for example, 1.99 becomes
                // 1990000.
                product.rawPrice = details.b.optLong("price_amount_micros");
                // Cut the title off at the first '('
                int bracketIndex = product.title.indexOf(40);
                // For example, "Coins (My Game)" becomes "Coins" after the cut and trim; titles
                // without '(' are kept whole.
                if (bracketIndex != -1) {
                    product.title = product.title.substring(0, bracketIndex);
                    product.title = product.title.trim();
                }

                products.add(product);
            }

            AWTools.queueEventOnView(() -> {
                AppStore.nativeOnReceivedProductList(true, products.toArray());
            });
        } else {
            // A failure sends false with no products and leaves m_skuMap as it was.
            AWTools.queueEventOnView(() -> {
                AppStore.nativeOnReceivedProductList(false, null);
            });
            HashMap map = new HashMap();
            map.put("error", this.m_queryResult.b);
            AWTools.reportEvent("GoogleAppStore.onSkuDetailsResponse(Java)", map);
        }
    }

    @Override
    @Keep
    public void purchaseProduct(String sku) {
        AWTools.trace(1, "purchase attempt = " + sku);
        // A SKU that no successful query returned is ignored silently, with no failure event.
        SkuDetails details = (SkuDetails)this.m_skuMap.get(sku);
        if (details != null) {
            // The flow is launched on the UI thread. m_currentPurchaseSku changes only when both
            // the client and the activity exist.
            AWTools.runOnUiThread(() -> {
                AWActivity activity = AWTools.getActivity();
                if (this.m_billingClient != null && activity != null) {
                    this.m_currentPurchaseSku = details;
                    BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                    ArrayList skus = new ArrayList();
                    skus.add(details);
                    builder.c = skus;
                    this.m_billingClient.launchBillingFlow(activity, builder.build());
                }

            });
        }
    }

    @Override
    @Keep
    public void purchaseSubscription(String sku, boolean replaceExisting) {
        AWTools.trace(1, "subscription purchase attempt = " + sku);
        // Subscriptions must also be in m_skuMap, so they need a prior subs details query.
        SkuDetails details = (SkuDetails)this.m_skuMap.get(sku);
        if (details != null) {
            AWTools.runOnUiThread(() -> {
                AWActivity activity = AWTools.getActivity();
                if (this.m_billingClient != null && activity != null) {
                    this.m_currentPurchaseSku = details;
                    BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                    ArrayList skus = new ArrayList();
                    skus.add(details);
                    builder.c = skus;
                    if (replaceExisting) {
                        // Upgrade or downgrade from the first owned subscription
                        Purchase.PurchasesResult owned = this.m_billingClient.queryPurchases("subs");
                        if (owned.b.a == 0) {
                            Iterator iterator = owned.a.iterator();

                            while(iterator.hasNext()) {
                                Purchase purchase = (Purchase)iterator.next();
                                if (purchase.getPurchaseState() == 1) {
                                    String oldSku = purchase.getSku();
                                    String oldPurchaseToken = purchase.getPurchaseToken();
                                    builder.a = oldSku;
                                    builder.b = oldPurchaseToken;
                                    break;
                                }
                            }
                        }
                    }

                    this.m_billingClient.launchBillingFlow(activity, builder.build());
                }
            });
        }
    }

    @Override
    @Keep
    public final void requestDetails(String[] products, String[] subs) {
        // Before setup answers, only the arrays are stored; for example, two early calls leave
        // just the second pair to be replayed.
        if (this.m_setupResult == null) {
            AWTools.trace(1, "GoogleAppStore.requestProductDetails products:" + Arrays.toString(products) + "; subs:" + Arrays.toString(subs) + " - delayed until setup completes");
            m_delayedRequestDetailsData = new DelayedRequestDetails();
            m_delayedRequestDetailsData.products = products;
            m_delayedRequestDetailsData.subs = subs;
        } else {
            AWTools.trace(1, "GoogleAppStore.requestProductDetails products:" + Arrays.toString(products) + "; subs:" + Arrays.toString(subs));
            Activity activity = AWTools.getActivity();
            // Payments unavailable, a null array or no activity ends the call with no product-list
            // callback at all.
            if (this.canMakePayments() && products != null && subs != null && activity != null) {
                (new Handler(activity.getMainLooper())).post(() -> {
                    try {
                        SkuDetailsParams productParams = new SkuDetailsParams();
                        productParams.a = "inapp";
                        productParams.b = new ArrayList<>(Arrays.asList(products));
                        this.m_billingClient.querySkuDetailsAsync(productParams, this);
                        SkuDetailsParams subsParams = new SkuDetailsParams();
                        subsParams.a = "subs";
                        subsParams.b = new ArrayList<>(Arrays.asList(subs));
                        this.m_billingClient.querySkuDetailsAsync(subsParams, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

    }

    @Override
    @Keep
    public void requestPurchases() {
        AWTools.trace(1, "GoogleAppStore.requestPurchases");
        ArrayList purchases = new ArrayList();
        // Both queries run synchronously; a failed query is skipped, so the list may be partial or
        // empty but is still delivered.
        Purchase.PurchasesResult inappResult = this.m_billingClient.queryPurchases("inapp");
        if (inappResult.b.a == 0) {
            purchases.addAll(inappResult.a);
        }

        Purchase.PurchasesResult subsResult = this.m_billingClient.queryPurchases("subs");
        if (subsResult.b.a == 0) {
            purchases.addAll(subsResult.a);
        }

        ArrayList storePurchases = new ArrayList();
        Iterator iterator = purchases.iterator();

        while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            AWAppStorePurchase storePurchase = new AWAppStorePurchase();
            storePurchase.sku = purchase.getSku();
            storePurchase.orderId = purchase.c.optString("orderId");
            storePurchase.purchaseTime = purchase.c.optLong("purchaseTime");
            storePurchase.expiryTime = 0L;
            storePurchase.purchaseState = purchase.getPurchaseState();
            storePurchase.isAutoRenewing = purchase.c.optBoolean("autoRenewing");
            storePurchase.purchaseToken = purchase.getPurchaseToken();
            storePurchase.isAcknowledged = purchase.c.optBoolean("acknowledged", true);
            storePurchases.add(storePurchase);
        }

        // Sent on every call, even with an empty array.
        AWTools.queueEventOnView(() -> {
            AppStore.nativeOnReceivedPurchaseList(storePurchases.toArray());
        });
    }

    @Override
    @Keep
    public void restorePurchases() {
        // Restoring is the same as re-querying owned purchases.
        this.requestPurchases();
    }

    @Override
    public String getPrefsFile() {
        return "com.drarolix.ctl.googleiap";
    }

    /**
     * Holds the deferred arrays by reference; the caller's arrays are stored, not copied.
     */
    public static class DelayedRequestDetails {
        public String[] products = null;
        public String[] subs = null;

        public DelayedRequestDetails() {
        }
    }
}
