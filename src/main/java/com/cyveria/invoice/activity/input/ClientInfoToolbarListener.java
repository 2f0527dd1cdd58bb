/*
 * Toolbar handler for the client-info screen: back finishes only when the activity allows it, and
 * the right button triggers validation and saving.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ClientInfoToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputClientInfoActivity activity;

    public ClientInfoToolbarListener(InputClientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View view) {
        InputClientInfoActivity activity = this.activity;
        if (activity.allowBackPress()) {
            activity.finish();
        }
        // The back event is logged whenever the screen came from an invoice, even if
        // allowBackPress refused to finish.
        if (activity.fromInvoice) {
            activity.getEventLogger().logEvent("invoice_client_create_back");
        }
    }

    @Override
    public void onRightClicked(View view) {
        int resId = InputClientInfoActivity.DEFAULT_FLAG;
        activity.validateAndSave();
    }
}
