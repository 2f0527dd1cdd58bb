/*
 * Captures the generic type List<Payments> as a Gson TypeToken so payment lists can be
 * deserialized.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class ReportDetailsListActivityClosure2 extends TypeToken<List<Payments>> {
    public ReportDetailsListActivityClosure2() {}
}
