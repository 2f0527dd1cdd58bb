/*
 * Holds a fixed view of one line item's tax data: the HSN/SAC code always, and the amount, tax and
 * CGST, SGST, UTGST and IGST rate strings only when showTaxDetails is true, otherwise null.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Items;

public final class ItemSnapshot {
    public final String hsnSacCode;
    public final boolean showTaxDetails;
    public final String amount;
    public final String taxValue;
    public final String taxTotal;
    public final String taxableAmount;
    public final String cgstRate;
    public final String sgstRate;
    public final String utgstRate;
    public final String igstRate;

    /**
     * item must be non-null; values are read once here, so later changes to the item do not reach
     * the snapshot.
     */
    public ItemSnapshot(Items item, boolean showTaxDetails) {
        this.hsnSacCode = item.getHsnSacCode();
        this.showTaxDetails = showTaxDetails;
        this.amount = showTaxDetails ? item.getAmount() : null;
        this.taxValue = showTaxDetails ? item.getTaxValue() : null;
        this.taxTotal = showTaxDetails ? item.getTaxTotal() : null;
        this.taxableAmount = showTaxDetails ? item.getTaxableAmount() : null;
        this.cgstRate = showTaxDetails ? item.getCgstRate() : null;
        this.sgstRate = showTaxDetails ? item.getSgstRate() : null;
        this.utgstRate = showTaxDetails ? item.getUtgstRate() : null;
        this.igstRate = showTaxDetails ? item.getIgstRate() : null;
    }
}
