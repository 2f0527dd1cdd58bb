/*
 * Turns a tap in the export/import popup into one of three listener callbacks, selected by
 * actionId, and then closes that popup.
 */
package com.cyveria.invoice.view

import android.view.View

class ExportImportActionClick(val listener: ExportImportPopMoreView.ActionClickListener, val popupView:ExportImportPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Ids 0 and 1 map to the first two actions. Every other value maps to onAction3.
        when(actionId){
            0 ->{
                listener.onAction1()
                popupView.dismiss()
            }
            1 ->{
                listener.onAction2()
                popupView.dismiss()
            }
            else ->{
                listener.onAction3()
                popupView.dismiss()
            }
        }
    }
}
