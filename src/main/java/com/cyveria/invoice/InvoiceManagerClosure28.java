/*
 * Subclassing TypeToken keeps List<Tax> past erasure, so Gson can parse JSON into Tax lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Tax;

import java.util.List;

class InvoiceManagerClosure28 extends TypeToken<List<Tax>> {
    public InvoiceManagerClosure28() {}
}
