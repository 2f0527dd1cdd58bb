/*
 * Captures ArrayList<Estimate> so Gson can rebuild a typed list of estimates from JSON.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Estimate;

import java.util.ArrayList;

class SyncHelperClosure13 extends TypeToken<ArrayList<Estimate>> {
    public SyncHelperClosure13() {}
}
