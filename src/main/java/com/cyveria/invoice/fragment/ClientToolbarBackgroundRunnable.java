/*
 * Runnable that gives the first right-hand button of the client fragment's toolbar a circular
 * ripple background.
 */
package com.cyveria.invoice.fragment;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ClientToolbarBackgroundRunnable implements Runnable {
    public final int mode;
    public final ClientFragment fragment;

    public ClientToolbarBackgroundRunnable(ClientFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Both branches set the same drawable, so the result is the same for every mode; the
        // fragment's toolbar view must already exist when this runs.
        switch (this.mode) {
            case 0:
                fragment.toolbarView.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                return;
            default:
                fragment.toolbarView.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                return;
        }
    }
}
