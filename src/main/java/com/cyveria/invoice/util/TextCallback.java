/*
 * Receives a selected text string. ButtonClickListener passes it an empty string.
 */
package com.cyveria.invoice.util;

public interface TextCallback {
    void onTextSelected(String selectedText);
}
