/*
 * Carries the generic type List<Payments> so Gson can parse a JSON payment list.
 */
package com.cyveria.invoice.activity.input

import com.google.gson.reflect.TypeToken
import com.cyveria.invoice.model.Payments

internal class InvoiceInputActivityClosure10 : TypeToken<List<Payments>>()
