/*
 * Toolbar handler for the estimate info screen: back closes it when allowed, and the right button
 * validates and applies the input.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InputEstimateToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputEstimateInfoActivity activity;

    public InputEstimateToolbarListener(final InputEstimateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(final View view) {
        // When allowBackPress returns false, the screen stays open.
        if (this.activity.allowBackPress()) {
            this.activity.finish();
        }
    }

    @Override
    public final void onRightClicked(final View view) {
        // Delegates to the static validateAndApply, passing this activity.
        InputEstimateInfoActivity.validateAndApply(this.activity);
    }
}
