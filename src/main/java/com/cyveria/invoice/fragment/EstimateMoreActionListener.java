/*
 * Performs the entries of an estimate's more popup: share, email, print, duplicate, make invoice,
 * delete and edit, in onAction1 to onAction7. The three export actions copy the estimate into a
 * new Invoice marked with source 1, then show the paywall when the export limit for that invoice's
 * export count is reached, or else export it with the business template. Duplicate, make invoice
 * and edit go through a monthly limit check and delete through a confirm dialog, each given an
 * EstimateActionCallback that does the work.
 */
package com.cyveria.invoice.fragment;

import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class EstimateMoreActionListener implements HomeListPopMoreView.ActionClickListener {

    public final EstimateListCallback owner;
    public final Estimate         estimate;

    public EstimateMoreActionListener(EstimateListCallback owner, Estimate estimate) {
        this.owner = owner;
        this.estimate = estimate;
    }

    @Override
    public void onAction1() {
        //share
        final Invoice inv = new Invoice();
        inv.copy(estimate);
        // setSource is applied to the new Invoice, not to the estimate, and each export action
        // builds its own copy.
        inv.setSource(1);

        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_invoice_tab_share");
        // The paywall entry code differs per action: 39 for share, 38 for email and 41 for print;
        // otherwise InvoiceExporter.runInBackground gets the invoice, its template id and 0.
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(inv.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(owner.fragment.getActivity(), 39, null);
        } else {
            InvoiceExporter.getInstance().runInBackground(owner.fragment.getActivity(), inv, inv.getBusinessTemplateId(), 0);
        }
    }

    @Override
    public void onAction2() {

        if (owner.fragment.getActivity() == null) {
            return;
        }
        final Invoice inv = new Invoice();
        inv.copy(estimate);
        inv.setSource(1);

        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(inv.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(owner.fragment.getActivity(), 38, null);
        } else {
            InvoiceExporter.getInstance().showShareSheet(owner.fragment.getActivity(), inv, inv.getBusinessTemplateId(), 0);
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_email");
    }

    @Override
    public void onAction3() {
        // Print checks the fragment's context field rather than getActivity, and hands that
        // context to printInvoice.
        if (owner.fragment.context == null) {
            return;
        }

        final Invoice inv = new Invoice();
        inv.copy(estimate);
        inv.setSource(1);

        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(inv.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(owner.fragment.getActivity(), 41, null);
        } else {
            InvoiceExporter.getInstance().printInvoice(owner.fragment.context, inv, inv.getBusinessTemplateId(), 0);
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_print");
    }

    @Override
    public void onAction4() {
        // duplicate
        if (owner.fragment.getActivity() == null) {
            return;
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_duplicate");
        // Non-pro users need VIP once the home active times reach 3: 2 gives false, 3 or more
        // gives true; pro users always pass false.
        boolean needVip = false;
        if (!App.instance.isProUser()) {
            needVip = App.instance.userPrefs.getHomeActiveTimes() >= 3;
        }
        // Passes false and type 17, with code 3 so the callback's default branch builds the
        // renumbered duplicate.
        MonthlyLimitUtils.checkLimitForType(owner.fragment.getActivity(), false, needVip, 17, new EstimateActionCallback(this, estimate, 3));
    }

    @Override
    public void onAction5() {
        // make to invoice
        if (owner.fragment.getActivity() == null) {
            return;
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_make_invoice");
        boolean needVip = false;
        if (!App.instance.isProUser()) {
            // Same rule as duplicate but counted with getHomeActiveCount; code 1 makes the
            // callback convert the estimate into an invoice.
            needVip = App.instance.userPrefs.getHomeActiveCount() >= 3;
        }
        MonthlyLimitUtils.checkLimitForType(owner.fragment.getActivity(), true, needVip, 18, new EstimateActionCallback(this, estimate, 1));
    }

    @Override
    public void onAction6() {
        // delete
        DialogUtils.showConfirmDialog(owner.fragment.getActivity(), R.string.delete_items_title, R.string.global_delete, new EstimateActionCallback(this, estimate, 0));
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_delete");
    }

    @Override
    public void onAction7() {
        // edit
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_edit");
        boolean needVip = false;
        if (!App.instance.isProUser()) {
            needVip = App.instance.userPrefs.getHomeActiveTimes() >= 3;
        }
        // Edit passes type 19 and code 2, so the callback makes this estimate current and opens
        // the estimate editor.
        MonthlyLimitUtils.checkLimitForType(owner.fragment.getActivity(), true, needVip, 19, new EstimateActionCallback(this, estimate, 2));
    }


}
