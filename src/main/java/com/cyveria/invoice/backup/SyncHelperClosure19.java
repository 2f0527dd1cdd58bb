/*
 * Captures ArrayList<Tax> so Gson can turn a JSON array into typed Tax entries.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Tax;

import java.util.ArrayList;

class SyncHelperClosure19 extends TypeToken<ArrayList<Tax>> {
    public SyncHelperClosure19() {}
}
