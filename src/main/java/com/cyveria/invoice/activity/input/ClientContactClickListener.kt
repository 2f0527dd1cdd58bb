package com.cyveria.invoice.activity.input

import app.reminder.PermissionRequestAction
import android.content.Intent
import android.os.Build
import android.provider.ContactsContract
import android.view.View
import callbacks.ConfirmAction
import com.cyveria.invoice.util.DialogUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import permission.PermissionHelper
import com.cyveria.invoice.App as ServiceLocator

/**
 * Mode 0 saves, mode 1 imports a contact, any other mode confirms deletion.
 */
class ClientContactClickListener(
    private val activity: InputClientInfoActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Assumes the popup exists when this mode's view is clicked.
                activity.popupView!!.visibility = View.GONE
                activity.validateAndSave()
            }
            1 -> {
                val launcher = activity.contactPermissionLauncher
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0
                    || Build.VERSION.SDK_INT < 23
                ) {
                    activity.createDocumentParams().logEvent("invoice_client_create_contact_click")
                    val intent = Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI)
                    try {
                        // Starting fails when no contacts app handles PICK; the error is only
                        // printed.
                        activity.startActivityForResult(intent, 1001)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (h0.d_2.c(activity, "android.permission.READ_CONTACTS")) {
                    PermissionHelper.showRationaleDialog(activity, PermissionRequestAction(launcher, 3), true)
                } else {
                    val preferences = ServiceLocator.instance().preferences()
                    // Once the permission has been requested, explain instead of asking again
                    if (preferences.contactPermissionRequested) {
                        PermissionHelper.showRationaleDialog(activity, androidx.lifecycle.m0_2(5, activity), false)
                    } else {
                        // Marked before launching so a second tap takes the dialog branch.
                        ServiceLocator.instance().preferences().contactPermissionRequested = true
                        launcher.launch("android.permission.READ_CONTACTS")
                    }
                }
            }
            else -> {
                DialogUtils.showDeleteConfirmDialog(
                    activity,
                    R.string.delete_client_title,
                    R.string.global_delete,
                    ConfirmAction(14, activity)
                )
            }
        }
    }

}
