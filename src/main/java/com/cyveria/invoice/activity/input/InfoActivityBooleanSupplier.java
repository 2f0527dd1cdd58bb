/*
 * Answers a yes or no question about a document info screen, chosen by type. Type 0 returns
 * isNameEmptyDraft from an estimate info screen. Any other type returns isNewUnnamed from an
 * invoice info screen.
 */
package com.cyveria.invoice.activity.input;

import java.util.function.BooleanSupplier;

public final class InfoActivityBooleanSupplier implements BooleanSupplier {
    public final int type;
    public final BaseDocumentInfoActivity activity;

    /**
     * type must match the activity's concrete class, because getAsBoolean casts without checking;
     * a mismatch throws ClassCastException.
     */
    public InfoActivityBooleanSupplier(final BaseDocumentInfoActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean getAsBoolean() {
        switch (this.type) {
            case 0: {
                final InputEstimateInfoActivity inputEstimateInfoActivity = (InputEstimateInfoActivity)this.activity;
                final int defaultIndex = InputEstimateInfoActivity.DEFAULT_INDEX;
                return inputEstimateInfoActivity.isNameEmptyDraft();
            }
            default:
            	final InputInvoiceInfoActivity activity = (InputInvoiceInfoActivity)this.activity;
            	final int primitive = InputInvoiceInfoActivity.DEFAULT_INDEX;
            	return activity.isNewUnnamed();
        }
    }
}
