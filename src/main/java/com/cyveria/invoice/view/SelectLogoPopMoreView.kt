/*
 * Shows the logo menu as a window sized to match its parent, centered over anchor by show. Without
 * a logo, rows action1 and action4 are hidden before the window is built. The bg view and the
 * cancel button both go to SelectLogoCancelClick, told apart by 1 and 0, and the four rows get
 * handlers from setOnActionClickListener.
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

/** Logo menu: edit, gallery, camera, delete; edit and delete only when a logo is set. */
class SelectLogoPopMoreView(context: Context, hasLogo: Boolean) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_select_logo, null)

    init {
        if (!hasLogo) {
            contentView.findViewById<View>(R.id.action1).visibility = View.GONE
            contentView.findViewById<View>(R.id.action4).visibility = View.GONE
        }
        // Both sizes are MATCH_PARENT, so the window fills its parent and show needs no offsets.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        contentView.findViewById<View>(R.id.bg).setOnClickListener(SelectLogoCancelClick(this, 1))
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(SelectLogoCancelClick(this, 0))
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
        fun onAction3()
        fun onAction4()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        val ids = intArrayOf(R.id.action1, R.id.action2, R.id.action3, R.id.action4)
        for (i in ids.indices) {
            // Hidden rows still get a handler here but cannot be tapped while GONE. Index i maps
            // action1 to onAction1 through action4 to onAction4.
            contentView.findViewById<View>(ids[i]).setOnClickListener(SelectLogoActionClick(listener, this, i))
        }
    }

    fun show(anchor: View) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
