package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

/**
 * Subclassing TypeToken keeps the generic argument List<Payments> at runtime, so Gson can
 * deserialize into a typed list instead of raw maps.
 */
class TemplateFactoryClosure4 extends TypeToken<List<Payments>> {
    public TemplateFactoryClosure4() {}
}
