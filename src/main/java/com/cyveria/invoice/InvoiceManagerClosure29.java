/*
 * Subclassing TypeToken keeps List<Attachment> past erasure, so Gson can parse JSON into
 * Attachment lists.
 */
package com.cyveria.invoice;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.List;

class InvoiceManagerClosure29 extends TypeToken<List<Attachment>> {
    public InvoiceManagerClosure29() {}
}
