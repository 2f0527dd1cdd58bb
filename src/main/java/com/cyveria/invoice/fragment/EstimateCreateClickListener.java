/*
 * Starts estimate creation from a click with the same source tag in every mode; only mode 0 also
 * logs the estimate-tab create event.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import analytics.Analytics;

public final class EstimateCreateClickListener implements View.OnClickListener {

    public final int mode;
    public final EstimateFragment fragment;

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 takes the default branch; for example, mode 1 creates the estimate
        // without logging.
        switch (mode) {
            case 0:
                this.fragment.createEstimate("est_create_click_plus");
                Analytics.getInstance().logEvent("main_estimate_tab_create");
                break;
            default:
                this.fragment.createEstimate("est_create_click_plus");
        }
    }

    public EstimateCreateClickListener(EstimateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
