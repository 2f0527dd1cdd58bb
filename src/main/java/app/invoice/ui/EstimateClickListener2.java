/*
 * Handles clicks on an estimate row for EstimateListAdapter, with the mode given at construction
 * choosing the action. Mode 0 opens the estimate, or while the adapter is in selection mode
 * reports it as a long press; mode 1 shows the item menu anchored at the clicked view; any other
 * mode reports a long press. Nothing happens while the adapter has no listener.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Estimate;

public final class EstimateClickListener2 implements View.OnClickListener {
    public final EstimateListAdapter owner;

    public final Estimate estimate;

    public final int mode;

    public EstimateClickListener2(EstimateListAdapter EstimateListAdapter, Estimate estimate, int i) {
        this.mode = i;
        this.owner = EstimateListAdapter;
        this.estimate = estimate;
    }

    @Override
    public final void onClick(View view) {
        // The listener is fetched from the adapter on each click rather than stored, so one set or
        // replaced after binding is still used.
        switch (this.mode) {
            case 0: {
                EstimateListAdapter estimateListAdapter = this.owner;
                EstimateActionListener estimateActionListener = estimateListAdapter.listener;
                if (estimateActionListener != null) {
                    if (estimateListAdapter.selectionMode) {
                        estimateActionListener.onEstimateLongPress(this.estimate);
                    } else {
                        estimateActionListener.onEstimateOpen(this.estimate);
                    }
                }
                return;
            }
            case 1: {
                EstimateActionListener estimateActionListener2 = this.owner.listener;
                if (estimateActionListener2 != null) {
                    estimateActionListener2.showItemMenu(view, this.estimate);
                    return;
                }
                return;
            }
            default: {
                EstimateActionListener estimateActionListener3 = this.owner.listener;
                if (estimateActionListener3 != null) {
                    estimateActionListener3.onEstimateLongPress(this.estimate);
                    return;
                }
                return;
            }
        }
    }
}
