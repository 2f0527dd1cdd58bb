/*
 * Sends a tap in the logo popup to one of four listener callbacks, chosen by actionId, and then
 * dismisses the popup.
 */
package com.cyveria.invoice.view

import android.view.View

class SelectLogoActionClick(val listener: SelectLogoPopMoreView.ActionClickListener, val popupView:SelectLogoPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Ids 0, 1 and 2 map to onAction1 through onAction3. Id 3 and any other value map to
        // onAction4.
        when(actionId){
            0 ->{
                listener.onAction1()
                popupView.dismiss()
            }
            1 ->{
                listener.onAction2()
                popupView.dismiss()
            }
            2 ->{
                listener.onAction3()
                popupView.dismiss()
            }
            else ->{
                listener.onAction4()
                popupView.dismiss()
            }
        }
    }
}
