/*
 * A Gson TypeToken that captures List<Items>, so deserialization keeps the element type.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class ReportPieActivityClosure5x1 extends TypeToken<List<Items>> {
    public ReportPieActivityClosure5x1() {}
}
