/*
 * Holds only the activity. Closing depends on allowBackPress, and saving is left entirely to
 * saveItem.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/**
 * Toolbar click for back and save actions on the items screen.
 */
public final class ItemsToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputItemsInfoActivity activity;

    public ItemsToolbarListener(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View v) {
        InputItemsInfoActivity a = activity;
        if (a.allowBackPress()) {
            a.finish();
        }
        // Logged whenever fromInput is set, including when allowBackPress kept the screen open.
        if (a.fromInput) {
            a.getEventLogger().logEvent("invoice_items_create_back");
        }
    }

    @Override
    public final void onRightClicked(View v) {
        activity.saveItem();
    }
}
