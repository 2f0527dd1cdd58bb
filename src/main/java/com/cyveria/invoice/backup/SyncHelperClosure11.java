/*
 * Captures ArrayList<Invoice> so Gson keeps the element type that erasure would otherwise remove.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Invoice;

import java.util.ArrayList;

class SyncHelperClosure11 extends TypeToken<ArrayList<Invoice>> {
    public SyncHelperClosure11() {}
}
