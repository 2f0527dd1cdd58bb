/*
 * Toolbar handler for the input settings screen: back finishes the activity with no check or
 * logging, and the right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InputSettingToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputSettingActivity activity;

    public InputSettingToolbarListener(final InputSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(final View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(final View view) {
    }
}
