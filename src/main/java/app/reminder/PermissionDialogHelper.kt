package app.reminder

import analytics.Analytics
import com.cyveria.invoice.activity.input.InputNotificationActivity
import com.cyveria.invoice.view.PermissionDialog
import functions.NoArgAction

/**
 * Holds at most one permission dialog at a time, shared across activities.
 */
object PermissionDialogHelper {
    var dialog: PermissionDialog? = null
    var dialogShowing = false

    fun show(activity: InputNotificationActivity, onGranted: NoArgAction, isPrimary: Boolean) {
        // The flag is set before the finishing check, so a call on a finishing activity leaves it
        // true and blocks later shows until some onDismiss clears it.
        if (dialogShowing) return
        dialogShowing = true
        if (activity.isFinishing) {
            return
        }
        // Any earlier dialog is dismissed before being replaced so two never show at once.
        dialog?.dismiss()
        dialog = PermissionDialog(activity, NotificationDialogListener(activity, onGranted, isPrimary), isPrimary)
        if (isPrimary) {
            Analytics.getInstance().logEvent("invoice_noti_dialog1_show")
        } else {
            Analytics.getInstance().logEvent("invoice_noti_dialog2_show")
        }
        dialog?.show()
    }
}
