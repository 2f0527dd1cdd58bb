/*
 * Holds ArrayList<Tax> so Gson can map a JSON array onto Tax objects.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Tax;

import java.util.ArrayList;

class SyncHelperClosure39 extends TypeToken<ArrayList<Tax>> {
    public SyncHelperClosure39() {}
}
