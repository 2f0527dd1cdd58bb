/*
 * Answers one of two yes/no questions about InvoiceInputActivity, picked by kind. Kind 0 asks
 * whether the item list is empty; any other kind asks whether the working invoice differs from the
 * original, according to isInvoiceEqualsIgnoreFields.
 */
package com.cyveria.invoice.activity.input;

import java.util.function.BooleanSupplier;

public final class InvoiceInputBooleanSupplier implements BooleanSupplier {
    public final int kind;
    public final InvoiceInputActivity activity;

    public InvoiceInputBooleanSupplier(InvoiceInputActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean getAsBoolean() {
        switch (this.kind) {
            case 0:
                return this.activity.itemsList.isEmpty();
            default:
                return !this.activity.isInvoiceEqualsIgnoreFields(this.activity.workingInvoice, this.activity.originalInvoice);
        }
    }
}
