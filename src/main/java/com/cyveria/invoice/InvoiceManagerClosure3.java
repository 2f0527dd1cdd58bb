/*
 * Subclassing TypeToken keeps List<CurrencyData> past erasure, so Gson can parse JSON into
 * CurrencyData lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.CurrencyData;

import java.util.List;

class InvoiceManagerClosure3 extends TypeToken<List<CurrencyData>> {
    public InvoiceManagerClosure3() {}
}
