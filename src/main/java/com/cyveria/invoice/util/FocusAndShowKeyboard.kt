/*
 * Runnable that gives an EditTextView input focus and opens the soft keyboard for it through the
 * activity's InputMethodManager. Every mode value runs the same sequence: make the view focusable,
 * including in touch mode, request focus, then ask for the keyboard.
 */
package com.cyveria.invoice.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.view.EditTextView

class FocusAndShowKeyboard(val editView: EditTextView, val activity: BaseDocumentInputActivity, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                editView.setFocusable(true)
                editView.setFocusableInTouchMode(true)
                // Focus has to land on editView before showSoftInput, because the input method
                // only opens for the view that currently has focus.
                editView.requestFocus()
                val inputManager: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editView, InputMethodManager.SHOW_FORCED)
            }
            else -> {
                editView.setFocusable(true)
                editView.setFocusableInTouchMode(true)
                editView.requestFocus()
                val inputManager: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editView, InputMethodManager.SHOW_FORCED)
            }
        }
    }

}
