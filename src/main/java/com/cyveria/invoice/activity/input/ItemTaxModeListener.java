/*
 * Applies a tax calculation mode picked in the popup to the current item and recalculates its
 * totals.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.view.CommonSelectionPopupWindow;

/**
 * Selection of the item's tax calculation mode.
 */
public final class ItemTaxModeListener implements CommonSelectionPopupWindow.OnItemClickListener {
    public final InputItemsInfoActivity activity;

    public ItemTaxModeListener(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(CommonSelectionPopupWindow.SelectionItem item, int position) {
        // A missing label view ends the handler early: no event is logged and the item is
        // unchanged.
        if (activity.taxCalculationText == null) {
            return;
        }
        InputItemsInfoActivity a = activity;
        a.getEventLogger().logEvent("item_tax_cal_select");
        // The popup position indexes both the label array and the stored mode, so their order must
        // match the popup's items. For example, position 1 shows label 1 and stores mode 1.
        a.taxCalculationText.setText(a.taxCalculationLabels[position]);
        a.currentItem.setTaxCalculationOrderMode(position);
        a.recalculateTotals();
    }
}
