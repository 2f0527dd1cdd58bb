/*
 * On click, passes the selected index to the callback as a decimal string, then dismisses the
 * dialog.
 */
package com.cyveria.invoice.util

import android.view.View
import com.cyveria.invoice.view.CustomDialog
import kotlin.jvm.internal.Ref

class SelectAndDismissListener(
    val selectedRef: Ref.IntRef,
    val callback: TextCallback?,
    val dialog: CustomDialog?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both branches do the same thing, so mode does not change the result.
        when (mode) {
            0 -> {
                val index = selectedRef.element
                // -1 means nothing is selected: the callback is skipped but the dialog still
                // closes. An index of 3 is sent as "3", and a null callback or dialog is skipped
                // by the safe calls.
                if (index != -1) {
                    callback?.onTextSelected(index.toString())
                }
                dialog?.dismiss()
            }
            else -> {
                val index = selectedRef.element
                if (index != -1) {
                    callback?.onTextSelected(index.toString())
                }
                dialog?.dismiss()
            }
        }
    }
}
