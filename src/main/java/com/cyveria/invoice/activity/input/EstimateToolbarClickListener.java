/*
 * Handles the estimate screen's toolbar. A back click is always logged, but it closes the screen
 * only when the activity allows it. The right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class EstimateToolbarClickListener implements ToolbarView.OnToolbarClick {

    public final BaseEstimateInputActivity activity;

    public EstimateToolbarClickListener(BaseEstimateInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View button) {
        activity.logAction(DocumentInputAnalytics.Action.BACK_CLICK);
        // When allowBackPress returns false the screen stays open.
        if (activity.allowBackPress()) {
            activity.finish();
        }
    }

    @Override
    public final void onRightClicked(View button) {
    }
}
