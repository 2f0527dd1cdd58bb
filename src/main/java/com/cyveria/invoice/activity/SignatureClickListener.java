/*
 * Handles three buttons of the signature screen by mode. Mode 0 closes the activity, and mode 1
 * clears the signature pad if it has been created. Any other mode shows a loading dialog and then
 * starts ReportErrorTask with 20 through App.executeAsync.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class SignatureClickListener implements View.OnClickListener {
    public final int mode;
    public final SignatureActivity activity;

    public SignatureClickListener(SignatureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignatureActivity ac = activity;
        switch (mode) {
            case 0:
                ac.finish();
                return;
            case 1:
                SignaturePad pad = ac.signaturePad;
                if (pad != null) {
                    pad.clear();
                }
                return;
            default:
                ac.getClass();
                // The dialog is shown before the task is queued, so it is already up while the
                // background work runs.
                ac.showProgressDialog(ac, App.instance.getResources().getString(R.string.edit_loading));
                App.instance.executeAsync(new ReportErrorTask(20, ac));
                return;
        }
    }
}
