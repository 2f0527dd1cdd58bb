/*
 * Saves each Payment in a list through the repository, one blocking insert-or-replace at a time,
 * in list order.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Payment;

import java.util.List;

public final class InsertPaymentsTask implements Runnable {
    public final List paymentsList;

    @Override
    public final void run() {
        // An empty list saves nothing, and an element that is not a Payment fails the cast; a
        // throwing save leaves earlier payments saved and skips later ones.
        for (int i = 0; i < this.paymentsList.size(); i++) {
            DelegateHolder.getInstance().getRepository().insertOrReplacePayment((Payment) this.paymentsList.get(i)).blockingGet();
        }
    }

    public InsertPaymentsTask(List list) {
        this.paymentsList = list;
    }
}
