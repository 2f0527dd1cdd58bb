/*
 * Captures ArrayList<Items> so Gson keeps the Items element type after erasure.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;

class SyncHelperClosure36 extends TypeToken<ArrayList<Items>> {
    public SyncHelperClosure36() {}
}
