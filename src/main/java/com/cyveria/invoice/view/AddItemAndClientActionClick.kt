/*
 * Forwards a tap to one of three listener callbacks, chosen by actionId, and then dismisses the
 * popup passed in.
 */
package com.cyveria.invoice.view

import android.view.View

class AddItemAndClientActionClick(val listener: AddItemAndClientPopMoreView.ActionClickListener, val popupView:AddItemAndClientPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // The callback always runs before dismiss. Any id other than 0 or 1, including negatives,
        // falls through to onAction3.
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
