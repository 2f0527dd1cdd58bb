/*
 * Routes a click to one of seven callbacks by the stored index and closes the popup afterwards.
 * Indexes 0 to 5 select onAction1 to onAction6, and any other value, including negatives, falls
 * through to onAction7.
 */
package com.cyveria.invoice.view

import android.view.View

class PopMoreView2ButtonListener(
    private val listener: PopMoreView2.ActionClickListener,
    private val popView: PopMoreView2,
    private val actionIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionIndex) {
            0 -> {
                listener.onAction1()
                // The callback runs before dismiss.
                popView.dismiss()
            }

            1 -> {
                listener.onAction2()
                popView.dismiss()
            }

            2 -> {
                listener.onAction3()
                popView.dismiss()
            }

            3 -> {
                listener.onAction4()
                popView.dismiss()
            }

            4 -> {
                listener.onAction5()
                popView.dismiss()
            }

            5 -> {
                listener.onAction6()
                popView.dismiss()
            }

            else -> {
                listener.onAction7()
                popView.dismiss()
            }
        }
    }
}
