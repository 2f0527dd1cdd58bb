/*
 * Reacts to toolbar taps on the signature screen through the one activity it holds. Only the back
 * button does anything.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/**
 * Toolbar clicks on the add signature screen: back closes it.
 */
public final class AddSignatureToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputAddSignatureActivity activity;

    public AddSignatureToolbarListener(InputAddSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View v) {
        InputAddSignatureActivity a = activity;
        // The event is logged before finish() is called. With fromInput false, the screen just
        // closes and nothing is logged.
        if (a.fromInput) {
            a.getEventLogger().logEvent("invoice_create_signa_back");
        }
        a.finish();
    }

    @Override
    public final void onRightClicked(View v) {
        // No-op
    }
}
