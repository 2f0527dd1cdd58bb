/*
 * Reacts when a view gains focus. It logs a dialog_edit event for the invoice only the first time,
 * and on every focus gain it posts a ScrollStepRunnable for the three edit fields to the scroll
 * view.
 */
package com.cyveria.invoice.util

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import com.cyveria.invoice.model.Invoice
import kotlin.jvm.internal.Ref

class FocusChangeHandler(
    val hasFocusedRef: Ref.BooleanRef,
    val owner: DialogUtils,
    val invoice: Invoice,
    val scrollView: ScrollView,
    val firstEdit: EditText,
    val secondEdit: EditText,
    val thirdEdit: EditText,
    val activity: Activity
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The shared flag makes the event fire once per flag instance, however often focus
            // comes back.
            if (!hasFocusedRef.element) {
                hasFocusedRef.element = true
                DialogUtils.logEmailEvent(invoice, "dialog_edit")
            }
            // Posting moves the scroll step onto the UI queue, so it runs after the current focus
            // change has been handled.
            scrollView.post(
                ScrollStepRunnable(firstEdit, secondEdit, thirdEdit, scrollView, activity, 2)
            )
        }
    }
}
