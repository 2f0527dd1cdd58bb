/*
 * Responds to a choice in a tax's action popup by opening the tax dialog prefilled with that tax's
 * name, percent and calculation order mode. It then logs an edit event when the screen was opened
 * from input.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.view.CommonActionPopupWindow;

public final class TaxActionClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final Tax tax;
    public final TaxActivityHolder host;

    public TaxActionClickListener(TaxActivityHolder host, Tax tax, int position) {
        this.host = host;
        this.tax = tax;
    }

    @Override
    public void onClick(CommonActionPopupWindow.ActionItem actionItem, int position) {
        TaxActivityHolder host = this.host;
        InputAddTaxActivity activity = host.activity;
        Tax tax = this.tax;
        com.cyveria.invoice.util.DialogUtils.instance.showTaxDialog(
                activity, tax.getName(), tax.getPercent(), tax.getCalculationOrderMode(),
                new androidx.work.impl.model.c_2(
                        16,
                        activity,
                        tax,
                        false));
        // The edit event is logged once showTaxDialog returns, whatever the user then does in the
        // dialog.
        InputAddTaxActivity activity2 = host.activity;
        if (activity2.fromInput) {
            activity2.getEventLogger().logEvent("invoice_create_tax_edit");
        }
    }
}
