/*
 * A second Gson TypeToken that captures List<Items> for deserializing item lists.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Items;

import java.util.List;

class ReportActivityNewClosure5x2 extends TypeToken<List<Items>> {
    public ReportActivityNewClosure5x2() {}
}
