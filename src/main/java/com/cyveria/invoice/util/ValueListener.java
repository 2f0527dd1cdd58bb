package com.cyveria.invoice.util;

/**
 * Callback given the dialog whose value changed.
 */
public abstract interface ValueListener {
    public void onValueChanged(dialog.AppDialog ad);
}
