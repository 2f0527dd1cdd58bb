/*
 * Each constant holds seven string resource ids for one document type, read by the input screens
 * through the named fields. forType maps a DocumentType to the constant of the same name, so the
 * two enums must keep matching constant names: valueOf throws IllegalArgumentException for a name
 * with no match here, and a null type throws NullPointerException.
 */
package com.cyveria.invoice.activity.input;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** The input screens' labels and messages of each document type, as string resource ids. */
public enum CountdownTimer {
    INVOICE(R.string.invoice_info, R.string.invoice_number, R.string.invoice_title, R.string.invoice_upper,
            R.string.input_rule_document_name_empty, R.string.input_rule_document_name_duplicate, R.string.invoice_language),
    ESTIMATE(R.string.estimate_info, R.string.estimate_number, R.string.estimate_title, R.string.estimate_upper,
            R.string.input_rule_estimate_name_empty, R.string.input_rule_estimate_name_duplicate, R.string.estimate_language),
    QUOTE(R.string.quote_info, R.string.quote_number, R.string.quote_title, R.string.quote_upper,
            R.string.input_rule_quote_name_empty, R.string.input_rule_quote_name_duplicate, R.string.quote_language);

    /**
     * Toolbar title id, e.g. invoice_info for INVOICE.
     */
    public final int toolbarTitle;
    public final int numberLabel;
    public final int titleLabel;
    public final int headerHint;
    /**
     * Messages shown when the document name is empty or already used, one pair per type.
     */
    public final int emptyNameToast;
    public final int duplicateNameToast;
    public final int languageTitle;

    CountdownTimer(int toolbarTitle, int numberLabel, int titleLabel, int headerHint, int emptyNameToast,
                   int duplicateNameToast, int languageTitle) {
        this.toolbarTitle = toolbarTitle;
        this.numberLabel = numberLabel;
        this.titleLabel = titleLabel;
        this.headerHint = headerHint;
        this.emptyNameToast = emptyNameToast;
        this.duplicateNameToast = duplicateNameToast;
        this.languageTitle = languageTitle;
    }

    public static CountdownTimer forType(DocumentType type) {
        // Example: DocumentType.QUOTE has the name QUOTE, which yields the QUOTE constant and its
        // quote strings.
        return valueOf(type.name());
    }
}
