/*
 * Saves one Invoice through the repository's insert-or-replace, blocking until done, then posts
 * two events.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Invoice;

public final class InsertInvoiceTask implements Runnable {
    public final Invoice invoice;

    @Override
    public final void run() {
        DelegateHolder.getInstance().getRepository().insertOrReplaceInvoice(this.invoice).blockingGet();
        // Both events follow the save and are posted in order, 308 before 309, and neither is sent
        // if the save throws.
        events.EventLogger.post(308);
        events.EventLogger.post(309);
    }

    public InsertInvoiceTask(Invoice invoice) {
        this.invoice = invoice;
    }
}
