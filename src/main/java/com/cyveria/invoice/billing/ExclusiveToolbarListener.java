/*
 * Toolbar click handler for VipBillingActivityExclusive: the back button reports an exit to
 * analytics under the key "mem" and finishes the activity, while the right button does nothing.
 */
package com.cyveria.invoice.billing;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ExclusiveToolbarListener implements ToolbarView.OnToolbarClick {
    public final VipBillingActivityExclusive activity;

    /**
     * Keeps the activity so the back handler can finish it.
     */
    public ExclusiveToolbarListener(VipBillingActivityExclusive vipBillingActivityExclusive) {
        this.activity = vipBillingActivityExclusive;
    }

    @Override
    public final void onBackClicked(View view) {
        VipBillingActivityExclusive vipBillingActivityExclusive = this.activity;
        String str = vipBillingActivityExclusive.trackId;
        Analytics.reportExit("mem");
        vipBillingActivityExclusive.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
