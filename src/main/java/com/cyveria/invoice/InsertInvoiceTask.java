package com.cyveria.invoice;

import com.cyveria.invoice.model.Invoice;

public final class InsertInvoiceTask implements Runnable {
    public final Invoice invoice;

    @Override
    public final void run() {
        // Stats are reported only after the write returns without throwing.
        db.DatabaseHolder.getInstance().database.insertOrReplaceInvoice(this.invoice).execute();
        util.StatsReporter.report(308);
        util.StatsReporter.report(309);
    }

    public InsertInvoiceTask(Invoice invoice) {
        this.invoice = invoice;
    }
}
