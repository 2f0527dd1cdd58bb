/*
 * Runnable that hands one invoice to the InvoiceExporter singleton, using the owner screen's
 * activity as context. The mode chosen at construction selects print, share sheet or background
 * export. Each call passes the template id stored on the invoice itself, plus a fixed final
 * argument of 0.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoiceExporter;

public final class InvoiceTemplateTask implements Runnable {
    public final int mode;
    public final InvoiceListActivity owner;
    public final Invoice invoice;

    public InvoiceTemplateTask(InvoiceListActivity invoiceListScreen, Invoice invoice, int mode) {
        this.mode = mode;
        this.owner = invoiceListScreen;
        this.invoice = invoice;
    }

    @Override
    public final void run() {
        // Mode 0 prints and mode 1 opens the share sheet. Any other value runs runInBackground.
        switch (this.mode) {
            case 0:
                InvoiceExporter.getInstance().printInvoice(this.owner.activity, this.invoice, this.invoice.getBusinessTemplateId(), 0);
                break;
            case 1:
                InvoiceExporter.getInstance().showShareSheet(this.owner.activity, this.invoice, this.invoice.getBusinessTemplateId(), 0);
                break;
            default:
                InvoiceExporter.getInstance().runInBackground(this.owner.activity, this.invoice, this.invoice.getBusinessTemplateId(), 0);
                break;
        }
    }
}
