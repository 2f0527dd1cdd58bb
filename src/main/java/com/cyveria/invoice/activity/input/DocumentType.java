/*
 * Lists the three document kinds and carries one across screens in an Intent. putInto writes the
 * string key under EXTRA plus an "isQuote" boolean, and fromIntent reads the key first, then that
 * boolean, then the caller's fallback.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;

public enum DocumentType {
    INVOICE("invoice"),
    ESTIMATE("estimate"),
    QUOTE("quote");

    public static final String EXTRA = "document_type";

    public final String key;

    private DocumentType(String key) {
        this.key = key;
    }

    public static DocumentType fromIntent(Intent intent, DocumentType fallback) {
        if (intent == null) {
            return fallback;
        }
        String key = intent.getStringExtra(EXTRA);
        for (DocumentType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        // An absent or unknown key can still resolve to QUOTE through the boolean, while INVOICE
        // and ESTIMATE need the string key.
        return intent.getBooleanExtra("isQuote", false) ? QUOTE : fallback;
    }

    public void putInto(Intent intent) {
        intent.putExtra(EXTRA, key);
        intent.putExtra("isQuote", this == QUOTE);
    }
}
