/*
 * Handles toolbar clicks on the debug screen: back closes the activity and the right button does
 * nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class DebugShowToolbarListener implements ToolbarView.OnToolbarClick {
    public final DebugShowActivity activity;

    public DebugShowToolbarListener(DebugShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The right toolbar button has no action here.
     */
    @Override
    public final void onRightClicked(View view) {
    }

    @Override
    public final void onBackClicked(View view) {
        activity.finish();
    }
}
