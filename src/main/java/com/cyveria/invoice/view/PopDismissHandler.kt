/*
 * When a popup closes, restores the window style through ContactByPopMoreView for type 0, or
 * through HomeListPopMoreView for any other type.
 */
package com.cyveria.invoice.view

import android.widget.PopupWindow

class PopDismissHandler(val type: Int, val pop: Any) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        when (type) {
            0 -> {
                (pop as ContactByPopMoreView).restoreWindowStyle()
            }
            else -> {
                (pop as HomeListPopMoreView).restoreWindowStyle()
            }
        }
    }

}
