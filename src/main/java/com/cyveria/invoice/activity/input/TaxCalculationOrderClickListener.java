/*
 * Applies a tax calculation order chosen in a selection popup. The chosen position sets the label
 * text and the current item's order mode, then the totals are recalculated.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.CommonSelectionPopupWindow;

public final class TaxCalculationOrderClickListener implements CommonSelectionPopupWindow.OnItemClickListener {

    public TaxCalculationOrderClickListener(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(CommonSelectionPopupWindow.SelectionItem item, int position) {
        InputItemsInfoActivity activity = this.activity;
        // Without the label view nothing is logged or changed.
        if (activity.taxCalculationText == null) return;
        activity.tracker().sendEvent("item_tax_cal_select");
        // position indexes taxCalculationLabels directly, so it must be within that array. For
        // example, position 1 shows the second label and sets order mode 1.
        activity.taxCalculationText.setText(activity.taxCalculationLabels[position]);
        activity.currentItem.setTaxCalculationOrderMode(position);
        activity.recalculateTotals();
    }

    public final InputItemsInfoActivity activity;
}
