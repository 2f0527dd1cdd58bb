/*
 * Sets the ripple_cycle_20dp background on the estimate toolbar's first right button; mode 0 and
 * every other mode take separate branches that do the same thing.
 */
package com.cyveria.invoice.fragment;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class EstimateToolbarBackgroundTask implements Runnable {

    public final int mode;
    public final EstimateFragment fragment;

    public EstimateToolbarBackgroundTask(EstimateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EstimateFragment estimateFragment = this.fragment;
                // Requires the fragment's toolbar to be non-null by the time this task runs.
                estimateFragment.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                break;
            }
            default: {
                EstimateFragment estimateFragment = this.fragment;
                estimateFragment.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
            }
        }
    }
}
