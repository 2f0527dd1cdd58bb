/*
 * Builds the menu from the same result layout as the estimate menu, setting the title from name
 * (empty when null) and relabeling action6 and action7. The two red dots are shown or hidden only
 * once, when the popup is built, from the config's customizeRedShow flag through
 * isCustomizeAllowed. A later change to the flag therefore shows only in a popup built afterwards.
 * setOnActionClickListener gives the seven rows their handlers, and a tap on the content view
 * itself goes to PopMoreDismissListener.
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
import com.cyveria.invoice.App as ServiceLocator
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * More menu of the invoice result screen: customize, share, duplicate, delete, feedback, convert,
 * new. The customize row carries red dots until it has been clicked. Callers place the window.
 */
class PopMoreView3(context: Context, name: String?) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_result, null)
    /**
     * These initializers need contentView, and they get it because property initializers run in
     * declaration order. Either view is null when the layout lacks its id, hence the safe calls in
     * init.
     */
    val firstView: View? = contentView.findViewById(R.id.red_dot_first)
    val secondView: View? = contentView.findViewById(R.id.red_dot_second)

    init {
        contentView.findViewById<TextView>(R.id.title).text = name ?: ""
        contentView.findViewById<TextView>(R.id.action6).setText(R.string.convert_to_estimate)
        contentView.findViewById<TextView>(R.id.action7).setText(R.string.pop_more_new_invoice)
        val dot = if (isCustomizeAllowed()) View.VISIBLE else View.GONE
        firstView?.visibility = dot
        secondView?.visibility = dot
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        contentView.setOnClickListener(PopMoreDismissListener(this, 0))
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
        // Position i in this array becomes the index of the row's PopMoreActionClickListener,
        // matching onAction1 to onAction7.
        val ids = intArrayOf(R.id.action1, R.id.action2, R.id.action3, R.id.action4, R.id.action5, R.id.action6, R.id.action7)
        for (i in ids.indices) {
            contentView.findViewById<View>(ids[i]).setOnClickListener(PopMoreActionClickListener(listener, this, i))
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    companion object {
        /** True while the customize entry has not been clicked yet. */
        @JvmStatic
        fun isCustomizeAllowed(): Boolean = !ServiceLocator.getInstance().getConfig().customizeRedShow
    }
}
