/*
 * Subclassing TypeToken keeps List<Items> past erasure, so Gson can parse JSON into Items lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class InvoiceManagerClosure25 extends TypeToken<List<Items>> {
    public InvoiceManagerClosure25() {}
}
