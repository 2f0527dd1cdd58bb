/*
 * Shows a layout, inflated once, as a focusable popup dropped below an anchor view. Its three
 * tappable items forward to an ActionClickListener and then close the popup. The window is built
 * in the constructor, so the listener can be set before or after show.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import invoice.invoicemaker.estimatemaker.billingapp.R

open class PopVipRestore(context: Context) {
    val popupWindow: PopupWindow
    /**
     * A null parent means the layout root's own size params are ignored; the popup's WRAP_CONTENT
     * sizing applies instead.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_vip_feedback_layout, null)

    init
    {
        popupWindow = PopupWindow(contentView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true)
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
     * Calling again replaces the earlier handlers, since each view keeps one click listener. Each
     * callback runs before the popup is dismissed.
     */
    fun setOnActionClickListener(listener: ActionClickListener) {
        contentView.findViewById<View>(R.id.feedback).setOnClickListener {
            listener.onAction1()
            dismiss()
        }
        contentView.findViewById<View>(R.id.restore).setOnClickListener {
            listener.onAction2()
            dismiss()
        }
        contentView.findViewById<View>(R.id.help_center).setOnClickListener {
            listener.onAction3()
            dismiss()
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun show(anchor: View) {
        // Places the popup below the anchor, aligned to its bottom-left corner.
        popupWindow.showAsDropDown(anchor)
    }
}
