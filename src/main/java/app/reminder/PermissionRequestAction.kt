/*
 * Launches a runtime permission request chosen by kind: 0 and 1 ask for POST_NOTIFICATIONS, 2 for
 * RECORD_AUDIO, and any other value for READ_CONTACTS.
 */
package app.reminder

import androidx.activity.result.ActivityResultLauncher
import functions.NoArgAction

class PermissionRequestAction(val launcher: ActivityResultLauncher<String>, val kind: Int) : NoArgAction {
    override fun invoke() {
        when (kind) {
            0 -> launcher.launch("android.permission.POST_NOTIFICATIONS")
            1 -> launcher.launch("android.permission.POST_NOTIFICATIONS")
            2 -> launcher.launch("android.permission.RECORD_AUDIO")
            else -> launcher.launch("android.permission.READ_CONTACTS")
        }
    }
}
