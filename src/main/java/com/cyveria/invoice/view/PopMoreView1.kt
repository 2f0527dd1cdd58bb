/*
 * Wraps the download layout in a focusable, content-sized popup with a transparent background, so
 * a touch outside closes it. Its two rows do nothing until setOnActionClickListener gives them
 * click handlers.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import invoice.invoicemaker.estimatemaker.billingapp.R

/** Download menu of a result screen: image (action1) or PDF (action2); callers place the window. */
class PopMoreView1(context: Context) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_download, null)

    init {
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        // Each row gets a PopMoreView1ButtonListener holding the listener, this popup and the
        // row's index, 0 for action1 and 1 for action2. Calling this again replaces both handlers.
        contentView.findViewById<View>(R.id.action1).setOnClickListener(PopMoreView1ButtonListener(listener, this, 0))
        contentView.findViewById<View>(R.id.action2).setOnClickListener(PopMoreView1ButtonListener(listener, this, 1))
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
