/*
 * Handles toolbar clicks for a SubsCancelConfirmActivity; a back click finishes that activity and
 * closes the screen.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class CancelConfirmToolbarClick implements ToolbarView.OnToolbarClick {

    public final SubsCancelConfirmActivity activity;

    public CancelConfirmToolbarClick(SubsCancelConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
