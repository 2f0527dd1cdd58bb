/*
 * Centered, full-screen popup menu with three actions plus background and cancel buttons. The
 * constructor inflates the layout and builds the PopupWindow once. Callers then wire the buttons
 * with setOnActionClickListener, may hide the third action, and call show. Each action forwards to
 * the listener and then dismisses, while background and cancel only dismiss.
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

class AddItemAndBusinessPopMoreView(context: Context) {

    val popupWindow: PopupWindow
    private val contentView: View

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_add_item_and_business, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // Setting a background drawable lets PopupWindow treat outside touches and the back key as
        // dismissal.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
        fun onAction3()
    }

    /**
     * The buttons have no handlers until this runs, and calling it again replaces all of them.
     */
    fun setOnActionClickListener(listener: ActionClickListener) {
        contentView.findViewById<View>(R.id.bg).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.action1).setOnClickListener {
            listener.onAction1()
            dismiss()
        }
        contentView.findViewById<View>(R.id.action2).setOnClickListener {
            listener.onAction2()
            dismiss()
        }
        contentView.findViewById<View>(R.id.action3).setOnClickListener {
            listener.onAction3()
            dismiss()
        }
    }

    fun hideDeleteAction() {
        // GONE also frees the row's space, and nothing in this class makes it visible again.
        contentView.findViewById<View>(R.id.action3).visibility = View.GONE
    }

    fun show(anchor: View) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
