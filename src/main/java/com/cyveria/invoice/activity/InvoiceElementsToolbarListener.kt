/*
 * Toolbar handling for the invoice elements screen: back finishes the activity, and the right
 * button does nothing.
 */
package com.cyveria.invoice.activity

import android.view.View

import com.cyveria.invoice.view.ToolbarView

class InvoiceElementsToolbarListener(@JvmField val activity: InvoiceElementsSettingActivity) : ToolbarView.OnToolbarClick {
    override fun onBackClicked(view: View) {
        activity.finish()
    }

    override fun onRightClicked(view: View) {
    }
}
