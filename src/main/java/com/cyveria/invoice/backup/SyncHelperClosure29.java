/*
 * Keeps ArrayList<Payment> at runtime so Gson can fill a list with Payment instances.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payment;

import java.util.ArrayList;

class SyncHelperClosure29 extends TypeToken<ArrayList<Payment>> {
    public SyncHelperClosure29() {}
}
