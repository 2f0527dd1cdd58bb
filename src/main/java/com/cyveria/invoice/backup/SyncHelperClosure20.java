/*
 * Holds ArrayList<Signature> as a full runtime type, so Gson can build a typed list.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Signature;

import java.util.ArrayList;

class SyncHelperClosure20 extends TypeToken<ArrayList<Signature>> {
    public SyncHelperClosure20() {}
}
