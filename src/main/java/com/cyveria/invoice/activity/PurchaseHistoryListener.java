/*
 * Receives Google Play Billing purchase-history results for a debug screen: kind 0 for
 * subscriptions, any other kind for in-app products. Each branch appends the response code and
 * every record's JSON to one of the activity's log buffers, then posts a ReportErrorTask to the UI
 * thread. Only the in-app branch changes state: it turns the VIP flag on when a record holds one
 * of the listed lifetime product ids, and it never turns it off.
 */
package com.cyveria.invoice.activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.cyveria.invoice.App;

import java.util.Iterator;
import java.util.List;

public final class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    public final BillingSetupListener holder;
    public final int kind;

    public PurchaseHistoryListener(BillingSetupListener billingSetupListener, int i) {
        this.kind = i;
        this.holder = billingSetupListener;
    }

    @Override // com.android.billingclient.api.PurchaseHistoryResponseListener
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 0:
                BillingSetupListener billingSetupListener = this.holder;
                DebugShowActivity debugShowActivity = billingSetupListener.activity;
                debugShowActivity.subsLog.append("onPurchaseHistoryResponse SUBS: \nCode " + billingResult.getResponseCode());
                // Response code 0 is BillingResponseCode.OK. The subscription branch only logs and
                // never changes VIP state.
                if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String originalJson = ((PurchaseHistoryRecord) it.next()).getOriginalJson();
                        billingSetupListener.activity.subsLog.append("\n" + originalJson);
                    }
                }
                // The UI task is posted whether or not the query succeeded.
                billingSetupListener.activity.runOnUiThread(new ReportErrorTask(3, this));
                return;
            default:
                BillingSetupListener billingSetupListener2 = this.holder;
                DebugShowActivity debugShowActivity2 = billingSetupListener2.activity;
                debugShowActivity2.inAppLog.append("onPurchaseHistoryResponse INAPP: \nCode " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0 && list != null) {
                    if (list.size() > 0) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            String originalJson2 = ((PurchaseHistoryRecord) it2.next()).getOriginalJson();
                            billingSetupListener2.activity.inAppLog.append("\n" + originalJson2);
                        }
                    }
                    // Any lifetime product found in the history unlocks VIP.
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        for (String str : ((PurchaseHistoryRecord) it3.next()).getProducts()) {
                            // Product ids must match exactly. A record with several products is
                            // checked id by id, and setVip and postUpdate run only on a
                            // false-to-true change, so repeated matches refresh the screen at most
                            // once.
                            if (str.equals("vip_lifetime") || str.equals("vip_lifetime2") || str.equals("vip_lifetime_sales") || str.equals("vip_lifetime_old") || str.equals("vip_lifetime_sale3") || str.equals("vip_lifetime_sale5") || str.equals("vip_lifetime_sale6") || str.equals("vip_lifetime_sale8") || str.equals("vip_lifetime_15") || str.equals("vip_lifetime_limit")) {
                                if (!App.instance.userPrefs.isVip()) {
                                    App.instance.userPrefs.setVip(true);
                                    DebugShowActivity.postUpdate(billingSetupListener2.activity);
                                }
                            }
                        }
                    }
                }
                // The VIP state is read after the scan and logged with the current time, even when
                // the response failed.
                boolean isVip = App.instance.userPrefs.isVip();
                billingSetupListener2.activity.inAppLog.append("\nCurrent Time: " + System.currentTimeMillis());
                billingSetupListener2.activity.inAppLog.append("\nVIP State: " + isVip);
                billingSetupListener2.activity.runOnUiThread(new ReportErrorTask(5, this));
                return;
        }
    }
}
