/*
 * Keeps the item being edited in step with the tax field. Each non-null text change becomes the
 * current item's tax value, and the totals are recalculated right away.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.EditTextView;

public final class ItemsTaxWatcher implements EditTextView.OnAfterTextChangedListener {

    public ItemsTaxWatcher(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(String taxValue) {
        // Null text is ignored, leaving the item and the totals unchanged.
        if (taxValue != null) {
            InputItemsInfoActivity activity = this.activity;
            activity.currentItem.setTaxValue(taxValue.toString());
            activity.recalculateTotals();
        }
    }

    public final InputItemsInfoActivity activity;
}
