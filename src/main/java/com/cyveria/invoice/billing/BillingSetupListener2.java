/*
 * Starts three price and purchase queries once the billing client's setup finishes. On a
 * successful setup it sends three independent asynchronous requests on the manager's client:
 * one-time product details for the lifetime product ids, current in-app purchases, and in-app
 * purchase history. Each request is answered by its own listener. A failed setup or a disconnect
 * starts nothing.
 */
package com.cyveria.invoice.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyveria.invoice.activity.AcknowledgeListener;

import java.util.List;

public final class BillingSetupListener2 implements BillingClientStateListener {
    /**
     * Holds the connected billing client. PurchaseQueryListener3 also reaches this manager through
     * this listener to acknowledge purchases.
     */
    public final BillingManager manager;

    public BillingSetupListener2(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only an OK setup sends queries. With any other code, the prices and purchase state saved
        // earlier stay as they are.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            String[] productIds = {
                    "vip_lifetime",
                    "vip_lifetime_sales",
                    "vip_lifetime_old",
                    "vip_lifetime_sale3",
                    "vip_lifetime_sale5",
                    "vip_lifetime_sale6",
                    "vip_lifetime_sale8",
                    "vip_lifetime_15",
                    "vip_lifetime_limit",
                    "vip_lifetime2",
                    "vip_lifetime_b",
                    "vip_lifetime_sales_b",
                    "vip_lifetime_sale6_b"
            };
            // Every id is typed as in-app, which matches the one-time offer details that
            // VipPriceListener reads from the response.
            List<QueryProductDetailsParams.Product> in_app_skus = BillingManager.buildProductParams("inapp", productIds);
            QueryProductDetailsParams.Builder inappParams = QueryProductDetailsParams.newBuilder();
            inappParams.setProductList(in_app_skus);
            // The three calls are not chained, and nothing here orders their callbacks relative to
            // one another.
            manager.billingClient.queryProductDetailsAsync(inappParams.build(),
                    new VipPriceListener());
            manager.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchaseQueryListener3(this));
            manager.billingClient.queryPurchaseHistoryAsync(
                    BillingClient.ProductType.INAPP,
                    new AcknowledgeListener(11));
        }
    }

}
