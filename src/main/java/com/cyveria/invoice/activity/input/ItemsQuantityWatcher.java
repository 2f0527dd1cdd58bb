/*
 * Keeps the item being edited in step with the quantity field. Each non-null text change becomes
 * the current item's quantity, and the totals are recalculated right away.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.EditTextView;

public final class ItemsQuantityWatcher implements EditTextView.OnAfterTextChangedListener {

    public ItemsQuantityWatcher(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(String quantity) {
        // Null text is ignored, leaving the item and the totals unchanged.
        if (quantity != null) {
            InputItemsInfoActivity activity = this.activity;
            activity.currentItem.setQuantity(quantity.toString());
            activity.recalculateTotals();
        }
    }

    public final InputItemsInfoActivity activity;
}
