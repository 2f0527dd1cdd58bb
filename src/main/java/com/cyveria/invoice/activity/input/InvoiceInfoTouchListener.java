/*
 * Logs the first touch on one of three invoice info fields, chosen by type: 0 for name, 1 for PO,
 * and any other value for number. Each case checks its own flag on the activity and clears it
 * after logging. Each event is therefore sent at most once until that flag is set again.
 */
package com.cyveria.invoice.activity.input;

import android.view.MotionEvent;
import android.view.View;

public final class InvoiceInfoTouchListener implements View.OnTouchListener {
    public final int type;
    public final InputInvoiceInfoActivity activity;

    public InvoiceInfoTouchListener(final InputInvoiceInfoActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final InputInvoiceInfoActivity inputInvoiceInfoActivity = this.activity;
        switch (this.type) {
            case 0: {
                final int default_INDEX = InputInvoiceInfoActivity.DEFAULT_INDEX;
                // Action 0 is MotionEvent.ACTION_DOWN, so a tap logs once rather than again on
                // move or up events.
                if (motionEvent.getAction() == 0 && inputInvoiceInfoActivity.nameWatchEnabled) {
                    inputInvoiceInfoActivity.createDocumentParams().logEvent("invoice_info_name_click");
                    inputInvoiceInfoActivity.nameWatchEnabled = false;
                }
                break;
            }
            case 1: {
                final int default_INDEX2 = InputInvoiceInfoActivity.DEFAULT_INDEX;
                if (motionEvent.getAction() == 0 && inputInvoiceInfoActivity.tableWatchEnabled) {
                    inputInvoiceInfoActivity.createDocumentParams().logEvent("invoice_info_po_click");
                    inputInvoiceInfoActivity.tableWatchEnabled = false;
                }
                break;
            }
            default: {
                final int default_INDEX3 = InputInvoiceInfoActivity.DEFAULT_INDEX;
                // The default case checks and clears deliveryEnabled.
                if (motionEvent.getAction() == 0 && inputInvoiceInfoActivity.deliveryEnabled) {
                    inputInvoiceInfoActivity.createDocumentParams().logEvent("invoice_info_number_click");
                    inputInvoiceInfoActivity.deliveryEnabled = false;
                }
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
