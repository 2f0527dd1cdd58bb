/*
 * Toolbar handler for the subscription cancel reason screen. The back button finishes the
 * activity, and the right button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class SubsCancelReasonToolbarListener
implements ToolbarView.OnToolbarClick {
    public final SubsCancelReasonActivity activity;

    public SubsCancelReasonToolbarListener(SubsCancelReasonActivity subsCancelReasonActivity) {
        this.activity = subsCancelReasonActivity;
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
