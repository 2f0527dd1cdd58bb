/*
 * Builds a full-screen popup menu from a layout with three export actions. The constructor wires
 * the backdrop and cancel views. setOnActionClickListener then connects the three action rows to
 * one listener by index 0 to 2. show centres the window, and dismiss closes it.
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
import invoice.invoicemaker.estimatemaker.billingapp.R

/** Export format menu: image, PDF, JSON. */
class ExportImportPopMoreView(context: Context) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_export_import, null)

    init {
        // The window fills the screen, so the layout's bg view covers everything around the sheet
        // and takes taps outside it.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The backdrop and the cancel button share one handler class and differ only by the kind
        // passed, 0 or 1.
        contentView.findViewById<View>(R.id.bg).setOnClickListener(ExportImportDismissClick(this, 0))
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(ExportImportDismissClick(this, 1))
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
        fun onAction3()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        // Row action1 maps to index 0, action2 to 1 and action3 to 2. Each handler also gets this
        // menu along with the listener.
        contentView.findViewById<View>(R.id.action1).setOnClickListener(ExportImportActionClick(listener, this, 0))
        contentView.findViewById<View>(R.id.action2).setOnClickListener(ExportImportActionClick(listener, this, 1))
        contentView.findViewById<View>(R.id.action3).setOnClickListener(ExportImportActionClick(listener, this, 2))
    }

    fun show(anchor: View) {
        // The anchor only supplies the window to attach to. Gravity.CENTER with zero offsets
        // places the popup in the same spot wherever the anchor sits.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
