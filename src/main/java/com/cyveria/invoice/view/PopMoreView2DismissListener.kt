/*
 * Closes the popup on any click; the stored index has no effect because every value reaches the
 * single else branch.
 */
package com.cyveria.invoice.view

import android.view.View

class PopMoreView2DismissListener(
    private val popView: PopMoreView2,
    private val actionIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionIndex) {
            else -> {
                popView.dismiss()
            }
        }
    }
}
