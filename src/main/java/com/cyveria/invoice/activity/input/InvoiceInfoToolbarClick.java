/*
 * Routes the invoice info screen's toolbar clicks: back finishes the activity only when
 * allowBackPress returns true, and the right button hands off to the static
 * InputInvoiceInfoActivity.validateInfo.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InvoiceInfoToolbarClick implements ToolbarView.OnToolbarClick {
    public final InputInvoiceInfoActivity activity;

    public InvoiceInfoToolbarClick(InputInvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        InputInvoiceInfoActivity inputInvoiceInfoActivity = this.activity;
        if (inputInvoiceInfoActivity.allowBackPress()) {
            inputInvoiceInfoActivity.finish();
        }
        // Runs whether or not the activity finished.
        inputInvoiceInfoActivity.createDocumentParams().c("invoice_info_page_back");
    }

    @Override
    public final void onRightClicked(View view) {
        InputInvoiceInfoActivity.validateInfo(activity);
    }
}
