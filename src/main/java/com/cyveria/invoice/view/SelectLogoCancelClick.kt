/*
 * Dismisses the logo popup when tapped. Only actionId 0 first logs a cancel event through
 * Analytics, and other ids close it without logging.
 */
package com.cyveria.invoice.view

import android.view.View
import analytics.Analytics

class SelectLogoCancelClick(val popupView:SelectLogoPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionId){
            0 ->{
                Analytics.getInstance().logEvent("invoice_from_logo_dialog_cancel")
                popupView.dismiss()
            }
            else ->{
                popupView.dismiss()
            }
        }
    }
}
