/*
 * Captures ArrayList<Estimate> for Gson, the same type as SyncHelperClosure13 and
 * SyncHelperClosure25.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Estimate;

import java.util.ArrayList;

class SyncHelperClosure34 extends TypeToken<ArrayList<Estimate>> {
    public SyncHelperClosure34() {}
}
