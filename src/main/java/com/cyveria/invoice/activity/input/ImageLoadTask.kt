/*
 * Attaches a picked image to the payment dialog in two steps: mode 0 copies the uri to a local
 * file and posts a new task in mode 1 to the UI thread. Mode 1 loads that file into the dialog's
 * logo views, reveals them, rechecks the save button and records the file on the activity. If the
 * copy yields null, mode 1 shows a failure toast instead.
 */
package com.cyveria.invoice.activity.input

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.PaymentEditDialog
import invoice.invoicemaker.estimatemaker.billingapp.R

class ImageLoadTask(
    val activity: InputAddPaymentActivity,
    val uri: Uri?,
    val mode: Int
) : Runnable {
    override fun run() {
        val mContext = activity
        val finalUri = uri

        when (mode) {
            // Mode 0 copies the picked file, then shows it on the UI thread as mode 1
            0 -> {
                val file = CommonUtils.copyUriToFile(finalUri, CommonUtils.getDisplayName(finalUri))
                // The copied file, not the original uri, is what mode 1 shows and stores.
                activity.runOnUiThread(ImageLoadTask(mContext, file, 1))
            }
            else -> {
                if (finalUri != null) {
                    val paymentView: PaymentEditDialog? = activity.paymentDialog
                    // If the dialog is already gone, the image is dropped without a toast.
                    paymentView?.let { cell ->
                        val closeBtn: View = cell.contentView.findViewById(R.id.items_item_close)
                        val logoView: ImageView = cell.contentView.findViewById(R.id.logo_logo)
                        val logoHideBgView: View =
                            cell.contentView.findViewById(R.id.logo_hide_bg)
                        val okClickView: CardView = cell.contentView.findViewById(R.id.dialog_ok_group)
                        val dialogEdit: EditText = cell.contentView.findViewById(R.id.dialog_edit)
                        cell.loadLogo(finalUri, logoView)
                        logoView.visibility = View.VISIBLE
                        closeBtn.visibility = View.VISIBLE
                        logoHideBgView.visibility = View.VISIBLE
                        // Rechecks the save button with the current text now that a logo is
                        // present.
                        cell.updateSaveButton(dialogEdit.text.toString(), logoView, okClickView)
                        activity.cameraImageUri = finalUri
                    }
                } else {
                    CommonUtils.showToast(R.string.file_add_failed)
                }
            }
        }
    }
}
