package com.cyveria.invoice;

import com.cyveria.invoice.model.Estimate;

public final class InsertEstimateTask implements Runnable {
    public final Estimate estimate;

    @Override
    public final void run() {
        // The stat is reported only after the write returns without throwing.
        db.DatabaseHolder.getInstance().database.insertOrReplaceEstimate(this.estimate).execute();
        util.StatsReporter.report(310);
    }

    public InsertEstimateTask(Estimate estimate) {
        this.estimate = estimate;
    }
}
