/*
 * Keeps the generic type ArrayList<Payment> at runtime, so Gson can deserialize a list of
 * payments.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payment;

import java.util.ArrayList;

class SyncHelperClosure18 extends TypeToken<ArrayList<Payment>> {
    public SyncHelperClosure18() {}
}
