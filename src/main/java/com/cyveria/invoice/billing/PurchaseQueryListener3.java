/*
 * Handles the result of the in-app purchase query sent after billing setup. A successful,
 * non-empty result sets the VIP flag, posting a refresh and clearing entitlements only when the
 * flag was false before. It then reports each purchased but unacknowledged item and asks the
 * manager to acknowledge every item in purchased state. Every OK result with a list posts a
 * main-thread task, and every result is logged with the pro status read on entry.
 */
package com.cyveria.invoice.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import app.analytics.ExportErrorRunnable;
import analytics.Analytics;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener3 implements PurchasesResponseListener {
    public final BillingSetupListener2 stateListener;
    public PurchaseQueryListener3(BillingSetupListener2 stateListener){
        this.stateListener = stateListener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Read before the VIP flag can change below, so the log shows the state before this
        // response.
        boolean isPro = App.instance.isProUser();
        if (billingResult.getResponseCode() == BillingResponseCode.OK && list != null) {
            if (list.size() > 0) {
                // The refresh and clear run only on the transition to VIP, not again while the
                // flag stays true.
                if (!App.instance.userPrefs.isVip()) {
                    App.instance.userPrefs.setVip(true);
                    BillingManager.postVipRefresh();
                    BillingManager.clearEntitlements();
                }
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    Purchase purchase = (Purchase) it.next();
                    // Items in any other state, such as pending, are neither reported nor
                    // acknowledged.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Log.e("BillingManager", "InApp queryPurchasesAsync " + purchase.getOriginalJson() + "\n" + purchase.isAcknowledged() + "\n" + purchase.getPurchaseState());
                        if (!purchase.isAcknowledged()) {
                            String orderId = purchase.getOrderId();
                            List<String> products = purchase.getProducts();
                            String productIds = "";
                            if (products.size() > 0) {
                                for (int j = 0; j < products.size(); j++) {
                                    // Product ids are joined with no separator, so ["a","b"] gives
                                    // "ab", which is then passed with "#" and the order id to
                                    // concat3.
                                    productIds = productIds + products.get(j);
                                }
                            }
                            Analytics.getLogger().reportEvent("vip_confirm", "key", InvoiceUtils.concat3(productIds, "#", orderId));
                        }
                        // Runs for every purchased item, including ones whose isAcknowledged is
                        // already true.
                        stateListener.manager.acknowledgePurchase(purchase);
                    }
                }
            }
            // Posted for any OK result with a list, even an empty one.
            App.instance.mainHandler.post(new ExportErrorRunnable(12));
        }
        BillingManager.logQueryResult("inapp", "get_sku_inapp_price", billingResult, list, isPro);
    }
}
