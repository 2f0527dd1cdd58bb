/*
 * Closes the export/import popup on any tap. Both branches of the actionId switch call dismiss, so
 * the id does not change the outcome.
 */
package com.cyveria.invoice.view

import android.view.View

class ExportImportDismissClick(val popupView:ExportImportPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionId){
            0 ->{
                popupView.dismiss()
            }
            else ->{
                popupView.dismiss()
            }
        }
    }
}
