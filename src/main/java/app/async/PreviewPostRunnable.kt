/*
 * Holds four untyped slots and an integer kind, and when run performs one of eleven deferred jobs
 * chosen by that kind. The jobs are: querying billing product details through reflective proxies,
 * finishing an invoice save and its analytics, putting rendered page bitmaps into preview lists,
 * starting background page rendering, recoloring a toolbar button, predicting an app event from a
 * click, rescheduling a unit of work, and handing a transport event to its backend. Each branch
 * casts the slots in its own fixed order, so a caller that passes them in the wrong order gets a
 * ClassCastException only when run is called, not at construction. The file-level suppression lets
 * the code reach members that Kotlin visibility checks would otherwise reject. Instances keep no
 * state after construction and share none with each other.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.async

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper as InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.IAPProductType
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.ActivityUpdateTask
import com.cyveria.invoice.activity.AttachmentSelectListener
import com.cyveria.invoice.activity.EstimatePreviewActivity
import com.cyveria.invoice.activity.InvoicePreviewActivity
import com.cyveria.invoice.activity.InvoiceResultActivity3
import com.cyveria.invoice.activity.PreviewAllActivity
import com.cyveria.invoice.activity.input.BaseDocumentInfoActivity
import com.cyveria.invoice.activity.input.DocumentInputAnalytics
import com.cyveria.invoice.activity.input.InputActivity
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.activity.input.InvoiceInputRunnable
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.InvoicePageRenderer
import com.cyveria.invoice.util.MonthlyLimitUtils
import com.cyveria.invoice.view.ToolbarView
import events.EventLogger
import invoice.invoicemaker.estimatemaker.billingapp.R
import app.invoice.ui.SelectionListAdapter as PagePreviewAdapter
import androidx.work.impl.Scheduler as WorkItemUpdater
import androidx.work.impl.Schedulers as WorkSchedulers
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.function.BooleanSupplier
import org.json.JSONObject

class PreviewPostRunnable : Runnable {

    /**
     * Selects the branch in run. Values 0 through 9 each have their own branch, and any other
     * value, including a negative one, falls through to the transport-scheduling branch.
     */
    val kind: Int
    /**
     * The object each branch acts on, such as a billing wrapper, a manager, an activity, a JSON
     * object, a work id or a scheduler. The other three slots are its arguments, and what they
     * hold changes with kind.
     */
    val target: Any?
    val payload: Any?
    val extra: Any?
    val extra2: Any?

    constructor(target: Any?, payload: Any?, extra: Any?, extra2: Any?, kind: Int) {
        // All five values are stored without any check; run is the only place where their types
        // are enforced.
        this.kind = kind
        this.target = target
        this.payload = payload
        this.extra = extra
        this.extra2 = extra2
    }

    /**
     * Always sets kind 9 and places the work id, configuration, database and scheduler list in the
     * slots that the kind 9 branch casts them from.
     */
    constructor(items: List<WorkItemUpdater>, spec: WorkGenerationalId, configuration: Configuration, database: WorkDatabase) {
        this.kind = 9
        this.target = spec
        this.payload = configuration
        this.extra = database
        this.extra2 = items
    }

    /**
     * Branches 2, 3, 5 and 7 touch windows, views or activities, so under Android's single-thread
     * view rule those kinds must be posted to the main thread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: payload is the runnable to call when details arrive, extra is the
                // product type and extra2 is the list of SKU ids.
                val callback = target as InAppPurchaseBillingClientWrapperV2V4
                val listener = payload as Runnable
                val itemType = extra as IAPProductType
                val skuList = extra2 as List<String>
                // While the crash shield reports this wrapper class as crashing, the query is
                // skipped without any notice and the runnable is never invoked.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        val listenerClass = callback.skuDetailsResponseListenerClazz
                        // The listener interface is found by reflection, so a dynamic proxy
                        // implements it and sends its callbacks to the wrapper's listener wrapper,
                        // which holds the runnable.
                        val listenerObj = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf(listenerClass),
                            callback.SkuDetailsResponseListenerWrapper(listener))
                        // The product type's string form and the SKU ids are built into the params
                        // object that the reflective query method expects.
                        val skuDetailsParams = callback.inAppPurchaseSkuDetailsWrapper.getSkuDetailsParams(itemType.type, skuList)
                        // The query method is called reflectively on the billing client; results
                        // arrive later through the proxy, not through this call.
                        InAppPurchaseUtils.invokeMethod(
                            callback.billingClientClazz, callback.querySkuDetailsAsyncMethod,
                            callback.billingClient, skuDetailsParams, listenerObj)
                    } catch (e: Throwable) {
                        // Any failure, including a reflection error, goes to the crash shield and
                        // is not passed on to the caller.
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapperV2V4::class.java)
                    }
                }
            }
            1 -> {
                // Kind 1 follows kind 0 for the newer billing wrapper, but the runnable is wrapped
                // in a one-element array for its listener wrapper.
                val callback = target as InAppPurchaseBillingClientWrapperV5V7
                val listener = payload as Runnable
                val itemType = extra as IAPProductType
                val skuList = extra2 as ArrayList<String>
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV5V7::class.java)) {
                    try {
                        val listenerClass = callback.productDetailsResponseListenerClazz
                        val listenerObj = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf(listenerClass),
                            callback.ListenerWrapper(arrayOf<Any>(listener)))
                        val queryParams = callback.b(itemType, skuList)
                        // If no params object comes back, no query is sent and the runnable is
                        // never called.
                        if (queryParams != null) {
                            InAppPurchaseUtils.invokeMethod(
                                callback.billingClientClazz, callback.queryProductDetailsAsyncMethod,
                                callback.billingClient, queryParams, listenerObj)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapperV5V7::class.java)
                    }
                }
            }
            2 -> {
                // Kind 2 finishes an invoice save. payload is the stored record, extra is the
                // edited invoice whose naming and time fields are copied over, and extra2 is the
                // save task that carries the input activity.
                val manager = target as InvoiceManager
                val source = extra as Invoice
                val record = payload as Invoice
                // Only these five naming and timestamp fields are copied; every other field of the
                // record stays as it was.
                record.name = source.name
                record.namePrefix = source.namePrefix
                record.nameSuffix = source.nameSuffix
                record.updateTime = source.updateTime
                record.numberUpdateTime = source.numberUpdateTime
                // The manager first gets the updated record, then that record is removed from its
                // documentNames collection, and events 308 and 309 are signalled.
                manager.setInvoice(record)
                manager.documentNames.remove(record)
                EventLogger.notifyEvent(308)
                EventLogger.notifyEvent(309)
                val saveTask = extra2 as InputActivity
                val save: InvoiceInputActivity = saveTask.activity
                // Clearing isSaving and the not-touchable flag unlocks input. This happens before
                // the finishing check, so an activity that is closing is still unlocked.
                save.isSaving = false
                save.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // For a finishing or destroyed activity nothing after this point runs: no result
                // screen, no counters and no analytics.
                if (save.isFinishing || save.isDestroyed) {
                    return
                }
                val invoice = save.workingInvoice
                // This runs before the invoice is serialized, so any change it makes to the
                // invoice is carried into the result intent.
                save.checkInvoiceName(invoice, InvoiceManager.getInstance().primaryBusiness)
                val resultIntent = Intent(save, InvoiceResultActivity3::class.java)
                val from = saveTask.saveFrom
                resultIntent.putExtra("save", from)
                val instance = InvoiceManager.getInstance()
                if (invoice != null) {
                    // invoiceCopy is replaced only when a working invoice exists; a null one
                    // leaves the previous copy in place.
                    instance.invoiceCopy = invoice
                }
                // originalInvoice is created if it is absent and then copied from workingInvoice,
                // with updateTime set explicitly. The !! calls require workingInvoice to be
                // non-null at this point.
                if (save.originalInvoice == null) {
                    save.originalInvoice = Invoice()
                }
                save.originalInvoice!!.copy(save.workingInvoice)
                var updateTime = save.workingInvoice!!.updateTime
                save.originalInvoice!!.updateTime = updateTime
                // For a new document, the first-save flag is set once, the save count grows by one
                // (4 becomes 5), the monthly quota counter grows by one and event 202 fires. The
                // resulting "new" or "edit" label goes into the result intent.
                val fromType = if (saveTask.isNewDocument) {
                    if (!App.instance.userPrefs.hasSavedInvoice()) {
                        App.instance.userPrefs.markInvoiceSaved()
                    }
                    var count = App.instance.userPrefs.getInvoiceSaveCount()
                    App.instance.userPrefs.setInvoiceSaveCount(count + 1)
                    MonthlyLimitUtils.incrementInvoiceCount()
                    EventLogger.notifyEvent(202)
                    "new"
                } else {
                    "edit"
                }
                // With showResult, the invoice is sent to the result screen as JSON under
                // code_bean_json. If serializing or launching throws, the error is recorded and
                // the screen is opened without the JSON. In both cases the input activity
                // finishes.
                if (saveTask.showResult) {
                    try {
                        val instanceStr = Gson().toJson(invoice)
                        resultIntent.putExtra("from", fromType)
                        resultIntent.putExtra("code_bean_json", instanceStr)
                        save.startActivity(resultIntent)
                    } catch (e: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Invoice to result " + e.message))
                        val intent = Intent(save, InvoiceResultActivity3::class.java)
                        intent.putExtra("save", "save")
                        intent.putExtra("from", fromType)
                        save.startActivity(intent)
                    }
                    save.finish()
                } else {
                    save.finish()
                }
                // Calling finish does not stop this method, so the analytics below still read the
                // activity's fields.
                if (save.workingInvoice != null) {
                    // Flags whether two items share the same creation time
                    var createTime = 0
                    // Each pair of items is compared once because j starts after i, so n items
                    // take n(n-1)/2 checks. With creation times 5, 7, 5 the pair (0, 2) sets the
                    // flag. updateTime is reused here only to hold item i's time.
                    for (i in 0 until save.itemsList.size) {
                        updateTime = save.itemsList[i].createTime
                        for (j in i + 1 until save.itemsList.size) {
                            if (updateTime == save.itemsList[j].createTime) {
                                createTime = 1
                            }
                        }
                    }
                    if (createTime == 1) {
                        save.logEvent("main_invoice_item_same")
                    }
                    if (save.itemsEmptyBanner!!.visibility == View.GONE) {
                        App.instance.userPrefs.showItemDetailTip(true)
                    }
                    // The real-save event fires only when both empty banners are gone and at least
                    // one item exists.
                    if (save.emptyBannerTwo!!.visibility == View.GONE && save.itemsEmptyBanner!!.visibility == View.GONE && save.itemsList.isNotEmpty()) {
                        val currentLocale = CallbackDispatcher.getCurrentLocale()
                        // The key joins the save count, template id, item count and 0/1 presence
                        // flags, where a null or empty value counts as 0. itemTaxFlag and
                        // taxInfoFlag follow the tax flag with no separator. Example: third save,
                        // template 2, four items, only a discount, both flags 0, USD, English
                        // gives _3_2_4_1_000_0_USD_0_0_0_0_en.
                        val key = "_" + App.instance.userPrefs.getInvoiceSaveCount() + "_" + save.workingInvoice!!.businessTemplateId + "_" + save.itemsList.size + "_" + (if (save.workingInvoice!!.discountValue == null || save.workingInvoice!!.discountValue!!.isEmpty()) 0 else 1) + "_" + (if (save.workingInvoice!!.taxInfo == null || save.workingInvoice!!.taxInfo!!.isEmpty()) 0 else 1) + save.itemTaxFlag + save.taxInfoFlag + "_" + (if (save.workingInvoice!!.shippingValue == null || save.workingInvoice!!.shippingValue!!.isEmpty()) 0 else 1) + "_" + save.workingInvoice!!.businessCurrencyCode + "_" + (if (save.workingInvoice!!.signature == null || save.workingInvoice!!.signature!!.isEmpty()) 0 else 1) + "_" + (if (save.workingInvoice!!.termsInfo == null || save.workingInvoice!!.termsInfo!!.isEmpty()) 0 else 1) + "_" + (if (save.workingInvoice!!.paymentInfo == null || save.workingInvoice!!.paymentInfo!!.isEmpty()) 0 else 1) + "_" + (if (save.workingInvoice!!.attachInfo == null || save.workingInvoice!!.attachInfo!!.isEmpty()) 0 else 1) + "_" + currentLocale.language.lowercase(Locale.getDefault())
                        val bundle = Bundle()
                        bundle.putString("key", key)
                        save.logAction(DocumentInputAnalytics.Action.REAL_SAVE, bundle, true)
                        save.logAnalytics(bundle, "invoice_create_real_save")
                        // The preview-specific event is added only when the save was started from
                        // the preview screen.
                        if (from == "preview") {
                            save.logEvent("invoice_preview_real_save", bundle, true)
                        }
                        if (!App.instance.userPrefs.isInvoiceRecorded()) {
                            App.instance.userPrefs.saveInvoiceRecorded(true)
                        }
                        // The record count grows by one on every real save, while the recorded
                        // flag is set only the first time.
                        App.instance.userPrefs.savaInvoiceRecordCount(App.instance.userPrefs.getInvoiceRecordCount() + 1)
                    }
                    // Runs only for edits. There are fourteen change flags: twelve in the joined
                    // string and two appended after it. The first, business and client flags each
                    // group several fields, so a change to any one field in a group sets that
                    // flag.
                    if (!save.isNewInvoice) {
                        // Each flag marks whether that part of the invoice changed while editing
                        var key = "_" + (if (save.workingInvoice!!.name != save.originalInvoice!!.name || save.workingInvoice!!.po != save.originalInvoice!!.po || save.workingInvoice!!.businessTableName != save.originalInvoice!!.businessTableName || save.workingInvoice!!.businessDueDays != save.originalInvoice!!.businessDueDays || save.workingInvoice!!.dueDate != save.originalInvoice!!.dueDate) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.businessTemplateId != save.originalInvoice!!.businessTemplateId) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.language != save.originalInvoice!!.language) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.businessAddressLine1 != save.originalInvoice!!.businessAddressLine1 || save.workingInvoice!!.businessAddressLine2 != save.originalInvoice!!.businessAddressLine2 || save.workingInvoice!!.businessEmail != save.originalInvoice!!.businessEmail || save.workingInvoice!!.businessName != save.originalInvoice!!.businessName || save.workingInvoice!!.businessPhone != save.originalInvoice!!.businessPhone || save.workingInvoice!!.businessWebsite != save.originalInvoice!!.businessWebsite || save.workingInvoice!!.businessLogo != save.originalInvoice!!.businessLogo) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.clientName != save.originalInvoice!!.clientName || save.workingInvoice!!.clientEmail != save.originalInvoice!!.clientEmail || save.workingInvoice!!.clientPhone != save.originalInvoice!!.clientPhone || save.workingInvoice!!.clientAddressLine1 != save.originalInvoice!!.clientAddressLine1 || save.workingInvoice!!.clientAddressLine2 != save.originalInvoice!!.clientAddressLine2 || save.workingInvoice!!.clientShippingLine1 != save.originalInvoice!!.clientShippingLine1 || save.workingInvoice!!.clientShippingLine2 != save.originalInvoice!!.clientShippingLine2 || save.workingInvoice!!.clientDetail != save.originalInvoice!!.clientDetail) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.itemsInfo != save.originalInvoice!!.itemsInfo) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.discountValue != save.originalInvoice!!.discountValue) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.taxInfo != save.originalInvoice!!.taxInfo) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.shippingValue != save.originalInvoice!!.shippingValue) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.businessCurrencyCode != save.originalInvoice!!.businessCurrencyCode) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.signature != save.originalInvoice!!.signature) 1 else 0) +
                            "_" + (if (save.workingInvoice!!.termsInfo != save.originalInvoice!!.termsInfo) 1 else 0)
                        key += "_" + (if (save.workingInvoice!!.paymentInfo != save.originalInvoice!!.paymentInfo) 1 else 0)
                        key += "_" + (if (save.workingInvoice!!.attachInfo != save.originalInvoice!!.attachInfo) 1 else 0)
                        val bundle2 = Bundle()
                        bundle2.putString("key", key)
                        save.logEvent("invoice_edit_change", bundle2)
                    }
                    // Logs the whole working invoice as JSON at error level on every save that has
                    // a working invoice.
                    Log.e("=====", "recordNew: " + Gson().toJson(save.workingInvoice))
                }
                // These three save events fire even when workingInvoice is null, but they are
                // skipped by the early return for a finishing activity.
                save.logAction(DocumentInputAnalytics.Action.SAVE, null as Bundle?, true)
                save.logEvent("main_invoice_create_ok", null as Bundle?, true)
                save.logAnalytics(null as Bundle?, "invoice_create_save")
                // A new invoice also queues an InvoiceInputRunnable of kind 6 on the shared cached
                // pool, so it runs off the calling thread.
                if (save.isNewInvoice) {
                    App.instance.cachedPool.execute(InvoiceInputRunnable(save, 6))
                }
            }
            3 -> {
                // Kind 3 shows rendered estimate pages. The mask becomes visible, the list's top
                // padding is set to 1 dp in pixels (3 px at density 3.0), and the bitmaps are
                // given to the adapter.
                val adapter = payload as PagePreviewAdapter
                val activity = target as EstimatePreviewActivity
                activity.maskView.visibility = View.VISIBLE
                val recyclerView = extra as RecyclerView
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, activity.resources.displayMetrics).toInt(),
                    recyclerView.paddingRight, recyclerView.paddingBottom)
                // The data is set before the adapter is attached to the list.
                adapter.setData(extra2 as ArrayList<Bitmap>)
                recyclerView.adapter = adapter
            }
            4 -> {
                // Kind 4 measures the list width on this thread and passes it to an
                // ActivityUpdateTask with mode 0, which runs on the cached pool.
                val activity = target as InvoicePreviewActivity
                val recyclerView = payload as RecyclerView
                val width = InvoicePageRenderer.getRecyclerWidth(recyclerView)
                App.instance.cachedPool.execute(
                    ActivityUpdateTask(activity, extra as Invoice, recyclerView, width, extra2 as PagePreviewAdapter, 0))
            }
            5 -> {
                val adapter = payload as PagePreviewAdapter
                val activity = target as InvoicePreviewActivity
                // Kind 5 does the same work as kind 3, but for the invoice preview screen.
                activity.maskView.visibility = View.VISIBLE
                val recyclerView = extra as RecyclerView
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, activity.resources.displayMetrics).toInt(),
                    recyclerView.paddingRight, recyclerView.paddingBottom)
                adapter.setData(extra2 as ArrayList<Bitmap>)
                recyclerView.adapter = adapter
            }
            6 -> {
                // Kind 6 matches kind 4 for the preview-all screen, but passes mode 2 to the task.
                val activity = target as PreviewAllActivity
                val recyclerView = payload as RecyclerView
                val width = InvoicePageRenderer.getRecyclerWidth(recyclerView)
                App.instance.cachedPool.execute(
                    ActivityUpdateTask(activity, extra as Invoice, recyclerView, width, extra2 as PagePreviewAdapter, 2))
            }
            7 -> {
                // Kind 7 colors the toolbar's right button. A field with text, or a supplier
                // returning true, gives the accent color; an empty field with the supplier
                // returning false gives the disabled color.
                val supplier = extra as BooleanSupplier
                val activity: AppCompatActivity = target as BaseDocumentInfoActivity
                val editText: TextView = payload as EditText
                // Because of short-circuit evaluation, the supplier is asked only when the field
                // is empty.
                val enabled = editText.length() > 0 || supplier.asBoolean
                // The field's text color is set to primary only when enabled and is never reset in
                // the other case.
                if (enabled) {
                    editText.setTextColor(activity.resources.getColor(R.color.design_text_primary_100))
                }
                val toolbarColor = activity.resources
                    .getColor(if (enabled) R.color.colorAccent else R.color.action_text_disabled)
                (extra2 as ToolbarView).setToolbarRightBtnTextColor(toolbarColor)
            }
            8 -> {
                // Kind 8 predicts an app event for a click. extra is the listener that supplies
                // activityName, and extra2 is the path the prediction is recorded under.
                val obj = target as JSONObject
                val text = payload as String
                val listener = extra as ViewOnClickListener
                val logPath = extra2 as String
                if (!CrashShieldHandler.isObjectCrashing(ViewOnClickListener::class.java)) {
                    try {
                        // The inner catch drops ordinary exceptions without a trace, so only
                        // Throwables that are not Exceptions reach the crash shield.
                        try {
                            // The app name is lowercased with the default locale and used for both
                            // the dense and the text features.
                            val packageName = Utility.getAppName(FacebookSdk.getApplicationContext()).lowercase(Locale.getDefault())
                            val call = FeatureExtractor.getDenseFeatures(obj, packageName)
                            val text_features = FeatureExtractor.getTextFeature(text, listener.activityName, packageName)
                            // Without dense features, nothing is predicted or recorded.
                            if (call != null) {
                                val mtmlTestResult = ModelManager.predict(
                                    ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(call), arrayOf(text_features))
                                if (mtmlTestResult != null) {
                                    // Only the first prediction is used. It is always recorded
                                    // under logPath, but passed on for processing only when it is
                                    // not "other".
                                    val event = mtmlTestResult[0]
                                    PredictionHistoryManager.addPrediction(logPath, event)
                                    if (event != "other") {
                                        ViewOnClickListener.Companion.processPredictedResult(event, text, call)
                                    }
                                }
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewOnClickListener::class.java)
                    }
                }
            }
            9 -> {
                // Kind 9 has each scheduler cancel the work by workSpecId alone, ignoring the
                // generation, and then asks all of them to schedule again from the database with
                // the given configuration.
                val items = extra2 as List<WorkItemUpdater>
                for (item in items) {
                    item.cancel((target as WorkGenerationalId).workSpecId)
                }
                WorkSchedulers.schedule(payload as Configuration, extra as WorkDatabase, items)
            }
            else -> {
                // Any other kind schedules a transport event. An unregistered backend name is
                // reported to the callback as an IllegalArgumentException and is also logged.
                val context = payload as TransportContext
                val callback = extra as TransportScheduleCallback
                val event = extra2 as EventInternal
                val scheduler = target as DefaultScheduler
                val logger = DefaultScheduler.LOGGER
                try {
                    val backend: TransportBackend? = scheduler.backendRegistry.get(context.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + context.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event, which is then handed to an
                        // AttachmentSelectListener of kind 5 that runs inside the guard's critical
                        // section. The callback gets null only after that section returns.
                        val decorated = backend.decorate(event)
                        scheduler.guard.runCriticalSection(AttachmentSelectListener(scheduler, context, decorated, 5))
                        callback.onSchedule(null)
                    }
                } catch (e: java.lang.Exception) {
                    // Exceptions from the registry, the backend or the critical section are logged
                    // and passed to the callback instead of propagating.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
        }
    }
}
