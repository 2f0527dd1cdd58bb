/*
 * Keeps ArrayList<Estimate> at runtime so Gson deserializes each element as an Estimate.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Estimate;

import java.util.ArrayList;

class SyncHelperClosure25 extends TypeToken<ArrayList<Estimate>> {
    public SyncHelperClosure25() {}
}
