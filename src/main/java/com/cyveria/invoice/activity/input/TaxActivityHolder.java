/*
 * Holds the add-tax activity so listeners such as the tax delete handler can reach it.
 */
package com.cyveria.invoice.activity.input;

public final class TaxActivityHolder {
    public final InputAddTaxActivity activity;

    public TaxActivityHolder(InputAddTaxActivity activity) {
        this.activity = activity;
    }
}
