package permission

import android.app.Activity
import android.app.AlertDialog
import functions.NoArgAction
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * Explains the contacts permission before [action] runs; with [canAskAgain] false the system no
 * longer asks, so the action leads to the app's settings.
 */
object PermissionHelper {
    @JvmStatic
    fun showRationaleDialog(activity: Activity, action: NoArgAction, canAskAgain: Boolean) {
        // No dialog on a finishing activity; showing one there could leak its window.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(if (canAskAgain) R.string.permission_contacts_rationale else R.string.permission_contacts_settings)
            .setPositiveButton(if (canAskAgain) R.string.permission_allow else R.string.permission_open_settings) { _, _ -> action() }
            .setNegativeButton(R.string.global_cancel, null)
            .show()
    }
}
