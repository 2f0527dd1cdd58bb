/*
 * Manages a document's attachments on an input screen. It holds the attachment list, mirrors it
 * into a one-column RecyclerView and updates a count label. Camera and file-picker results
 * (request codes 160 and 161) are turned into AttachmentSaveTask jobs on the app's cached thread
 * pool. The activity must forward onActivityResult to handleActivityResult, which returns true
 * when it consumed the code. resultLauncher is lateinit and must be assigned before
 * launchAttachmentPicker is called. restoreAttachments loads a saved JSON list, and every change
 * ends with refreshAttachmentViews copying the list into the adapter.
 */
package com.cyveria.invoice.activity.input

import app.invoice.ui.MultiTypeAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceUtils
import com.cyveria.invoice.activity.AttachmentSelectListener
import com.cyveria.invoice.util.DialogBuilder
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.util.function.Consumer
import java.util.function.LongSupplier

private const val REQUEST_CAMERA = 160
private const val REQUEST_FILE_PICKER = 161

class InputAttachmentsController(
    @JvmField val activity: BaseDocumentInputActivity,
    @JvmField val timestampSupplier: LongSupplier,
    @JvmField val attachmentsChangedCallback: Consumer<String>,
) {

    /**
     * currencyData starts null here and is replaced in init by an AttachmentSelectListener bound
     * to this controller.
     */
    val attachmentsAdapter: MultiTypeAdapter = MultiTypeAdapter(1, false).apply {
        items = ArrayList<Any>()
        currencyData = null
    }
    /**
     * This is the source list. The adapter holds a copy, so changes here appear only after
     * refreshAttachmentViews runs.
     */
    @JvmField val attachments: ArrayList<Any> = ArrayList()
    /**
     * The property initializer runs during construction, so the activity's layout must already
     * contain this RecyclerView when the controller is created.
     */
    val recyclerView: RecyclerView = activity.findViewById<RecyclerView>(R.id.input_invoice_attachment_recyclerview).apply {
        isNestedScrollingEnabled = false
        adapter = attachmentsAdapter
        // A span count of 1 lays the attachments out in a single column.
        layoutManager = GridLayoutManager(activity, 1)
        itemAnimator = null
    }
    /**
     * Must hold the camera output URI before the camera result arrives. If it is null, an OK
     * result saves nothing.
     */
    var pendingPhotoUri: Uri? = null
    lateinit var resultLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    init {
        attachmentsAdapter.currencyData = AttachmentSelectListener(this, activity, attachmentsChangedCallback, 1)
    }

    fun launchAttachmentPicker() {
        resultLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = pendingPhotoUri
                    if (uri != null) {
                        App.Companion.instance.cachedPool.execute(AttachmentSaveTask(this, uri, 0))
                    }
                }
                // Returns true even for a cancelled result, so the caller treats the request code
                // as handled.
                return true
            }
            REQUEST_FILE_PICKER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        App.Companion.instance.cachedPool.execute(AttachmentSaveTask(this, uri, 0))
                    }
                }
                return true
            }
            else -> return false
        }
    }

    fun restoreAttachments(json: String?) {
        // Null or empty JSON keeps the current attachments and only refreshes the views.
        if (TextUtils.isEmpty(json)) {
            this.refreshAttachmentViews()
            return
        }
        val list: MutableList<Any>? = try {
            Gson().fromJson(json, DocumentAttachmentsClosure().type)
        } catch (e: Exception) {
            // Unreadable JSON leaves the current attachments untouched
            this.refreshAttachmentViews()
            return
        }
        try {
            // The list is cleared before the parsed items are added. If Gson returns null (for
            // example for the JSON literal null), the list ends up empty.
            attachments.clear()
            if (list != null) {
                attachments.addAll(list)
            }
        } catch (e: Exception) {
        }
        this.refreshAttachmentViews()
    }

    fun refreshAttachmentViews() {
        val count = attachments.size
        activity.findViewById<TextView>(R.id.input_attachments_count)?.let {
            // The label is blank when there are no attachments. Otherwise it is built from the
            // count by joinWithInt.
            it.text = if (count == 0) "" else InvoiceUtils.joinWithInt(count, " (", ")")
        }
        val adapter = attachmentsAdapter
        val items = adapter.items
        items.clear()
        items.addAll(attachments)
        adapter.notifyDataSetChanged()
        // The list is hidden entirely while there are no attachments.
        recyclerView.visibility = if (attachments.isEmpty()) View.GONE else View.VISIBLE
    }

    fun showIntentFailedDialog() {
        // Builds a cancelable dialog with the app name as title, the intent-failed message and an
        // OK button that has no callback.
        DialogBuilder().apply {
            positiveButtonEnabled = true
            customViewWrapContent = true
            cancelable = true
            canceledOnTouchOutside = true
            context = this@InputAttachmentsController.activity
            hasTitle = true
            title = context?.getString(R.string.app_name)
            hasMessage = true
            message = context?.getString(R.string.msg_intent_failed)
            hasPositiveButton = true
            positiveButtonEnabled = true
            positiveButtonText = context?.getString(android.R.string.ok)
            positiveCallback = null
            build()
        }
    }

}
