/*
 * Captures ArrayList<Business> as a full generic type so Gson can build that typed list.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Business;

import java.util.ArrayList;

class SyncHelperClosure10 extends TypeToken<ArrayList<Business>> {
    public SyncHelperClosure10() {}
}
