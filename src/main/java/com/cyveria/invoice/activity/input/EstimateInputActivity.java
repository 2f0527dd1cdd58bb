/*
 * Estimate input screen whose document type comes from the launching Intent, or ESTIMATE when the
 * Intent names none.
 */
package com.cyveria.invoice.activity.input;

public class EstimateInputActivity extends BaseEstimateInputActivity {
    @Override
    public final DocumentType getDocumentType() {
        return DocumentType.fromIntent(getIntent(), DocumentType.ESTIMATE);
    }
}
