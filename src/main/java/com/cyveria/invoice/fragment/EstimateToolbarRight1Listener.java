/*
 * The estimate toolbar's second right button enters search mode and then logs the search event,
 * whatever the current toolbar mode is.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class EstimateToolbarRight1Listener implements ToolbarView.OnToolbarRight1Click {

    public final EstimateFragment c;

    @Override
    public final void onRight1Clicked(View view) {
        this.c.enterSearchMode();
        Analytics.getInstance().logEvent("main_estimate_tab_search");
    }

    public EstimateToolbarRight1Listener(EstimateFragment fragment) {
        this.c = fragment;
    }
}
