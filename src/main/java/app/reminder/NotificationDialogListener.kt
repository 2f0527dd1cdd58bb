/*
 * Handles the buttons of the notification-permission dialog that PermissionDialogHelper creates,
 * and shares that helper's dialog and dialogShowing state. Confirm logs a click event for the
 * primary or secondary dialog. The primary dialog then runs the supplied onGranted action, while
 * the secondary one sends the user to the system notification settings. Dismissing clears
 * dialogShowing, which PermissionDialogHelper.show checks before it shows another dialog.
 */
package app.reminder

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.cyveria.invoice.activity.input.InputNotificationActivity
import com.cyveria.invoice.view.PermissionDialog
import androidx.core.content.ContextCompat
import functions.NoArgAction

class NotificationDialogListener(
    val activity: InputNotificationActivity,
    val onGranted: NoArgAction,
    val isPrimary: Boolean
) : PermissionDialog.OnDialogButtonClickListener {

    override fun onCancel() {
        val dialog = PermissionDialogHelper.dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onConfirm() {
        if (isPrimary) {
            Analytics.getInstance().logEvent("invoice_noti_dialog1_click")
        } else {
            Analytics.getInstance().logEvent("invoice_noti_dialog2_click")
        }
        if (isPrimary) {
            onGranted.invoke()
        } else {
            // API 26 and later open the app's notification settings page directly, naming the
            // package through the APP_PACKAGE extra.
            if (Build.VERSION.SDK_INT >= 26) {
                val launchSettings = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                    putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                }
                ContextCompat.startActivity(activity, launchSettings, null)
            } else {
                // Older versions try a non-standard permission-details action first; if starting
                // it throws, the generic app details screen for this package opens instead.
                try {
                    val launchSettings = Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS").apply {
                        putExtra("packagename", activity.packageName)
                    }
                    activity.startActivity(launchSettings)
                } catch (e: Exception) {
                    val launchSettings = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.startActivity(launchSettings)
                }
            }
        }
    }

    override fun onDismiss() {
        PermissionDialogHelper.dialogShowing = false
    }
}
