/*
 * Captures ArrayList<Tax> for Gson, the same type held by SyncHelperClosure19.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Tax;

import java.util.ArrayList;

class SyncHelperClosure30 extends TypeToken<ArrayList<Tax>> {
    public SyncHelperClosure30() {}
}
