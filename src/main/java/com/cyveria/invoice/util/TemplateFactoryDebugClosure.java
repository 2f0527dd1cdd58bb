/*
 * Holds List<Payments> in its superclass signature for Gson type lookups.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class TemplateFactoryDebugClosure extends TypeToken<List<Payments>> {
}
