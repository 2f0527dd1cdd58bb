/*
 * Keeps ArrayList<Business> at runtime for Gson, which other closure classes here capture too.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Business;

import java.util.ArrayList;

class SyncHelperClosure23 extends TypeToken<ArrayList<Business>> {
    public SyncHelperClosure23() {}
}
