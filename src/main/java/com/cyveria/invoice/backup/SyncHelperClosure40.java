/*
 * Captures ArrayList<Signature> for Gson, the same type as SyncHelperClosure20 and
 * SyncHelperClosure31.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Signature;

import java.util.ArrayList;

class SyncHelperClosure40 extends TypeToken<ArrayList<Signature>> {
    public SyncHelperClosure40() {}
}
