/*
 * Runnable that performs one deferred action for the VipBillingActivityAddLimited70off screen,
 * chosen by mode. The actions are to connect or reconnect the billing presenter when online,
 * reschedule the screen's delayed callback, update the countdown, refresh prices, show the
 * restore-failed dialog, or log a paywall-shown event. Modes 0 and 8 connect. Mode 1 and any
 * unlisted mode reconnect.
 */
package com.cyveria.invoice.billing;

import app.analytics.MultiListener;
import com.google.android.material.bottomsheet.DispatchingCallback;
import com.cyveria.invoice.App;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import analytics.Analytics;

public final class VipBillingTask70off implements Runnable {

    public final int mode;
    public final VipBillingActivityAddLimited70off activity;

    public VipBillingTask70off(VipBillingActivityAddLimited70off activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.connectClient();
                }
                break;
            // default is placed above case 1 and falls into its body, so any unlisted mode
            // reconnects, the same as mode 1.
            default:
            case 1:
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.reconnectClient();
                }
                break;
            case 2:
                // Removing before posting keeps at most one pending delayedCallback, so repeated
                // runs restart the 100 ms delay instead of stacking; any exception is swallowed.
                try {
                    App.instance.mainHandler.removeCallbacks(activity.delayedCallback);
                    App.instance.mainHandler.postDelayed(activity.delayedCallback, 100);
                } catch (Exception e) {
                }
                break;
            case 3:
                int unusedINITIAL_FLAG = VipBillingActivityAddLimited70off.INITIAL_FLAG;
                activity.updateCountdown();
                break;
            case 4:
                int unusedINITIAL_FLAG1 = VipBillingActivityAddLimited70off.INITIAL_FLAG;
                activity.refreshPrices();
                break;
            case 5:
                int unusedINITIAL_FLAG2 = VipBillingActivityAddLimited70off.INITIAL_FLAG;
                activity.refreshPrices();
                break;
            case 6:
                // Restore failed: the dialog is shown and pendingVipCheck, set by
                // VipBillingPopupListener70off, is cleared.
                DialogUtils.showRestoreFailedDialog(activity, new MultiListener(24),
                        new DispatchingCallback(27, this));
                activity.pendingVipCheck = false;
                break;
            case 7:
                // The value joins planCode and infoExtra with "#", e.g. "p1" and "x" give "p1#x".
                Analytics.get().trackEventWithParam("vip_show_tem",
                        "key_vip_show", activity.planCode + "#" + activity.infoExtra);
                break;
            case 8:
                // Same connect path as mode 0.
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.connectClient();
                }
                break;
        }
    }
}
