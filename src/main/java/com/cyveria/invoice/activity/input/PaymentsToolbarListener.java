/*
 * Toolbar handler for the payments screen: back closes the activity only when allowBackPress
 * agrees, and the right button calls the activity's static save.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class PaymentsToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputPaymentsInfoActivity activity;

    public PaymentsToolbarListener(InputPaymentsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View view) {
        InputPaymentsInfoActivity activity = this.activity;
        if (activity.allowBackPress()) {
            activity.finish();
        }
    }

    @Override
    public void onRightClicked(View view) {
        InputPaymentsInfoActivity.save(activity);
    }
}
