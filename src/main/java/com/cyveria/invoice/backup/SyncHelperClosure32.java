/*
 * Captures ArrayList<Business> so Gson's runtime type keeps the Business element class.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Business;

import java.util.ArrayList;

class SyncHelperClosure32 extends TypeToken<ArrayList<Business>> {
    public SyncHelperClosure32() {}
}
