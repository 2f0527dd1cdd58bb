/*
 * Gson type token that lets a list of LimitTypeMonthlyBean be deserialized with its element type.
 */
package com.cyveria.invoice.billing

import com.google.gson.reflect.TypeToken
import com.cyveria.invoice.model.LimitTypeMonthlyBean

open class LimitTypeMonthlyListType : TypeToken<MutableList<LimitTypeMonthlyBean>>()
