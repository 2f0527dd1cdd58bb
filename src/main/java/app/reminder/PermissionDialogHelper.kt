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
        // The flag is set after the finishing check, so a call on a finishing activity, which
        // shows no dialog whose onDismiss would clear it, does not block later shows.
        if (dialogShowing) return
        if (activity.isFinishing) {
            return
        }
        dialogShowing = true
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
