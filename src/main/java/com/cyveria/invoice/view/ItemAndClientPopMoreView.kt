/*
 * Builds a full-screen popup menu with two indexed actions. The title is the items label when
 * isItem is true and the client label otherwise. The constructor wires the backdrop and cancel
 * views, setOnActionClickListener connects the two action rows, and show and dismiss open and
 * close the window.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import invoice.invoicemaker.estimatemaker.billingapp.R

/** Edit and delete menu of an item row (isItem) or a client row. */
class ItemAndClientPopMoreView(context: Context, isItem: Boolean) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_item_and_client, null)

    init {
        contentView.findViewById<TextView>(R.id.title).setText(if (isItem) R.string.input_invoice_items else R.string.input_invoice_client)
        // The window fills the screen, so the layout's bg view covers everything around the sheet
        // and receives taps outside it.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The backdrop and the cancel button share one handler class and differ only by the kind
        // passed, 0 or 1.
        contentView.findViewById<View>(R.id.bg).setOnClickListener(ItemAndClientDismissClick(this, 0))
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(ItemAndClientDismissClick(this, 1))
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        // Row action1 maps to index 0 and action2 to 1. Each handler also gets this menu along
        // with the listener.
        contentView.findViewById<View>(R.id.action1).setOnClickListener(ItemAndClientActionClick(listener, this, 0))
        contentView.findViewById<View>(R.id.action2).setOnClickListener(ItemAndClientActionClick(listener, this, 1))
    }

    fun show(anchor: View) {
        // The anchor only supplies the window. The popup is always centred, whatever the anchor's
        // position.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
