/*
 * Empty click handler that makes the content view clickable, so taps on it stay there.
 */
package com.cyveria.invoice.view;

import android.view.View;

class CustomDialog$4 implements View.OnClickListener {

    public CustomDialog$4() {
    }

    @Override
    public void onClick(View v) {

    }
}
