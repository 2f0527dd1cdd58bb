/*
 * Saves each Tax in a list through the repository, one blocking insert-or-replace at a time, in
 * list order.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Tax;

import java.util.List;

public final class InsertTaxesTask implements Runnable {
    public final List taxesList;

    @Override
    public final void run() {
        // An empty list saves nothing; a throwing save leaves earlier taxes saved and skips the
        // rest.
        for (int i = 0; i < this.taxesList.size(); i++) {
            DelegateHolder.getInstance().getRepository().insertOrReplaceTax((Tax) this.taxesList.get(i)).blockingGet();
        }
    }

    public InsertTaxesTask(List list) {
        this.taxesList = list;
    }
}
