/*
 * Keeps ArrayList<Items> as a runtime type, so Gson knows each element's class.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;

class SyncHelperClosure16 extends TypeToken<ArrayList<Items>> {
    public SyncHelperClosure16() {}
}
