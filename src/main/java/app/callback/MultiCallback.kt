/*
 * Implements many unrelated callback interfaces in one class: the kind integer set at construction
 * picks which behaviour a shared method runs, and target holds the object it acts on. Each method
 * casts target to the type it expects, so an instance must only be registered for the interface
 * whose kind and target match. The uses here include Play Services task listeners and location
 * remote calls, billing client setup, byte reading from an InputStream, chart value formatting,
 * window-inset handling and several invoice and estimate input screens. Secondary constructors fix
 * the kind for a given target type, and the Int constructor builds its own DecimalFormat target.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callback

import com.bumptech.glide.load.model.ModelCache as o_2
import analytics.Analytics
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import androidx.work.impl.model.e_2
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.manager.SupportRequestManagerFragment
import app.callback.StartActivityDelegate
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.GoogleApiClient as zabe
import app.callback.GmsClientEventState as zaj
import com.google.android.gms.location.FusedLocationProviderClient as zzaz
import com.google.android.gms.location.q_2
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity
import com.cyveria.invoice.activity.input.InputClientInfoActivity
import com.cyveria.invoice.activity.input.InputEstimateInfoActivity
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity
import com.cyveria.invoice.activity.input.InputItemsInfoActivity
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity
import com.cyveria.invoice.activity.input.InvoiceUnpaidTask
import com.cyveria.invoice.fragment.DateSetCallback
import com.cyveria.invoice.fragment.InvoiceFragment
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogBuilder
import com.cyveria.invoice.util.ProgressListener
import com.cyveria.invoice.util.RecordListener
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.billing.BillingManager
import com.cyveria.invoice.billing.PurchaseQueryListener
import app.analytics.MultiListener
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.text.DecimalFormat
import java.util.UUID
import java.util.concurrent.CountDownLatch
import androidx.core.view.OnApplyWindowInsetsListener as x_2
import androidx.core.view.WindowInsetsCompat as y1_2
import com.cyveria.invoice.util.PriceCallback as b_2
import d4.h_2
import app.callback.ImageHeaderReader as i_2
import com.github.mikephil.charting.formatter.ValueFormatter as d_2

/**
 * Shared callback implementation; [kind] selects which behaviour applies and
 * [target] holds the object the callback acts on.
 */
class MultiCallback(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    StartActivityDelegate,
    RemoteCall<zzaz, TaskCompletionSource<Any?>>,
    x_2,
    ProgressListener,
    b_2,
    TextCallback,
    DateSetCallback,
    BillingClientStateListener,
    RecordListener,
    h_2,
    zaj,
    d_2,
    i_2 {

    /**
     * Fixes kind 10 and makes the field accessible once up front, so later setFieldValue calls can
     * write private fields without repeating the check.
     */
    constructor(field: Field) : this(10, field) {
        field.isAccessible = true
    }

    /**
     * Writes value into the field held in target on the given object. An IllegalAccessException is
     * rethrown as an AssertionError because the constructor already made the field accessible.
     */
    fun setFieldValue(serializable: Serializable, value: Any?) {
        try {
            (this.target as Field?)!!.set(serializable, value)
        } catch (throwable: IllegalAccessException) {
            throw AssertionError(throwable)
        }
    }

    /**
     * Kind 25 passes the EditText to e_2 and keeps the result as target, not the view itself.
     */
    constructor(text: EditText) : this(25, e_2(text))
    /**
     * Kind 28 starts with no target, and setDecimalPlaces then replaces it with the DecimalFormat
     * that getFormattedValue uses.
     */
    constructor(count: Int) : this(28, null) {
        this.setDecimalPlaces(count)
    }

    constructor(activity: Activity) : this(6, activity)
    /**
     * The marker byte only separates this overload from the others and is otherwise ignored. Kind
     * 5 gets a one-count CountDownLatch that the task listeners below release; any other kind gets
     * an o_2 built with 500L.
     */
    constructor(marker: Byte, type: Int) : this(
        type,
        when (type) {
            5 -> CountDownLatch(1)
            else -> o_2<Any, Any>(500L)
        }
    )

    /**
     * Maps the chosen index to an estimate status and writes it through InvoiceManager only when
     * an estimate exists and its status actually differs, so reselecting the current status causes
     * no write. The label is refreshed in every case, including when estimate is null, and the
     * text argument is not used.
     */
    override fun onResult(index: Int, text: String?) {
        val newStatus = InvoiceManager.indexToEstimateStatus(index)
        val callback = this.target as BaseEstimateInputActivity
        val estimate = callback.estimate
        val statusChanged = estimate != null && estimate.status != newStatus
        if (statusChanged) {
            InvoiceManager
                .setEstimateStatus(callback.estimate, newStatus, callback.isQuote)
        }
        callback.updateStatusLabel(callback.estimate)
    }

    /**
     * Kind 7 sets the mock location and completes the source right away with a null result. Every
     * other kind asks the client to stop updates for the PendingIntent target and hands source to
     * q_2 as the completion listener of that call.
     */
    override fun accept(client: zzaz, source: TaskCompletionSource<Any?>) {
        when (this.kind) {
            7 -> {
                client.setMockLocation(this.target as Location)
                source.setResult(null)
            }
            else -> client.removeLocationUpdates(
                this.target as PendingIntent
            ).addOnCompleteListener(
                q_2(source)
            )
        }
    }

    /**
     * Creates a uniquely named file in the activity's cache directory (a random UUID followed by
     * the current millis) and stores its URI on the activity before launching, so the result
     * handler for request code 160 can find the photo.
     */
    override fun launchCamera() {
        val callback = this.target as InputAddPaymentActivity
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        callback.cameraImageUri = CommonUtils.getFileUri(
            File(
                callback.cacheDir, UUID.randomUUID().toString() + System.currentTimeMillis()
            )
        )
        intent.addFlags(3)
        // The camera app writes the captured image to the URI passed under the output extra.
        intent.putExtra("output", callback.cameraImageUri)
        try {
            callback.startActivityForResult(intent, 160)
        } catch (exception: Exception) {
            // Reached when startActivityForResult throws, for example when no activity can handle
            // the capture intent. The user then sees a cancellable dialog with the app name, a
            // failure message and an OK button that has no callback attached.
            val dialog = DialogBuilder()
            dialog.positiveButtonEnabled = true
            dialog.customViewWrapContent = true
            dialog.cancelable = true
            dialog.canceledOnTouchOutside = true
            dialog.context = callback
            dialog.hasTitle = true
            dialog.title = null
            // Each text is read from the context set just above; if that context were null, the
            // field would stay null.
            val titleContext = dialog.context
            dialog.title = titleContext?.getString(R.string.app_name)
            dialog.hasMessage = true
            dialog.message = null
            val messageContext = dialog.context
            dialog.message = messageContext?.getString(R.string.msg_intent_failed)
            dialog.hasPositiveButton = true
            dialog.positiveButtonEnabled = true
            dialog.positiveButtonText = null
            val buttonContext = dialog.context
            dialog.positiveButtonText = buttonContext?.getString(android.R.string.ok)
            dialog.positiveCallback = null
            dialog.build()
        }
    }

    override fun onProgress(progress: Int) {
        InvoiceManager.getInstance()
    }

    /**
     * Copies the chosen filter into the fragment, marks it active and reloads the list. The
     * analytics event fires only when a name or a non-zero date bound is set, so a filter with
     * only a value is applied without being logged.
     */
    override fun onRecordUpdated(from: Long, to: Long, name: String?, value: String?) {
        val fragment = this.target as InvoiceFragment
        fragment.filterValue = value
        fragment.filterName = name
        fragment.filterDateFrom = from
        fragment.filterDateTo = to
        fragment.setFilterActive(true)
        fragment.refreshList()
        if (fragment.filterName != null || fragment.filterDateFrom != 0L || fragment.filterDateTo != 0L) {
            Analytics.getInstance().logEvent("main_invoice_tab_filter_apply")
        }
    }

    override val activityContext: Activity
        get() = this.target as Activity

    override fun isConnected(): Boolean {
        return (this.target as zabe).isConnected()
    }

    /**
     * Returns one byte as 0..255, or -1 at end of stream.
     */
    override fun j(): Int {
        return (this.target as InputStream).read()
    }

    // Reads a big-endian unsigned 16-bit value.
    override fun f(): Int {
        // For bytes 0x12 then 0x34, the result is 0x1200 or 0x34 = 0x1234 (4660). At end of stream
        // each -1 keeps all its masked bits, so two end-of-stream reads give 0xFFFF.
        val stream = this.target as InputStream
        return stream.read() shl 8 and '\uff00'.code or (stream.read() and 255)
    }

    /**
     * Skips exactly count bytes unless the stream ends first, and returns how many were passed
     * over. A negative count skips nothing and returns 0, and a count of zero returns 0 without
     * touching the stream.
     */
    override fun skip(count: Long): Long {
        if (count < 0L) {
            return 0L
        } else {
            var remaining = count
            while (remaining > 0L) {
                val skipped = (this.target as InputStream).skip(remaining)
                // Example: count 10, skip returns 6, then 0 twice while both single reads succeed,
                // then 2. Remaining goes 10, 4, 3, 2, 0, and 10 is returned.
                if (skipped > 0L) {
                    remaining -= skipped
                } else {
                    // skip() made no progress; fall back to reading a single byte
                    if ((this.target as InputStream).read() == -1) {
                        // End of stream: stop and report the bytes skipped so far.
                        break
                    }
                    --remaining
                }
            }
            return count - remaining
        }
    }

    /**
     * Requires target to be the DecimalFormat built by setDecimalPlaces (kind 28); a null target
     * fails the non-null assertion.
     */
    override fun getFormattedValue(value: Float): String {
        val format = this.target as DecimalFormat?
        return format!!.format(value)
    }

    /**
     * Both branches convert the picked date to millis, show it formatted in the create-date view
     * if that view exists, and store it on the working copy. The due-date recalculation is called
     * only after createDate is set. Kind 15 targets the estimate screen; every other kind targets
     * the invoice screen, which also logs an event.
     */
    override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (this.kind) {
            15 -> {
                val itemDate = InvoiceManager
                    .dateToMillis(year, monthOfYear, dayOfMonth)
                val activity = this.target as InputEstimateInfoActivity
                val dateView = activity.createDateText
                if (dateView != null) {
                    dateView.text = InvoiceManager.getInstance().formatDate(itemDate)
                }
                val estimate = activity.workingEstimate
                if (estimate != null) {
                    estimate.createDate = itemDate
                }
                activity.recalculateDueDate()
            }
            else -> {
                val itemDate = InvoiceManager
                    .dateToMillis(year, monthOfYear, dayOfMonth)
                val activity = this.target as InputInvoiceInfoActivity
                val dateView = activity.createDateText
                if (dateView != null) {
                    dateView.text = InvoiceManager.getInstance().formatDate(itemDate)
                }
                val invoice = activity.workingInvoice
                if (invoice != null) {
                    invoice.createDate = itemDate
                }
                activity.computeDueDate()
                activity.getEventLogger().log("invoice_info_createon_save")
            }
        }
    }

    /**
     * Launches through the activity held in target (kind 6) for callers that need a result back.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        (this.target as Activity?)!!.startActivityForResult(intent, requestCode)
    }

    /**
     * Logs only an analytics event; the fragment's filter state is not touched here.
     */
    override fun onReset() {
        Analytics.getInstance().logEvent("main_invoice_tab_filter_date")
    }

    /**
     * Builds the pattern with count zeros after a decimal point. Count 2 gives ###,###,###,##0.00,
     * so 1234.5 formats as 1,234.50 in a locale that groups with commas; a count of 0 or less
     * gives no point and no fraction.
     */
    fun setDecimalPlaces(count: Int) {
        val buffer = StringBuffer()
        for (num in 0 until count) {
            if (num == 0) {
                buffer.append(".")
            }
            buffer.append("0")
        }
        this.target = DecimalFormat("###,###,###,##0" + buffer)
    }

    /**
     * Keeps the insets on the layout only when it fits system windows, and stores null otherwise.
     * requestLayout runs only when the stored value changes, which avoids a layout pass for
     * identical insets. The returned value always has the system-window insets consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: y1_2): y1_2 {
        val layout = this.target as CollapsingToolbarLayout
        val newInsets: y1_2? = if (layout.fitsSystemWindows) {
            insets
        } else {
            null
        }
        if (layout.lastInsets != newInsets) {
            layout.lastInsets = newInsets
            layout.requestLayout()
        }
        return insets.consumeSystemWindowInsets()
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Records the response code as a string in user prefs and writes a debug log line for every
     * setup result; only code 0 goes on to the queries below.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val prefs = App.instance.userPrefs
        prefs.billingConnectCode = "" + billingResult.responseCode
        val billingManager = this.target as BillingManager
        val debugMessage = billingResult.debugMessage
        BillingManager.appendDebugLog(
            "connect trigger=main code=" + billingResult.responseCode + " message=" + BillingManager.sanitizeMessage(
                debugMessage
            )
        )
        // On success, five asynchronous requests start without waiting for one another:
        // subscription product details, owned subscriptions, one-time product details, owned
        // one-time products and one-time purchase history. Their results arrive in the listeners
        // passed here, in an order this method does not fix.
        if (billingResult.responseCode == 0) {
            val subsProducts = BillingManager.buildProductParams(
                "subs",
                "vip_monthly",
                "vip_weekly",
                "vip_monthly_offers",
                "vip_monthly_1month_sales",
                "vip_monthly2",
                "vip_yearly",
                "vip_yearly2",
                "vip_12month_yearly",
                "vip_yearly_freetrial",
                "vip_yearly_save",
                "vip_monthly_sales",
                "vip_yearly_sales",
                "vip_monthly_old",
                "vip_yearly_old",
                "vip_monthly_sale3",
                "vip_monthly_sale6",
                "vip_monthly_15",
                "vip_yearly_sale3",
                "vip_yearly_sale5",
                "vip_yearly_sale6",
                "vip_yearly_sale8",
                "vip_yearly_15",
                "vip_monthly_limit",
                "vip_yearly_limit",
                "vip_monthly_1month_sales_b",
                "vip_yearly_b",
                "vip_yearly_first_offer",
                "vip_monthly_sales_b",
                "vip_yearly_sales_b",
                "vip_yearly_sale6_b",
                "vip_yearly_50",
                "vip_monthly_freetrail",
                "vip_yearly_freetrail"
            )
            val subsParams: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(subsProducts).build()
            val subsDetailsListener = MultiListener(21)
            billingManager.billingClient.queryProductDetailsAsync(
                subsParams,
                subsDetailsListener
            )
            // PurchaseQueryListener gets 1 here for the subs query and 0 for the inapp query
            // below.
            billingManager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                PurchaseQueryListener(billingManager, 1)
            )
            val inappProducts = BillingManager.buildProductParams(
                "inapp",
                "vip_lifetime",
                "vip_lifetime_sales",
                "vip_lifetime_old",
                "vip_lifetime_sale3",
                "vip_lifetime_sale5",
                "vip_lifetime_sale6",
                "vip_lifetime_sale8",
                "vip_lifetime_15",
                "vip_lifetime_limit",
                "vip_lifetime_b",
                "vip_lifetime_sales_b",
                "vip_lifetime_sale6_b",
                "vip_lifetime2"
            )
            val inappParams: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(inappProducts).build()
            val inappDetailsListener = MultiListener(19)
            billingManager.billingClient.queryProductDetailsAsync(
                inappParams,
                inappDetailsListener
            )
            billingManager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                PurchaseQueryListener(billingManager, 0)
            )
            billingManager.billingClient.queryPurchaseHistoryAsync(
                "inapp",
                MultiListener(20)
            )
        }
    }

    /**
     * Cancellation, failure and success all count the latch down, so a thread waiting on it (kind
     * 5) wakes for any task outcome.
     */
    override fun onCanceled() {
        (this.target as CountDownLatch?)!!.countDown()
    }

    override fun onFailure(exception: Exception) {
        (this.target as CountDownLatch?)!!.countDown()
    }

    override fun onSuccess(result: Any?) {
        (this.target as CountDownLatch?)!!.countDown()
    }

    /**
     * The selected text is ignored, and the kind alone decides which screen action runs. Kind 14
     * validates and saves, then always finishes the screen. The fallback branch treats target as a
     * bottom dialog and dismisses it only while it is showing.
     */
    override fun onTextSelected(text: String?) {
        when (this.kind) {
            13 -> {
                (this.target as
                InputBusinessInfoActivity?)!!.saveBusinessInfo()
                return
            }
            14 -> {
                val activity = this.target as InputClientInfoActivity
                activity.validateAndSave()
                activity.finish()
                return
            }
            17 -> {
                (this.target as
                InputItemsInfoActivity?)!!.finish()
                return
            }
            19 -> {
                (this.target as
                InputPaymentsInfoActivity?)!!.finish()
                return
            }
            20 -> {
                (this.target as
                InvoiceUnpaidTask?)!!.run()
                return
            }
            else -> {
                val dialog = this.target as BaseBottomDialog
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                return
            }
        }
    }

    /**
     * Only kind 29 appends the fragment held in target to the default description.
     */
    override fun toString(): String {
        return when (this.kind) {
            29 -> super.toString() + "{fragment=" + (this.target as SupportRequestManagerFragment?) + "}"
            else -> super.toString()
        }
    }
}
