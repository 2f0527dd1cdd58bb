/*
 * Choosing any item in the invoice-number popup, whatever its position, turns on the follow
 * setting for invoice numbers in the preferences, then asks the settings screen to redraw its
 * increment.
 */
package com.cyveria.invoice.activity

import com.cyveria.invoice.view.CommonSelectionPopupWindow
import com.cyveria.invoice.App as ServiceLocator

class FollowIncrementSelectedListener(@JvmField val activity: InvoiceElementsSettingActivity) : CommonSelectionPopupWindow.OnItemClickListener {

    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, position: Int) {
        ServiceLocator.getInstance().getPreferences().setInvoiceNumberFollow(true)
        activity.updateInvoiceNumberIncrement()
    }
}
