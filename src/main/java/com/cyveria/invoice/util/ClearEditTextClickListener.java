/*
 * Click handler that empties the EditText it was built with; whatever mode value it holds, a click
 * sets the text to an empty string.
 */
package com.cyveria.invoice.util;

import android.view.View;
import android.widget.EditText;

public final class ClearEditTextClickListener implements View.OnClickListener {
    public final int mode;
    public final EditText editText;

    public ClearEditTextClickListener(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                editText.setText("");
                break;
            case 1:
                editText.setText("");
                break;
            default:
                editText.setText("");
        }
    }
}
