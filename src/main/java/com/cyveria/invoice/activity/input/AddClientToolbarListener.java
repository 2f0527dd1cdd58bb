/*
 * Toolbar handler for the add-client screen whose back button closes the activity and whose right
 * button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class AddClientToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputAddClientActivity activity;

    public AddClientToolbarListener(InputAddClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View view) {
        InputAddClientActivity activity = this.activity;
        // Back is ignored unless the toolbar is in normal mode.
        if (activity.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            activity.finish();
        }
    }

    @Override
    public void onRightClicked(View view) {
    }
}
