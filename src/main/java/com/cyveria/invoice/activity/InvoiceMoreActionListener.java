/*
 * Carries out the more-menu actions for one invoice in the list. The three export actions first
 * compare the invoice's export count with BillingManager's limit; at the limit they show the
 * paywall, each with its own source number, instead of exporting. Duplicating is gated by the free
 * user's invoice count. onAction5 and onAction7 go through MonthlyLimitUtils, and deleting goes
 * through a confirmation dialog; these three hand the invoice to an InvoiceResultAction whose
 * mode, 0, 1 or 2, selects what it applies.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.support.v4.media.session.h_2;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class InvoiceMoreActionListener implements HomeListPopMoreView.ActionClickListener {
    public final InvoiceListActivity holder;
    public final Invoice invoice;

    public InvoiceMoreActionListener(InvoiceListActivity holder, Invoice invoice) {
        this.holder = holder;
        this.invoice = invoice;
    }

    @Override
    public final void onAction1() {
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(holder.activity, 39, null);
        } else {
            InvoiceExporter.getInstance().runInBackground(holder.activity, invoice, invoice.getBusinessTemplateId(), 0);
        }
    }

    @Override
    public final void onAction2() {
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(holder.activity, 38, null);
        } else {
            InvoiceExporter.getInstance().showShareSheet(holder.activity, invoice, invoice.getBusinessTemplateId(), 0);
        }
    }

    @Override
    public final void onAction3() {
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(holder.activity, 41, null);
        } else {
            // The invoice is made current in InvoiceManager before the export screen starts, since
            // the intent carries only the from extra.
            InvoiceManager.getInstance().setInvoice(invoice);
            Intent intent = new Intent(holder.activity, InvoiceExportActivity.class);
            intent.putExtra("from", 2);
            holder.activity.startActivity(intent);
        }
    }

    @Override
    public final void onAction4() {
        // Pro users always pass. A free user with 2 saved invoices can still duplicate, but one
        // with 3 or more sees the paywall.
        if (!App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(holder.activity, 2, null);
        } else {
            // The copy gets a fresh number from the primary business before it becomes the current
            // invoice. Both setEstimateOrQuote slots, false and true, are set to null before the
            // input screen starts.
            Invoice nr = new Invoice();
            nr.dulipcate(invoice);
            InvoiceManager im = InvoiceManager.getInstance();
            im.assignInvoiceNumber(nr, im.getPrimaryBusiness());
            InvoiceManager.getInstance().setInvoice(nr);
            InvoiceManager.getInstance().setEstimateOrQuote(null, false);
            InvoiceManager.getInstance().setEstimateOrQuote(null, true);
            Intent intent2 = new Intent(holder.activity, InvoiceInputActivity.class);
            intent2.putExtra("from", "home");
            holder.activity.startActivity(intent2);
        }
    }

    @Override
    public final void onAction5() {
        // The limit flag is raised only for free users with 3 or more estimates. The second
        // argument is false here and true in onAction7, which checks the invoice count instead.
        boolean limitEnabled = !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3;
        MonthlyLimitUtils.checkLimitForType(holder.activity, false, limitEnabled, 17, new InvoiceResultAction(this, invoice, 0));
    }

    @Override
    public final void onAction6() {
        DialogUtils.showConfirmDialog(holder.activity, R.string.delete_items_title, R.string.global_delete, new InvoiceResultAction(this, invoice, 2));
    }

    @Override
    public final void onAction7() {
        boolean limitEnabled = !App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3;
        MonthlyLimitUtils.checkLimitForType(holder.activity, true, limitEnabled, 3, new InvoiceResultAction(this, invoice, 1));
    }
}
