/*
 * Keeps ArrayList<Invoice> at runtime so Gson can build Invoice objects from JSON.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Invoice;

import java.util.ArrayList;

class SyncHelperClosure33 extends TypeToken<ArrayList<Invoice>> {
    public SyncHelperClosure33() {}
}
