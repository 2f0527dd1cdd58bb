/*
 * Gives the items toolbar's first right button the ripple_cycle_20dp background; mode 0 and every
 * other mode run identical branches.
 */
package com.cyveria.invoice.fragment;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ItemsToolbarBackgroundTask implements Runnable {

    public final int mode;
    public final ItemsFragment fragment;

    public ItemsToolbarBackgroundTask(ItemsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ItemsFragment itemsFragment = this.fragment;
                // Requires the fragment's toolbar to be non-null by the time this task runs.
                itemsFragment.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                break;
            }
            default: {
                ItemsFragment itemsFragment = this.fragment;
                itemsFragment.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
            }
        }
    }
}
