/*
 * Dismiss listener that sets the add-terms activity's editText field to null whenever the dialog
 * it is attached to is dismissed.
 */
package com.cyveria.invoice.activity.input;

import android.content.DialogInterface;

public final class AddTermsDismissListener implements DialogInterface.OnDismissListener {
    public final InputAddTermsActivity activity;

    public AddTermsDismissListener(InputAddTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.editText = null;
    }
}
