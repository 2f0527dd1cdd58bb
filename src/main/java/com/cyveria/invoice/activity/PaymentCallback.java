package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;

/**
 * Turns the estimate or quote on the result screen into a new invoice and opens the invoice
 * editor. The preview copy and type 0 that the result menu passes are not needed for that.
 */
public final class PaymentCallback implements StartListener {
    public final EstimateResultHolder holder;
    public final Estimate estimate;

    public PaymentCallback(EstimateResultHolder holder, Estimate estimate, Invoice invoice, int type) {
        this.holder = holder;
        this.estimate = estimate;
    }

    @Override
    public void onStart() {
        EstimateResultActivity activity = holder.activity;
        // The source is marked as converted and saved before the invoice copies it.
        estimate.setMadeInvoice(true);
        // Saved before the copy, so the source carries the converted mark on its own.
        InvoiceManager.getInstance().saveEstimate(estimate, activity.isQuote, false);
        Invoice converted = new Invoice();
        converted.copy(estimate);
        // The copy is reset as a draft before it becomes the current invoice.
        InvoiceManager.getInstance().resetInvoiceForDraft(converted);
        InvoiceManager.getInstance().setInvoice(converted);
        // Both the estimate and the quote slot are cleared, so the editor only holds the new
        // invoice.
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        Intent intent = new Intent(activity, InvoiceInputActivity.class);
        intent.putExtra("from", "home");
        activity.startActivity(intent);
        // Finishing here means back from the editor does not return to the result screen.
        activity.finish();
    }
}
