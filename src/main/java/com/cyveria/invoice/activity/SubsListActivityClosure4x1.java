/*
 * Gson type token that captures ArrayList<PurchaseData>, so the element type survives erasure when
 * JSON is parsed into a purchase list.
 */
package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.PurchaseData;

import java.util.ArrayList;

class SubsListActivityClosure4x1 extends TypeToken<ArrayList<PurchaseData>> {
    public SubsListActivityClosure4x1() {
    }
}
