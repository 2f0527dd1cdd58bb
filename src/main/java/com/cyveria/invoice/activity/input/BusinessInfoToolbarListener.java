/*
 * Leaves every decision to the activity: closing depends on allowBackPress, and saving is done by
 * saveBusinessInfo. The listener keeps no state beyond the activity reference.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/**
 * Toolbar clicks on the business info screen: back closes it if allowed, right saves.
 */
public final class BusinessInfoToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputBusinessInfoActivity activity;

    public BusinessInfoToolbarListener(InputBusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View v) {
        InputBusinessInfoActivity a = activity;
        if (a.allowBackPress()) {
            a.finish();
        }
        // The back event is logged whenever fromInput is set, even when allowBackPress refused and
        // the screen stays open.
        if (a.fromInput) {
            a.getEventLogger().logEvent("invoice_from_back");
        }
    }

    @Override
    public final void onRightClicked(View v) {
        activity.saveBusinessInfo();
    }
}
