/*
 * Shows a full-width popup for typing a color code. Its confirm button strips one leading "#" from
 * the text and passes the input field and the bare code to BillingHelper(0, this). The listener is
 * only stored here, through setOnActionClickListener or the property, and read back through
 * actionListener.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import com.cyveria.invoice.billing.BillingHelper
import invoice.invoicemaker.estimatemaker.billingapp.R

/** Custom color popup: a hex code typed in is sent to the listener with a "#" prefix. */
class PopCustomView(context: Context) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_custom_color, null)
    var listener: ActionClickListener? = null

    val actionListener: ActionClickListener?
        get() = listener

    init {
        // The last argument makes the window focusable, which the EditText needs in order to
        // receive keyboard input.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        val input = contentView.findViewById<EditText>(R.id.color_input)
        contentView.findViewById<View>(R.id.color_confirm).setOnClickListener {
            // removePrefix drops a single "#": "#1A2B3C" becomes "1A2B3C", text without "#" passes
            // unchanged, and "##AB" becomes "#AB".
            BillingHelper(0, this).onClick(input, input.text.toString().removePrefix("#"))
        }
    }

    interface ActionClickListener {
        fun onClick(view: View?, str: String?)
        fun onItemClicked(i: Int)
    }

    fun setOnActionClickListener(listener: ActionClickListener) {
        this.listener = listener
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
