/*
 * Opens the paywall from the invoice fragment's activity when the limited VIP banner is clicked.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.view.BannerLimitVipView;

public final class BannerVipClickListener implements BannerLimitVipView.OnBannerClickListener {
    public final InvoiceFragment fragment;

    public BannerVipClickListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int leftCount, int freeLimit, int bannerId) {
        // The click counts and banner id are ignored, and a fragment that has left its activity
        // does nothing.
        if (fragment.getActivity() != null) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.getActivity(), 50, null);
        }
    }
}
