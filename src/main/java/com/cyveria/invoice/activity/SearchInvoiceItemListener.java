/*
 * Handles taps on invoice and estimate rows in search results. A row tap makes the invoice current
 * in InvoiceManager and clears the estimate-or-quote slot. It then opens the result screen with
 * the invoice as JSON. Status taps open pickers whose choice is written back, and a long press
 * opens a file dialog anchored to the window's decor view. Each handler logs its own analytics
 * event.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.work.impl.model.e_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.ProgressListener;
import com.cyveria.invoice.util.DialogUtils;

import app.invoice.ui.InvoiceActionListener2;
import analytics.Analytics;

public final class SearchInvoiceItemListener implements InvoiceActionListener2 {
    public final SearchInvoiceActivity activity;

    public SearchInvoiceItemListener(SearchInvoiceActivity searchInvoiceActivity) {
        activity = searchInvoiceActivity;
    }

    @Override
    public void onChangeStatusClick(View v, Invoice invoice, int position) {
        Analytics
                .getInstance()
                .logEvent("main_invoice_tab_status");
        // The current status is turned into an index that the dialog receives, together with the
        // partial total. PaymentDeleteAction receives this listener, the invoice, its position and
        // kind 3.
        int status = InvoiceManager
                .getInstance()
                .invoiceStatusToIndex(invoice.getStatus());
        String partlyTotal = invoice.getPartlyTotal();
        DialogUtils
                .instance
                .showStatusDialog(activity, status, invoice, new PaymentDeleteAction(SearchInvoiceItemListener.this, invoice, position, 3), partlyTotal);
    }

    /** The status tag of an estimate row: the picked status is stored and the row redrawn. */
    public void onStatusClick(Estimate estimate, int position) {
        Analytics.getInstance().logEvent("main_estimate_tab_status");
        int index = InvoiceManager.estimateStatusToIndex(estimate.getStatus());
        DialogUtils.showStatusMarkDialog(activity, index, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(int picked, String text) {
                // Picking the status the estimate already has returns early, so nothing is saved
                // and the row is not redrawn. The adapter null check skips the redraw when no
                // adapter is set.
                int status = InvoiceManager.indexToEstimateStatus(picked);
                if (estimate.getStatus() == status) return;
                InvoiceManager.setEstimateStatus(estimate, status, false);
                InvoiceManager.getInstance().saveEstimate(estimate, false, true);
                if (activity.adapter != null) activity.adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onInvoiceClick(View v, Invoice invoice) {
        InvoiceManager
                .getInstance()
                .setInvoice(invoice);
        // The slot is cleared once with each flag value, so only the invoice remains set before
        // the result screen opens.
        InvoiceManager
                .getInstance()
                .setEstimateOrQuote(null, false);
        InvoiceManager
                .getInstance()
                .setEstimateOrQuote(null, true);
        Intent intent = new Intent(activity, InvoiceResultActivity3.class);
        // If Gson serialization or startActivity throws, the error is sent to Crashlytics. The
        // screen is then opened with a fresh intent that has no JSON extra.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(invoice);
            intent.putExtra("from", "home");
            intent.putExtra("code_bean_json", json);
            intent.putExtra("save", "home");
            activity.startActivity(intent);

        } catch (Exception e) {
            Exception exception = e;
            exception = new IllegalStateException("Invoice home to result " + exception.getMessage());
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(exception);
            intent = new Intent(activity, InvoiceResultActivity3.class);
            intent.putExtra("from", "home");
            intent.putExtra("save", "home");
            activity.startActivity(intent);

        }

        // Logged after either path, so the click is counted even when serialization fails.
        Analytics
                .getInstance()
                .logEvent("main_invoice_tab_click");
    }

    @Override
    public void onInvoiceLongClick(View v, Invoice invoice) {
        Analytics
                .getInstance()
                .logEvent("main_invoice_tab_longpress");
        e_2 actionListener = new e_2(12, SearchInvoiceItemListener.this, invoice, false);
        Activity activity = this.activity;
        // The anchor stays null when the activity or its window is missing; the dialog call is
        // made either way.
        Window window = null;
        View anchor = null;
        if ((activity != null) && ((window = activity.getWindow()) != null)) {
            anchor = window.getDecorView();
        }
        DialogUtils.showAddFileDialog(activity, anchor, actionListener, true);
    }
}
