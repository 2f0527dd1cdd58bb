/*
 * Copies edited text into a shared Ref. caseId 1 ignores null and keeps the last value, while case
 * 0 and every other value store the input as is, including null.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.EditTextView
import kotlin.jvm.internal.Ref

class TextFieldSyncWatcher(val ref: Ref.ObjectRef<String?>, val caseId: Int) : EditTextView.OnAfterTextChangedListener {

    override fun afterTextChanged(input: String?) {
        when (caseId) {
            0 -> {
                ref.element = input
            }
            1 -> {
                if (input != null) {
                    ref.element = input
                }
            }
            else -> {
                ref.element = input
            }
        }
    }
}
