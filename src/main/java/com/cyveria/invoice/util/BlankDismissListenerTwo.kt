package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

/**
 * Dismiss listener that does nothing on dismiss.
 */
class BlankDismissListenerTwo : CustomDialog.OnDismissListener {

    // Nothing to do when the dialog is dismissed.
    override fun onDismiss(dialog: CustomDialog) {
    }
}
