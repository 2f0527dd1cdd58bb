/*
 * Calls onAction1 for actionId 0 and onAction2 for any other id. The popup is dismissed only after
 * the chosen callback has run.
 */
package com.cyveria.invoice.view

import android.view.View

class ItemAndClientActionClick(val listener: ItemAndClientPopMoreView.ActionClickListener, val popupView:ItemAndClientPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionId){
            0 ->{
                listener.onAction1()
                popupView.dismiss()
            }
            else ->{
                listener.onAction2()
                popupView.dismiss()
            }
        }
    }
}
