/*
 * A dismiss listener for CustomDialog whose onDismiss is an empty body.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

class IdleDismissListener : CustomDialog.OnDismissListener {
    override fun onDismiss(dialog: CustomDialog) {}
}
