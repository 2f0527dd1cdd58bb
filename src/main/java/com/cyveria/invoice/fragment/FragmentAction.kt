package com.cyveria.invoice.fragment

import android.view.View
import androidx.fragment.app.h1_2

// Deferred UI update; the type selects which target is refreshed.
class FragmentAction(@JvmField val type: Int, @JvmField val target: Any) : Runnable {
    /**
     * Runs later, possibly after the view is gone; the type picks the branch and target must match
     * it or the cast throws.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Type 0 expects an h1_2 whose r field holds a ClientFragment.
                val fragment = (target as h1_2).r as ClientFragment
                fragment.recyclerView.scrollToPosition(0)
            }
            1 -> {
                val listener = target as EstimateMoreActionListener
                listener.owner.presenter.refresh()
            }
            2 -> {
                val fragment = target as InputTemplateFragment
                val adapter = fragment.adapter
                if (adapter != null) {
                    val data = fragment.templates
                    val list = adapter.items
                    // List is cleared even when templates is null, leaving the adapter empty.
                    list.clear()
                    if (data != null) {
                        list.addAll(data)
                    }
                    adapter.notifyDataSetChanged()
                }
                // Loading view is hidden even when the adapter is still null.
                fragment.loadingView?.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
            }
            3 -> {
                val listener = target as InvoiceActionListener2
                listener.fragment.presenter.reload()
            }
            4 -> {
                val fragment = target as NavigationDrawerFragmentV2
                fragment.updateVipView()
            }
            else -> {
                val fragment = target as SettingFragment
                // Skips the refresh when the binding is gone or the fragment is hidden.
                if (fragment.binding != null && !fragment.isHidden) {
                    fragment.refreshVipStatus()
                }
            }
        }
    }
}
