/*
 * Click handler bound to a SettingFragment: whatever the type value, a click logs the same
 * analytics event and shows the paywall with code 55.
 */
package com.cyveria.invoice.fragment

import analytics.Analytics
import android.support.v4.media.session.h_2
import android.view.View

// Both click types open the VIP page from the settings banner.
class SettingClickListener(
    @JvmField val fragment: SettingFragment,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The activity is null while the fragment is detached, and then nothing is logged
                // or shown.
                fragment.activity?.let {
                    Analytics.getInstance().logEvent("main_more_tab_vip_banner")
                    com.cyveria.invoice.billing.BillingManager.showPaywall(it, 55, null)
                }
            }
            else -> {
                fragment.activity?.let {
                    Analytics.getInstance().logEvent("main_more_tab_vip_banner")
                    com.cyveria.invoice.billing.BillingManager.showPaywall(it, 55, null)
                }
            }
        }
    }
}
