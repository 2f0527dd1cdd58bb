/*
 * One class implements many unrelated callback interfaces, so a single object can be handed to
 * whichever caller needs a listener. Interfaces with more than one use branch on the integer kind,
 * and every branch casts the untyped target and payload to the objects it acts on. A kind that
 * does not match the objects passed at construction therefore fails with a ClassCastException only
 * when the callback fires. The only state is the three constructor values; nothing changes between
 * calls. The file-level suppression lets this code compile against members that Kotlin visibility
 * rules would otherwise hide.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listener

import app.invoice.ui.DrawerAdapter
import app.invoice.ui.OnIndexSelectedListener
import app.invoice.ui.Refreshable
import analytics.Analytics
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import com.cyveria.invoice.util.CallbackDispatcher
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import app.listener.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.PlatformServiceClient
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.datatransport.Priority
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.database.connection.ConnectionTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.ActivityCallbackHandler as ActivityCallbackDispatcher
import com.cyveria.invoice.activity.ClientContactActionListener
import com.cyveria.invoice.activity.ClientDetailActivity
import com.cyveria.invoice.activity.InvoicePreviewActivity
import com.cyveria.invoice.activity.InvoiceResultActionListener
import com.cyveria.invoice.activity.InvoiceActionRunnable as InvoiceRunnable
import com.cyveria.invoice.activity.PreviewAllActivity
import com.cyveria.invoice.activity.QuoteActivity
import com.cyveria.invoice.activity.TabScrollRunnable
import com.cyveria.invoice.activity.input.DocumentType
import com.cyveria.invoice.activity.input.EstimateInputActivity
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.billing.VipBillingPopupListener70off as LimitedRestoreActionListener
import com.cyveria.invoice.billing.VipBilling7ActionListener as SpecialRestoreActionListener
import com.cyveria.invoice.billing.VipBillingActivity7Special
import com.cyveria.invoice.billing.VipBillingActivityAddLimited70off
import com.cyveria.invoice.fragment.EstimateFragment
import com.cyveria.invoice.fragment.InvoiceFragment
import com.cyveria.invoice.fragment.NavigationDrawerFragmentV2
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.DrawerItem
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.StartListener
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.util.CallbackDispatcher as UtilCallbackDispatcher
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import com.cyveria.invoice.view.ContactByPopMoreView
import com.cyveria.invoice.view.PopVipRestore2
import com.cyveria.invoice.view.ToolbarView
import com.youth.banner.util.BannerUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import speech.ValueListener

/**
 * Shared listener implementation; [kind] selects which behaviour a callback runs,
 * [target] and [payload] are the objects that behaviour works on.
 */
class ListenerDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) :
    androidx.core.os.CancellationSignal.OnCancelListener,
    PlatformServiceClient.CompletedListener,
    ActivityResultCallback<Any?>,
    CommonActionPopupWindow.OnActionClickListener,
    Refreshable,
    StartListener,
    OnIndexSelectedListener,
    TextCallback,
    ToolbarView.OnToolbarRight1Click,
    OnCompleteListener<Any?>,
    ValueListener,
    FileDownloadTask.Callback,
    Deferred.DeferredHandler<Any?>,
    TransportScheduleCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    ViewIndexingTrigger.OnShakeListener,
    EventStoreFunction,
    Continuation<Any?, Any?>,
    ConnectionTokenProvider {

    /**
     * Index 0 is the filter button and every higher index is a status tab whose status is index -
     * 1. For example, index 3 gives status 2, which logs "approved" on quotes and estimates and
     * "partly_paid" on invoices. Kind 6 acts on a QuoteActivity and kind 11 on an
     * EstimateFragment. Every other kind acts on an InvoiceFragment, and in each case payload must
     * be the tab RecyclerView.
     */
    override fun onSelected(index: Int) {
        when (kind) {
            6 -> {
                val activity = target as QuoteActivity
                if (index == 0) {
                    Analytics.getInstance().logEvent("main_quote_tab_filter")
                    // The filter button works as a toggle. With no filter active it opens the
                    // filter dialog, whose result comes back through the dispatcher built here.
                    // With a filter active it clears the filter and reloads without showing a
                    // dialog.
                    if (!activity.isFiltering) {
                        Analytics.getInstance().logEvent("quote_filter_on")
                        DialogUtils.instance.showFilterDialog(activity, ActivityCallbackDispatcher(8, activity))
                    } else {
                        Analytics.getInstance().logEvent("quote_filter_off")
                        activity.setFiltering(false)
                        activity.scheduleRefresh()
                    }
                } else {
                    // index 0 is the filter button, the status tabs follow it
                    val status = index - 1
                    val recyclerView: View = payload as RecyclerView
                    // post queues the scroll to run after the current UI work, so it acts on the
                    // list's laid-out state. The last argument differs per screen (2, 4 and 5) and
                    // is passed through unchanged.
                    recyclerView.post(TabScrollRunnable(activity, recyclerView, status, 2))
                    // The new status is stored before scheduleRefresh is called, so the reload
                    // reads the tab just chosen.
                    activity.filterPosition = status
                    activity.scheduleRefresh()
                    // A status outside 0..4 still updates the list but logs no tab event.
                    when (status) {
                        0 -> Analytics.getInstance().logEvent("main_quote_tab_all")
                        1 -> Analytics.getInstance().logEvent("main_quote_tab_pending")
                        2 -> Analytics.getInstance().logEvent("main_quote_tab_approved")
                        3 -> Analytics.getInstance().logEvent("main_quote_tab_overdue")
                        4 -> Analytics.getInstance().logEvent("main_quote_tab_cancel")
                    }
                }
            }
            11 -> {
                val estimateFragment = target as EstimateFragment
                if (index == 0) {
                    Analytics.getInstance().logEvent("main_estimate_tab_filter")
                    if (!estimateFragment.filterActive) {
                        Analytics.getInstance().logEvent("est_filter_on")
                        DialogUtils.instance.showFilterDialog(
                            estimateFragment.activity,
                            UtilCallbackDispatcher(24, estimateFragment)
                        )
                    } else {
                        Analytics.getInstance().logEvent("est_filter_off")
                        estimateFragment.setFilterActive(false)
                        estimateFragment.refreshInvoiceList()
                    }
                } else {
                    val status = index - 1
                    val recyclerView: View = payload as RecyclerView
                    recyclerView.post(TabScrollRunnable(estimateFragment, recyclerView, status, 4))
                    // On the estimate screen the selected status is stored in itemCount, and
                    // refreshInvoiceList runs after that store.
                    estimateFragment.itemCount = status
                    estimateFragment.refreshInvoiceList()
                    when (status) {
                        0 -> Analytics.getInstance().logEvent("main_estimate_tab_all")
                        1 -> Analytics.getInstance().logEvent("main_estimate_tab_pending")
                        2 -> Analytics.getInstance().logEvent("main_estimate_tab_approved")
                        3 -> Analytics.getInstance().logEvent("main_estimate_tab_overdue")
                        4 -> Analytics.getInstance().logEvent("main_estimate_tab_cancel")
                    }
                }
            }
            else -> {
                // This is the fallback branch, taken for any kind other than 6 or 11.
                val invoiceFragment = target as InvoiceFragment
                if (index == 0) {
                    Analytics.getInstance().logEvent("main_invoice_tab_filter")
                    if (!invoiceFragment.filterActive) {
                        Analytics.getInstance().logEvent("invoice_filter_on")
                        DialogUtils.instance.showFilterDialog(
                            invoiceFragment.activity,
                            app.callback.MultiCallback(23, invoiceFragment)
                        )
                    } else {
                        Analytics.getInstance().logEvent("invoice_filter_off")
                        invoiceFragment.setFilterActive(false)
                        invoiceFragment.refreshList()
                    }
                } else {
                    val status = index - 1
                    val recyclerView: View = payload as RecyclerView
                    recyclerView.post(TabScrollRunnable(invoiceFragment, recyclerView, status, 5))
                    invoiceFragment.statusIndex = status
                    invoiceFragment.refreshList()
                    // Invoice statuses use their own labels: 1 is unpaid, 2 partly paid, 3 overdue
                    // and 4 paid.
                    when (status) {
                        0 -> Analytics.getInstance().logEvent("main_invoice_tab_all")
                        1 -> Analytics.getInstance().logEvent("main_invoice_tab_unpaid")
                        2 -> Analytics.getInstance().logEvent("main_invoice_tab_partly_paid")
                        3 -> Analytics.getInstance().logEvent("main_invoice_tab_overdue")
                        4 -> Analytics.getInstance().logEvent("main_invoice_tab_paid")
                    }
                }
            }
        }
    }

    /**
     * Builds one upload batch of at most loadBatchSize events. It first takes events at the
     * context's own priority, then tops up from each other priority in Priority.values() order. It
     * then reads event_metadata for those ids and attaches each event's name/value pairs. p0 must
     * be the open SQLiteDatabase, target the store and payload the TransportContext.
     */
    override fun apply(p0: Any?): Any? {
        val db = p0 as SQLiteDatabase
        val store = target as SQLiteEventStore
        val config = store.config
        val pageSize = config.loadBatchSize
        val transportContext = payload as TransportContext
        val events = store.loadEvents(db, transportContext, pageSize)
        for (priority in Priority.values()) {
            if (priority != transportContext.priority) {
                // The remaining count is recomputed on each pass because addAll grows the list.
                // For example, with a batch size of 200 and 150 events loaded at the own priority,
                // the next priority may add at most 50. If it adds all 50, remaining becomes 0 and
                // the loop stops.
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) break
                events.addAll(store.loadEvents(db, transportContext.withPriority(priority), remaining))
            }
        }
        val eventIdToMetadata = HashMap<Long, MutableSet<SQLiteEventStore.Metadata>>()
        // The selection lists the batch's ids separated by commas. Ids 4, 7 and 9 produce
        // "event_id IN (4,7,9)", with no comma after the last id.
        val sb = StringBuilder("event_id IN (")
        for (i in events.indices) {
            sb.append((events[i] as PersistedEvent).id)
            if (i < events.size - 1) sb.append(',')
        }
        sb.append(')')
        // The query returns only the event_id, name and value columns for the selected ids. The
        // map is handed along with the cursor, and the loop below reads it by event id.
        SQLiteEventStore.tryWithCursor(
            db.query(
                "event_metadata",
                arrayOf(
                    "event_id",
                    "name",
                    "value"
                ),
                sb.toString(),
                null,
                null,
                null,
                null
            ), v6.a_2(5, eventIdToMetadata)
        )

        // Events with no entry in the map are left exactly as loaded. Any other event is replaced
        // in place through listIterator.set, so batch order is kept. The replacement is rebuilt
        // with the same id and transport context plus every metadata key/value pair.
        val listIterator = events.listIterator()
        while (listIterator.hasNext()) {
            val persistedEvent = listIterator.next() as PersistedEvent
            if (!eventIdToMetadata.containsKey(persistedEvent.id)) {
                continue
            }
            val builder: EventInternal.Builder = persistedEvent.event.toBuilder()
            for (metadata in eventIdToMetadata[persistedEvent.id]!!) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            listIterator.set(
                PersistedEvent.create(
                    persistedEvent.id,
                    persistedEvent.transportContext,
                    builder.build()
                )
            )
        }
        // The same mutable list that was loaded is returned, now holding the rebuilt events.
        return events
    }

    /**
     * Opens the all-templates preview for the invoice in payload. The document type goes into the
     * intent and the invoice's businessTemplateId goes under "info".
     */
    override fun refresh() {
        val activity = target as InvoicePreviewActivity
        Analytics.getInstance().logEvent("invoice_preview_preview")
        val intent = Intent(activity, PreviewAllActivity::class.java)
        DocumentType.INVOICE.putInto(intent)
        intent.putExtra("info", (payload as Invoice).businessTemplateId)
        activity.startActivity(intent)
    }

    /**
     * The chosen value is shown in a warning dialog on the target activity. The bottom dialog from
     * payload is wrapped in a kind-24 dispatcher that the warning dialog receives as its callback.
     */
    override fun onValue(value: Int) {
        val dialog = payload as BaseBottomDialog
        val callback = CallbackDispatcher(24, dialog)
        DialogUtils.showWarnDialog(target as AppCompatActivity, value, callback)
    }

    /**
     * Forwards the service result bundle, which may be null, to the handler together with the
     * login request stored at construction.
     */
    override fun completed(p0: Bundle?) {
        (target as GetTokenLoginMethodHandler).getTokenCompleted(payload as LoginClient.Request, p0)
    }

    /**
     * Kind 20 marks every event in payload as successfully uploaded. Any other kind reads payload
     * as a map from backend name to a count and records that many dropped events per backend with
     * reason INVALID_PAYLOD. For example, {"cct": 3} records 3 drops for "cct". Keys must be
     * Strings and values Ints, or the casts fail. Both branches return null.
     */
    override fun execute(): Any? = when (kind) {
        20 -> {
            val uploader = target as Uploader
            uploader.eventStore.recordSuccess(payload as Iterable<PersistedEvent?>)
            null
        }
        else -> {
            val uploader = target as Uploader
            for ((backendName, value) in payload as HashMap<*, *>) {
                val num = (value as Int).toLong()
                val reason = LogEventDropped.Reason.INVALID_PAYLOD
                uploader.clientHealthMetricsStore.recordLogEventDropped(num, reason, backendName as String)
            }
            null
        }
    }

    /**
     * The caller's callback and the ScheduledExecutorService from payload are combined into one
     * object. That object is what the TokenProvider receives, with forceRefresh passed through
     * unchanged.
     */
    override fun getToken(
        forceRefresh: Boolean,
        callback: ConnectionTokenProvider.GetTokenCallback
    ) {
        val tokenCallback: com.google.firebase.database.core.a_2 = callback
            .let { com.google.firebase.database.core.a_2(payload as ScheduledExecutorService, it) }
        (target as TokenProvider).getToken(forceRefresh, tokenCallback)
    }

    /**
     * One provider is fanned out to two handlers, target first and payload second. An exception
     * from the first stops the second from running.
     */
    override fun handle(p0: Provider<Any?>) {
        (target as Deferred.DeferredHandler<Any?>).handle(p0)
        (payload as Deferred.DeferredHandler<Any?>).handle(p0)
    }

    /**
     * p0 is a Pair whose first element is the result code and second the result Intent, which may
     * be null. The result is delivered to the callback manager under the Login request code before
     * the launcher is touched. getDeclaredField throws if the holder has no field named
     * "launcher".
     */
    override fun onActivityResult(p0: Any?) {
        val result = p0 as Pair<*, *>
        val manager = target as com.facebook.login.LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate
        // The holder is a class local to facebook-login's startActivityForResult, so its launcher is reached by name.
        val activityResultHolder = payload!!
        val launcher = activityResultHolder.javaClass.getDeclaredField("launcher").apply { isAccessible = true }
        // The result code arrives as a Number and is narrowed to Int, because onActivityResult
        // takes an Int.
        manager.callbackManager.onActivityResult(
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
            (result.first as Number).toInt(), result.second as Intent?
        )
        (launcher.get(activityResultHolder) as androidx.activity.result.ActivityResultLauncher<*>?)?.unregister()
        // After its launcher is unregistered, the holder's field is set to null so the holder no
        // longer refers to the spent launcher.
        launcher.set(activityResultHolder, null)
    }

    /**
     * When the cancellation signal fires, the transition is cancelled first and the runnable from
     * payload runs afterwards.
     */
    override fun onCancel() {
        (target as Transition).cancel()
        (payload as androidx.fragment.app.h_2).run()
    }

    /**
     * The clicked action item and its position are ignored. The contact popup opens only when the
     * activity has a client. A missing email or phone becomes an empty string, and the popup is
     * anchored to the view in payload.
     */
    override fun onClick(
        actionItem: CommonActionPopupWindow.ActionItem,
        position: Int
    ) {
        val activity = target as ClientDetailActivity
        Analytics.getInstance().logEvent("client_page_more_contact")
        val client: Client? = activity.client
        if (client != null) {
            val email = if (TextUtils.isEmpty(client.email)) "" else {
                activity.client.email
            }
            val phone = if (TextUtils.isEmpty(activity.client.phone)) "" else {
                activity.client.phone
            }
            val contactByPopMoreView = ContactByPopMoreView(activity)
            contactByPopMoreView.setOnActionClickListener(ClientContactActionListener(activity, email, phone))
            contactByPopMoreView.show(payload as View)
        }
    }

    /**
     * The model from payload and the downloaded rule file are stored on the handler before
     * onPostExecute runs, so that runnable sees both. If onPostExecute is null, the values are
     * stored and nothing else happens.
     */
    override fun onComplete(file: File) {
        val taskHandler = target as ModelManager.TaskHandler
        taskHandler.model = payload as Model
        taskHandler.ruleFile = file
        val runnable = taskHandler.onPostExecute
        runnable?.run()
    }

    /**
     * Kind 9 serves VipBillingActivity7Special and any other kind serves
     * VipBillingActivityAddLimited70off. Both show the restore popup above the toolbar in payload,
     * shifted 12dp left of the toolbar and 4dp above it. For example, with the toolbar at screen y
     * 800, a menu 300px tall and 4dp equal to 12px, the popup's top is placed at y 488.
     */
    override fun onRight1Clicked(p0: View?) {
        when (kind) {
            9 -> {
                val activity = target as VipBillingActivity7Special
                Analytics.getInstance().trackEvent("vip_more_click")
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(SpecialRestoreActionListener(activity))
                val location = IntArray(2)
                val toolbarView = payload as ToolbarView
                toolbarView.getLocationOnScreen(location)
                var menuHeight = restore.popupWindow.contentView.measuredHeight
                // A measured height of 0 means the popup's content has not been measured yet.
                // Measuring with UNSPECIFIED specs gives its natural height, so the vertical
                // offset can be computed before first display.
                if (menuHeight == 0) {
                    val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    restore.popupWindow.contentView.measure(size, size)
                    menuHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    toolbarView, Gravity.NO_GRAVITY,
                    location[0] - BannerUtils.dp2px(12F), location[1] - menuHeight - BannerUtils.dp2px(4F)
                )
            }
            else -> {
                val activity = target as VipBillingActivityAddLimited70off
                Analytics.getInstance().trackEvent("vip_more_click")
                val restore = PopVipRestore2(activity)
                restore.setOnActionClickListener(LimitedRestoreActionListener(activity))
                val location = IntArray(2)
                val toolbarView = payload as ToolbarView
                toolbarView.getLocationOnScreen(location)
                var menuHeight = restore.popupWindow.contentView.measuredHeight
                if (menuHeight == 0) {
                    val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    restore.popupWindow.contentView.measure(size, size)
                    menuHeight = restore.popupWindow.contentView.measuredHeight
                }
                restore.popupWindow.showAtLocation(
                    toolbarView, Gravity.NO_GRAVITY,
                    location[0] - BannerUtils.dp2px(12F), location[1] - menuHeight - BannerUtils.dp2px(4F)
                )
            }
        }
    }

    /**
     * Completes the report's task from the transport's schedule result. Here the Exception is null
     * on success.
     */
    override fun onSchedule(p0: Exception?) {
        reportSent(
            target as TaskCompletionSource<*>,
            payload as CrashlyticsReportWithSessionId, p0
        )
    }

    /**
     * A codeless session check starts only when the fetched settings, which may be null, enable
     * codeless events and the SDK has codeless setup enabled. Each level first returns early if
     * CrashShieldHandler already marks it as crashing.
     */
    override fun onShake() {
        val applicationId = payload as String?
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            return
        }
        try {
            val settings = target as FetchedAppSettings?
            val codelessEventsEnabled =
                settings != null && settings.codelessEventsEnabled
            val isCodelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled()
            if (codelessEventsEnabled && isCodelessSetupEnabled) {
                val manager = CodelessManager
                if (CrashShieldHandler.isObjectCrashing(manager)) {
                    return
                }
                try {
                    // only one session check may run at a time
                    if (CodelessManager.isCheckingSession) {
                        return
                    }
                    // The flag is set before the work is queued, so a second shake arriving while
                    // a check is in flight returns at the test above.
                    CodelessManager.isCheckingSession = true
                    FacebookSdk.getExecutor().execute(t4.a_2(applicationId, 1))
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, manager)
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
        }
    }

    /**
     * Kind 5 turns the invoice in payload into a new estimate. It copies the invoice into an
     * Estimate, duplicates that into a fresh one, and stores it with the false flag. It then opens
     * the estimate editor with from=result_copy and finishes the result screen. Any other kind
     * duplicates the estimate in payload as a quote. It stores the copy with the true flag after
     * clearing the false slot, and opens the editor with from=home and isQuote=true.
     */
    override fun onStart() {
        when (kind) {
            5 -> {
                val listener = target as InvoiceResultActionListener
                val estimate = Estimate()
                estimate.copy(payload as Invoice)
                val copy = Estimate()
                copy.dulipcate(estimate)
                InvoiceManager.getInstance().resetEstimateForDraft(copy, false)
                // The current invoice is cleared so the editor works only on the copy stored next.
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(copy, false)
                val baseActivity = listener.activity
                val intent = Intent(baseActivity, EstimateInputActivity::class.java)
                intent.putExtra("from", "result_copy")
                baseActivity.startActivity(intent)
                baseActivity.finish()
            }
            else -> {
                val estimateFragment = target as EstimateFragment
                val copy = Estimate()
                copy.dulipcate(payload as Estimate)
                InvoiceManager.getInstance().resetEstimateForDraft(copy, true)
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                InvoiceManager.getInstance().setEstimateOrQuote(copy, true)
                val intent = Intent(estimateFragment.activity, EstimateInputActivity::class.java)
                intent.putExtra("from", "home")
                intent.putExtra("isQuote", true)
                estimateFragment.startActivity(intent)
            }
        }
    }

    /**
     * Kind 7 ignores the entered text and runs the invoice action for the invoice in payload on
     * the app executor. Any other kind saves that text as the payment's detail. If a camera image
     * URI exists it becomes the payment's file name, and the payment is then saved as a one-item
     * list.
     */
    override fun onTextSelected(content: String?) {
        val item = payload
        when (kind) {
            7 -> {
                val fragment = target as androidx.work.impl.model.e_2
                App.instance.executor.execute(InvoiceRunnable(fragment, item as Invoice, 0))
            }
            else -> {
                val activity = target as InputAddPaymentActivity
                val payment = item as Payment
                payment.detail = content
                activity.cameraImageUri?.let { payment.fileName = it.toString() }
                InvoiceManager.getInstance()
                val list = ArrayList<Payment>()
                list.add(payment)
                InvoiceManager.savePayments(list)
                // When the adapter exists, the list is redrawn and the stored pay count is set to
                // the adapter's item count. When it is null, the payment is saved but nothing is
                // redrawn.
                activity.paymentsAdapter?.let {
                    it.notifyDataSetChanged()
                    InvoiceManager.getInstance().setPayCount(activity.paymentsAdapter.items.size)
                }
            }
        }
    }

    /**
     * On success, the fetch status and the fetch time from payload are written in one edit inside
     * a synchronized block. On failure, a throttling exception and any other exception take
     * different calls on the handler's client. A failed task with no exception changes nothing.
     * The same task is returned, so the chain continues with the original result.
     */
    override fun then(task: Task<Any?>): Any? {
        val handler = target as ConfigFetchHandler
        val fetchTime = payload as Date
        if (task.isSuccessful) {
            val metadataClient = handler.h
            synchronized(metadataClient.b) {
                metadataClient.a.edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time)
                    .apply()
            }
        } else {
            val exception = task.exception
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    handler.h.d()
                } else {
                    handler.h.c()
                }
            }
        }
        return task
    }

    /**
     * The result is used only while the fragment is still added and has a view. The adapter must
     * also be the same instance, by identity, as the one in payload when the request was made.
     * Otherwise the callback returns without clearing installIdRequested.
     */
    override fun onComplete(task: Task<Any?>) {
        val fragment = target as NavigationDrawerFragmentV2
        if (!fragment.isAdded || fragment.view == null || fragment.drawerAdapter !== payload as DrawerAdapter?) {
            return
        }
        fragment.installIdRequested = false
        // A successful task with a non-empty id stores the id and appends a drawer item titled
        // with it. The adapter's list is then rebuilt from the fragment's items. A failure or an
        // empty result shows a toast instead.
        if (task.isSuccessful && !TextUtils.isEmpty(task.result as CharSequence?)) {
            fragment.installId = task.result as String
            val drawerList = fragment.drawerItems
            val item = DrawerItem(
                R.string.install_id,
                R.drawable.icon_id,
                false
            )
            item.titleText = fragment.getString(R.string.install_id, fragment.installId)
            drawerList.add(item)
            val adapter = fragment.drawerAdapter
            adapter.items.clear()
            adapter.items.addAll(drawerList)
            adapter.notifyDataSetChanged()
            return
        }
        CommonUtils.showToast(R.string.install_id_load_failed)
    }
}

/** The report's task fails with the transport's error, or completes with the report once it is sent. */
private fun reportSent(source: TaskCompletionSource<*>, report: CrashlyticsReportWithSessionId, error: Exception?) {
    // trySetException and trySetResult return false rather than throw when the task is already
    // complete, so a repeated schedule callback leaves the first outcome in place.
    if (error != null) source.trySetException(error) else (source as TaskCompletionSource<Any?>).trySetResult(report)
}
