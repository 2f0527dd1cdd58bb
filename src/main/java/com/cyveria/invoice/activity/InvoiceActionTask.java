package com.cyveria.invoice.activity;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoiceExporter;

/**
 * An export action of the client detail screen's invoice menu, with the invoice's own template:
 * mode 0 prints, mode 1 shares, any other mode exports in the background.
 */
public final class InvoiceActionTask implements Runnable {
    public final InvoiceActionListener owner;
    public final Invoice invoice;
    public final int mode;

    public InvoiceActionTask(InvoiceActionListener owner, Invoice invoice, int mode) {
        this.owner = owner;
        this.invoice = invoice;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ClientDetailActivity activity = owner.clientActivity;
        // All three actions take the invoice's own template and the same last argument 0, so only
        // the action differs.
        int template = invoice.getBusinessTemplateId();
        if (mode == 0) {
            InvoiceExporter.getInstance().printInvoice(activity, invoice, template, 0);
        } else if (mode == 1) {
            InvoiceExporter.getInstance().showShareSheet(activity, invoice, template, 0);
        } else {
            InvoiceExporter.getInstance().runInBackground(activity, invoice, template, 0);
        }
    }
}
