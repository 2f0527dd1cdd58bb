package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Estimate;

/**
 * What a save started on the estimate or quote input screen hands on to its completion: the
 * screen, whether to open the result screen, whether a draft became a new document, and the
 * document with its status from before the save, so a failed save can restore it.
 */
public final class EstimateSaveCallback {
    public final BaseEstimateInputActivity activity;
    public final boolean openResult;
    /**
     * True only when a draft becomes a new document; saving an existing one passes false.
     */
    public final boolean isNew;
    public final Estimate estimate;
    /**
     * The document's status before the save, kept here so a failed save can put it back.
     */
    public final int status;

    public EstimateSaveCallback(BaseEstimateInputActivity activity, boolean openResult, boolean isNew,
                                Estimate estimate, int status) {
        this.activity = activity;
        this.openResult = openResult;
        this.isNew = isNew;
        this.estimate = estimate;
        this.status = status;
    }
}
