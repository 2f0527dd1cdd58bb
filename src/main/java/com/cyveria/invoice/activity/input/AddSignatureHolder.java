package com.cyveria.invoice.activity.input;

/**
 * Holds the add signature activity reference.
 */
public final class AddSignatureHolder {
    /**
     * Set once in the constructor and never changed.
     */
    public final InputAddSignatureActivity activity;

    public AddSignatureHolder(InputAddSignatureActivity activity) {
        this.activity = activity;
    }
}
