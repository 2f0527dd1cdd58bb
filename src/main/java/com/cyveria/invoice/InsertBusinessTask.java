/*
 * Saves one Business through the shared repository's insert-or-replace when run, blocking the
 * running thread until that call finishes.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Business;

public final class InsertBusinessTask implements Runnable {
    public final Business business;

    @Override
    public final void run() {
        Long id = (Long) DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(business).blockingGet();
    }

    public InsertBusinessTask(Business business) {
        this.business = business;
    }
}
