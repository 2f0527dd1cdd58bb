/*
 * Receives progress updates as an int and a final result as a status code plus a file path.
 */
package com.cyveria.invoice.util;

public interface ProgressListener {
    void onProgress(int progress);

    void onResult(int status, String filePath);
}
