/*
 * Handles an in-app purchases query for a debug screen. It logs the response code and each
 * purchase's JSON, acknowledges purchased items, logs an analytics event for those not yet
 * acknowledged, and updates the VIP flag. The logging and the state changes sit in separate try
 * blocks, so an exception while writing JSON does not stop acknowledgement or VIP updates. Caught
 * exceptions are written to queryLog with their stack frames, and ReportErrorTask 4 is always
 * posted to the UI thread at the end.
 */
package com.cyveria.invoice.activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.cyveria.invoice.App;

import analytics.Analytics;
import analytics.Analytics;

import java.util.Iterator;
import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener holder;

    public PurchasesQueryListener(BillingSetupListener billingSetupListener) {
        this.holder = billingSetupListener;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BillingSetupListener billingSetupListener = this.holder;
        DebugShowActivity debugShowActivity = billingSetupListener.activity;
        debugShowActivity.queryLog.append("onQueryPurchasesResponse INAPP: \nCode " + billingResult.getResponseCode());
        // On a failed code or a null list, only the code line is logged before the UI task is
        // posted.
        if (billingResult.getResponseCode() == 0 && list != null) {
            try {
                if (list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String originalJson = ((Purchase) it.next()).getOriginalJson();
                        billingSetupListener.activity.queryLog.append("\n" + originalJson);
                    }
                }
            } catch (Exception e) {
                billingSetupListener.activity.queryLog.append("\n" + e.getMessage());
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    StackTraceElement stackTraceElement = e.getStackTrace()[i];
                    billingSetupListener.activity.queryLog.append("\n" + stackTraceElement.toString());
                }
            }
            try {
                if (list.size() > 0) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase = (Purchase) it2.next();
                        // A purchase state of 1 is Purchase.PurchaseState.PURCHASED; pending or
                        // unspecified purchases are skipped here.
                        if (purchase.getPurchaseState() == 1) {
                            if (!purchase.isAcknowledged()) {
                                String orderId = purchase.getOrderId();
                                List products = purchase.getProducts();
                                // Product ids are joined with no separator and then followed by
                                // "#" and the order id. For example, products "a" and "b" with
                                // order "X" give "ab#X".
                                String str = "";
                                if (products.size() > 0) {
                                    for (int i2 = 0; i2 < products.size(); i2++) {
                                        str = str + (String) products.get(i2);
                                    }
                                }
                                Analytics analyticsHolder = Analytics.instance;
                                Analytics.getInstance().logEventWithValue("vip_confirm", "key", str + "#" + orderId);
                            }
                            // acknowledge is called for every purchased item, including those
                            // already acknowledged.
                            DebugShowActivity.acknowledge(billingSetupListener.activity, purchase);
                        }
                    }
                }
                // The first purchased item grants VIP; items before it that are not purchased revoke it.
                if (list.size() > 0) {
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Purchase purchase = (Purchase) it3.next();
                        if (purchase.getPurchaseState() == 1) {
                            if (!App.instance.userPrefs.isVip()) {
                                App.instance.userPrefs.setVip(true);
                                DebugShowActivity.postUpdate(billingSetupListener.activity);
                            }
                            break;
                        }
                        // Example: for [pending, purchased], the first item clears VIP if it was
                        // set and the second sets it again, so the result is true. An empty list
                        // leaves VIP unchanged.
                        if (App.instance.userPrefs.isVip()) {
                            App.instance.userPrefs.setVip(false);
                            DebugShowActivity.postUpdate(billingSetupListener.activity);
                        }
                    }
                }
                // The state logged is the one after reconciliation, stamped with the current time.
                boolean isVip = App.instance.userPrefs.isVip();
                billingSetupListener.activity.queryLog.append("\nCurrent Time: " + System.currentTimeMillis());
                billingSetupListener.activity.queryLog.append("\nVIP State: " + isVip);
            } catch (Exception e2) {
                billingSetupListener.activity.queryLog.append("\n" + e2.getMessage());
                for (int i4 = 0; i4 < e2.getStackTrace().length; i4++) {
                    StackTraceElement stackTraceElement2 = e2.getStackTrace()[i4];
                    billingSetupListener.activity.queryLog.append("\n" + stackTraceElement2.toString());
                }
            }
        }
        billingSetupListener.activity.runOnUiThread(new ReportErrorTask(4, this));
    }
}
