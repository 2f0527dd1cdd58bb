package com.cyveria.invoice.activity.input;

/**
 * Holds the add payments activity reference.
 */
public final class AddPaymentsHolder {
    /**
     * Set once in the constructor and never changed.
     */
    public final InputAddPaymentsActivity activity;

    public AddPaymentsHolder(InputAddPaymentsActivity activity) {
        this.activity = activity;
    }
}
