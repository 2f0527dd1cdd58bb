/*
 * Captures ArrayList<Terms> so Gson can read JSON into a list of Terms.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Terms;

import java.util.ArrayList;

class SyncHelperClosure17 extends TypeToken<ArrayList<Terms>> {
    public SyncHelperClosure17() {}
}
