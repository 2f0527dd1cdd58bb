/*
 * Builds the menu from the shared result layout. The title shows name, or nothing when name is
 * null; action6 reads as making an invoice, and action7 as a new quote or a new estimate depending
 * on isQuote. A tap on the content view itself goes to PopMoreView2DismissListener. The rows get
 * handlers only after setOnActionClickListener, and the convert row appears only after
 * setExtraConvertAction.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * More menu of the estimate or quote result screen; rows as in PopMoreView3, action6 makes an
 * invoice. Callers place the window.
 */
class PopMoreView2(context: Context, isQuote: Boolean, name: String?) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_result, null)

    init {
        contentView.findViewById<TextView>(R.id.title).text = name ?: ""
        contentView.findViewById<TextView>(R.id.action6).setText(R.string.pop_more_make_invoice)
        contentView.findViewById<TextView>(R.id.action7).setText(if (isQuote) R.string.pop_more_new_quote else R.string.pop_more_new_estimate)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.contentView.setOnClickListener(PopMoreView2DismissListener(this, 0))
    }

    interface ActionClickListener {
        fun onAction1()
        fun onAction2()
        fun onAction3()
        fun onAction4()
        fun onAction5()
        fun onAction6()
        fun onAction7()
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        // Array order sets the index given to each PopMoreView2ButtonListener, 0 for action1
        // through 6 for action7, so it must stay in step with onAction1 to onAction7.
        val ids = intArrayOf(R.id.action1, R.id.action2, R.id.action3, R.id.action4, R.id.action5, R.id.action6, R.id.action7)
        for (i in ids.indices) {
            contentView.findViewById<View>(ids[i]).setOnClickListener(PopMoreView2ButtonListener(listener, this, i))
        }
    }

    /** Shows one more row with the given label that runs action and then dismisses. */
    fun setExtraConvertAction(textRes: Int, action: Runnable) {
        val convert = contentView.findViewById<TextView>(R.id.action_convert)
        convert.setText(textRes)
        // There is a single convert row, so a second call relabels it and replaces its handler.
        convert.visibility = View.VISIBLE
        convert.setOnClickListener(MultiActionClickHandler(4, action, this))
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
