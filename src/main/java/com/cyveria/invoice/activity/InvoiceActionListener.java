/*
 * Maps the seven actions of an invoice's pop-up menu on the client detail screen to tasks. The
 * first three go through ClientDetailActivity.runIfNotExported, each with an InvoiceActionTask in
 * a different mode. The fourth, fifth and seventh go through MonthlyLimitUtils.checkLimitForType
 * with an EstimateNameBackup task. The sixth asks for confirmation first. Every task is built from
 * the activity and invoice held in the fields.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class InvoiceActionListener implements HomeListPopMoreView.ActionClickListener {
    public final ClientDetailActivity clientActivity;
    public final Invoice invoice;

    public InvoiceActionListener(ClientDetailActivity clientActivity, Invoice invoice){
        this.clientActivity = clientActivity;
        this.invoice = invoice;
    }

    @Override
    public void onAction1() {
        ClientDetailActivity.runIfNotExported(clientActivity, invoice, 
            39, 
            new InvoiceActionTask(this, invoice, 2));
    }

    @Override
    public void onAction2() {
        ClientDetailActivity.runIfNotExported(clientActivity, invoice, 
            38, 
            new InvoiceActionTask(this, invoice, 1));
    }

    @Override
    public void onAction3() {
        ClientDetailActivity.runIfNotExported(clientActivity, invoice, 
            41, 
            new InvoiceActionTask(this, invoice, 0));
    }

    @Override
    public void onAction4() {
        ClientDetailActivity clientActivity = this.clientActivity;
        // The flag is true only for a non-pro user who already has 3 or more estimates. A free
        // user with 3 estimates gives true, and a pro user always gives false. The limit of 3 is
        // repeated in each action that checks it.
        MonthlyLimitUtils.checkLimitForType(clientActivity, true, 
            !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3, 
            2, new EstimateNameBackup(clientActivity, invoice, 0));
    }

    @Override
    public void onAction5() {
        ClientDetailActivity clientActivity = this.clientActivity;
        // This follows the same rule as onAction4 but counts invoices. It passes false as the
        // second argument and uses a different type code.
        MonthlyLimitUtils.checkLimitForType(clientActivity, false, 
            !App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3, 
            17, new EstimateNameBackup(clientActivity, invoice, 1));
    }

    @Override
    public void onAction6() {
        ClientDetailActivity clientActivity = this.clientActivity;
        // The mode 3 task is handed to the dialog rather than run directly, so it runs only if the
        // dialog invokes it.
        DialogUtils.showConfirmDialog(clientActivity,
                R.string.delete_items_title,
                R.string.global_delete,
                new EstimateNameBackup(clientActivity, invoice, 3));
    }

    @Override
    public void onAction7() {
        ClientDetailActivity clientActivity = this.clientActivity;
        // This uses the estimate count and the same true argument as onAction4, differing only in
        // type code and task mode.
        MonthlyLimitUtils.checkLimitForType(clientActivity, true, 
            !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3, 
            3, new EstimateNameBackup(clientActivity, invoice, 2));
    }
}
