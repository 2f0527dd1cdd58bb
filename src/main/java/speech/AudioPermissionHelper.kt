/*
 * Returns at once for a finishing or destroyed activity and calls onGranted if the microphone is
 * already granted. Otherwise it chooses between the system prompt, the rationale dialog and the
 * settings dialog. That choice depends on shouldShowRequestPermissionRationale and the stored
 * audioPermissionDenied flag. Analytics events are named after the chosen path. The system
 * prompt's result goes to the callback registered with the launcher, not back here.
 */
package speech

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyveria.invoice.App
import com.cyveria.invoice.view.PermissionAudioDialog
import functions.NoArgAction

/**
 * Asks for the microphone: the system prompt on the first ask, a rationale dialog leading to it
 * while the system may still ask, and a dialog leading to the app's settings once it no longer does.
 */
object AudioPermissionHelper {
    @JvmStatic
    fun requestRecordAudioPermission(
        activity: AppCompatActivity,
        launcher: ActivityResultLauncher<String>,
        onGranted: NoArgAction,
        onDenied: NoArgAction,
        analytics: AnalyticsLogger,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
        // No rationale and no stored denial means the first ask, so the system prompt shows
        // directly. No rationale with a stored denial leads to the settings dialog.
        if (!rationale && !App.instance.userPrefs.audioPermissionDenied) {
            analytics.logEvent("auth_show")
            launcher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        // dialog1 is the rationale path and dialog2 the settings path. They give events such as
        // dialog1_show, dialog1_click and dialog2_cancel.
        val step = if (rationale) "dialog1" else "dialog2"
        // Declared before it is assigned, so the listener below can reach the dialog it belongs
        // to.
        var dialog: PermissionAudioDialog? = null
        dialog = PermissionAudioDialog(activity, object : PermissionAudioDialog.OnDialogButtonClickListener {
            override fun onConfirm() {
                analytics.logEvent(step + "_click")
                // Confirm calls neither onGranted nor onDenied.
                if (dialog?.isShowing == true) dialog?.dismiss()
                if (rationale) {
                    launcher.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    // Opens the system details page for this package.
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                }
            }

            override fun onCancel() {
                analytics.logEvent(step + "_cancel")
                if (dialog?.isShowing == true) dialog?.dismiss()
                // Cancel is the only path here that reports a denial.
                onDenied()
            }

            override fun onDismiss() {}
        }, rationale)
        analytics.logEvent(step + "_show")
        dialog.show()
    }
}
