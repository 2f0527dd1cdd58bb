/*
 * Captures the generic type List<Items> as a Gson TypeToken for list deserialization.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class ReportActivityNewClosure5x1 extends TypeToken<List<Items>> {
    public ReportActivityNewClosure5x1() {}
}
