/*
 * Closes a bottom dialog when run. Kind 0 closes the BaseBottomDialog itself, and any other kind
 * closes the dialog it holds inside.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.BaseBottomDialog

class DismissDialogRunnable : Runnable {

    val dialog: BaseBottomDialog
    val kind: Int

    constructor(dialog: BaseBottomDialog, kind: Int) {
        this.dialog = dialog
        this.kind = kind
    }

    override fun run() {
        if (kind == 0) {
            // The isShowing check stops a late run from dismissing a dialog that has already
            // closed.
            if (dialog.isShowing()) dialog.dismiss()
            return
        }
        // Other kinds close the dialog held inside the bottom dialog.
        if (dialog.dialog.isShowing()) dialog.dialog.dismiss()
    }
}
