/*
 * Saves each Terms entry in a list through the repository, one blocking insert-or-replace at a
 * time, in list order.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Terms;

import java.util.List;

public final class InsertTermsTask implements Runnable {
    public final List termsList;

    @Override
    public final void run() {
        // An empty list saves nothing; a throwing save leaves earlier entries saved and skips the
        // rest.
        for (int i = 0; i < this.termsList.size(); i++) {
            DelegateHolder.getInstance().getRepository().insertOrReplaceTerms((Terms) this.termsList.get(i)).blockingGet();
        }
    }

    public InsertTermsTask(List list) {
        // Holds the caller's list itself, so changes made to it before run are what gets saved.
        this.termsList = list;
    }
}
