/*
 * Keeps the generic type ArrayList<Attachment> available at runtime for Gson to deserialize into.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.ArrayList;

class SyncHelperClosure12 extends TypeToken<ArrayList<Attachment>> {
    public SyncHelperClosure12() {}
}
