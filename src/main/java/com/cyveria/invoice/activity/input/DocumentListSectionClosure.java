/*
 * Gson type token that keeps the List<Terms> element type at runtime, so a JSON array can be
 * deserialized into terms objects.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Terms;

import java.util.List;

class DocumentListSectionClosure extends TypeToken<List<Terms>> {
    public DocumentListSectionClosure() {}
}
