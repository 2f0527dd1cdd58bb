/*
 * Wraps an InputAddTermsActivity reference in a final field set once by the constructor.
 */
package com.cyveria.invoice.activity.input;

public final class InputAddTermsHolder {
    public final InputAddTermsActivity activity;

    public InputAddTermsHolder(InputAddTermsActivity activity) {
        this.activity = activity;
    }
}
