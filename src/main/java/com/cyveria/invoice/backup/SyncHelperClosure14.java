/*
 * Holds the full type ArrayList<Attachment> for Gson; it captures the same type as
 * SyncHelperClosure12.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.ArrayList;

class SyncHelperClosure14 extends TypeToken<ArrayList<Attachment>> {
    public SyncHelperClosure14() {}
}
