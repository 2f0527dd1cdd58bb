/*
 * Calls onDone on the held l_2 object each time the CustomDialog is dismissed.
 */
package com.cyveria.invoice.util

import androidx.work.impl.model.l_2
import com.cyveria.invoice.view.CustomDialog

class DismissInvokerListener(val invoiceModel: l_2) : CustomDialog.OnDismissListener {

    override fun onDismiss(dialog: CustomDialog) {
        invoiceModel.onDone()
    }
}
