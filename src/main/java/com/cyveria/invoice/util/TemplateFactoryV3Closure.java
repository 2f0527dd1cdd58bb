/*
 * Gson reads this generic superclass to recover List<Payments>, which erasure otherwise hides.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class TemplateFactoryV3Closure extends TypeToken<List<Payments>> {
    public TemplateFactoryV3Closure() {}
}
