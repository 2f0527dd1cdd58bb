/*
 * Keeps the item being edited in step with the rate field. Each non-null text change becomes the
 * current item's rate, and the totals are recalculated right away.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.EditTextView;

public final class ItemsRateWatcher implements EditTextView.OnAfterTextChangedListener {

    public ItemsRateWatcher(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(String text) {
        // Null text is ignored, leaving the item and the totals unchanged.
        if (text != null) {
            InputItemsInfoActivity activity = this.activity;
            activity.currentItem.setRate(text.toString());
            activity.recalculateTotals();
        }
    }

    public final InputItemsInfoActivity activity;
}
