/*
 * A CustomDialog dismiss listener with an empty body, so closing the dialog triggers nothing.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CustomDialog

class SilentDismissListener2 : CustomDialog.OnDismissListener {

    override fun onDismiss(dialog: CustomDialog) {
    }
}
