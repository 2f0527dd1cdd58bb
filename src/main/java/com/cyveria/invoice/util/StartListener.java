/*
 * Callback interface with one no-argument method, onStart; LimitedTimeUpdater passes one to
 * checkLimitWithOptions.
 */
package com.cyveria.invoice.util;

public interface StartListener {

    void onStart();
}
