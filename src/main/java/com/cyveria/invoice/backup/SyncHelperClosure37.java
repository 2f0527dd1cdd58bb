/*
 * Keeps ArrayList<Terms> at runtime for Gson, matching SyncHelperClosure17 and
 * SyncHelperClosure28.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Terms;

import java.util.ArrayList;

class SyncHelperClosure37 extends TypeToken<ArrayList<Terms>> {
    public SyncHelperClosure37() {}
}
