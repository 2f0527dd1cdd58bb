/*
 * Subclassing TypeToken keeps List<Payment> past erasure, so Gson can parse JSON into Payment
 * lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payment;

import java.util.List;

class InvoiceManagerClosure27 extends TypeToken<List<Payment>> {
    public InvoiceManagerClosure27() {}
}
