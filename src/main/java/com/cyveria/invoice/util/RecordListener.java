/*
 * Notified when a record changes, with a time, an id, and currency and amount strings, or when it
 * is reset.
 */
package com.cyveria.invoice.util;

public interface RecordListener {
    void onRecordUpdated(long timeMillis, long id, String currencyStr, String amountStr);

    void onReset();
}
