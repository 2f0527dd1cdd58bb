/*
 * Parses text entered on the invoice elements screen as an integer and passes it on: mode 0 to
 * updateCurrency, any other mode to updateDueTerms. Null or empty text does nothing.
 */
package com.cyveria.invoice.activity

import android.text.TextUtils

import com.cyveria.invoice.util.TextCallback

class InvoiceElementsInputListener(@JvmField val activity: InvoiceElementsSettingActivity, @JvmField val mode: Int) : TextCallback {

    override fun onTextSelected(value: String?) {
        when (mode) {
            0 -> {
                // The catch covers both toInt and the update call, so an exception from
                // updateCurrency is also swallowed. For example, "30" gives 30, while " 30" throws
                // and is dropped.
                try {
                    if (!TextUtils.isEmpty(value)) {
                        val currency = value!!.toInt()
                        activity.updateCurrency(currency)
                    }
                } catch (e: Exception) {
                    // Input that is not a number is ignored
                }
            }
            else -> {
                try {
                    if (!TextUtils.isEmpty(value)) {
                        val terms = value!!.toInt()
                        activity.updateDueTerms(terms)
                    }
                } catch (e: Exception) {
                    // Input that is not a number is ignored
                }
            }
        }
    }
}
