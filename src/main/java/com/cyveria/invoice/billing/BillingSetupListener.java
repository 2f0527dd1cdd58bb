/*
 * Reacts to the Play Billing client's connection result. Only an OK setup starts work, and it
 * issues three asynchronous queries on the manager's shared billingClient: product details for a
 * fixed list of subscription ids, the user's current subscription purchases, and the subscription
 * purchase history. The current-purchase query hands its results to PurchaseQueryListener2. That
 * listener is given this object so it can reach the BillingManager to acknowledge purchases. A
 * failed setup or a later disconnect does nothing here.
 */
package com.cyveria.invoice.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import app.analytics.MultiListener;

import java.util.ArrayList;

public final class BillingSetupListener implements BillingClientStateListener {

    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {

        int respCode = billingResult.getResponseCode();
        // Any response other than OK skips all three queries, so no details, purchases or history
        // are fetched for that connection attempt.
        if (respCode == BillingClient.BillingResponseCode.OK) {
            // Subscription product ids whose details are requested; an id left off this list gets
            // no details from this query.
            String[] subSkus = {
                    "vip_monthly",
                    "vip_weekly",
                    "vip_monthly_offers",
                    "vip_monthly_1month_sales",
                    "vip_monthly2",
                    "vip_yearly",
                    "vip_yearly2",
                    "vip_12month_yearly",
                    "vip_yearly_freetrial",
                    "vip_yearly_save",
                    "vip_monthly_sales",
                    "vip_yearly_sales",
                    "vip_monthly_old",
                    "vip_yearly_old",
                    "vip_monthly_sale3",
                    "vip_monthly_sale6",
                    "vip_monthly_15",
                    "vip_yearly_sale3",
                    "vip_yearly_sale5",
                    "vip_yearly_sale6",
                    "vip_yearly_sale8",
                    "vip_yearly_15",
                    "vip_monthly_limit",
                    "vip_yearly_limit",
                    "vip_monthly_1month_sales_b",
                    "vip_yearly_sale6_b",
                    "vip_yearly_b",
                    "vip_yearly_first_offer",
                    "vip_monthly_sales_b",
                    "vip_yearly_sales_b",
                    "vip_yearly_50",
                    "vip_monthly_freetrail",
                    "vip_yearly_freetrail"};

            ArrayList<QueryProductDetailsParams.Product> products =
                    BillingManager.buildProductParams(BillingClient.ProductType.SUBS, subSkus);
            QueryProductDetailsParams.Builder getProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(products);

            // The three queries are started back to back and run asynchronously, so their
            // callbacks can arrive in any order and none may assume another has finished.
            billingManager.billingClient.queryProductDetailsAsync(getProductDetailsParams.build(),
                    new ProductDetailsHandler());

            // Active subscriptions are handled by PurchaseQueryListener2, which receives this
            // listener to reach billingManager for acknowledgement.
            billingManager.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                    new PurchaseQueryListener2(this));
            // History uses the plain "subs" string, the same value as ProductType.SUBS; its
            // callback is a MultiListener built with 22.
            billingManager.billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build(), new MultiListener(22));
        }
    }
}
