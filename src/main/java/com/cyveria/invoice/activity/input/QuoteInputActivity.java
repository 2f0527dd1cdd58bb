/*
 * Estimate input screen that reports DocumentType.QUOTE as its document type.
 */
package com.cyveria.invoice.activity.input;

public class QuoteInputActivity extends BaseEstimateInputActivity {
    @Override
    public final DocumentType getDocumentType() {
        return DocumentType.QUOTE;
    }
}
