/*
 * Gson type token that keeps the List<Tax> element type at runtime, so a JSON array can be
 * deserialized into tax objects.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Tax;

import java.util.List;

class DocumentListSectionClosure3 extends TypeToken<List<Tax>> {
    public DocumentListSectionClosure3() {}
}
