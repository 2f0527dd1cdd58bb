package com.cyveria.invoice.util;

/**
 * Continues a photo capture once the camera permission is granted.
 */
public interface PriceCallback {
    /**
     * Called only after the camera permission is granted, so it can open the camera directly.
     */
    void launchCamera();
}
