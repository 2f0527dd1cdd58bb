/*
 * Callback with a single no-argument method that signals that some work has finished.
 */
package com.cyveria.invoice.util;

public interface CompletionListener {
    void onDone();
}
