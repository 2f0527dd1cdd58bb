/*
 * Gson TypeToken that captures the generic type Map<Integer, ItemSectionCopy> so JSON can be read
 * back into that map.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class InvoiceModeStateClosure2 extends TypeToken<Map<Integer, ItemSectionCopy>> {
    public InvoiceModeStateClosure2() {
    }
}
