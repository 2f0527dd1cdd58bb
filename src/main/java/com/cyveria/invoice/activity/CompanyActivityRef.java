package com.cyveria.invoice.activity;

/**
 * Holds a reference to a CompanyActivity and does nothing else.
 */
public final class CompanyActivityRef {
    public final CompanyActivity activity;

    public CompanyActivityRef(CompanyActivity companyActivity) {
        this.activity = companyActivity;
    }
}
