/*
 * Routes the item input screen's clicks by kind. Kind 0 leaves the screen, asking for confirmation
 * when values changed, and 1 toggles one GST checkbox and reapplies the rate. Kind 2 dismisses the
 * input guide, 3 opens the discount type popup, and any other kind opens the tax calculation order
 * popup. Each popup lists two labels from the activity and preselects the current item's setting.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonSelectionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Arrays;

public final class ItemsInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final InputItemsInfoActivity activity;

    public ItemsInfoClickListener(InputItemsInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InputItemsInfoActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Changed values first get a delete confirmation dialog. Otherwise the screen
                // closes at once: the shared edit item is cleared and the screen finishes with
                // result -1 (RESULT_OK).
                if (activity.valueChanged) {
                    DialogUtils.showConfirmDialog(activity, R.string.delete_items_title, R.string.global_delete,
                            new CallbackDispatcher(19, activity));
                } else {
                    InvoiceManager.getInstance().setEditItem(null);
                    activity.setResult(-1);
                    activity.finish();
                }
                return;
            case 1:
                // The clicked view picks its own icon by identity among the CGST, SGST and UTGST
                // checks, and any other view falls to the IGST icon. The new state is the inverse
                // of the view's current selection.
                InputItemsInfoActivity.setGstCheckState(view, (view == activity.cgstCheck)
                        ? activity.cgstCheckIcon
                        : (view == activity.sgstCheck)
                                ? activity.sgstCheckIcon
                                : (view == activity.utgstCheck) ? activity.utgstCheckIcon : activity.igstCheckIcon,
                        !view.isSelected());
                // The rate is reapplied from the rate field's value, except while the rate is
                // being initialised.
                if (!activity.initializingGstRate) {
                    activity.applyGstRate(activity.gstRateEdit.getInputValue());
                }
                return;
            case 2:
                activity.inputGuideView.setVisibility(8);
                activity.refreshList();
                return;
            case 3:
                {
                    // The first entry uses kind 1 and the second kind 2, and both reach
                    // onDiscountTypeSelected with the entry index. The item's discount type is
                    // passed as the index to preselect.
                    CommonSelectionPopupWindow discountPopup = new CommonSelectionPopupWindow(activity);
                    CommonSelectionPopupWindow.SelectionItem discountItem = new CommonSelectionPopupWindow.SelectionItem(
                            activity.getString(activity.discountTypeLabels[0]),
                            new ItemsInfoCallback(activity, 1));
                    CommonSelectionPopupWindow.SelectionItem discountItem2 = new CommonSelectionPopupWindow.SelectionItem(
                            activity.getString(activity.discountTypeLabels[1]),
                            new ItemsInfoCallback(activity, 2), true, false);
                    discountPopup.show(view, Arrays.asList(discountItem, discountItem2), activity.currentItem.getDiscountType());
                    return;
                }
            default:
                {
                    // Same layout for the tax calculation order, with a separate listener for each
                    // entry and the item's current mode preselected.
                    CommonSelectionPopupWindow taxPopup = new CommonSelectionPopupWindow(activity);
                    CommonSelectionPopupWindow.SelectionItem taxItem = new CommonSelectionPopupWindow.SelectionItem(
                            activity.getString(activity.taxCalculationLabels[0]),
                            new TaxCalculationOrderClickListener(activity));
                    CommonSelectionPopupWindow.SelectionItem taxItem2 = new CommonSelectionPopupWindow.SelectionItem(
                            activity.getString(activity.taxCalculationLabels[1]),
                            new ItemTaxModeListener(activity), true, false);
                    taxPopup.show(view, Arrays.asList(taxItem, taxItem2), activity.currentItem.getTaxCalculationOrderMode());
                    return;
                }
        }
    }
}
