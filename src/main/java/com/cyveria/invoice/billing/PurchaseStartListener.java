/*
 * Listens for the billing client connection during one purchase attempt. Once setup succeeds, it
 * maps the plan type to a product id and picks the in-app or subscription product type from the
 * manager's period type. It then starts an asynchronous product details query and hands the result
 * to e_2, together with the offer hash and the manager. A failed setup, an unmapped plan type or a
 * lost connection all end the attempt by clearing the manager's in-progress flag.
 */
package com.cyveria.invoice.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import androidx.work.impl.model.e_2;

/**
 * Started by BillingManager.startPurchase: once connected, queries the details of the plan's product;
 * e_2 then launches the billing flow with the offer named by hash.
 */
public final class PurchaseStartListener implements BillingClientStateListener {
    public final BillingManager manager;
    /**
     * Plan index looked up in productId; any value outside 0 to 37 ends the attempt during setup.
     */
    public final int type;
    /**
     * Offer identifier, passed unchanged to the details callback.
     */
    public final String hash;

    public PurchaseStartListener(BillingManager manager, int type, String hash) {
        this.manager = manager;
        this.type = type;
        this.hash = hash;
    }

    /** Plan type to product id, as VipPriceTestManager's price tiers and the period types of startPurchase number them. */
    static String productId(int type) {
        switch (type) {
            case 0: return "vip_monthly_1month_sales";
            case 1: return "vip_yearly";
            case 2: return "vip_lifetime";
            case 3: return "vip_yearly_save";
            case 4: return "vip_yearly_freetrial";
            case 5: return "vip_monthly_sales";
            case 6: return "vip_yearly_sales";
            case 7: return "vip_lifetime_sales";
            case 8: return "vip_monthly_old";
            case 9: return "vip_yearly_old";
            case 10: return "vip_lifetime_old";
            case 11: return "vip_monthly_sale3";
            case 12: return "vip_yearly_sale3";
            case 13: return "vip_lifetime_sale3";
            case 14: return "vip_yearly_sale5";
            case 15: return "vip_lifetime_sale5";
            case 16: return "vip_monthly_sale6";
            case 17: return "vip_yearly_sale6";
            case 18: return "vip_lifetime_sale6";
            case 19: return "vip_yearly_sale8";
            case 20: return "vip_lifetime_sale8";
            case 21: return "vip_monthly";
            case 22: return "vip_monthly_15";
            case 23: return "vip_yearly_15";
            case 24: return "vip_lifetime_15";
            case 25: return "vip_yearly_freetrail";
            case 26: return "vip_monthly_freetrail";
            case 27: return "vip_yearly_50";
            case 28: return "vip_monthly_1month_sales_b";
            case 29: return "vip_yearly_b";
            case 30: return "vip_lifetime_b";
            case 31: return "vip_monthly_sales_b";
            case 32: return "vip_yearly_sales_b";
            case 33: return "vip_lifetime_sales_b";
            case 34: return "vip_yearly_sale6_b";
            case 35: return "vip_lifetime_sale6_b";
            case 36: return "vip_yearly_first_offer";
            case 37: return "vip_weekly";
            // Unknown types give null, which onBillingSetupFinished treats like a failed
            // connection.
            default: return null;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        String productId = productId(type);
        // Either a non-OK setup result or an unmapped type stops here without any query; for
        // example, type 38 gives null and only resets the in-progress flag.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productId == null) {
            manager.setInProgress(false);
            return;
        }
        // A period type of "l" queries the product as a one-time in-app product; any other value,
        // null included, queries it as a subscription.
        String productType = "l".equals(manager.getPeriodType()) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(BillingManager.buildProductParams(productType, productId)).build();
        manager.billingClient.queryProductDetailsAsync(params, new e_2(0, hash, manager));
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection ends the attempt the same way a failed setup does; no reconnect is
        // tried here.
        manager.setInProgress(false);
    }
}
