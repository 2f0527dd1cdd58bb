/*
 * Carries out the choices of an invoice row's more-options popup for one invoice, reaching the
 * hosting fragment through the InvoiceListListener it was built with. Share, email and print first
 * test the invoice's export count against the billing limit, then show the paywall with a
 * per-action source code when the limit is reached. Duplicate, status change and edit are gated on
 * the pro flag and stored counters. Status change, delete and edit hand the real work to an
 * InvoiceActionListener built with codes 1, 2 and 0.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.support.v4.media.session.h_2;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceExportActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class InvoiceActionListener2 implements HomeListPopMoreView.ActionClickListener {
    /**
     * The invoice the popup was opened for. Every action works on it, and duplicate copies it into
     * a new Invoice.
     */
    public final Invoice invoice;
    public final InvoiceListListener fragment;

    public InvoiceActionListener2(InvoiceListListener fragment, Invoice invoice) {
        this.fragment = fragment;
        this.invoice = invoice;
    }

    @Override
    public void onAction1() {
        // A detached fragment has no activity, so the action is dropped.
        if (fragment.fragment.getActivity() != null) {
            Analytics.getInstance().logEvent("main_invoice_tab_share");
            Invoice selected = invoice;
            // The limit is tested against this invoice's own export count. Paywall source 39 marks
            // the share action.
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(selected.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.fragment.getActivity(), 39, null);
            } else {
                // The export runs through runInBackground with the invoice's business template id.
                InvoiceExporter.getInstance().runInBackground(fragment.fragment.getActivity(), selected, selected.getBusinessTemplateId(), 0);
            }
        }
    }

    @Override
    public void onAction2() {
        if (fragment.fragment.getActivity() != null) {
            Analytics.getInstance().logEvent("main_invoice_tab_email");
            Invoice selected = invoice;
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(selected.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.fragment.getActivity(), 38, null);
            } else {
                // Shows the share sheet instead of the background export; paywall source 38 marks
                // email.
                InvoiceExporter.getInstance().showShareSheet(fragment.fragment.getActivity(), selected, selected.getBusinessTemplateId(), 0);
            }
        }
    }

    @Override
    public void onAction3() {
        if (fragment.fragment.getActivity() != null) {
            Analytics.getInstance().logEvent("main_invoice_tab_print");
            Invoice selected = invoice;
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(selected.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.fragment.getActivity(), 41, null);
            } else {
                // The invoice is handed over through InvoiceManager, and the intent carries only
                // an integer "from" flag of 2, unlike the string flags used elsewhere.
                InvoiceManager.getInstance().setInvoice(selected);
                Intent intent = new Intent(fragment.fragment.getActivity(), InvoiceExportActivity.class);
                intent.putExtra("from", 2);
                fragment.fragment.startActivity(intent);
            }
        }
    }

    @Override
    public void onAction4() {
        if (fragment.fragment.getActivity() == null) {
            return;
        }
        // Free users with an invoice count of 3 or more get the paywall; at count 2 the duplicate
        // goes ahead.
        if (!App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.fragment.getActivity(), 2, null);
        } else {
            Invoice duplicate = new Invoice();
            // Copies the source into a fresh Invoice, then assigns the copy a number through the
            // primary business.
            duplicate.dulipcate(invoice);

            InvoiceManager.getInstance().assignInvoiceNumber(duplicate, InvoiceManager.getInstance().getPrimaryBusiness());
            InvoiceManager.getInstance().setInvoice(duplicate);
            // Clears the estimate and quote slots so only the duplicate is set in InvoiceManager
            // when the input screen opens.
            InvoiceManager.getInstance().setEstimateOrQuote(null, false);
            InvoiceManager.getInstance().setEstimateOrQuote(null, true);
            Intent intent = new Intent(fragment.fragment.getActivity(), InvoiceInputActivity.class);
            intent.putExtra("from", "home");
            fragment.fragment.startActivity(intent);
        }
        // Logged whether or not the paywall was shown.
        Analytics.getInstance().logEvent("main_invoice_tab_duplicate");
    }

    @Override
    public void onAction5() {
        // The limit flag is true only for non-pro users with 3 or more status changes. The outcome
        // is left to the InvoiceActionListener with code 1.
        boolean checkLimit = !App.instance.isProUser();
        MonthlyLimitUtils.checkLimitForType(fragment.fragment.getActivity()
                , false
                , checkLimit && App.instance.userPrefs.getStatusChangeCount() >= 3
                , 17,
                new InvoiceActionListener(this, invoice, 1));
    }

    @Override
    public void onAction6() {
        // The delete itself is left to the InvoiceActionListener with code 2 given to the confirm
        // dialog. The event below is logged when the dialog opens.
        DialogUtils.showConfirmDialog(fragment.fragment.getActivity(), R.string.delete_items_title, R.string.global_delete,
                new InvoiceActionListener(this, invoice, 2));
        Analytics.getInstance().logEvent("main_invoice_tab_delete");
    }

    @Override
    public void onAction7() {
        Analytics.getInstance().logEvent("main_invoice_tab_edit");
        boolean checkLimit = !App.instance.isProUser();
        // Passes true as the second flag, where status change passes false, and gates on the
        // invoice count with source 3.
        MonthlyLimitUtils.checkLimitForType(fragment.fragment.getActivity()
                , true
                , checkLimit && App.instance.userPrefs.getInvoiceCount() >= 3
                , 3,
                new InvoiceActionListener(this, invoice, 0));
    }
}
