/*
 * Handles the result of the active-subscription query. On an OK response with a non-null list, it
 * snapshots each purchase into PurchaseData and stores the list as JSON in user preferences. It
 * then posts an ExportErrorRunnable to the main handler and syncs the VIP entitlement flag. A
 * non-empty list grants VIP, applies each purchase's products and acknowledges purchased items. An
 * empty list revokes VIP and clears entitlements. The query result is logged on every response,
 * including failures.
 */
package com.cyveria.invoice.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.StringUtils;
import com.cyveria.invoice.model.PurchaseData;
import app.analytics.ExportErrorRunnable;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener2 implements PurchasesResponseListener {

    public final BillingSetupListener listener;

    public PurchaseQueryListener2(BillingSetupListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        // Pro status is read before any entitlement change below, so the final log records the
        // state as it was before this response.
        boolean isPro = App.instance.isProUser();

        // A non-OK response or a null list leaves the stored JSON and entitlement untouched; only
        // the final log runs.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list != null) {
                ArrayList<PurchaseData> datas = new ArrayList<>();
                if (list.size() > 0) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = ((Purchase) iterator.next());
                        PurchaseData data = new PurchaseData();
                        data.setOrderId(purchase.getOrderId());
                        data.setProductId(purchase.getProducts());
                        data.setPurchaseTime(purchase.getPurchaseTime());
                        data.setPurchaseState(purchase.getPurchaseState());
                        data.setAutoRenewing(purchase.isAutoRenewing());
                        data.setAcknowledged(purchase.isAcknowledged());
                        datas.add(data);
                    }
                }
                // An empty list still writes JSON, the empty array "[]", so any earlier snapshot
                // is overwritten.
                String json = new Gson().toJson(datas);
                App.instance.userPrefs.setPurchaseJson(json);
                App.instance.mainHandler.post(new ExportErrorRunnable(10));
                // Any returned purchase grants VIP whatever its state; the flag and the refresh
                // post change only when the stored value actually flips.
                if (list.size() > 0) {
                    if (!App.instance.userPrefs.isVipEntitled()) {
                        App.instance.userPrefs.setVipEntitled(true);
                        BillingManager.postVipRefresh();
                    }
                    Iterator iterator1 = list.iterator();
                    while (iterator1.hasNext()) {
                        Purchase purchase1 = (Purchase) iterator1.next();
                        BillingManager.applyPurchasedProducts(purchase1);
                        // State 1 is Purchase.PurchaseState.PURCHASED; pending purchases get their
                        // products applied above but are not acknowledged.
                        if (purchase1.getPurchaseState() == 1) {
                            // vip_confirm is logged only for purchases not yet acknowledged, while
                            // acknowledgePurchase is still called for every purchased item.
                            if (!purchase1.isAcknowledged()) {
                                String orderId = purchase1.getOrderId();
                                List<String> skuList = purchase1.getProducts();
                                String sku = "";
                                if (skuList.size() > 0) {
                                    // Product ids are joined with no separator, e.g. products [a,
                                    // b] give sku "ab", which is then combined with "#" and the
                                    // order id.
                                    for (int i = 0; i < skuList.size(); i++) {
                                        sku = new StringBuilder(sku).append(skuList.get(i)).toString();
                                    }
                                }
                                Analytics.get().logEventWithParam("vip_confirm",
                                        "key", StringUtils.buildThree(sku, "#", orderId));
                            }
                            listener.billingManager.acknowledgePurchase(purchase1);
                        }

                    }
                } else {
                    // An OK but empty list means no active subscription, so VIP is revoked and
                    // stored entitlements are cleared.
                    if (App.instance.userPrefs.isVipEntitled()) {
                        App.instance.userPrefs.setVipEntitled(false);
                        BillingManager.postVipRefresh();
                    }
                    BillingManager.clearEntitlements();
                }
            }
        }

        // Runs for every response, including errors and null lists, with the pro status captured
        // at entry.
        BillingManager.logQueryResult(
                BillingClient.ProductType.SUBS, "get_sku_price", result, list, isPro);
    }
}
