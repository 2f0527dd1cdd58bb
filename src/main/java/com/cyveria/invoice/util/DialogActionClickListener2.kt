package com.cyveria.invoice.util

import android.app.Dialog
import android.view.View

/**
 * Every action closes the dialog first; a null callback only closes it.
 */
class DialogActionClickListener2(val dialog: Dialog, val callbacks: ReportPageCallback?, val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                dialog.dismiss()
                callbacks?.onReset()
            }
            1 -> {
                dialog.dismiss()
                callbacks?.onRetry()
            }
            2 -> {
                dialog.dismiss()
                callbacks?.onSave()
            }
            3 -> {
                dialog.dismiss()
                callbacks?.onDismiss()
            }
            else -> {
                dialog.dismiss()
                callbacks?.onRefresh()
            }
        }
    }
}
