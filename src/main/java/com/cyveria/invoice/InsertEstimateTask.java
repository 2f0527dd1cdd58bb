/*
 * Saves one Estimate through the repository's insert-or-replace, blocking until done, then posts
 * an event.
 */
package com.cyveria.invoice;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.model.Estimate;

public final class InsertEstimateTask implements Runnable {
    public final Estimate estimate;

    @Override
    public final void run() {
        DelegateHolder.getInstance().getRepository().insertOrReplaceEstimate(this.estimate).blockingGet();
        // Skipped when blockingGet throws on a failed save.
        events.EventLogger.post(310);
    }

    public InsertEstimateTask(Estimate estimate) {
        this.estimate = estimate;
    }
}
