package com.cyveria.invoice.util

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.cyveria.invoice.activity.AcknowledgeListener

/**
 * Holds dialog options and builds a shown [MaterialDialog] from them.
 */
class DialogBuilder {
    /**
     * Without a context build() returns null and nothing is shown.
     */
    var context: Context? = null

    var title: String? = null

    var message: String? = null

    var positiveButtonText: String? = null

    var negativeButtonText: String? = null
    var positiveCallback: ValueListener? = null
    var negativeCallback: ValueListener? = null
    var dismissCallback: ValueHandler? = null
    var positiveButtonEnabled = false
    var hasTitle = false
    var hasMessage = false
    var hasPositiveButton = false
    var hasNegativeButton = false
    var hasShowCallback = false
    var hasDismissCallback = false

    // used when the dialog is shown
    var target: AcknowledgeListener? = null
    var customView: View? = null
    var customViewWrapContent: Boolean = false
    var hasCustomView: Boolean = false
    var cancelable = false
    var canceledOnTouchOutside = false

    /**
     * Returns the shown dialog, or null if there is no context or building or showing threw.
     */
    fun build() = context?.let {
        try {
            MaterialDialog(it, ModalDialog).apply {
                // Each has-flag gates its option, so a value set without its flag is ignored.
                if (hasTitle) {
                    title(text = this@DialogBuilder.title)
                }
                if (hasMessage) {
                    message(null, this@DialogBuilder.message, DialogButtonCallback(this@DialogBuilder, 0))
                }
                if (hasCustomView) {
                    customView(view = this@DialogBuilder.customView, scrollable = customViewWrapContent)
                }

                if (hasPositiveButton) {
                    positiveButton(text = positiveButtonText,
                        click = DialogButtonCallback(this@DialogBuilder, 1))
                    // Must follow positiveButton(), which creates the action button being enabled
                    // or disabled.
                    getActionButton(WhichButton.POSITIVE).isEnabled =
                            positiveButtonEnabled
                }
                if (hasNegativeButton) {
                    negativeButton(text = negativeButtonText,
                        click = DialogButtonCallback(this@DialogBuilder, 2))
                }
                if (hasDismissCallback) {
                    onDismiss(DialogButtonCallback(this@DialogBuilder, 3))
                }
                if (hasShowCallback) {
                    onShow(DialogButtonCallback(this@DialogBuilder, 4))
                }
                cancelable(this@DialogBuilder.cancelable)
                cancelOnTouchOutside(canceledOnTouchOutside)
                // Shown before the window is adjusted below, so the window and its attributes
                // exist then.
                show()
            }
        } catch (e: Exception) {
            // the dialog could not be shown
            null
        }
    }?.also {
        // Window tweaks are best effort; a failure here still returns the shown dialog.
        try {
            it.window?.let { w ->
                w.attributes.run {
                    dimAmount = CommonUtils.getDimAmount(context, 0.5f)
                    // Attributes are assigned back so the window applies the new dim amount.
                    w.attributes = this
                }
            }
            CommonUtils.setupDialogWindow(it, true)
        } catch (e: Exception) {
            // eat exception
        }
    }
}
