/*
 * Gson TypeToken that keeps the List<Payments> element type for parsing JSON.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class InvoicePaymentSummaryClosure extends TypeToken<List<Payments>> {
    public InvoicePaymentSummaryClosure() {
    }
}
