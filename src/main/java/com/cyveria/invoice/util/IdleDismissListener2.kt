/*
 * A CustomDialog dismiss listener whose callback does nothing when the dialog closes.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

class IdleDismissListener2 : CustomDialog.OnDismissListener {

    override fun onDismiss(dialog: CustomDialog) {
    }
}
