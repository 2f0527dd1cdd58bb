/*
 * Captures the generic type List<Items> as a Gson TypeToken for item list deserialization.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class ReportDetailsListActivityClosure3 extends TypeToken<List<Items>> {
    public ReportDetailsListActivityClosure3() {}
}
