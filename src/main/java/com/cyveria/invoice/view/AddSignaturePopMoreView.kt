/*
 * Full-screen popup offering a single action, built once in the constructor with a transparent
 * background and outside-touch dismissal. Once setOnActionClickListener wires it, a tap on action1
 * calls onAction1 and then dismisses, and a tap on bg only dismisses.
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

class AddSignaturePopMoreView(context: Context) {

    val popupWindow: PopupWindow
    private val contentView: View

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_add_signature, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    /**
     * Listener with one callback, invoked only from the action1 button.
     */
    interface ActionClickListener {
        fun onAction1()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        contentView.findViewById<View>(R.id.bg).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.action1).setOnClickListener {
            listener.onAction1()
            dismiss()
        }

    }

    fun show(anchor: View) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    /**
     * Dismissing does not release the popup, so the same instance can be shown again with its
     * click handlers intact.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }
}
