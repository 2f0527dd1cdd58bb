package com.cyveria.invoice.util;

/**
 * The discount dialog's listener: onResult gets the chosen type and the entered value on save;
 * onStart and onCancel report a switch of the type picker to a fixed amount or a percentage.
 */
public interface TaskCallback {
    /**
     * type is the picker's choice; value is the text as entered, not yet a number.
     */
    void onResult(int type, String value);

    void onStart();

    void onCancel();
}
