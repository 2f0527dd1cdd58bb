/*
 * Lets an element editor read and change an invoice's element options by name. It also asks which
 * country-specific or tax variant applies, so the editor can decide which options to show.
 */
package com.cyveria.invoice.fragment;

public interface ElementOptionsListener {
    boolean getElementOptionValue(String str);

    boolean isCanadaInvoice();

    boolean isDeliveryDateSupported();

    boolean isFranceInvoice();

    boolean isGermanyInvoice();

    boolean isIndiaGstDocument();

    boolean isUnitedKingdomInvoice();

    boolean isUnitedKingdomVatInvoice();

    /**
     * ElementToggleListener calls this with its stored element name and the new checked state.
     */
    void onElementToggleChanged(String str, boolean z);

    boolean shouldShowBusinessGenericTaxOptions();

    boolean shouldShowClientGenericTaxOptions();
}
