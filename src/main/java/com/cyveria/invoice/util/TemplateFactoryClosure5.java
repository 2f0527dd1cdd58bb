/*
 * Captures List<Payments> as a Gson type token despite generic type erasure.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class TemplateFactoryClosure5 extends TypeToken<List<Payments>> {
    public TemplateFactoryClosure5() {}
}
