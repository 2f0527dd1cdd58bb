/*
 * Works the same way as the first add-item popup handler, but for the second popup variant:
 * actionId picks one of three callbacks, then the popup closes.
 */
package com.cyveria.invoice.view

import android.view.View

class AddItemAndClientActionClick2(val listener: AddItemAndClientPopMoreView2.ActionClickListener, val popupView:AddItemAndClientPopMoreView2, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Example: actionId 1 calls onAction2 and then dismiss. Ids 2, 7 or -1 all reach
        // onAction3.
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
