/*
 * Closes the given dialog, then calls one callback on the nullable ReportPageCallback chosen by
 * caseId: 0 calls m, 1 r, 2 j, 3 c, and any other value g.
 */
package com.cyveria.invoice.util

import android.app.Dialog
import android.view.View

class DialogActionClickListener2(val dialog: Dialog, val callbacks: ReportPageCallback?, val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // Every case dismisses before calling back, and a null callbacks object only
                // closes the dialog.
                dialog.dismiss()
                callbacks?.m()
            }
            1 -> {
                dialog.dismiss()
                callbacks?.r()
            }
            2 -> {
                dialog.dismiss()
                callbacks?.j()
            }
            3 -> {
                dialog.dismiss()
                callbacks?.c()
            }
            else -> {
                dialog.dismiss()
                callbacks?.g()
            }
        }
    }
}
