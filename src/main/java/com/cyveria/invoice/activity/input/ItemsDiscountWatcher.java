/*
 * Keeps the item being edited in step with the discount field. Each non-null text change becomes
 * the current item's discount value, and the totals are recalculated right away.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.EditTextView;

public final class ItemsDiscountWatcher implements EditTextView.OnAfterTextChangedListener {

    public ItemsDiscountWatcher(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(String discount) {
        // Null text is ignored, leaving the item and the totals unchanged.
        if (discount != null) {
            InputItemsInfoActivity activity = this.activity;
            activity.currentItem.setDiscountValue(discount.toString());
            activity.recalculateTotals();
        }
    }

    public final InputItemsInfoActivity activity;
}
