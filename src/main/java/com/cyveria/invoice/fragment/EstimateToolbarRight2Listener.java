/*
 * When the estimate fragment is attached to an activity, the third right toolbar button logs an
 * analytics event and opens the billing paywall with code 15, while the client and item tabs pass
 * 47.
 */
package com.cyveria.invoice.fragment;

import android.support.v4.media.session.h_2;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class EstimateToolbarRight2Listener implements ToolbarView.OnToolbarRight2Click {

    public final EstimateFragment c;

    @Override
    public final void onRight2Clicked(View view) {
        if (this.c.getActivity() != null) {
            Analytics.getInstance().logEvent("main_estimate_tab_vip");
            com.cyveria.invoice.billing.BillingManager.showPaywall(this.c.getActivity(), 15, null);
        }
    }

    public EstimateToolbarRight2Listener(EstimateFragment fragment) {
        this.c = fragment;
    }
}
