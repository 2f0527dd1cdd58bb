/*
 * Captures ArrayList<Terms> for Gson, the same type SyncHelperClosure17 also captures.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Terms;

import java.util.ArrayList;

class SyncHelperClosure28 extends TypeToken<ArrayList<Terms>> {
    public SyncHelperClosure28() {}
}
