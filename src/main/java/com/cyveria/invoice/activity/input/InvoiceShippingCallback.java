/*
 * Handles a text result for an invoice, with the behaviour chosen by mode. Mode 0 confirms
 * leaving: a status-0 invoice goes to a background task, any other invoice is reset to and saved
 * as the activity's original copy, and the activity finishes. Any other mode stores the text as
 * the shipping value and logs an extra event when the value changes. It then refreshes the amounts
 * and updates the invoice.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.TextCallback;
import app.tasks.BackgroundTask;

import java.util.Objects;

public final class InvoiceShippingCallback implements TextCallback {

    public InvoiceShippingCallback(InvoiceInputActivity activity, Invoice invoice, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public final void onTextSelected(String action) {
        Invoice invoice = this.invoice;
        InvoiceInputActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.logAction(DocumentInputAnalytics.Action.CONFIRM_LEAVE);
                if (invoice.getStatus() == 0) {
                    InvoiceManager invoiceManager = InvoiceManager.getInstance();
                    BackgroundTask task =
                            new BackgroundTask(17, invoice);
                    invoiceManager.executor.execute(task);
                } else {
                    // The original copy becomes the manager's current invoice before it is saved.
                    InvoiceManager.getInstance().setInvoice(activity.originalInvoice);
                    InvoiceManager.getInstance().saveInvoice(activity.originalInvoice, false, true);
                }
                activity.finish();
                break;
            default:
                activity.logEvent("invoice_create_ship_save");
                // The values are compared as strings, so "5" replacing "5.0" counts as a change.
                // Objects.equals treats two nulls as equal, so setting null over null logs no
                // real-save event.
                if (!Objects.equals(invoice.getShippingValue(), action)) {
                    activity.logEvent("invoice_create_ship_real_save");
                }
                invoice.setShippingValue(action);
                int noFlag = InvoiceInputActivity.NO_FLAG;
                activity.refreshAmounts(false);
                activity.updateInvoice();
                break;
        }
    }

    public final int mode;
    public final InvoiceInputActivity activity;
    public final Invoice invoice;
}
