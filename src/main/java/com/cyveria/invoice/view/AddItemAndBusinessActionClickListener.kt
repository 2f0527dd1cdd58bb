/*
 * Click handler for one AddItemAndBusinessPopMoreView row: the position fixed at construction
 * picks one of three listener callbacks, and the popup is dismissed right after it runs.
 */
package com.cyveria.invoice.view

import android.view.View

class AddItemAndBusinessActionClickListener(
        private val listener: AddItemAndBusinessPopMoreView.ActionClickListener,
        private val addItemAndBusinessView: AddItemAndBusinessPopMoreView, private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (position) {
            0 -> {
                listener.onAction1()
                addItemAndBusinessView.dismiss()
            }
            1 -> {
                listener.onAction2()
                addItemAndBusinessView.dismiss()
            }
            else -> {
                // Any position other than 0 or 1, negatives included, runs onAction3.
                listener.onAction3()
                addItemAndBusinessView.dismiss()
            }
        }
    }
}
