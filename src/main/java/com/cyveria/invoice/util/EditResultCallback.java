/*
 * Listener for an edit operation: it reports the start, a result as a status code with content
 * text, or a cancellation.
 */
package com.cyveria.invoice.util;

public interface EditResultCallback {
    void onStart();

    void onResult(int status, String content);

    void onCancel();
}
