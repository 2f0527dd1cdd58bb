/*
 * Keeps one process-wide Google Play Billing client that fetches subscription and one-time product
 * prices, retrying a bounded number of times. getInstance builds the single instance and registers
 * a network callback, so network changes can later call startRequest. startRequest ignores calls
 * while a request is open, then connectAndQuery creates the client if needed and either queries
 * products at once when the client is ready or starts a connection. onConnectionResult then either
 * gives up or schedules a delayed retry using retryDelaysMs. hasAnyUserInfo and hasAllUserInfo
 * read the prices kept in the app's user preferences to tell whether some or all of them are
 * known.
 */
package com.cyveria.invoice.billing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;
import app.analytics.MultiListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.cyveria.invoice.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.Analytics;
import events.EventLogger;

public final class BillingManager2 {

    /**
     * Indexed by retryCount after onConnectionResult increments it, so index 0 is never used as a
     * delay there and the three retries wait 800, 2000 and 5000 ms in turn.
     */
    public static final long[] retryDelaysMs = {0L, 800L, 2000L, 5000L};
    /**
     * Number of retries scheduled for the current request; startRequest resets it to 0.
     */
    public int retryCount;
    /**
     * Set by startRequest and cleared by onConnectionResult when it stops retrying; while true,
     * further startRequest calls return at once.
     */
    public boolean requested;
    /**
     * Set before startConnection so a second connectAndQuery during a pending connection returns
     * instead of starting another connection.
     */
    public boolean connecting;
    /**
     * Set to 2 by queryProductsForPlan just before the product queries are issued.
     */
    public int connectionState;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built manager.
     */
    public static volatile BillingManager2 instance;
    /**
     * Wall-clock time at which startRequest began the current request.
     */
    public long requestStartMillis;
    public BillingClient billingClient;

    /**
     * Uses double-checked locking: the outer null check skips the lock once the manager exists,
     * and the inner check stops two threads from each building one. The network callback is
     * registered before the manager is published, so it is attached only once. On API 24 and up it
     * follows the default network; on older versions it uses a request for internet-capable
     * networks. No callback is registered when the connectivity service is null.
     */
    public static BillingManager2 getInstance() {
        if (instance == null) {
            synchronized (BillingManager2.class) {
                if (instance == null) {
                    BillingManager2 manager = new BillingManager2();
                    ConnectivityManager cm = (ConnectivityManager) App.instance
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        // The callback keeps this manager as its delegate, which
                        // NetworkCallbackRunnable later reads back to call startRequest.
                        EstimateNameBackup callback = new EstimateNameBackup(0, manager);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cm.registerDefaultNetworkCallback(callback);
                        } else {
                            NetworkRequest nr = new NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build();
                            cm.registerNetworkCallback(nr, callback);
                        }
                    }
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * True when at least one of the monthly, yearly or lifetime prices is non-empty; the
     * twelve-month price is not considered here.
     */
    public static boolean hasAnyUserInfo() {
        return !TextUtils.isEmpty(App.instance.userPrefs.getMonthlyPrice())
                || !TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                || !TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice());
    }

    /**
     * Unlike hasAnyUserInfo, this also requires the twelve-month price, so all four stored prices
     * must be non-empty.
     */
    public static boolean hasAllUserInfo() {
        return !TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                && !TextUtils.isEmpty(App.instance.userPrefs.getMonthlyPrice())
                && !TextUtils.isEmpty(App.instance.userPrefs.getTwelveMonthPrice())
                && !TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice());
    }

    /**
     * Logs an analytics event named "billing_price_" plus event with detail attached under the key
     * "detail"; for example, "retry" becomes "billing_price_retry".
     */
    public static void logBillingEvent(String event, String detail) {
        Bundle bundle = android.support.v4.media.d_2.i("detail", detail);
        Analytics.getHolder();
        Analytics.logBundleEvent(bundle, "billing_price_" + event);
    }

    /**
     * The client is built lazily with pending purchases enabled. A ready client goes straight to
     * the product queries. If a connection is already underway the call returns. Otherwise a
     * connection starts with a listener that is given this manager and sourceTag.
     */
    public synchronized void connectAndQuery(String sourceTag) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(App.instance)
                    .enablePendingPurchases()
                    .setListener(new MultiListener(23))
                    .build();
        }
        if (billingClient.isReady()) {
            queryProductsForPlan(sourceTag);
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new androidx.work.impl.model.u_2(17, this, sourceTag));
    }

    /**
     * Builds one product entry per id, all of the same type, and sends them in a single
     * asynchronous query. The result goes to ProductQueryListener along with the type, the ids,
     * sourceTag and the available flag.
     */
    public void queryProducts(List<String> productIds, boolean available, String type, String sourceTag) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(type)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(params, new ProductQueryListener(this, type, productIds, sourceTag, available));
    }

    /**
     * A price group of 2 selects the "limit" product ids. Two queries go out: three subscriptions
     * flagged available=true and one in-app lifetime product flagged false. "vip_12month_yearly"
     * appears in both subscription lists.
     */
    public void queryProductsForPlan(String sourceTag) {
        boolean limited = App.instance.userPrefs.getPriceGroup() == 2;

        synchronized (this) {
            // Written under the lock because this method is not synchronized, while the other
            // methods that change the manager's state hold this same lock.
            connectionState = 2;
        }

        List<String> subs = limited
                ? Arrays.asList("vip_monthly_limit", "vip_yearly_limit", "vip_12month_yearly")
                : Arrays.asList("vip_monthly_1month_sales", "vip_yearly", "vip_12month_yearly");

        queryProducts(subs, true, BillingClient.ProductType.SUBS, sourceTag);
        queryProducts(Arrays.asList(limited ? "vip_lifetime_limit" : "vip_lifetime"), false, BillingClient.ProductType.INAPP, sourceTag);
    }

    /**
     * Resets the retry counter and records the start time before logging "request_start" with
     * reason and connecting.
     */
    public synchronized void startRequest(String reason) {
        if (requested) {
            return;
        }
        requested = true;
        retryCount = 0;
        requestStartMillis = System.currentTimeMillis();
        logBillingEvent("request_start", reason);
        connectAndQuery(reason);
    }

    /**
     * A null result counts as code -1. ITEM_UNAVAILABLE and DEVELOPER_ERROR end the request
     * without a retry. For example, a first failure with SERVICE_UNAVAILABLE and retryCount 0
     * moves retryCount to 1 and schedules a retry after 800 ms.
     */
    public synchronized void onConnectionResult(BillingResult result, String reason) {
        int code = result == null ? -1 : result.getResponseCode();
        boolean permanentError = code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ||
                code == BillingClient.BillingResponseCode.DEVELOPER_ERROR;

        // retryDelaysMs.length - 1 is 3, so the request stops once three retries have already been
        // scheduled. Clearing requested lets a later startRequest begin a fresh request.
        if (permanentError || retryCount >= retryDelaysMs.length - 1) {
            requested = false;
            logBillingEvent("failed", reason + "|code=" + code + "|attempt=" + retryCount);
            EventLogger.post(103);
            EventLogger.post(102);
            return;
        }

        // Transient failure: retry with the next, longer delay
        retryCount++;
        // For example, on the second transient failure retryCount becomes 2, so the delay is 2000
        // ms.
        long delay = retryDelaysMs[retryCount];
        logBillingEvent("retry", reason + "|code=" + code + "|delay=" +
                delay + "|attempt=" + retryCount);

        // The retry is posted to the app's main handler with this manager and reason and runs
        // after the chosen delay.
        App.instance.mainHandler.postDelayed(new androidx.appcompat.app.w_2(21, this, reason), delay);
    }
}
