/*
 * Gson type token that keeps the List<Items> element type at runtime, so a JSON array can be
 * deserialized into item objects.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class DocumentItemsSectionClosure2 extends TypeToken<List<Items>> {
    public DocumentItemsSectionClosure2() {}
}
