/*
 * Runs one deferred task for VipBillingActivity4Old, chosen by taskId. Tasks 0 and 6 reconnect the
 * billing presenter, while task 5 and unknown ids connect it, each only when the presenter exists
 * and the network is available. Tasks 1 and 2 reload prices, and task 3 logs the page-show event.
 * Task 4 is a countdown that reposts itself every second and shows the time left in the offer
 * window as six single digits.
 */
package com.cyveria.invoice.billing;

import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;

public final class OldVipCountdownRunnable implements Runnable {
    public final int taskId;
    public final VipBillingActivity4Old activity;

    public OldVipCountdownRunnable(VipBillingActivity4Old vipBillingActivity4Old, int taskId) {
        this.taskId = taskId;
        this.activity = vipBillingActivity4Old;
    }

    @Override
    public final void run() {
        VipBillingActivity4Old vipBillingActivity4Old = this.activity;
        switch (this.taskId) {
            case 0:
                // With no presenter or no network nothing happens and no retry is scheduled.
                if (vipBillingActivity4Old.vipPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivity4Old.vipPresenter.reconnectClient();
                    return;
                }
                return;
            case 1: {
                int defaultFrom = VipBillingActivity4Old.DEFAULT_FROM;
                vipBillingActivity4Old.loadPrices();
                return;
            }
            case 2: {
                int defaultFrom = VipBillingActivity4Old.DEFAULT_FROM;
                vipBillingActivity4Old.loadPrices();
                return;
            }
            case 3:
                // The parameter joins pageKey and extraInfo with "#"; for example, "old" and "x"
                // give "old#x".
                Analytics.getHolder().logEventWithParam("vip_show_tem", "key_vip_show", vipBillingActivity4Old.pageKey + "#" + vipBillingActivity4Old.extraInfo);
                return;
            case 4: {
                // Time left in the 24-hour offer window
                long remaining = (App.instance.userPrefs.getOfferStartTime() + 86400000) - System.currentTimeMillis();
                // Stops once the window has expired, or when remaining exceeds 24 h because the
                // start time lies in the future, by removing the activity's countdownRunnable from
                // the handler. For example, a start 25 h ago gives remaining of -1 h, so the
                // countdown stops.
                if (remaining <= 0 || remaining > 86400000) {
                    vipBillingActivity4Old.uiHandler.removeCallbacks(vipBillingActivity4Old.countdownRunnable);
                    return;
                }
                // Worked example: remaining 5,025,000 ms gives hours 1, minutes 83 % 60 = 23 and
                // seconds 5025 % 60 = 45, shown as 01:23:45. Exactly 86,400,000 ms gives 24 % 24,
                // shown as 00.
                long hours = (remaining / 3600000) % 24;
                long minutes = (remaining / 60000) % 60;
                long seconds = (remaining / 1000) % 60;
                // Two-digit padding guarantees that charAt(0) and charAt(1) exist for each value
                // below 100.
                String hoursText = String.format("%02d", Long.valueOf(hours));
                String minutesText = String.format("%02d", Long.valueOf(minutes));
                String secondsText = String.format("%02d", Long.valueOf(seconds));
                ((TextView) vipBillingActivity4Old.limitedBannerHours1).setText(String.valueOf(hoursText.charAt(0)));
                ((TextView) vipBillingActivity4Old.limitedBannerHours2).setText(String.valueOf(hoursText.charAt(1)));
                ((TextView) vipBillingActivity4Old.limitedBannerMinutes1).setText(String.valueOf(minutesText.charAt(0)));
                ((TextView) vipBillingActivity4Old.limitedBannerMinutes2).setText(String.valueOf(minutesText.charAt(1)));
                ((TextView) vipBillingActivity4Old.limitedBannerSeconds1).setText(String.valueOf(secondsText.charAt(0)));
                ((TextView) vipBillingActivity4Old.limitedBannerSeconds2).setText(String.valueOf(secondsText.charAt(1)));
                // Reposting keeps the banner updating every second until the check above stops it.
                vipBillingActivity4Old.uiHandler.postDelayed(this, 1000L);
                return;
            }
            case 5:
                if (vipBillingActivity4Old.vipPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivity4Old.vipPresenter.connectClient();
                    return;
                }
                return;
            case 6:
                if (vipBillingActivity4Old.vipPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivity4Old.vipPresenter.reconnectClient();
                    return;
                }
                return;
            default:
                if (vipBillingActivity4Old.vipPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivity4Old.vipPresenter.connectClient();
                    return;
                }
                return;
        }
    }
}
