/*
 * Gson type token that keeps the List<Payment> element type at runtime, so a JSON array can be
 * deserialized into payment objects.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payment;

import java.util.List;

class DocumentListSectionClosure2 extends TypeToken<List<Payment>> {
    public DocumentListSectionClosure2() {}
}
