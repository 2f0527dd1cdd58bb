/*
 * Captures ArrayList<Client> so Gson can build a typed client list at runtime.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Client;

import java.util.ArrayList;

class SyncHelperClosure15 extends TypeToken<ArrayList<Client>> {
    public SyncHelperClosure15() {}
}
