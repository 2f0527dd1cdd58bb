/*
 * Logs a dialog_close email event for the invoice when a dialog is dismissed, unless the shared
 * flag shows the close was already logged.
 */
package com.cyveria.invoice.util

import android.content.DialogInterface
import com.cyveria.invoice.model.Invoice
import kotlin.jvm.internal.Ref

class DismissLogListener(
    val savedRef: Ref.BooleanRef,
    val owner: DialogUtils,
    val invoice: Invoice
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        // DialogActionClickListener mode 0 sets such a flag to true before it logs, which prevents
        // a duplicate event.
        if (!savedRef.element) {
            DialogUtils.logEmailEvent(invoice, "dialog_close")
        }
    }
}
