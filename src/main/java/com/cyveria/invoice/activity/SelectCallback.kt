package com.cyveria.invoice.activity

import app.invoice.ui.NameValuePair
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.model.Business
import fg.SelectHandler

/**
 * Receives a picked list entry. Kind 0 stores the picked country code on the business and
 * refreshes the settings label; kind 3 hands the pick and its key on to the handler.
 */
class SelectCallback(private val kind: Int, private val data: Any?, private val target: Any?) : (Any?) -> Unit {

    override fun invoke(selected: Any?) {
        // Every kind other than 0 goes to the handler, not only kind 3.
        when (kind) {
            0 -> {
                // Kind 0 needs a Business as data and a NameValuePair as the pick; other types
                // throw ClassCastException.
                val business = data as Business
                business.countryCode = (selected as NameValuePair).value
                // The code is saved before the settings label is refreshed.
                InvoiceManager.saveBusiness(business)
                (target as SettingActivity).updateCountryText()
            }
            else -> (target as SelectHandler).onSelect(data, selected)
        }
    }
}
