/*
 * Single-method callback that is handed a MaterialDialog through onValueChanged.
 */
package com.cyveria.invoice.util;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract interface ValueListener {
    public void onValueChanged(MaterialDialog ad);
}
