package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/**
 * Toolbar clicks on the add payments screen: back saves and closes.
 */
public final class AddPaymentsToolbarListener implements ToolbarView.OnToolbarClick {
    /**
     * Set once in the constructor; both toolbar actions act on this activity.
     */
    public final InputAddPaymentsActivity activity;

    public AddPaymentsToolbarListener(InputAddPaymentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View v) {
        // Saving comes before finish, so the payments are stored before the screen closes.
        activity.save();
        activity.finish();
    }

    @Override
    public final void onRightClicked(View v) {
        // No-op
    }
}
