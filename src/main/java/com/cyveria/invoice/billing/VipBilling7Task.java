/*
 * Runs one of several actions on VipBillingActivity7Special, chosen by the int code fixed at
 * construction. Codes 0 and 8 connect the activity's BillingManager, and code 1 and any unlisted
 * value reconnect it, each only when a presenter exists and the network is available. Code 3
 * updates the countdown, codes 4 and 5 refresh prices, code 6 reports a failed restore and code 7
 * logs a show event. Code 2 reschedules the activity's delayedRunnable on the app's main handler.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;

import app.analytics.MultiListener;

import analytics.Analytics;

public final class VipBilling7Task implements Runnable {
    public final int action;
    public final VipBillingActivity7Special activity;

    public VipBilling7Task(VipBillingActivity7Special activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VipBillingActivity7Special activity2 = this.activity;
                BillingManager billingManager = activity2.presenter;
                if (billingManager != null && CommonUtils.isNetworkAvailable()) {
                    billingManager.connectClient();
                }
                break;
            }
            case 1: {
                VipBillingActivity7Special activity2 = this.activity;
                BillingManager billingManager2 = activity2.presenter;
                if (billingManager2 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager2.reconnectClient();
                }
                break;
            }
            case 2: {
                VipBillingActivity7Special activity2 = this.activity;
                try {
                    // Removing before posting leaves at most one pending run, so repeated calls
                    // within 100 ms push delayedRunnable back instead of queuing it several times;
                    // any exception from the handler is swallowed.
                    App.instance.mainHandler.removeCallbacks(activity2.delayedRunnable);
                    App.instance.mainHandler.postDelayed(activity2.delayedRunnable, 100L);
                } catch (Exception exception) {
                    // Ignore
                }
                break;
            }
            case 3: {
                int i = VipBillingActivity7Special.DEFAULT_STATE;
                this.activity.updateCountdown();
                break;
            }
            case 4: {
                int i = VipBillingActivity7Special.DEFAULT_STATE;
                this.activity.refreshPrices();
                break;
            }
            case 5: {
                int i = VipBillingActivity7Special.DEFAULT_STATE;
                this.activity.refreshPrices();
                break;
            }
            case 6: {
                DialogUtils.showRestoreFailedDialog(this.activity,
                        new MultiListener(24),
                        new com.google.android.material.bottomsheet.j_2(26, this));
                // restoreRequested is cleared right after the dialog is shown, so it is false
                // again once this case returns, and a later restore must set it anew.
                this.activity.restoreRequested = false;
                break;
            }
            case 7: {
                // Uses the same parameter format as the other billing screen, but it is built from
                // fromSource rather than a tracking key.
                Analytics.getTracker().logEventWithParam("vip_show_tem", "key_vip_show", this.activity.fromSource + "#" + this.activity.extraInfo);
                break;
            }
            case 8: {
                VipBillingActivity7Special activity3 = this.activity;
                BillingManager billingManager3 = activity3.presenter;
                if (billingManager3 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager3.connectClient();
                }
                break;
            }
            default: {
                VipBillingActivity7Special activity4 = this.activity;
                BillingManager billingManager4 = activity4.presenter;
                if (billingManager4 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager4.reconnectClient();
                }
                break;
            }
        }
    }
}
