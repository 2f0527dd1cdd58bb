/*
 * CustomDialog dismiss listener whose handler is empty.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

class NoOpDismissListener3 : CustomDialog.OnDismissListener {
    override fun onDismiss(dialog: CustomDialog) {}
}
