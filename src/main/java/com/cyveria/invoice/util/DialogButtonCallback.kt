package com.cyveria.invoice.util

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Forwards the events of a [DialogBuilder] dialog, chosen by [kind], to the builder's callbacks.
 */
class DialogButtonCallback(private val owner: DialogBuilder, private val kind: Int) : (Any?) -> Unit {
    /**
     * The argument must be a MaterialDialog for kinds 1 to 3, otherwise the cast throws; kinds 0
     * and 4 ignore it.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // message settings: nothing to apply
            0 -> {}
            1 -> {
                // positive
                val dialog = p1 as MaterialDialog
                // Absent callbacks are skipped, so a button without one only closes the dialog.
                owner.positiveCallback?.onValueChanged(dialog)
            }
            2 -> {
                // negative
                val dialog = p1 as MaterialDialog
                owner.negativeCallback?.onValueChanged(dialog)
            }
            // dismiss
            3 -> {
                val dialog = p1 as MaterialDialog
                // The dismiss kind calls onValueSet, not onValueChanged like the buttons.
                owner.dismissCallback?.onValueSet(dialog)
            }
            else -> {
                // show
                owner.target?.let { target ->
                    when (target.type) {
                        else -> {}
                    }
                }
            }
        }
    }
}
