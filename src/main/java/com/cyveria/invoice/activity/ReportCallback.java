/*
 * Applies a status change to an invoice in a report list once a choice is selected. It clears the
 * invoice's payments info and partial total and sets the status to 1 through InvoiceManager. It
 * then passes the status string, position and flags to
 * ReportDetailsListActivity.updateInvoiceStatus.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.TextCallback;

public final class ReportCallback implements TextCallback {

    public final int mode;
    public final PaymentDeleteAction holder;
    public final Invoice invoice;
    public final String status;
    public final int position;
    public final int flags;

    public ReportCallback(PaymentDeleteAction holder, Invoice invoice, String status, int position, int flags, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.invoice = invoice;
        this.status = status;
        this.position = position;
        this.flags = flags;
    }

    @Override
    public final void onTextSelected(String result) {
        PaymentDeleteAction phd = holder;
        phd.getClass();
        Invoice iv = invoice;
        iv.setPaymentsInfo(null);
        iv.setPartlyTotal(null);
        InvoiceManager.getInstance().getClass();
        InvoiceManager.setInvoiceStatus(1, iv);
        // The activity is reached through the holder's listener, which must be an
        // InvoiceListActivity for this cast to succeed.
        ReportDetailsListActivity activity = ((InvoiceListActivity) phd.listener).activity;
        ReportDetailsListActivity.updateInvoiceStatus(activity, status, position, iv, flags);
    }
}
