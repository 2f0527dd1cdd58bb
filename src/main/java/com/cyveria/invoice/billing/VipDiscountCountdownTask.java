/*
 * Runs one of several jobs for VipBillingActivityDiscount, chosen by the action code. Action 0 is
 * a countdown that reschedules itself. While at most a day remains until END_VIP_TIME, it shows
 * the timer group with hours, minutes and seconds split into single digits, one per view, and
 * reposts itself a second later. Otherwise it hides the timer and shows the plain time text.
 * Actions 1 and 3 connect the presenter's client, and 2 and any other value reconnect it, each
 * only when the presenter exists and CommonUtils.canUpdateUi allows.
 */
package com.cyveria.invoice.billing;

import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.util.CommonUtils;

public final class VipDiscountCountdownTask implements Runnable {

    public final VipBillingActivityDiscount activity;
    public final int action;

    public VipDiscountCountdownTask(VipBillingActivityDiscount activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                long now = System.currentTimeMillis();
                long currentRemaining = VipBillingActivityDiscount.END_VIP_TIME - now;

                // The window is above 0 and at most 86,400,000 ms, so an end time already passed
                // goes to the else branch.
                if (currentRemaining > 0 && currentRemaining <= 24 * 60 * 60 * 1000) {
                    activity.timerGroup.setVisibility(View.VISIBLE);
                    activity.timeText.setVisibility(View.GONE);
                    // For example, 3,723,000 ms left gives 1 hour, 2 minutes and 3 seconds, shown
                    // as 01:02:03.
                    long hours = (currentRemaining / (60 * 60 * 1000)) % 24;
                    long minutes = (currentRemaining / (60 * 1000)) % 60;
                    long seconds = (currentRemaining / 1000) % 60;

                    // %02d pads each value to two digits, so charAt(0) and charAt(1) always exist.
                    // Hours stay below 24 and minutes and seconds below 60, so none needs a third
                    // digit.
                    String hourStr = String.format("%02d", hours);
                    String minuteStr = String.format("%02d", minutes);
                    String secondStr = String.format("%02d", seconds);

                    ((TextView) activity.limitedBannerHours1).setText(String.valueOf(hourStr.charAt(0)));
                    ((TextView) activity.limitedBannerHours2).setText(String.valueOf(hourStr.charAt(1)));
                    ((TextView) activity.limitedBannerMinutes1).setText(String.valueOf(minuteStr.charAt(0)));
                    ((TextView) activity.limitedBannerMinutes2).setText(String.valueOf(minuteStr.charAt(1)));
                    ((TextView) activity.limitedBannerSeconds1).setText(String.valueOf(secondStr.charAt(0)));
                    ((TextView) activity.limitedBannerSeconds2).setText(String.valueOf(secondStr.charAt(1)));

                    // Reposts this same instance, so the loop goes on until the else branch runs.
                    activity.handler.postDelayed(this, 1000);
                } else {
                    activity.timerGroup.setVisibility(View.GONE);
                    activity.timeText.setVisibility(View.VISIBLE);

                    // Removes the activity's countdownTask from the handler, which ends the loop
                    // when that field refers to this instance.
                    activity.handler.removeCallbacks(activity.countdownTask);
                }
                break;
            case 1:
                if (activity.vipPresenter != null && CommonUtils.canUpdateUi()) {
                    activity.vipPresenter.connectClient();
                }
                break;
            case 2:
                if (activity.vipPresenter != null && CommonUtils.canUpdateUi()) {
                    activity.vipPresenter.reconnectClient();
                }
                break;
            case 3:
                if (activity.vipPresenter != null && CommonUtils.canUpdateUi()) {
                    activity.vipPresenter.connectClient();
                }
                break;
            default:
                if (activity.vipPresenter != null && CommonUtils.canUpdateUi()) {
                    activity.vipPresenter.reconnectClient();
                }
                break;
        }
    }
}
