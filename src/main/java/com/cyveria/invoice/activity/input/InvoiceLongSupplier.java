/*
 * Supplies a creation time chosen by kind: 0 casts the activity to BaseEstimateInputActivity and
 * reads its estimate, and any other kind casts it to InvoiceInputActivity and reads
 * workingInvoice. The kind must match the activity's real class, or the cast throws
 * ClassCastException.
 */
package com.cyveria.invoice.activity.input;

import java.util.function.LongSupplier;

public final class InvoiceLongSupplier implements LongSupplier {
    public final int kind;
    public final BaseDocumentInputActivity activity;

    public InvoiceLongSupplier(BaseDocumentInputActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final long getAsLong() {
        switch (this.kind) {
            case 0:
                return ((BaseEstimateInputActivity) this.activity).estimate.getCreateTime();
            default:
                return ((InvoiceInputActivity) this.activity).workingInvoice.getCreateTime();
        }
    }
}
