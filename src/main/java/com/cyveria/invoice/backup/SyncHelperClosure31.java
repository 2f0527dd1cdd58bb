/*
 * Holds ArrayList<Signature> for Gson so each JSON element becomes a Signature object.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Signature;

import java.util.ArrayList;

class SyncHelperClosure31 extends TypeToken<ArrayList<Signature>> {
    public SyncHelperClosure31() {}
}
