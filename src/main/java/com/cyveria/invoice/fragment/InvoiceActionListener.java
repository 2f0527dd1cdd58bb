/*
 * Acts on one invoice from the invoice list: onStart either opens it for editing or turns it into
 * a saved estimate, and onTextSelected hands it to a background task. The mode given at
 * construction picks the onStart branch; onTextSelected ignores mode. Both onStart branches first
 * set the shared current-document state in InvoiceManager, then start an input activity from the
 * fragment reached through host.fragment.fragment.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

public final class InvoiceActionListener implements StartListener, TextCallback {
    public final int mode;
    public final InvoiceActionListener2 host;
    public final Invoice invoice;

    public InvoiceActionListener(InvoiceActionListener2 host, Invoice invoice, int mode) {
        this.mode = mode;
        this.host = host;
        this.invoice = invoice;
    }

    @Override
    public void onStart() {
        switch (this.mode) {
            case 0: {
                // Mode 0 makes this invoice the current document and empties both estimate/quote
                // slots, so only the invoice is set when the input screen opens.
                InvoiceManager.getInstance().setInvoice(invoice);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                InvoiceListListener handler = host.fragment;
                Intent intent = new Intent(handler.fragment.getActivity(), InvoiceInputActivity.class);
                intent.putExtra("from", "home");
                handler.fragment.startActivity(intent);
                return;
            }
            default: {
                // Turns the invoice into a new estimate and opens it for editing
                Estimate estimate = new Estimate();
                // The invoice is copied into a plain estimate, which is then duplicated into a
                // second one; only the duplicate is saved, made current and opened, with the extra
                // "result_copy".
                estimate.copy(invoice);
                Estimate duplicate = new Estimate();
                duplicate.dulipcate(estimate);
                InvoiceManager.getInstance().saveEstimate(duplicate, false, false);
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(duplicate, false);
                InvoiceListListener handler = host.fragment;
                Intent intent = new Intent(handler.fragment.getActivity(), EstimateInputActivity.class);
                intent.putExtra("from", "result_copy");
                handler.fragment.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onTextSelected(String str) {
        // The selected text is not used; the task gets only the host and the invoice and runs on
        // the app's executor instead of the calling thread.
        androidx.appcompat.app.w_2 task = new androidx.appcompat.app.w_2(26, host, invoice);
        App.getInstance().getExecutor().execute(task);
    }
}
