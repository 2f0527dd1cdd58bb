/*
 * Captures ArrayList<Attachment> for Gson, the same type as SyncHelperClosure12, 14 and 41.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.ArrayList;

class SyncHelperClosure42 extends TypeToken<ArrayList<Attachment>> {
    public SyncHelperClosure42() {}
}
