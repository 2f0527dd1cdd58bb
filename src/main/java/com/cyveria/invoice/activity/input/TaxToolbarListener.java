/*
 * Handles the add-tax screen's toolbar: back logs an event when the screen came from input and
 * then closes it, and the right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class TaxToolbarListener implements ToolbarView.OnToolbarClick {

    public final InputAddTaxActivity activity;

    public TaxToolbarListener(InputAddTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        InputAddTaxActivity activity = this.activity;
        // fromInput gates only the event; the screen closes either way.
        if (activity.fromInput) {
            activity.getEventLogger().logEvent("invoice_create_tax_back");
        }
        activity.finish();
    }

    @Override
    public void onRightClicked(View v) {
    }
}
