package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.ProgressListener;

import events.EventLogger;

/**
 * Status picker result for an invoice row of the client detail screen: saves the new status (with
 * the partly paid amount for status 3) and redraws the row.
 */
public final class FontSizeClickListener implements ProgressListener {
    public final ClientDetailActivity activity;
    public final Invoice invoice;
    public final int position;
    public final int kind;

    public FontSizeClickListener(ClientDetailActivity activity, Invoice invoice, int position, int kind) {
        this.activity = activity;
        this.invoice = invoice;
        this.position = position;
        this.kind = kind;
    }

    /**
     * Progress is ignored; only the final result is acted on.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(int index, String partlyTotal) {
        int status = InvoiceManager.indexToInvoiceStatus(index);
        InvoiceManager.getInstance().setInvoiceStatus(status, invoice);
        // Only status 3 takes the partly paid amount, and an empty amount keeps the one already
        // stored.
        if (status == 3 && !TextUtils.isEmpty(partlyTotal)) {
            invoice.setPartlyTotal(partlyTotal);
        }
        InvoiceManager.getInstance().saveInvoice(invoice, false, false);
        EventLogger.log(309);
        // The row is redrawn only when the list adapter exists; the save happens either way.
        if (activity.invoiceAdapter != null) {
            activity.invoiceAdapter.notifyItemChanged(position);
        }
    }
}
