/*
 * Holds ArrayList<Items> for Gson, the same captured type as SyncHelperClosure16.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;

class SyncHelperClosure27 extends TypeToken<ArrayList<Items>> {
    public SyncHelperClosure27() {}
}
