/*
 * Action-popup handler on the tax screen that asks for confirmation before deleting the tax it was
 * built with.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class DeleteTaxClickListener implements CommonActionPopupWindow.OnActionClickListener {
    public final TaxActivityHolder holder;
    public final Tax tax;
    public final int position;

    public DeleteTaxClickListener(TaxActivityHolder holder, Tax tax, int position) {
        this.holder = holder;
        this.tax = tax;
        this.position = position;
    }

    @Override
    public void onClick(CommonActionPopupWindow.ActionItem item, int index) {
        InputAddTaxActivity owner = holder.activity;
        int resId = InputAddTaxActivity.DEFAULT_VALUE;
        // The chosen item and index are ignored; the stored tax and its list position go into a
        // PaymentDeleteAction with mode 6, which is passed to the confirm dialog.
        DialogUtils.showConfirmDialog(owner, R.string.delete_items_title, R.string.global_delete,
                new PaymentDeleteAction(owner, tax, position, 6));
    }
}
