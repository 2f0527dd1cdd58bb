package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

/**
 * Dismiss listener that does nothing.
 */
class NoOpDismissListener : CustomDialog.OnDismissListener {

    override fun onDismiss(dialog: CustomDialog) {
    }
}
