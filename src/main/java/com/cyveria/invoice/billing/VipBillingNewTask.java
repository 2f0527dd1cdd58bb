/*
 * Runnable that performs one deferred action for the VipBillingActivityAddLimitedNew screen,
 * chosen by mode. The actions are to connect or reconnect the billing presenter, refresh prices,
 * show the restore-failed dialog, or log a paywall-shown event. Modes 0 and 6 reconnect. Mode 5
 * and any unlisted mode connect.
 */
package com.cyveria.invoice.billing;

import app.analytics.MultiListener;
import com.google.android.material.bottomsheet.DispatchingCallback;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import analytics.Analytics;

public final class VipBillingNewTask implements Runnable {

    public final int mode;
    public final VipBillingActivityAddLimitedNew activity;

    public VipBillingNewTask(VipBillingActivityAddLimitedNew activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The presenter may be null, and the call is skipped when there is no network;
                // nothing here schedules a retry.
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.reconnectClient();
                }
                break;
            case 1:
                @SuppressWarnings("unused")
                int unused = VipBillingActivityAddLimitedNew.DEFAULT_SOURCE;
                activity.refreshPrices();
                break;
            case 2:
                int unused1 = VipBillingActivityAddLimitedNew.DEFAULT_SOURCE;
                activity.refreshPrices();
                break;
            case 3:
                // Restore failed: the dialog is shown and awaitingResult, set by
                // VipBillingPopupListenerNew before a restore, is cleared so the screen stops
                // waiting.
                DialogUtils.showRestoreFailedDialog(activity, new MultiListener(24),
                        new DispatchingCallback(29, this));
                activity.awaitingResult = false;
                break;
            case 4:
                // The value joins source and info with "#", e.g. source "home" and info "x" give
                // "home#x".
                Analytics.get().trackEventWithParam("vip_show_tem",
                        "key_vip_show", activity.source + "#" + activity.info);
                break;
            case 5:
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.connectClient();
                }
                break;
            case 6:
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.reconnectClient();
                }
                break;
            default:
                // Any mode outside 0 to 6 connects, the same as mode 5.
                if (activity.presenter != null && CommonUtils.hasNetwork()) {
                    activity.presenter.connectClient();
                }
                break;
        }
    }
}
