/*
 * Opens the paywall from the settings screen in two ways: the toolbar's second right icon logs an
 * event and uses code 57, and the limit banner uses code 55 without logging and ignores its arg,
 * count and limit.
 */
package com.cyveria.invoice.fragment

import analytics.Analytics
import android.support.v4.media.session.h_2
import android.view.View
import com.cyveria.invoice.view.BannerLimitVipView
import com.cyveria.invoice.view.ToolbarView

class SettingVipListener(@JvmField val fragment: SettingFragment) : ToolbarView.OnToolbarRight2Click,
    BannerLimitVipView.OnBannerClickListener {

    override fun onRight2Clicked(v: View?) {
        Analytics.getInstance().logEvent("main_more_tab_vip_icon")
        // requireContext throws IllegalStateException when the fragment is not attached, unlike
        // the null-checked activity used for the banner.
        com.cyveria.invoice.billing.BillingManager.showPaywall(fragment.requireContext(), 57, null)
    }

    override fun onClick(arg: Int, count: Int, limit: Int) {
        fragment.activity?.let {
            com.cyveria.invoice.billing.BillingManager.showPaywall(it, 55, null)
        }
    }
}
