/*
 * Captures ArrayList<Business> for Gson; it carries the same type as SyncHelperClosure10.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Business;

import java.util.ArrayList;

class SyncHelperClosure22 extends TypeToken<ArrayList<Business>> {
    public SyncHelperClosure22() {}
}
