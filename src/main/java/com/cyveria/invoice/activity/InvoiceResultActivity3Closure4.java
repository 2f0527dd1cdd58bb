package com.cyveria.invoice.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

// Gson type token for a list of payments
class InvoiceResultActivity3Closure4 extends TypeToken<List<Payments>> {
    public InvoiceResultActivity3Closure4() {}
}
