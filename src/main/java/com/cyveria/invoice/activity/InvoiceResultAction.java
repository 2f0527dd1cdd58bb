/*
 * Runs the "more" menu actions for an invoice. onStart in mode 0 turns the invoice into a new
 * estimate draft and opens the estimate editor. Any other mode makes the invoice current and opens
 * the invoice editor. onTextSelected ignores the text and runs an InvoiceSaveTask for the invoice
 * on the app's cached thread pool.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

public final class InvoiceResultAction implements StartListener, TextCallback {
    public final int mode;
    public final InvoiceMoreActionListener owner;
    public final Invoice invoice;

    public InvoiceResultAction(InvoiceMoreActionListener owner, Invoice invoice, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.invoice = invoice;
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0:
                InvoiceMoreActionListener copyListener = this.owner;
                Estimate estimate = new Estimate();
                // Two steps: fields are copied from the invoice, then that estimate is duplicated.
                // Only the duplicate is reset as a draft and stored, and the first estimate is
                // discarded.
                estimate.copy(invoice);
                Estimate clone_estimate = new Estimate();
                clone_estimate.dulipcate(estimate);
                InvoiceManager.getInstance().resetEstimateForDraft(clone_estimate, false);
                // The current invoice is cleared before the estimate is stored, so the estimate
                // input screen finds only the estimate.
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(clone_estimate, false);
                Intent estimateIntent = new Intent(copyListener.holder.activity, EstimateInputActivity.class);
                // "result_copy" tells the estimate screen where it was opened from.
                estimateIntent.putExtra("from", "result_copy");
                copyListener.holder.activity.startActivity(estimateIntent);
                break;
            default:
                InvoiceMoreActionListener editListener = this.owner;
                // Before the input screen opens, the invoice becomes current and both
                // estimate/quote slots (false and true) are emptied.
                InvoiceManager.getInstance().setInvoice(invoice);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                Intent intent = new Intent(editListener.holder.activity, InvoiceInputActivity.class);
                intent.putExtra("from", "home");
                editListener.holder.activity.startActivity(intent);
        }
    }

    @Override
    public void onTextSelected(String text) {
        InvoiceMoreActionListener listener = this.owner;
        // The save runs on the cached pool instead of the calling thread, with mode 0.
        App.instance.cachedPool.execute(new InvoiceSaveTask(listener, invoice, 0));
    }
}
