/*
 * A dismiss listener for CustomDialog that does nothing when the dialog closes.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

class BlankDismissListener : CustomDialog.OnDismissListener {
    override fun onDismiss(dialog: CustomDialog) {}
}
