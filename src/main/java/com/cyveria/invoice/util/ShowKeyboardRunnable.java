/*
 * Gives an EditText focus and asks the input method to show the soft keyboard for it. It is a
 * Runnable so it can be posted until the field is attached and visible.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Posted after a dialog shows: focuses the field and opens the keyboard for it.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final int kind;
    public final EditText editText;
    public final Activity activity;

    public ShowKeyboardRunnable(int kind, EditText editText, Activity activity) {
        this.kind = kind;
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Both focusable flags are set first, because requestFocus fails on a touch device for a
        // view that is not focusable in touch mode, and showSoftInput then has no focused field to
        // serve.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
