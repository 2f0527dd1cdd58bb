/*
 * Captures ArrayList<Payment> for Gson so each parsed element is built as a Payment.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payment;

import java.util.ArrayList;

class SyncHelperClosure38 extends TypeToken<ArrayList<Payment>> {
    public SyncHelperClosure38() {}
}
