/*
 * Acts as both the discount popup callback and the language dialog callback for the invoice
 * editor. Each save writes into the working invoice, refreshes the related views and then calls
 * updateInvoice. The activity's originalInvoice is only read, to tell a real change apart from a
 * save that kept the old value.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.TaskCallback;
import com.cyveria.invoice.util.TextCallback;

import app.constants.TimeRangeLabels;

/**
 * Callbacks for the invoice editor: saves the discount from the discount popup and the
 * language picked in the language dialog, logging the related events.
 */
public final class InvoiceInputCallbacks implements TaskCallback, TextCallback {
    public final InvoiceInputActivity activity;
    public final Invoice invoice;

    public InvoiceInputCallbacks(InvoiceInputActivity activity, Invoice invoice) {
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public void onResult(int result, String data) {
        InvoiceInputActivity a = activity;
        a.logEvent("invoice_create_discount_save");
        // A null original discount counts as "0". So saving "0" on an invoice that never had a
        // discount logs no real save unless the type changed.
        String discountVal = a.originalInvoice.getDiscountValue();
        if (discountVal == null) discountVal = "0";
        // A real save is logged when either the value string or the type differs. For example,
        // original "10" with type 0 and new "10" with type 1 logs it. The comparison is against
        // the original invoice, not the working one.
        if (!discountVal.equals(data) || !Integer.valueOf(a.originalInvoice.getDiscountType()).equals(result)) {
            a.logEvent("invoice_create_discount_real_save");
        }
        // The new values go into the working invoice first, and updateDiscountView then reads them
        // back from it.
        invoice.setDiscountValue(data);
        invoice.setDiscountType(result);
        a.amountChangeListener.updateDiscountView(
                a.discountLabel, a.discountIcon,
                invoice.getDiscountType(), invoice.getDiscountValue());
        a.refreshAmounts(false);
        a.updateInvoice();
    }

    @Override
    public void onStart() {
        activity.logEvent("invoice_create_discount_am");
    }

    @Override
    public void onCancel() {
        activity.logEvent("invoice_create_discount_pe");
    }

    /**
     * Language selection: the text is an index into the language code list.
     */
    @Override
    public void onTextSelected(String index) {
        InvoiceInputActivity a = activity;
        Invoice inv = invoice;
        try {
            if (!TextUtils.isEmpty(index)) {
                // Parsing and the list lookup both come before setLanguage. An index that is not a
                // number or is outside the list throws before the invoice is touched, and the
                // catch drops the selection with no event.
                int idIndex = Integer.parseInt(index);
                String language = (String) TimeRangeLabels.languageCodes.get(idIndex);
                inv.setLanguage(language);
                a.amountChangeListener.setLanguageUnit(inv.getLanguage());
                a.updateInvoice();
                a.logEvent("invoice_language_dialog_save");
                // A real save is logged only when the chosen code differs from the original
                // invoice's language.
                if (!a.originalInvoice.getLanguage().equals(language)) {
                    a.logEvent("invoice_language_dialog_real_save");
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
