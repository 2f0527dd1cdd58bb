/*
 * When the client fragment is attached to an activity, the third right toolbar button logs an
 * analytics event and shows the billing paywall with code 47 and a null last argument.
 */
package com.cyveria.invoice.fragment;

import android.support.v4.media.session.h_2;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ClientToolbarRight2Listener implements ToolbarView.OnToolbarRight2Click {

    public final ClientFragment c;

    @Override
    public final void onRight2Clicked(View view) {
        if (this.c.getActivity() != null) {
            Analytics.getInstance().logEvent("main_client_tab_vip");
            com.cyveria.invoice.billing.BillingManager.showPaywall(this.c.getActivity(), 47, null);
        }
    }

    public ClientToolbarRight2Listener(ClientFragment fragment) {
        this.c = fragment;
    }
}
