/*
 * Brings a picked logo image into local storage and hands the result to the logo editing fragment,
 * using two instances of the same runnable class, one per step.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.net.Uri;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class EditLogoSaveRunnable implements Runnable {
    public final int mode;
    public final EditLogoFragment fragment;
    public final Uri uri;

    public EditLogoSaveRunnable(EditLogoFragment fragment, Uri uri, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Mode 0 copies the picked file, then mode 1 applies the copy on the UI thread
        switch (this.mode) {
            case 0: {
                // A null result from copyToLocal is still passed on, and mode 1 turns it into a
                // failure toast instead of a logo change.
                Uri copied = CommonUtils.copyToLocal(uri, CommonUtils.getFileName(uri));
                Activity activity = fragment.getActivity();
                // If the fragment is no longer in an activity, the copy is made but never applied.
                if (activity != null) {
                    activity.runOnUiThread(new EditLogoSaveRunnable(fragment, copied, 1));
                }
                return;
            }
            default: {
                if (uri != null) {
                    // The fragment stores the string form of the local copy's URI, not the URI
                    // that was picked.
                    fragment.updateLogoUri(uri.toString());
                } else {
                    CommonUtils.showToast(R.string.file_add_failed);
                }
                return;
            }
        }
    }
}
