/*
 * Toolbar handler for the add-items screen: back may close the screen and log an event, and the
 * right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class InputAddItemsToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputAddItemsActivity activity;

    public InputAddItemsToolbarListener(final InputAddItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(final View view) {
        // Back closes the screen only in TYPE_NORMAL mode. In any other mode the screen stays
        // open, but the event below is still logged when fromInput is set.
        if (this.activity.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            this.activity.finish();
        }
        if (this.activity.fromInput) {
            this.activity.createDocumentParams().logEvent("invoice_items_back");
        }
    }

    @Override
    public final void onRightClicked(final View view) {
    }
}
