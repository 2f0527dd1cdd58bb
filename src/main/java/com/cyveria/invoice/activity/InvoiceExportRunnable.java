/*
 * Hands the export of one invoice to the shared cached thread pool as an InvoiceExportTask built
 * with the activity's current page width. Mode 0 first loads the invoice's lists through
 * InvoiceManager on the thread running this runnable, then submits task mode 0. Any other mode
 * skips that load and submits task mode 1.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;

public final class InvoiceExportRunnable implements Runnable {
    public final int mode;
    public final InvoiceExportActivity activity;
    public final Invoice invoice;

    public InvoiceExportRunnable(InvoiceExportActivity host, Invoice invoice, int mode) {
        this.mode = mode;
        this.activity = host;
        this.invoice = invoice;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                InvoiceExportActivity ctx = activity;
                int from = InvoiceExportActivity.FROM_SHARE;
                int pageWidth = ctx.getPageWidth();
                // The lists are loaded before the task is submitted, so the mode 0 export task
                // starts with them already filled in.
                InvoiceManager.getInstance().loadInvoiceLists(invoice);
                App.instance.cachedThreadPool.execute(new InvoiceExportTask(ctx, invoice, pageWidth, 0));
                break;
            }
            default: {
                InvoiceExportActivity ctx = activity;
                int from = InvoiceExportActivity.FROM_SHARE;
                int pageWidth = ctx.getPageWidth();
                App.instance.cachedThreadPool.execute(new InvoiceExportTask(ctx, invoice, pageWidth, 1));
                break;
            }
        }
    }
}
