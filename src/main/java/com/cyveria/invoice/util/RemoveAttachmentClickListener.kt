package com.cyveria.invoice.util

import android.view.View
import app.async.DispatchRunnable
import app.invoice.ui.MultiTypeAdapter
import com.cyveria.invoice.activity.AttachmentSelectListener
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.model.Attachment
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * Close button of an attachment tile: after the user confirms, the attachment leaves the
 * document's list. Does nothing when the adapter has no attachment listener.
 */
class RemoveAttachmentClickListener(
    private val adapter: MultiTypeAdapter,
    private val attachment: Attachment,
    position: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no attachment listener on the adapter the click does nothing and no dialog appears.
        val listener = adapter.currencyData as AttachmentSelectListener? ?: return
        // The removal is built up front but runs only when the user confirms in the dialog.
        val remove = DispatchRunnable(listener.owner, attachment, listener.extra, 6)
        DialogUtils.showConfirmDialog(
            listener.data as BaseDocumentInputActivity,
            R.string.delete_items_title,
            R.string.global_delete,
        ) { remove.run() }
    }
}
