package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import app.analytics.MultiListener;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Delete on the result screen's toolbar: after the confirm dialog the current invoice is deleted in the background. */
public final class ToolbarRight0Listener implements ToolbarView.OnToolbarRight0Click {
    public final InvoiceResultActivity activity;

    public ToolbarRight0Listener(InvoiceResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight0Clicked(View view) {
        Analytics.getInstance().logEvent("invoice_result_delete");
        // Nothing is deleted here. MultiListener kind 14 runs the background delete only after the
        // dialog is confirmed; cancelling keeps the invoice.
        DialogUtils.showConfirmDialog(activity, R.string.delete_items_title, R.string.global_delete, new MultiListener(14));
    }
}
