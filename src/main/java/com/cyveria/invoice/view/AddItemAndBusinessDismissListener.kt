/*
 * Click handler that dismisses an AddItemAndBusinessPopMoreView on tap; both branches do the same
 * thing, so the position passed in never changes the result.
 */
package com.cyveria.invoice.view

import android.view.View

class AddItemAndBusinessDismissListener(
        private val addItemAndBusinessView: AddItemAndBusinessPopMoreView, private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (position) {
            0 -> {
                addItemAndBusinessView.dismiss()
            }
            else -> {
                addItemAndBusinessView.dismiss()
            }
        }
    }
}
