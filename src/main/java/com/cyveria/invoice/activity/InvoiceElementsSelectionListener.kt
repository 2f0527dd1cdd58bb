/*
 * Whatever item or position is clicked, turns off the invoice-number follow preference and then
 * calls the activity's updateInvoiceNumberIncrement.
 */
package com.cyveria.invoice.activity

import com.cyveria.invoice.view.CommonSelectionPopupWindow
import com.cyveria.invoice.App as ServiceLocator

class InvoiceElementsSelectionListener(@JvmField val activity: InvoiceElementsSettingActivity) : CommonSelectionPopupWindow.OnItemClickListener {

    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, position: Int) {
        val preferences = ServiceLocator.getInstance().getPreferences()
        preferences.setInvoiceNumberFollow(false)
        activity.updateInvoiceNumberIncrement()
    }
}
