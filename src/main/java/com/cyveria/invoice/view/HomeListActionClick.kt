/*
 * Maps a tap to one of seven listener callbacks by actionId and dismisses the popup after that
 * callback returns. Each handler instance is bound to a single action id.
 */
package com.cyveria.invoice.view

import android.view.View

class HomeListActionClick(val listener: HomeListPopMoreView.ActionClickListener, val popupView:HomeListPopMoreView, val actionId:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Ids 0 through 5 select onAction1 through onAction6 in order. Id 6 and every other value,
        // including negatives, select onAction7. Example: actionId 3 calls onAction4.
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
            3 ->{
                listener.onAction4()
                popupView.dismiss()
            }
            4 ->{
                listener.onAction5()
                popupView.dismiss()
            }
            5 ->{
                listener.onAction6()
                popupView.dismiss()
            }
            else ->{
                listener.onAction7()
                popupView.dismiss()
            }
        }
    }
}
