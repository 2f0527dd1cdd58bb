/*
 * Captures ArrayList<Invoice> for Gson, the same element type SyncHelperClosure11 carries.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Invoice;

import java.util.ArrayList;

class SyncHelperClosure24 extends TypeToken<ArrayList<Invoice>> {
    public SyncHelperClosure24() {}
}
