/*
 * Subclassing TypeToken keeps List<Terms> past erasure, so Gson can parse JSON into Terms lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Terms;

import java.util.List;

class InvoiceManagerClosure26 extends TypeToken<List<Terms>> {
    public InvoiceManagerClosure26() {}
}
