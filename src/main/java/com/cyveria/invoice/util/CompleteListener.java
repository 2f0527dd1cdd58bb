/*
 * Callback interface with one no-argument method, onComplete.
 */
package com.cyveria.invoice.util;

public interface CompleteListener {

    void onComplete();
}
