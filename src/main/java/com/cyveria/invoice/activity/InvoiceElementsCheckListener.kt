/*
 * Turns switch changes on the invoice elements settings screen into saved settings, with mode
 * choosing which setting a listener owns. Each branch first checks the activity's
 * isUpdatingSwitches flag and ignores the change while it is set, so nothing is saved or logged.
 * Mode 0 writes an app preference. The other modes set a 1/0 field on the primary business and
 * save it through InvoiceManager.saveBusiness; some of them also log analytics events and call
 * showAmountWordsNotice when the switch turns on.
 */
package com.cyveria.invoice.activity

import android.widget.CompoundButton

import com.cyveria.invoice.InvoiceManager
import analytics.Analytics
import com.cyveria.invoice.App as ServiceLocator

class InvoiceElementsCheckListener(@JvmField val activity: InvoiceElementsSettingActivity, @JvmField val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (!activity.isUpdatingSwitches) {
                    val preferences = ServiceLocator.getInstance().getPreferences()
                    preferences.amountWordsNotice = isChecked
                    if (isChecked) {
                        activity.showAmountWordsNotice()
                    }
                }
            }
            1 -> {
                if (!activity.isUpdatingSwitches) {
                    // primaryBusiness!! throws when there is no primary business, so modes 1 and
                    // up need one to exist.
                    val business = InvoiceManager.getInstance().primaryBusiness!!
                    if (isChecked) {
                        // Checked stores 1 and unchecked stores 0; the matching analytics event is
                        // logged before the field changes.
                        Analytics.getInstance().logEvent("invoice_settings_qty_on")
                        business.showItemQuantityTotalMode = (1)
                        activity.showAmountWordsNotice()
                    } else {
                        Analytics.getInstance().logEvent("invoice_settings_qty_off")
                        business.showItemQuantityTotalMode = (0)
                    }
                    // The business is saved once after either branch, so storage gets whichever
                    // value was just set.
                    InvoiceManager.saveBusiness(business)
                }
            }
            2 -> {
                if (!activity.isUpdatingSwitches) {
                    val business2 = InvoiceManager.getInstance().primaryBusiness!!
                    business2.separateItemQuantityUnitMode = (if (isChecked) 1 else 0)
                    InvoiceManager.getInstance()
                    InvoiceManager.saveBusiness(business2)
                }
            }
            3 -> {
                if (!activity.isUpdatingSwitches) {
                    val business3 = InvoiceManager.getInstance().primaryBusiness!!
                    if (isChecked) {
                        business3.balanceDueEnabled = (1)
                        activity.showAmountWordsNotice()
                    } else {
                        business3.balanceDueEnabled = (0)
                    }
                    InvoiceManager.getInstance()
                    InvoiceManager.saveBusiness(business3)
                }
            }
            else -> {
                if (!activity.isUpdatingSwitches) {
                    val business4 = InvoiceManager.getInstance().primaryBusiness!!
                    // Unlike modes 1 and 3, the business is saved here before analytics is logged
                    // and the notice is shown.
                    business4.frenchAmountWordsEnabled = (if (isChecked) 1 else 0)
                    InvoiceManager.getInstance()
                    InvoiceManager.saveBusiness(business4)

                    if (isChecked) {
                        Analytics.getInstance().logEvent("invoice_element_word_on")
                        activity.showAmountWordsNotice()
                    } else {
                        Analytics.getInstance().logEvent("invoice_element_word_off")
                    }
                }
            }
        }
    }
}
