package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Invoice;

/**
 * What a save started on the invoice input screen hands on to its completion: the screen, where
 * the save came from, whether to show the result screen, whether a draft became a real invoice,
 * and the invoice with its status from before the save, so a failed save can restore it.
 */
public final class InputActivity {
    public final InvoiceInputActivity activity;
    public final String saveFrom;
    public final boolean showResult;
    /**
     * True when the save turned a draft into a real invoice.
     */
    public final boolean isNewDocument;
    public final Invoice invoice;
    /**
     * The invoice's status from before the save; a failed save puts this value back on the
     * invoice.
     */
    public final int status;

    public InputActivity(InvoiceInputActivity activity, String saveFrom, boolean showResult,
                         boolean isNewDocument, Invoice invoice, int status) {
        this.activity = activity;
        this.saveFrom = saveFrom;
        this.showResult = showResult;
        this.isNewDocument = isNewDocument;
        this.invoice = invoice;
        this.status = status;
    }
}
