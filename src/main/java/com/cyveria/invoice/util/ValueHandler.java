package com.cyveria.invoice.util;

/**
 * Callback given the dialog in which a value was set.
 */
public abstract interface ValueHandler {
    public void onValueSet(dialog.AppDialog ad);
}
