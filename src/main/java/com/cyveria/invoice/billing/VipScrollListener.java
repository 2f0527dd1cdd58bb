/*
 * Scroll listener for VipBillingActivity3 whose behaviour depends on which constructor built it.
 * The (View, ScrollView) constructor sets mode 1 and the (ScrollView, View) constructor sets mode
 * 0. Mode 0 logs a one-time slide event at 40% of the content and records FAQ exposure, while mode
 * 1 only records FAQ exposure. FAQ exposure counts once the anchor's on-screen top is above the
 * scroll view's height.
 */
package com.cyveria.invoice.billing;

import android.view.View;
import android.widget.ScrollView;

import analytics.Analytics;

public final class VipScrollListener implements View.OnScrollChangeListener {
    /**
     * Fixed by the argument order of the constructor used: 1 for (View, ScrollView), 0 for
     * (ScrollView, View).
     */
    public final int mode;
    public final VipBillingActivity3 activity;
    public final View anchorView;
    public final ScrollView scrollView;

    public VipScrollListener(VipBillingActivity3 vipBillingActivity3, View view, ScrollView scrollView) {
        this.mode = 1;
        this.activity = vipBillingActivity3;
        this.anchorView = view;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.mode) {
            case 0: {
                VipBillingActivity3 vipBillingActivity3 = this.activity;
                ScrollView scroll = this.scrollView;
                View anchor = this.anchorView;
                if (!vipBillingActivity3.isTrialChecked) {
                    View childAt = scroll.getChildAt(0);
                    // Same threshold as the new-user page; for example, a 1000 px viewport over
                    // 3000 px of content triggers at scrollY 200. isTrialChecked keeps it to one
                    // event.
                    if (scroll.getHeight() + scrollY >= ((int) (childAt.getHeight() * 0.4d))) {
                        vipBillingActivity3.isTrialChecked = true;
                        Analytics.getHolder().logEvent("vip_show_wel_slide");
                    }
                }
                // In mode 0, exposure tracking is skipped when either the anchor or the tracker is
                // missing.
                if (anchor == null || vipBillingActivity3.exposureTracker == null) {
                    return;
                }
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                if (location[1] < scroll.getHeight()) {
                    vipBillingActivity3.exposureTracker.trackFaqShown();
                    return;
                }
                return;
            }
            default: {
                VipBillingActivity3 vipBillingActivity3 = this.activity;
                View anchor = this.anchorView;
                View scroll = this.scrollView;
                // In mode 1, only the tracker is checked before the anchor's position is read.
                if (vipBillingActivity3.exposureTracker != null) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    if (location[1] < scroll.getHeight()) {
                        vipBillingActivity3.exposureTracker.trackFaqShown();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Builds the mode 0 listener, which adds slide logging on top of FAQ exposure tracking.
     */
    public VipScrollListener(VipBillingActivity3 vipBillingActivity3, ScrollView scrollView, View view) {
        this.mode = 0;
        this.activity = vipBillingActivity3;
        this.scrollView = scrollView;
        this.anchorView = view;
    }
}
