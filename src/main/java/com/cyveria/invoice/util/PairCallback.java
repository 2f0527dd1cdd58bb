/*
 * Callback that receives two strings together in a single call.
 */
package com.cyveria.invoice.util;

public interface PairCallback {
    void onPairSelected(String str, String str2);
}
