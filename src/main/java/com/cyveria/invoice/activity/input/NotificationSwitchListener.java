/*
 * Handles taps on the notification settings rows, one listener per row chosen by the integer given
 * at construction: 0 is the master switch, 1 to 4 are the day5, day3, day1 and day0 switches, and
 * any other value is dayMinus1Switch. Each tap flips its switch in code, reads the new state back
 * and logs a matching on or off analytics event.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import analytics.Analytics;

import analytics.Analytics;

public final class NotificationSwitchListener implements View.OnClickListener {

    public final int kind;
    public final InputNotificationActivity activity;

    public NotificationSwitchListener(InputNotificationActivity inputNotificationActivity, int inputId) {
        this.kind = inputId;
        this.activity = inputNotificationActivity;
    }

    @Override
    public final void onClick(View view) {
        Analytics value;
        InputNotificationActivity inputNotificationActivity = this.activity;
        switch (this.kind) {
            case 0:
                value = Analytics.instance;
                // The click is logged before the permission check, so it is counted even when the
                // switch does not change.
                Analytics.get().logEvent("invoice_noti_switch_click");
                // Without notification permission the switch is left as it is and
                // checkNotifiPermission is called instead.
                if (!InputNotificationActivity.hasNotificationPermission(inputNotificationActivity)) {
                    inputNotificationActivity.checkNotifiPermission();
                } else {
                    SwitchCompat switchCompat = inputNotificationActivity.allNotificationsSwitch;
                    // Flipping first and then reading isChecked makes the logged event and
                    // moreView follow the new state: on shows moreView, off hides it.
                    switchCompat.setChecked(!switchCompat.isChecked());
                    if (inputNotificationActivity.allNotificationsSwitch.isChecked()) {
                        Analytics.get().logEvent("invoice_noti_switch_click_on");
                        inputNotificationActivity.moreView.setVisibility(View.VISIBLE);
                    } else {
                        Analytics.get().logEvent("invoice_noti_switch_click_off");
                        inputNotificationActivity.moreView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // Day switches toggle without any permission check, unlike the master switch.
                SwitchCompat switchCompat2 = inputNotificationActivity.day5Switch;
                // Same pattern for each day switch: flip, then log the state it now holds, e.g.
                // turning day5 on logs invoice_noti_5d_on.
                switchCompat2.setChecked(!switchCompat2.isChecked());
                if (inputNotificationActivity.day5Switch.isChecked()) {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_5d_on");
                } else {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_5d_off");
                }
                break;
            case 2:
                SwitchCompat switchCompat3 = inputNotificationActivity.day3Switch;
                switchCompat3.setChecked(!switchCompat3.isChecked());
                if (inputNotificationActivity.day3Switch.isChecked()) {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_3d_on");
                } else {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_3d_off");
                }
                break;
            case 3:
                SwitchCompat switchCompat4 = inputNotificationActivity.day1Switch;
                switchCompat4.setChecked(!switchCompat4.isChecked());
                if (inputNotificationActivity.day1Switch.isChecked()) {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_1d_on");
                } else {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_1d_off");
                }
                break;
            case 4:
                SwitchCompat switchCompat5 = inputNotificationActivity.day0Switch;
                switchCompat5.setChecked(!switchCompat5.isChecked());
                if (inputNotificationActivity.day0Switch.isChecked()) {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_d_on");
                } else {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_d_off");
                }
                break;
            default:
                // Any kind above 4, or a negative one, lands here and toggles dayMinus1Switch.
                SwitchCompat switchCompat6 = inputNotificationActivity.dayMinus1Switch;
                switchCompat6.setChecked(!switchCompat6.isChecked());
                if (inputNotificationActivity.dayMinus1Switch.isChecked()) {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_od_on");
                } else {
                    value = Analytics.instance;
                    Analytics.get().logEvent("invoice_noti_od_off");
                }
                break;
        }
    }
}
