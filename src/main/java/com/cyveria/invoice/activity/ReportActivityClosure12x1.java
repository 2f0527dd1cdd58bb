/*
 * Captures the generic type List<Items> so Gson can deserialize JSON arrays into it.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class ReportActivityClosure12x1 extends TypeToken<List<Items>> {
    public ReportActivityClosure12x1() {}
}
