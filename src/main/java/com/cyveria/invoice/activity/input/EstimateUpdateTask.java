/*
 * Runs one of two estimate-saving routines on the given activity, chosen by kind. Kind 0 takes the
 * current estimate or quote from InvoiceManager, gives it status -1 and a fresh update time, then
 * either deletes it or inserts/replaces it through the repository, waiting for each call with
 * blockingGet, and finally puts it back into InvoiceManager. Any other kind refreshes the items
 * section, writes the item list into the estimate as JSON and calls updateEstimate.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;
import events.EventLogger;

public final class EstimateUpdateTask implements Runnable {
    public final int kind;
    public final BaseEstimateInputActivity activity;

    public EstimateUpdateTask(BaseEstimateInputActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseEstimateInputActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // isQuote decides which of the two stored documents is fetched; when there is
                // none, there is nothing to save, so the activity just closes.
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(activity.isQuote);
                if (estimate == null) {
                    activity.finish();
                } else {
                    // The old status is read before it is overwritten with -1, because that
                    // earlier value decides below between deleting and inserting or replacing.
                    int status = estimate.getStatus();
                    estimate.setStatus(-1);
                    estimate.setUpdateTime(System.currentTimeMillis());
                    // Entries with status 0 are removed; others are stored with status -1
                    if (status == 0) {
                        // Each branch picks the quote or the estimate variant of the repository
                        // call from the same isQuote flag used for the fetch.
                        if (activity.isQuote) {
                            ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).deleteQuote(estimate).blockingGet();
                        } else {
                            ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(estimate).blockingGet();
                        }
                    } else if (activity.isQuote) {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
                    } else {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate).blockingGet();
                    }
                    // The same object is written back after the repository call returns, so
                    // InvoiceManager holds the estimate with status -1 even when it was deleted
                    // from storage.
                    InvoiceManager.getInstance().setEstimateOrQuote(estimate, activity.isQuote);
                    EventLogger.sendEvent(310);
                    EventLogger.sendEvent(304);
                }
                return;
            }
            default: {
                // The refresh is skipped when the adapter is null, but the items are still
                // serialized and saved.
                InvoiceItemsSection helper = activity.itemsAdapter;
                if (helper != null) {
                    helper.refreshList();
                }
                // The item list is stored as a Gson JSON string in itemsInfo before updateEstimate
                // is called.
                activity.estimate.setItemsInfo(new Gson().toJson(activity.itemsList));
                activity.updateEstimate();
                return;
            }
        }
    }
}
