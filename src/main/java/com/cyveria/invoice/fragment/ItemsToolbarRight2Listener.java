/*
 * When the items fragment is attached to an activity, the third right toolbar button logs an
 * analytics event and shows the billing paywall with code 47, the same code the client tab uses.
 */
package com.cyveria.invoice.fragment;

import android.support.v4.media.session.h_2;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ItemsToolbarRight2Listener implements ToolbarView.OnToolbarRight2Click {

    public final ItemsFragment c;

    @Override
    public final void onRight2Clicked(View view) {
        if (this.c.getActivity() != null) {
            Analytics.getInstance().logEvent("main_item_tab_vip");
            com.cyveria.invoice.billing.BillingManager.showPaywall(this.c.getActivity(), 47, null);
        }
    }

    public ItemsToolbarRight2Listener(ItemsFragment fragment) {
        this.c = fragment;
    }
}
