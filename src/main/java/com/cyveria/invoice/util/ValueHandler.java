/*
 * Single-method callback that is handed a MaterialDialog through onValueSet.
 */
package com.cyveria.invoice.util;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract interface ValueHandler {
    public void onValueSet(MaterialDialog ad);
}
