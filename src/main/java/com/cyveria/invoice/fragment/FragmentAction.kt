/*
 * Runnable that holds a type code and an untyped target; run casts the target to the class that
 * code expects and refreshes part of its UI. The caller must pair code and target correctly, since
 * a mismatched cast throws ClassCastException when the Runnable runs.
 */
package com.cyveria.invoice.fragment

import android.view.View

// Deferred UI update; the type selects which target is refreshed.
class FragmentAction(@JvmField val type: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as ClientFragment
                fragment.clientRecyclerView.scrollToPosition(0)
            }
            1 -> {
                val listener = target as EstimateMoreActionListener
                listener.owner.fragment.refreshInvoiceList()
            }
            2 -> {
                val fragment = target as InputTemplateFragment
                val adapter = fragment.adapter
                if (adapter != null) {
                    val data = fragment.ids
                    val list = adapter.items
                    // Replaces the adapter's contents with fragment.ids; a null ids leaves the
                    // list empty before the data-set refresh.
                    list.clear()
                    if (data != null) {
                        list.addAll(data)
                    }
                    adapter.notifyDataSetChanged()
                }
                fragment.loadingView?.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
            }
            3 -> {
                val listener = target as InvoiceActionListener2
                listener.fragment.fragment.refreshList()
            }
            4 -> {
                val fragment = target as NavigationDrawerFragmentV2
                fragment.updateVipView()
            }
            else -> {
                // Any code outside 0 to 4 lands here, so it must carry a SettingFragment; the
                // refresh is skipped while binding is null or the fragment is hidden.
                val fragment = target as SettingFragment
                if (fragment.binding != null && !fragment.isHidden) {
                    fragment.refreshVipStatus()
                }
            }
        }
    }
}
