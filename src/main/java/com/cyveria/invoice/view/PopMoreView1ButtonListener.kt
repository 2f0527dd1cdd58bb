/*
 * Forwards a click to one of two callbacks chosen by the stored index, then closes the popup: 0
 * runs onAction1 and any other value runs onAction2.
 */
package com.cyveria.invoice.view

import android.view.View

class PopMoreView1ButtonListener(
    private val listener: PopMoreView1.ActionClickListener,
    private val popView: PopMoreView1,
    private val actionIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionIndex) {
            0 -> {
                listener.onAction1()
                popView.dismiss()
            }

            else -> {
                listener.onAction2()
                popView.dismiss()
            }
        }
    }
}
