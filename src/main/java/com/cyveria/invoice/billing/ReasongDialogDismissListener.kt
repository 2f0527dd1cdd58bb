package com.cyveria.invoice.billing

import com.cyveria.invoice.view.CustomDialog

/** Runs the given follow-up once the dialog is dismissed. */
class ReasongDialogDismissListener(kind: Int, private val onDismissed: Runnable) : CustomDialog.OnDismissListener {

    /**
     * Runs on every dismissal, whatever closed the dialog; kind is not used.
     */
    override fun onDismiss(dialog: CustomDialog) {
        onDismissed.run()
    }
}
