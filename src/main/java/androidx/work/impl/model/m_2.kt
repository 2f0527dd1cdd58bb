package androidx.work.impl.model

import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.database.FirebaseDatabase
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.activity.input.InputAttachmentsController
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.referrer.ReferralData
import com.cyveria.invoice.util.PriceCallback
import app.invoice.ui.OnItemClickListener
import com.cyveria.invoice.view.BaseBottomDialog
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import com.cyveria.invoice.util.ReportPageCallback
import invoice.invoicemaker.estimatemaker.billingapp.R
import ke.PermissionListener

/**
 * c picks the role. 6: the attachment source sheet (n the attachments controller, o and p the
 * gallery and camera runnables). 7: a row click in the filter list dialog (n the visible-row to
 * index map, o the caller's listener, p the dialog). 29: the install-referrer helper (n the app,
 * p this user's id). 30: the runtime-permission registry o() (n the pending permissions, o each
 * waiting listener's activity, p the waiting listeners), fed by P.
 */
class m_2 private constructor(@JvmField val c: Int) : ReportPageCallback, OnItemClickListener {
    @JvmField
    var n: Any? = null

    @JvmField
    var o: Any? = null

    @JvmField
    var p: Any? = null

    constructor(owner: Any?, first: Any?, second: Any?, c: Int, unused: Boolean) : this(c) {
        n = owner
        o = first
        p = second
    }

    constructor(indexList: Any?, listener: Any?, dialog: Any?, c: Int) : this(c) {
        n = indexList
        o = listener
        p = dialog
    }

    constructor(app: App) : this(29) {
        n = app
        p = app.userPrefs.userID
    }

    /** Reports the row's index in the unfiltered list, then closes the dialog. */
    override fun onItemClick(view: View?, dateStr: String?, position: Int) {
        val index = ((n as Ref.ObjectRef<*>).element as ArrayList<*>)[position] as Int
        (o as OnItemClickListener?)?.onItemClick(view, dateStr, index)
        (p as BaseBottomDialog).dismiss()
    }

    override fun s(root: View, title: TextView, action3: View, action4: View, action5: View, action6: View) {
        title.setText(R.string.input_invoice_attachments)
        root.findViewById<TextView>(R.id.dialog_action1_text).setText(R.string.file_choose_gallery)
        root.findViewById<TextView>(R.id.dialog_action2_text).setText(R.string.file_take_photo)
        root.findViewById<ImageView>(R.id.dialog_action1_img).setImageResource(R.drawable.ic_file_gallery)
        root.findViewById<ImageView>(R.id.dialog_action2_img).setImageResource(R.drawable.ic_file_take_photo)
        action3.visibility = View.GONE
        action4.visibility = View.GONE
        action5.visibility = View.GONE
        action6.visibility = View.GONE
    }

    override fun m() {
        (o as Runnable).run()
        (n as InputAttachmentsController).launchAttachmentPicker()
    }

    override fun r() {
        (p as Runnable).run()
        // Kind 6 serves the estimate input screens too.
        val activity = (n as InputAttachmentsController).activity
        if (activity is BaseEstimateInputActivity) activity.checkCameraPermission()
        else (activity as InvoiceInputActivity).checkCameraPermission()
    }

    // Rows 3 to 5 are hidden in the attachment sheet.
    override fun j() {}

    override fun c() {}

    override fun g() {}

    companion object {
        private val registry = m_2(30).apply {
            n = HashSet<String>()
            o = WeakHashMap<Any?, Activity>()
            p = ArrayList<Any?>()
        }

        private val UUID_PATTERN = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")

        @JvmStatic
        fun o(): m_2 = registry

        /**
         * Asks for the permissions not yet granted; the callback runs once they are all granted,
         * at once when nothing is missing. A permission already asked for is not asked again
         * until its result is in.
         */
        @JvmStatic
        fun P(activity: Activity, permissions: Array<String>, callback: PriceCallback?) {
            val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
            if (missing.isEmpty()) {
                callback?.launchCamera()
                return
            }
            val waiting = HashSet(missing)
            synchronized(registry) {
                (registry.p as ArrayList<Any?>).add(PermissionListener { result, permission ->
                    if (!waiting.remove(permission)) return@PermissionListener false
                    if (result != PackageManager.PERMISSION_GRANTED) return@PermissionListener true
                    if (waiting.isEmpty()) callback?.launchCamera()
                    waiting.isEmpty()
                }.also { (registry.o as WeakHashMap<Any?, Activity>)[it] = activity })
                val toAsk = missing.filter { (registry.n as HashSet<String>).add(it) }
                if (toAsk.isNotEmpty()) ActivityCompat.requestPermissions(activity, toAsk.toTypedArray(), 0)
            }
        }

        /** The inviting user's id carried in the install referrer, or null. */
        @JvmStatic
        fun a(helper: m_2, referrer: String): String? = UUID_PATTERN.find(Uri.decode(referrer))?.value

        /** Records this install under the inviter's referrals, where the inviter's listener picks it up. */
        @JvmStatic
        fun b(helper: m_2, referrerUuid: String) {
            FirebaseDatabase.getInstance().reference.child("referrals").child(referrerUuid).child((helper.n as App).userPrefs.userID)
                .setValue(ReferralData("installed", System.currentTimeMillis(), false, true))
        }
    }
}
