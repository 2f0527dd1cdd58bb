/*
 * Callback that receives an int code and two strings in one call.
 */
package com.cyveria.invoice.util;

public interface StatusCallback {
    void onResult(int i, String str, String str2);
}
