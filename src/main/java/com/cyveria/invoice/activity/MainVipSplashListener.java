/*
 * Reacts to the VIP splash dialog on the main screen. Continuing opens the paywall with the value
 * 66 and a null argument, while dismissing does nothing.
 */
package com.cyveria.invoice.activity;

import android.support.v4.media.session.h_2;

import com.cyveria.invoice.view.VipSplashDialog;

public final class MainVipSplashListener implements VipSplashDialog.OnActionListener {
    public final MainActivity activity;

    public MainVipSplashListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onContinue() {
        com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 66, null);
    }

    @Override
    public final void onDismiss() {
    }
}
