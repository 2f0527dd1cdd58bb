/*
 * Handles a text result for an estimate. Mode 0 confirms leaving: it discards the estimate's
 * changes and finishes the activity, ignoring the text. Any other mode stores the text as the
 * shipping value, then recomputes the totals and updates the estimate.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.TextCallback;

public final class EstimateShippingCallback implements TextCallback {

    public EstimateShippingCallback(BaseEstimateInputActivity activity, Estimate estimate, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.estimate = estimate;
    }

    @Override
    public final void onTextSelected(String action) {
        BaseEstimateInputActivity activity = this.activity;
        Estimate estimate = this.estimate;
        switch (mode) {
            case 0:
                activity.logAction(DocumentInputAnalytics.Action.CONFIRM_LEAVE);
                BaseEstimateInputActivity.discardChanges(activity, estimate);
                activity.finish();
                break;
            default:
                // The text is stored as given, before the totals are recomputed and the estimate
                // is updated.
                estimate.setShippingValue(action);
                int i = BaseEstimateInputActivity.DEFAULT_FLAG;
                activity.recalculateTotals();
                activity.updateEstimate();
                break;
        }
    }

    public final int mode;
    public final BaseEstimateInputActivity activity;
    public final Estimate estimate;
}
