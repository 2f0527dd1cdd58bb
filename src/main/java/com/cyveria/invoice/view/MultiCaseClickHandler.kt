/*
 * Dispatches clicks for popup menus, a banner and several list adapters through one listener. type
 * selects the branch, and data and view are cast to whatever that branch needs. A cast that does
 * not match throws ClassCastException at click time. The file-level suppression lets the code
 * reach members that would normally be invisible from this module.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.cyveria.invoice.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.invoice.ui.TextImageViewHolder as BillingHelper
import app.invoice.ui.EstimateListAdapter
import app.invoice.ui.InvoiceActionListener2
import app.invoice.ui.InvoiceListAdapter
import app.invoice.ui.MultiListAdapter
import app.invoice.ui.MultiTypeAdapter
import com.cyveria.invoice.activity.CompanyActivityRef
import com.cyveria.invoice.activity.InvoiceListActivity
import com.cyveria.invoice.activity.SearchInvoiceItemListener
import com.cyveria.invoice.billing.BillingHelper as PositionSelectListener
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.youth.banner.adapter.BannerAdapter
import invoice.invoicemaker.estimatemaker.billingapp.R

class MultiCaseClickHandler(val data: Any, val view: Any?, val pos: Int, val type: Int) : View.OnClickListener {

    /**
     * Stores the adapter as data and reorders the arguments into the primary constructor, so
     * adapter-based branches can be created with the position first.
     */
    constructor(pos: Int, type: Int, adapter: RecyclerView.Adapter<*>, view: Any?) : this(adapter, view, pos, type)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A disabled item ignores the click. When dismissOnClick is set, the popup closes
                // before the item's listener receives the item and pos.
                val item = data as CommonActionPopupWindow.ActionItem
                val pop = view as CommonActionPopupWindow
                if (item.enabled) {
                    if (item.dismissOnClick) {
                        pop.dismiss()
                    }
                    item.onClickListener?.onClick(item, pos)
                }
            }
            1 -> {
                // An enabled selection item always dismisses the popup first and then calls its
                // listener. Disabled items do nothing.
                val item = data as CommonSelectionPopupWindow.SelectionItem
                val pop = view as CommonSelectionPopupWindow
                if (item.enabled) {
                    pop.dismiss()
                    item.onClickListener?.onClick(item, pos)
                }
            }
            // Passes the stored view field, not the clicked v, to the banner listener together
            // with pos.
            2 -> {
                (data as BannerAdapter<Any?, *>).mOnBannerListener.OnBannerClick(this.view, pos)
            }
            3 -> {
                val adapter = data as MultiListAdapter
                // Returns without changes when extraData is null. A non-null value of another type
                // throws instead.
                val activity = adapter.extraData as CompanyActivityRef? ?: return
                // Tapping the selected row again clears the selection. Example: if
                // selectedPosition is 3, pos 3 resets it to 0 and calls selectTime, while pos 5
                // sets it to 5 and passes the row's Business to selectCreateTime.
                if (adapter.selectedPosition == pos) {
                    adapter.selectedPosition = 0
                    adapter.notifyDataSetChanged()
                    activity.selectTime()
                } else {
                    adapter.selectedPosition = pos!!
                    adapter.notifyDataSetChanged()
                    activity.selectCreateTime(view as Business)
                }
            }
            4 -> {
                val adapter = data as EstimateListAdapter
                // A status change is reported only when the adapter is not in selection mode.
                if (!adapter.selectionMode) {
                    adapter.listener.onEstimateStatusChange(view as Estimate, pos!!)
                }
            }
            5 -> {
                val adapter = data as MultiTypeAdapter
                // Here currencyData is cast to the search listener that receives the status click
                // for the bound Estimate.
                val listener = adapter.currencyData as SearchInvoiceItemListener
                listener.onStatusClick(view as Estimate, pos)
            }
            6 -> {
                val adapter = data as InvoiceListAdapter
                // Invoice selection is reported only outside edit mode. Note that the listener
                // takes the position first and the invoice second.
                if (!adapter.editMode) {
                    adapter.listener.onInvoiceSelected(pos!!, view as Invoice)
                }
            }
            7 -> {
                val adapter = data as MultiTypeAdapter
                val listener = adapter.currencyData as InvoiceActionListener2
                // Unlike the other status branches, this one also passes the clicked view v along
                // with the invoice and position.
                listener.onChangeStatusClick(v, view as Invoice, pos!!)
            }
            8 -> {
                val adapter = data as MultiTypeAdapter
                // A null currencyData skips the call. A non-null value of another type throws.
                val listener = adapter.currencyData as InvoiceListActivity?
                listener?.onStatusClick(view as Invoice, pos)
            }
            else -> {
                val adapter = data as MultiListAdapter
                // Returns early when items is null. Otherwise its newPosition reference receives
                // the chosen position at the end.
                val selectListener = adapter.items as PositionSelectListener? ?: return
                // Refreshes the previously selected row only when its index lies inside the
                // extraData string array, so a -1 or out-of-range position is skipped.
                if (adapter.selectedPosition >= 0 && adapter.selectedPosition < (adapter.extraData as Array<String>).size) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                adapter.selectedPosition = pos!!
                // view is the tapped row's holder. Its icon, highlight and grey rounded background
                // are set directly, without waiting for a rebind.
                val billingHelper = view as BillingHelper
                billingHelper.icon.visibility = View.VISIBLE
                billingHelper.highlight.visibility = View.VISIBLE
                billingHelper.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                selectListener.newPosition.element = pos
            }
        }
    }
}
