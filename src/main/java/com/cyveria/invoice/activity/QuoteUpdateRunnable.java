/*
 * Deletes a quote in two steps that share the same presenter and estimate. Type 0 runs in the
 * background. It marks the quote with status -1 and a new update time, and writes that to the
 * repository. It then resets the quote's name usage, logs event 310 and posts a type 1 copy of
 * itself to the quote screen's UI thread. Type 1 removes the quote from the adapter's list and
 * switches the screen between its content and empty states.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.EstimateListItem;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.ui.EstimateListAdapter;
import app.invoice.dao.DelegateHolder;
import events.EventLogger;

import java.util.ArrayList;

/** Type 0 deletes the quote in the background, any other type removes it from the list on the UI thread. */
public final class QuoteUpdateRunnable implements Runnable {
    public final int type;
    public final QuoteMoreActionListener presenter;
    public final Estimate estimate;

    public QuoteUpdateRunnable(QuoteMoreActionListener quoteMoreActionListener, Estimate estimate, int type) {
        this.type = type;
        this.presenter = quoteMoreActionListener;
        this.estimate = estimate;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                QuoteMoreActionListener presenter = this.presenter;
                Estimate estimate = this.estimate;
                // The old status is read before -1 is set, because it decides the write. A status
                // of 0 deletes the row, and any other value keeps the row, now stored with status
                // -1. For example, a quote with status 2 stays in storage marked -1.
                int status = estimate.getStatus();
                estimate.setStatus(-1);
                estimate.setUpdateTime(System.currentTimeMillis());
                if (status == 0) {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).deleteQuote(estimate).blockingGet();
                } else {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
                }
                InvoiceManager.getInstance().resetEstimateNameUsage(estimate, true);
                EventLogger.log(310);
                presenter.quoteHolder.quoteActivity.runOnUiThread(new QuoteUpdateRunnable(presenter, estimate, 1));
                return;
            }
            default: {
                QuoteListener quoteHolder = this.presenter.quoteHolder;
                EstimateListAdapter adapter = quoteHolder.quoteActivity.quoteAdapter;
                if (adapter != null) {
                    // The adapter's items are copied into a new list, and the copy is what goes to
                    // setItems. remove drops the first entry equal to the estimate and leaves the
                    // list as it is if none matches.
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        list.add((EstimateListItem) adapter.items.get(i));
                    }
                    list.remove(this.estimate);
                    QuoteActivity quoteActivity = quoteHolder.quoteActivity;
                    quoteActivity.quoteAdapter.setItems(list);
                    quoteActivity.updateFabAnimation();
                    // Removing the only quote leaves zero items and shows the empty layout. Any
                    // remaining item keeps the content layout.
                    if (quoteActivity.quoteAdapter.items.size() == 0) {
                        quoteActivity.updateEmptyStatus(EmptyLayout.STATUS_EMPTY);
                        return;
                    }
                    quoteActivity.updateEmptyStatus(EmptyLayout.STATUS_CONTENT);
                }
                return;
            }
        }
    }
}
