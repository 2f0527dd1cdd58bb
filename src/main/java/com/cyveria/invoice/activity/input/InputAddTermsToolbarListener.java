/*
 * Toolbar handler for the add-terms screen. Back logs an event when opened from input and then
 * finishes in every case; the right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InputAddTermsToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputAddTermsActivity activity;

    public InputAddTermsToolbarListener(final InputAddTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(final View view) {
        // The event is logged only when fromInput is set, and finish runs either way.
        if (this.activity.fromInput) {
            this.activity.createDocumentParams().logEvent("invoice_create_terms_back");
        }
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(final View view) {
    }
}
