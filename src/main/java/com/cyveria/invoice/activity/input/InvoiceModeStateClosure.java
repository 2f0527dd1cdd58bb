/*
 * Gson TypeToken that captures the generic type Map<Integer, ItemSection> so JSON can be read back
 * into that map.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class InvoiceModeStateClosure extends TypeToken<Map<Integer, ItemSection>> {
    public InvoiceModeStateClosure() {
    }
}
