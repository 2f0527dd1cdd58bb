/*
 * Runs after a status choice for an invoice found in search. It clears the invoice's payment info
 * and partial total and sets its status to 1 through InvoiceManager. It then passes the stored
 * partial total, list position and old status to SearchInvoiceActivity.handleStatusChange. The
 * activity is reached through the parent PaymentDeleteAction, whose listener must be a
 * SearchInvoiceItemListener for the cast to succeed.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.TextCallback;

public final class SearchInvoiceAction implements TextCallback {
    /**
     * Every kind value currently runs the same steps.
     */
    public final int kind;
    public final PaymentDeleteAction parent;
    public final Invoice invoice;
    /**
     * Captured before the invoice is cleared, so handleStatusChange still receives the earlier
     * partial total.
     */
    public final String partlyTotal;
    public final int position;
    public final int status;

    public SearchInvoiceAction(PaymentDeleteAction paymentDeleteAction, Invoice invoice, String partlyTotal, int position, int status, int kind) {
        this.kind = kind;
        this.parent = paymentDeleteAction;
        this.invoice = invoice;
        this.partlyTotal = partlyTotal;
        this.position = position;
        this.status = status;
    }

    @Override
    public final void onTextSelected(String s) {
        switch (kind) {
            case 0:
            {
                PaymentDeleteAction paymentItemAction = parent;
                Invoice invoice = SearchInvoiceAction.this.invoice;
                // Payments and partial total are cleared before the status write, so the invoice
                // carries neither when InvoiceManager stores the new status.
                invoice.setPaymentsInfo(null);
                invoice.setPartlyTotal(null);
                InvoiceManager
                        .getInstance()
                        .setInvoiceStatus(1, invoice);
                // The cast requires parent.listener to be a SearchInvoiceItemListener; any other
                // listener type throws ClassCastException.
                SearchInvoiceActivity.handleStatusChange(((SearchInvoiceItemListener) paymentItemAction.listener).activity,
                        SearchInvoiceAction.this.partlyTotal, SearchInvoiceAction.this.position, invoice, SearchInvoiceAction.this.status);
            }
            break;
            default:
            {
                PaymentDeleteAction paymentItemAction = parent;
                Invoice invoice = SearchInvoiceAction.this.invoice;
                invoice.setPaymentsInfo(null);
                invoice.setPartlyTotal(null);
                InvoiceManager
                        .getInstance()
                        .setInvoiceStatus(1, invoice);
                SearchInvoiceActivity.handleStatusChange(((SearchInvoiceItemListener) paymentItemAction.listener).activity,
                        SearchInvoiceAction.this.partlyTotal, SearchInvoiceAction.this.position, invoice, SearchInvoiceAction.this.status);
            }
            break;
        }
    }
}
