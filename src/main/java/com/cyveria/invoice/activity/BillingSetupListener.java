/*
 * Reacts to the billing client finishing setup for the debug screen by writing the response code
 * to the activity's log. When the code is OK and the activity holds a client, it starts four
 * asynchronous queries: current purchases and purchase history, first for subscriptions and then
 * for in-app products. Each query reports to its own listener, which gets this object so it can
 * reach the activity.
 */
package com.cyveria.invoice.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingSetupListener implements BillingClientStateListener {

    public final DebugShowActivity activity;

    public BillingSetupListener(DebugShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        final DebugShowActivity ac = activity;
        ac.log.append("onBillingSetupFinished: \nCode " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (ac.billingClient != null) {
                ac.billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(), new PurchaseQueryListener(this));
                // The two history queries share one listener class, and the second argument tells
                // them apart: 0 here and 1 for the in-app query.
                ac.billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(), new PurchaseHistoryListener(this, 0));
                ac.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(), new PurchasesQueryListener(this));
                ac.billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP,
                        new PurchaseHistoryListener(this, 1));
            }
        }
        // This is posted whatever the response code is, right after the queries are started, so it
        // does not wait for their results.
        ac.runOnUiThread(new ReportErrorTask(6, this));
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }
}
