/*
 * Handles the result of a purchase query on the debug screen and updates the stored VIP flag from
 * it. For an OK response it logs each purchase's JSON, then saves every purchase as PurchaseData
 * JSON in user prefs. It acknowledges purchased items, decides whether the user is VIP and stores
 * that flag only when it changes. Errors in either block go to the activity's query log with their
 * stack trace. A UiRunnable is posted to the UI thread at the end whatever the response.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import analytics.Analytics;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.model.PurchaseData;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener owner;

    public PurchaseQueryListener(BillingSetupListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        BillingSetupListener owner = this.owner;
        owner.activity.queryLog.append("onQueryPurchasesResponse SUBS: \n"
                + "Code " + result.getResponseCode());
        // For a non-OK code, everything but the code logging and the final UI post is skipped, so
        // the saved purchase data and VIP flag stay as they were.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            try {
                if (purchases.size() > 0) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        String json = purchase.getOriginalJson();
                        owner.activity.queryLog.append("\n" + json);
                    }
                }
            } catch (Exception e) {
                owner.activity.queryLog.append("\n" + e.getMessage());
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    StackTraceElement element = e.getStackTrace()[i];
                    owner.activity.queryLog.append("\n" + element.toString());
                }
            }
            try {
                boolean vip = false;
                // Every purchase is saved, whatever its state; with no purchases the stored value
                // is the JSON of an empty list, "[]".
                ArrayList<PurchaseData> list = new ArrayList();
                if (purchases.size() > 0) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        PurchaseData pd = new PurchaseData();
                        pd.setOrderId(purchase.getOrderId());
                        pd.setProductId(purchase.getProducts());
                        pd.setPurchaseTime(purchase.getPurchaseTime());
                        pd.setPurchaseState(purchase.getPurchaseState());
                        pd.setAutoRenewing(purchase.isAutoRenewing());
                        pd.setAcknowledged(purchase.isAcknowledged());
                        list.add(pd);
                    }
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                App.instance.userPrefs.setPurchaseData(data);
                if (purchases.size() > 0) {
                    // VIP as soon as one purchase auto-renews or is still inside its month/year period
                    for (Purchase p : (List<Purchase>) purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Purchased but unacknowledged items are logged with their product ids
                            // joined with no separator, then '#' and the order id; products "a"
                            // and "b" with order "X" give "ab#X".
                            if (!p.isAcknowledged()) {
                                String orderId = p.getOrderId();
                                List products = p.getProducts();
                                String sku = "";
                                if (products.size() > 0) {
                                    for (int i = 0; i < products.size(); i++) {
                                        sku += (String) products.get(i);
                                    }
                                }
                                Analytics.getInstance().logEventWithParam("vip_confirm", "key", sku
                                        + "#" + orderId);
                            }
                            // Acknowledge is requested for every PURCHASED purchase, whether or
                            // not it is already acknowledged.
                            DebugShowActivity.acknowledge(owner.activity, p);
                        }
                        // This check runs for purchases in any state, not only PURCHASED: an
                        // auto-renewing one sets VIP and stops the loop.
                        if (p.isAutoRenewing()) {
                            vip = true;
                            break;
                        } else {
                            p.getOriginalJson();
                            try {
                                // Only the first product id decides, and "month" is tested before
                                // "year". An id containing neither leaves vip false and moves on,
                                // as does any error here, such as an empty product list.
                                final String productId = (String) p.getProducts().get(0);
                                final long purchaseTime = p.getPurchaseTime();
                                if (!TextUtils.isEmpty(productId) && productId.contains("month")) {
                                    // The window is 30 * 24 * 60 * 60 = 2,592,000 seconds, times
                                    // 1000L = 2,592,000,000 ms. A purchase 10 days old qualifies;
                                    // one 31 days old sets false and the loop goes on.
                                    vip = System.currentTimeMillis() - purchaseTime <= 30 * 24 * 60 * 60 * 1000L;
                                    if (vip) {
                                        break;
                                    }
                                } else if (!TextUtils.isEmpty(productId) && productId.contains("year")) {
                                    // 365 days is 31,536,000,000 ms, more than int holds, so the
                                    // long factor 1000L is needed for the product to be right.
                                    vip = System.currentTimeMillis() - purchaseTime <= 365 * 24 * 60 * 60 * 1000L;
                                    if (vip) {
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            } catch (Exception ex) {
                                continue;
                            }
                        }
                    }
                    // The flag is written, and postUpdate sent, only when the result differs from
                    // what is stored.
                    if (App.instance.userPrefs.isVip() != vip) {
                        App.instance.userPrefs.setVip(vip);
                        DebugShowActivity.postUpdate(owner.activity);
                    }
                } else if (App.instance.userPrefs.isVip()) {
                    App.instance.userPrefs.setVip(false);
                    DebugShowActivity.postUpdate(owner.activity);
                }

                // The flag is read back from prefs, so the log shows the stored state even when
                // nothing changed.
                boolean vip_c = App.instance.userPrefs.isVip();
                owner.activity.queryLog.append("\nCurrent Time: " + System.currentTimeMillis());
                owner.activity.queryLog.append("\nVIP State: " + vip_c);
            } catch (Exception e) {
                owner.activity.queryLog.append("\n" + e.getMessage());
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    StackTraceElement element = e.getStackTrace()[i];
                    owner.activity.queryLog.append("\n" + element.toString());
                }
            }

        }

        // UiRunnable code 2 is posted on every path, including non-OK responses and caught errors.
        owner.activity.runOnUiThread(new UiRunnable(2, this));
    }
}
