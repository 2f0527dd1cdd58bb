/*
 * On each scroll of the new-user page, logs a one-time slide event and asks the FAQ section to
 * record its exposure.
 */
package com.cyveria.invoice.billing;

import android.view.View;

public final class NewUserScrollListener implements View.OnScrollChangeListener {
    public final VipBillingActivityNewUser activity;
    public final View anchorView;

    public NewUserScrollListener(VipBillingActivityNewUser vipBillingActivityNewUser, View view) {
        this.activity = vipBillingActivityNewUser;
        this.anchorView = view;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        View anchor = this.anchorView;
        if (!vipBillingActivityNewUser.slideLogged) {
            View childAt = vipBillingActivityNewUser.scrollView.getChildAt(0);
            // Fires when the viewport bottom, which is the height plus scrollY, reaches 40% of the
            // content height. For example, with a 1000 px viewport and 3000 px of content the
            // threshold is 1200, so scrollY 200 triggers it. slideLogged keeps it to one event.
            if (vipBillingActivityNewUser.scrollView.getHeight() + scrollY >= ((int) (childAt.getHeight() * 0.4d))) {
                vipBillingActivityNewUser.slideLogged = true;
                vipBillingActivityNewUser.logEvent("vip_show_wel_slide");
            }
        }
        if (anchor != null && vipBillingActivityNewUser.viewHelper != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The anchor counts as visible when its on-screen top is above the scroll view's
            // height; trackFaqShown itself keeps this to a single log.
            if (location[1] < vipBillingActivityNewUser.scrollView.getHeight()) {
                vipBillingActivityNewUser.viewHelper.trackFaqShown();
            }
        }
    }
}
