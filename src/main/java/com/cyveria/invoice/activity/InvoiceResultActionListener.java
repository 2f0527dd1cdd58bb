/*
 * Carries out the "more" popup actions on an invoice result screen: customize the template, share,
 * duplicate, delete, send feedback, convert and create new. Each action first logs an analytics
 * event through the activity. It then starts a screen, shows a dialog or paywall, or passes to
 * MonthlyLimitUtils. The invoice given to the constructor is serialized for customizing, copied
 * for duplicating, and handed to the convert callback. Duplicate, convert and new all use the same
 * free-tier test: the user is pro or has fewer than 3 free invoices.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.PopMoreView3;

import events.EventLogger;
import app.listener.ListenerDispatcher;
import de.AppPreferences;
import app.analytics.MultiListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Binds the popup's actions to one result activity and the invoice it shows.
 */
public final class InvoiceResultActionListener implements PopMoreView3.ActionClickListener {
    public final InvoiceResultActivity3 activity;
    public final Invoice invoice;

    public InvoiceResultActionListener(InvoiceResultActivity3 invoiceResultActivity3, Invoice invoice) {
        this.activity = invoiceResultActivity3;
        this.invoice = invoice;
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction1() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_customize");
        AppPreferences appPreferences = App.instance.userPrefs;
        // Both guide versions get the same value, and both red-dot flags are set to true. commit()
        // is called once, after all four setters.
        appPreferences.setResultMoreGuideVersion(10242);
        AppPreferences appPreferences2 = App.instance.userPrefs;
        appPreferences2.getClass();
        appPreferences2.setResultMoreCustomizeGuideVersion(10242);
        AppPreferences appPreferences3 = App.instance.userPrefs;
        appPreferences3.setRedShownResultMoreClick(true);
        AppPreferences appPreferences4 = App.instance.userPrefs;
        appPreferences4.getClass();
        appPreferences4.setRedShownResultMoreCustomDragClick(true);
        App.instance.userPrefs.commit();
        // Both red-dot views are null-checked before being hidden; visibility 8 is View.GONE.
        View view = invoiceResultActivity3.moreRedDotFirst;
        if (view != null) {
            view.setVisibility(8);
        }
        View view2 = invoiceResultActivity3.moreRedDotSecond;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        Intent intent = new Intent(invoiceResultActivity3, TemplateEditActivity.class);
        DocumentType.INVOICE.putInto(intent);
        intent.putExtra("from", "result_tem");
        try {
            // Serializing the invoice with Gson is inside the try block. If it or the launch
            // throws, the error is sent to Crashlytics and the editor still opens, without the
            // code_bean_json extra.
            intent.putExtra("code_bean_json", new Gson().toJson(this.invoice));
            invoiceResultActivity3.startActivityForResult(intent, 20);
        } catch (Exception e) {
            // Fall back to opening the editor without the invoice payload.
            FirebaseCrashlytics.getInstance()
                    .recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));
            // A fresh intent is built with the same type and "from" extras. Both paths use request
            // code 20, so the activity handles the editor's result the same way either way.
            Intent intent2 = new Intent(invoiceResultActivity3, TemplateEditActivity.class);
            DocumentType.INVOICE.putInto(intent2);
            intent2.putExtra("from", "result_tem");
            invoiceResultActivity3.startActivityForResult(intent2, 20);
        }
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction2() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_share");
        invoiceResultActivity3.logEvent("invoice_result_action");
        Intent intent = new Intent(invoiceResultActivity3, InvoiceExportActivity.class);
        DocumentType.INVOICE.putInto(intent);
        intent.putExtra("from", 0);
        // Passes whether the result screen is in its save flow, so the export screen gets the same
        // mode.
        intent.putExtra("isSave", invoiceResultActivity3.isSaveFlow);
        invoiceResultActivity3.startActivity(intent);
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction3() {
        boolean isProUser = App.instance.isProUser();
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        // Example: a free user with 2 free invoices may duplicate, but with 3 gets the paywall
        // with source 2.
        if (isProUser || App.instance.userPrefs.getFreeInvoiceCount() < 3) {
            EventLogger.logEventCode(304);
            Invoice invoice = new Invoice();
            // The copy is numbered against the primary business before it becomes the manager's
            // current invoice.
            invoice.dulipcate(this.invoice);
            InvoiceManager invoiceManager = InvoiceManager.getInstance();
            invoiceManager.assignInvoiceNumber(invoice, invoiceManager.getPrimaryBusiness());
            InvoiceManager.getInstance().setInvoice(invoice);
            // Both estimate/quote slots are cleared so the input screen edits only the new copy.
            // The result screen then finishes.
            InvoiceManager.getInstance().setEstimateOrQuote(null, false);
            InvoiceManager.getInstance().setEstimateOrQuote(null, true);
            Intent intent = new Intent(invoiceResultActivity3, InvoiceInputActivity.class);
            intent.putExtra("from", "home");
            invoiceResultActivity3.startActivity(intent);
            invoiceResultActivity3.finish();
        } else {
            com.cyveria.invoice.billing.BillingManager.showPaywall(invoiceResultActivity3, 2, null);
        }
        // Logged after either branch, whether the duplicate opened or the paywall was shown.
        invoiceResultActivity3.logEvent("invoice_result_duplicate");
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction4() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_delete");
        // The confirm dialog's callback is a MultiListener built with 14.
        DialogUtils.showConfirmDialog(invoiceResultActivity3, R.string.delete_items_title, R.string.global_delete, new MultiListener(14));
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction5() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_feedback");
        CommonUtils.openFeedback(invoiceResultActivity3, "Result");
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction6() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_convert");
        // The third argument is true only for a user who is neither pro nor under the 3 free
        // invoice limit. The callback receives this listener and the invoice.
        MonthlyLimitUtils.checkLimitForType(invoiceResultActivity3, false, (App.instance.isProUser() || App.instance.userPrefs.getFreeInvoiceCount() < 3) ? false : true, 17, new ListenerDispatcher(5, this, this.invoice));
    }

    @Override // com.cyveria.invoice.view.PopMoreView3.ActionClickListener
    public final void onAction7() {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        invoiceResultActivity3.logEvent("invoice_result_new");
        // New invoice uses the same free-tier test as convert, but passes true as the second
        // argument and type 1. Its callback wraps this listener.
        MonthlyLimitUtils.checkLimitForType(invoiceResultActivity3, true, (App.instance.isProUser() || App.instance.userPrefs.getFreeInvoiceCount() < 3) ? false : true, 1, new com.google.android.material.bottomsheet.j_2(13, this));
    }
}
