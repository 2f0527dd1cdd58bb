/*
 * Handles the estimate toolbar's back button. In normal mode it logs two events and refreshes the
 * red dot, and in every other mode, not only search, it calls exitSearchMode; onRightClicked has
 * no effect.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import events.EventLogger;

public final class EstimateToolbarBackListener implements ToolbarView.OnToolbarClick {

    public final EstimateFragment c;

    @Override
    public final void onBackClicked(View view) {
        EstimateFragment fragment = this.c;
        if (fragment.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            Analytics.getInstance().logEvent("main_estimate_tab_side");
            EventLogger.logAction(201);
            this.c.refreshRedDot();
        } else {
            fragment.exitSearchMode();
        }
    }

    @Override
    public final void onRightClicked(View view) {
    }

    public EstimateToolbarBackListener(EstimateFragment fragment) {
        this.c = fragment;
    }
}
