/*
 * Handles three clicks on the client-info input screen, chosen by the mode given at construction.
 * Mode 0 hides the popup and then validates and saves. Mode 1 opens the system contact picker once
 * the contacts permission is granted, and otherwise goes through the permission flow. Any other
 * mode asks the user to confirm deleting the client. The permission flow keeps a preference flag,
 * so only the first request goes to the system and later refusals lead to the app settings screen.
 */
package com.cyveria.invoice.activity.input

import app.reminder.PermissionRequestAction
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import app.callback.MultiCallback
import com.cyveria.invoice.util.DialogUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import permission.PermissionHelper
import androidx.core.app.ActivityCompat
import com.cyveria.invoice.App as ServiceLocator

class ClientContactClickListener(
    private val activity: InputClientInfoActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.popupView!!.visibility = View.GONE
                activity.validateAndSave()
            }
            1 -> {
                val launcher = activity.contactLauncher
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
                // Below API 23 permissions are granted at install time, so the picker opens
                // directly.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0
                    || Build.VERSION.SDK_INT < 23
                ) {
                    activity.createDocumentParams().logEvent("invoice_client_create_contact_click")
                    val intent = Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI)
                    try {
                        // The picked contact comes back to the activity's onActivityResult with
                        // request code 1001. The catch keeps the click from crashing when no app
                        // handles the PICK intent.
                        activity.startActivityForResult(intent, 1001)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
                    // When the system reports that a rationale should be shown, the dialog wraps
                    // the permission launcher so the user can be asked again from it.
                    PermissionHelper.showRationaleDialog(activity, PermissionRequestAction(launcher, 3), true)
                } else {
                    val preferences = ServiceLocator.instance().preferences()
                    // Once the permission has been requested, explain instead of asking again
                    if (preferences.contactPermissionRequested) {
                        PermissionHelper.showRationaleDialog(activity, {
                            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                        }, false)
                    } else {
                        // The flag is set before launching. A later click with no rationale
                        // reported then takes the settings branch instead of requesting again.
                        ServiceLocator.instance().preferences().contactPermissionRequested = true
                        launcher.launch("android.permission.READ_CONTACTS")
                    }
                }
            }
            else -> {
                // Deletion only happens through the callback if the user confirms.
                DialogUtils.showConfirmDialog(
                    activity,
                    R.string.delete_client_title,
                    R.string.global_delete,
                    MultiCallback(14, activity)
                )
            }
        }
    }

}
