/*
 * Builds a full-screen popup menu for a document row, titled with the given name and offering
 * seven indexed actions plus an optional extra row. While the menu is open, show saves the
 * activity's navigation bar colour and recolours the bar to match the sheet. restoreWindowStyle
 * puts the saved colour back. Both steps are skipped when the context does not wrap an Activity.
 */
package com.cyveria.invoice.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * More menu of an invoice or estimate row: share, email, print, duplicate, convert, delete, edit.
 * isInvoice picks the label of action5 (make estimate for an invoice, make invoice otherwise).
 */
class HomeListPopMoreView(context: Context, name: String, isInvoice: Boolean) {

    val popupWindow: PopupWindow
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_more_layout_home_list, null)
    /**
     * This is null when no Activity sits in the context's wrapper chain.
     */
    private val activity: Activity? = findActivity(context)
    /**
     * The value stays 0 until show runs with an activity, so restoreWindowStyle before any show
     * would set the bar to 0.
     */
    private var savedNavigationBarColor = 0

    init {
        contentView.findViewById<TextView>(R.id.title).text = name
        contentView.findViewById<TextView>(R.id.action5).setText(if (isInvoice) R.string.pop_more_make_estimate else R.string.pop_more_make_invoice)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener(PopDismissHandler(1, this))
        contentView.findViewById<View>(R.id.bg).setOnClickListener(HomeListDismissClick(this, 0))
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(HomeListDismissClick(this, 1))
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
        // Index i goes with ids[i], so action1 through action7 are reported to the listener as 0
        // through 6.
        val ids = intArrayOf(R.id.action1, R.id.action2, R.id.action3, R.id.action4, R.id.action5, R.id.action6, R.id.action7)
        for (i in ids.indices) {
            contentView.findViewById<View>(ids[i]).setOnClickListener(HomeListActionClick(listener, this, i))
        }
    }

    /** Shows one more row with the given label that runs action and then dismisses. */
    fun setExtraConvertAction(textRes: Int, action: Runnable) {
        val convert = contentView.findViewById<TextView>(R.id.action_convert)
        convert.setText(textRes)
        convert.visibility = View.VISIBLE
        convert.setOnClickListener(MultiActionClickHandler(2, action, this))
    }

    fun show(anchor: View) {
        // The navigation bar takes the sheet color while the menu is open; restoreWindowStyle puts it back.
        activity?.let {
            // The current colour is saved before it is overwritten, so restoreWindowStyle can put
            // it back.
            savedNavigationBarColor = it.window.navigationBarColor
            val color = ContextCompat.getColor(it, R.color.design_page_card_bg2)
            it.window.navigationBarColor = color
            // A luminance of 0.5 or more asks for a light bar with dark icons. White, at 1.0, gets
            // dark icons, and black, at 0, gets light icons.
            WindowInsetsControllerCompat(it.window, it.window.decorView).setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(color) >= 0.5)
        }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun restoreWindowStyle() {
        val activity = activity ?: return
        activity.window.navigationBarColor = savedNavigationBarColor
        // Icon contrast is judged from the page background resource, not from the saved colour.
        val color = ContextCompat.getColor(activity, R.color.design_page_bg_100)
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(color) >= 0.5)
    }

    fun dismiss() {
        // Because of the isShowing check, a second dismiss call does nothing.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Unwraps ContextWrapper layers until it finds the first Activity. It returns null once it
     * reaches a context that is not a wrapper.
     */
    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
