/*
 * Runs one of several billing-screen actions on VipBillingActivity5New, chosen by the int code
 * fixed at construction, so one class can be posted as different Runnables. Codes 0 and 5
 * reconnect the activity's BillingManager, and code 4 and any unlisted value connect it, each only
 * when a presenter exists and the network is available. Codes 1 and 2 reload prices and code 3
 * logs a show event. Code 6 is a self-reposting countdown that redraws six digit views each second
 * from a start time stored in user preferences.
 */
package com.cyveria.invoice.billing;

import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;

public final class VipBilling5Task implements Runnable {
    public final int action;
    public final VipBillingActivity5New activity;

    public VipBilling5Task(VipBillingActivity5New activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VipBillingActivity5New activity = this.activity;
                BillingManager billingManager = activity.presenter;
                if (billingManager != null && CommonUtils.isNetworkAvailable()) {
                    billingManager.reconnectClient();
                }
                break;
            }
            case 1: {
                int i = VipBillingActivity5New.ZERO_VALUE;
                this.activity.loadPrices();
                break;
            }
            case 2: {
                int i = VipBillingActivity5New.ZERO_VALUE;
                this.activity.loadPrices();
                break;
            }
            case 3: {
                // The parameter joins trackingKey and extraInfo with '#', as in "home#abc"; a null
                // part appears as the text "null".
                Analytics.getTracker().logEventWithParam("vip_show_tem", "key_vip_show", this.activity.trackingKey + "#" + this.activity.extraInfo);
                break;
            }
            case 4: {
                VipBillingActivity5New activity2 = this.activity;
                BillingManager billingManager2 = activity2.presenter;
                if (billingManager2 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager2.connectClient();
                }
                break;
            }
            case 5: {
                VipBillingActivity5New activity4 = this.activity;
                BillingManager billingManager4 = activity4.presenter;
                if (billingManager4 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager4.reconnectClient();
                }
                break;
            }
            case 6: {
                // Counts down to 24 hours after the stored start time
                long expiredTime = App.instance.userPrefs.getCountdownStartTime() + 24 * 60 * 60 * 1000 - System.currentTimeMillis();
                // The countdown stops when the deadline has passed, or when more than a day
                // remains, which happens if the stored start time is later than now;
                // removeCallbacks drops any pending post of countdownRunnable.
                if (expiredTime <= 0 || expiredTime > 24 * 60 * 60 * 1000) {
                    activity.handler.removeCallbacks(activity.countdownRunnable);
                } else {
                    // Example: 3,725,000 ms left gives 1 hour, 2 minutes and 5 seconds, shown as
                    // 01:02:05. At most exactly 24 hours can remain here, so hours is at most 24,
                    // and %24 turns that case into 00.
                    long hours = (expiredTime / (1000 * 60 * 60) % 24);
                    long minutes = (expiredTime / (1000 * 60) % 60);
                    long seconds = (expiredTime / 1000 % 60);

                    // %02d pads each value to two characters, so charAt(0) and charAt(1) are
                    // always valid below.
                    String hh = String.format("%02d", hours);
                    String mm = String.format("%02d", minutes);
                    String ss = String.format("%02d", seconds);

                    ((TextView) activity.hoursDigit1).setText(String.valueOf(hh.charAt(0)));
                    ((TextView) activity.hoursDigit2).setText(String.valueOf(hh.charAt(1)));
                    ((TextView) activity.minutesDigit1).setText(String.valueOf(mm.charAt(0)));
                    ((TextView) activity.minutesDigit2).setText(String.valueOf(mm.charAt(1)));
                    ((TextView) activity.secondsDigit1).setText(String.valueOf(ss.charAt(0)));
                    ((TextView) activity.secondsDigit2).setText(String.valueOf(ss.charAt(1)));
                    
                    // Reposts this same task, so the display ticks once a second until the check
                    // above ends it.
                    activity.handler.postDelayed(this, 1000);
                }
                break;
            }
            default: {
                VipBillingActivity5New activity3 = this.activity;
                BillingManager billingManager3 = activity3.presenter;
                if (billingManager3 != null && CommonUtils.isNetworkAvailable()) {
                    billingManager3.connectClient();
                }
                break;
            }
        }
    }
}
