/*
 * Collects dialog settings in public fields and turns them into a shown MaterialDialog in build.
 * Each optional part (title, message, custom view, buttons, dismiss and show events) is applied
 * only when its has-flag is true, so a value set without its flag is ignored. Button and event
 * hooks are DialogButtonCallback objects that hold this builder and an event index. They read the
 * callback fields when the event fires, not when build runs. Set context first, because with a
 * null context build returns null.
 */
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
    @JvmField
    var context: Context? = null

    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var positiveButtonText: String? = null

    @JvmField
    var negativeButtonText: String? = null
    @JvmField
    var positiveCallback: ValueListener? = null
    @JvmField
    var negativeCallback: ValueListener? = null
    @JvmField
    var dismissCallback: ValueHandler? = null
    /**
     * Only applied when hasPositiveButton is true; left false, the positive button is shown
     * disabled, so callers must set it here to get a clickable button.
     */
    @JvmField
    var positiveButtonEnabled = false
    @JvmField
    var hasTitle = false
    @JvmField
    var hasMessage = false
    @JvmField
    var hasPositiveButton = false
    @JvmField
    var hasNegativeButton = false
    @JvmField
    var hasShowCallback = false
    @JvmField
    var hasDismissCallback = false

    // used when the dialog is shown
    @JvmField
    var target: AcknowledgeListener? = null
    @JvmField
    var customView: View? = null
    @JvmField
    var customViewWrapContent: Boolean = false
    @JvmField
    var hasCustomView: Boolean = false
    @JvmField
    var cancelable = false
    @JvmField
    var canceledOnTouchOutside = false
    /**
     * When false, build calls noAutoDismiss, so button clicks no longer close the dialog and the
     * positive or negative callback has to dismiss it itself.
     */
    @JvmField
    var dismissOnClick = true
    @JvmField
    var verticalButtons = false

    /**
     * Returns null if context is null or if building or showing throws; otherwise the returned
     * dialog is already on screen.
     */
    fun build() = context?.let {
        try {
            MaterialDialog(it, ModalDialog).apply {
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
                if (!dismissOnClick) {
                    noAutoDismiss()
                }
                // material-dialogs stacks the buttons only when they don't fit; its flag is internal.
                if (verticalButtons) {
                    // Calls the internal setter through reflection by its JVM name, which Kotlin
                    // suffixes with the module name for internal members; if the lookup fails, the
                    // exception is caught below, show is never reached and build returns null.
                    view.buttonsLayout?.let { it.javaClass.getMethod("setStackButtons\$core", Boolean::class.javaPrimitiveType).invoke(it, true) }
                }
                show()
            }
        } catch (e: Exception) {
            // the dialog could not be shown
            null
        }
    }?.also {
        try {
            it.window?.let { w ->
                w.attributes.run {
                    dimAmount = CommonUtils.getDimAmount(context, 0.5f)
                    // Assigning the attributes back to the window is what applies the new dim
                    // amount; changing the fetched object alone does not update the window.
                    w.attributes = this
                }
            }
            // Failures here are swallowed, so the dialog stays shown and is still returned,
            // keeping its default window settings.
            CommonUtils.setupDialogWindow(it, true)
        } catch (e: Exception) {
            // eat exception
        }
    }
}
