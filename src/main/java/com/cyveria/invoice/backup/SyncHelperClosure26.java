/*
 * Captures ArrayList<Client> so Gson can build Client objects rather than untyped maps.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Client;

import java.util.ArrayList;

class SyncHelperClosure26 extends TypeToken<ArrayList<Client>> {
    public SyncHelperClosure26() {}
}
