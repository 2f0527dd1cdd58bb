/*
 * Handles the overflow menu for one quote in the home list. The export, share and print actions
 * copy the estimate into a fresh Invoice with source 2 and pass it to InvoiceExporter. When the
 * export limit for that copy's export count is reached, they open a paywall with a per-action
 * source number instead. Duplicate and make-invoice go through MonthlyLimitUtils with an
 * EstimateActionHandler, and delete waits on a confirm dialog with the same handler type. Edit
 * makes the quote current and opens QuoteInputActivity.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.support.v4.media.session.h_2;

import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.QuoteInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public final class QuoteMoreActionListener implements HomeListPopMoreView.ActionClickListener {
    public final QuoteListener quoteHolder;
    public final Estimate estimate;

    public QuoteMoreActionListener(QuoteListener quoteHolder1, Estimate estimate) {
        this.quoteHolder = quoteHolder1;
        this.estimate = estimate;
    }

    @Override
    public final void onAction1() {
        // The quote itself is never exported; a new Invoice copied from it is, and the limit check
        // reads getExportTimes from that copy.
        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        invoice.setSource(2);
        Analytics.getInstance().logEvent("main_quote_tab_share");

        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(quoteHolder.quoteActivity, 39, null);
        } else {
            InvoiceExporter.getInstance().runInBackground(quoteHolder.quoteActivity,
                    invoice, invoice.getBusinessTemplateId(), 0);
        }
    }

    @Override
    public final void onAction2() {
        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        invoice.setSource(2);
        Estimate lastEstimate = new Estimate();
        lastEstimate.copy(invoice);

        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(quoteHolder.quoteActivity, 38, null);
        } else {
            InvoiceExporter.getInstance().showShareSheet(quoteHolder.quoteActivity,
                    invoice, invoice.getBusinessTemplateId(), 0);
        }

        Analytics.getInstance().logEvent("main_quote_tab_email");
    }

    @Override
    public final void onAction3() {
        // Without a context nothing happens, not even the print analytics event.
        if (quoteHolder.quoteActivity.context == null) return;

        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        invoice.setSource(2);
        Estimate lastEstimate = new Estimate();
        lastEstimate.copy(invoice);

        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(quoteHolder.quoteActivity, 41, null);
        } else {
            InvoiceExporter.getInstance().printInvoice(quoteHolder.quoteActivity.context,
                    invoice, invoice.getBusinessTemplateId(), 0);
        }

        Analytics.getInstance().logEvent("main_quote_tab_print");
    }

    @Override
    public final void onAction4() {
        Analytics.getInstance().logEvent("main_quote_tab_duplicate");
        // Non-pro users are over the limit from 3 stored quotes upward; pro users never are. The
        // three EstimateActionHandler instances differ only in their last argument: 2 here, 0 for
        // make invoice, 1 for delete.
        boolean limitReached = !App.instance.isProUser()
                && App.instance.userPrefs.getQuoteCount() >= 3;
        MonthlyLimitUtils.checkLimit(quoteHolder.quoteActivity, 2, limitReached,
                64, new EstimateActionHandler(this, estimate, 2));
    }

    @Override
    public final void onAction5() {
        Analytics.getInstance().logEvent("main_quote_tab_make_invoice");
        // This limit uses getInvoiceCount, not the quote count: a non-pro user with 3 or more
        // invoices is over it.
        boolean limitReached = !App.instance.isProUser()
                && App.instance.userPrefs.getInvoiceCount() >= 3;
        MonthlyLimitUtils.checkLimitForType(quoteHolder.quoteActivity, true, limitReached,
                18, new EstimateActionHandler(this, estimate, 0));
    }

    @Override
    public final void onAction6() {
        // Nothing is deleted here; the handler with argument 1 is handed to the confirm dialog,
        // and the analytics event is logged as soon as the dialog is shown.
        DialogUtils.showConfirmDialog(quoteHolder.quoteActivity,
                R.string.delete_items_title, R.string.global_delete,
                new EstimateActionHandler(this, estimate, 1));
        Analytics.getInstance().logEvent("main_quote_tab_delete");
    }

    @Override
    public final void onAction7() {
        Analytics.getInstance().logEvent("main_quote_tab_edit");
        List<Estimate> items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                .getAllQuoteNoStatus();

        // The paywall opens only when a non-pro user has exactly 3 quotes without status; any
        // other count goes straight to editing.
        if (!App.instance.isProUser() && items.size() == 3) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(quoteHolder.quoteActivity, 19, null);
        } else {
            // The current invoice is cleared before the quote becomes the current estimate, and
            // isQuote true is passed to QuoteInputActivity.
            InvoiceManager.getInstance().setInvoice(null);
            InvoiceManager.getInstance().setEstimateOrQuote(estimate, true);
            Intent gotoIntent = new Intent(quoteHolder.quoteActivity, QuoteInputActivity.class);
            gotoIntent.putExtra("isQuote", true);
            quoteHolder.quoteActivity.startActivity(gotoIntent);
        }
    }
}
