/*
 * Runs one of a fixed set of background jobs, chosen by taskId, each time run() is called. Most
 * branches drive singletons of the app-events SDK: in-app purchase logging, session restore, ML
 * model loading, event queue persistence and flushing, app settings and user data. A few show a
 * toast, log numeric events, or delete or save the current invoice. The task keeps no state of its
 * own beyond taskId, so every effect lands in shared singletons or stored preferences. Most SDK
 * branches return early when CrashShieldHandler flags the guarded class and pass any Throwable to
 * handleThrowable instead of letting it leave run(). The file-level Suppress lets Kotlin reach SDK
 * members it would otherwise reject as invisible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.async

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.aam.MetadataRule
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.NativeProtocol
import com.facebook.internal.NativeProtocol.NativeAppInfo
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.util.CommonUtils

import app.invoice.dao.DelegateHolder
import analytics.Analytics
import events.EventLogger

import invoice.invoicemaker.estimatemaker.billingapp.R

import org.json.JSONObject

import java.util.concurrent.atomic.AtomicBoolean

/**
 * taskId is fixed at construction and picks the single job run() performs; a value with no branch
 * of its own falls to the else branch.
 */
class PostTask (@JvmField val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                val context: Context = FacebookSdk.getApplicationContext()
                val purchasesInApp: ArrayList<String> = InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                // Case 0 logs the current in-app purchases and falls back to purchase history only
                // when that list is empty. For example, no current purchases and two history
                // entries logs those two. The false flag marks non-subscription items; case 1
                // passes true only for its subscription list.
                val purchases: ArrayList<String> = if (purchasesInApp.isEmpty()) {
                    InAppPurchaseEventManager.getPurchaseHistoryInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                } else {
                    purchasesInApp
                }
                InAppPurchaseActivityLifecycleTracker.logPurchase(context, purchases, false)
            }
            1 -> {
                val context: Context = FacebookSdk.getApplicationContext()
                // Case 1 logs current in-app purchases and subscriptions as two separate calls,
                // with the third argument true only for the subscription list.
                val purchases: java.util.ArrayList<String> = InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                InAppPurchaseActivityLifecycleTracker.logPurchase(context, purchases, false)
                val subs: java.util.ArrayList<String> = InAppPurchaseEventManager.getPurchasesSubs(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                InAppPurchaseActivityLifecycleTracker.logPurchase(context, subs, true)
            }
            2 -> {
                val obj: ActivityLifecycleTracker = ActivityLifecycleTracker
                InAppPurchaseManager.startTracking()
            }
            3 -> {
                // Case 3 restores the stored session only when none is current, so a live session
                // is never replaced by the stored one.
                if (ActivityLifecycleTracker.currentSession == null) {
                    ActivityLifecycleTracker.currentSession = SessionInfo.getStoredSessionInfo()
                }
            }
            4 -> {
                CommonUtils.showToast(R.string.toast_save_img_failed)
            }
            5 -> {
                val invoice: Invoice? = InvoiceManager.getInstance().getInvoice()
                if (invoice != null) {
                    // The old status is read before it is overwritten with -1, because the
                    // delete-or-save choice and event 308 both depend on the previous value.
                    val invoiceStatus: Int = invoice.status
                    invoice.status = -1
                    invoice.updateTime = System.currentTimeMillis()
                    // An invoice whose old status was 0 is deleted. Any other status writes the
                    // invoice back with status -1 and a fresh update time. blockingGet blocks the
                    // running thread until the repository finishes and rethrows its error out of
                    // run().
                    if (invoiceStatus == 0) {
                        (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).delete(invoice).blockingGet()
                    } else {
                        (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceInvoice(invoice).blockingGet()
                    }
                    InvoiceManager.getInstance().resetInvoiceNameUsage(invoice)
                    if (invoiceStatus == 1 || invoiceStatus == 3) {
                        EventLogger.log(308)
                    }
                }
                // Events 309 and 304 are logged whether or not a current invoice existed.
                EventLogger.log(309)
                EventLogger.log(304)
            }
            6 -> {
                BaseEstimateInputActivity.DEFAULT_FLAG
            }
            7 -> {
                EventLogger.log(102)
            }
            8 -> {
                EventLogger.log(106)
            }
            9 -> {
                EventLogger.log(103)
            }
            10 -> {
                EventLogger.log(103)
            }
            11 -> {
                EventLogger.log(103)
            }
            12 -> {
                val analyticsHolder: Analytics = Analytics.instance
                Analytics.getInstance().logEvent("main_invoice_tab_period")
            }
            13 -> {
                val modelManager: Class<ModelManager> = ModelManager::class.java
                if (CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    return
                }
                try {
                    val context: Context = FacebookSdk.getApplicationContext()
                    val mSharedPreferences: SharedPreferences =
                        context.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE)
                    // Case 13 reads cached models from the MODEL_STORE preferences. A missing or
                    // empty string yields an empty JSON object, which then fails the non-empty
                    // check below and forces a fetch.
                    val modelStorage: String? = mSharedPreferences.getString("models", null)
                    var models: JSONObject
                    models =
                        if (modelStorage != null && modelStorage.length != 0) {
                            JSONObject(modelStorage)
                        } else {
                            JSONObject()
                        }
                    var modelTimestamp: Long = mSharedPreferences.getLong("model_request_timestamp", 0)
                    var invalidateModels: Boolean = false
                    // Cached models are reused without fetching only when the ModelRequest feature
                    // is on, the cache is non-empty, ModelManager is not crash-flagged, and a
                    // timestamp exists and is younger than 259200000 ms (three days). For example,
                    // a timestamp saved one hour ago skips the fetch, while one saved four days
                    // ago (345600000 ms) fetches again.
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) &&
                        models.length() != 0 && !CrashShieldHandler.isObjectCrashing(ModelManager) && modelTimestamp != 0L) {
                        try {
                            if (System.currentTimeMillis() - modelTimestamp < 259200000L) {
                                invalidateModels = true
                            }
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, ModelManager)
                        }
                    }
                    if (!invalidateModels) {
                        // On fetch, a null result ends the task without adding any models and
                        // leaves the old cache and timestamp untouched. A non-null result replaces
                        // the cached JSON and stamps the current time.
                        val fetchedModels: JSONObject? = ModelManager.fetchModels()
                        if (fetchedModels != null) {
                            models = fetchedModels
                            mSharedPreferences
                                .edit()
                                .putString("models", fetchedModels.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis())
                                .apply()
                        } else {
                            return
                        }
                    }
                    // Models are added and MTML enabled for both cached and freshly fetched
                    // models.
                    ModelManager.addModels(models)
                    ModelManager.enableMTML()
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    // Only throwables that are not Exceptions reach this handler, because the
                    // empty clause above already takes every Exception.
                    CrashShieldHandler.handleThrowable(t, modelManager)
                }
            }
            14 -> {
                val modelManager: Class<ModelManager> = ModelManager::class.java
                if (CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    return
                }
                try {
                    // Cases 14 and 15 are guarded by ModelManager's crash flag, not by that of the
                    // manager they enable, and they report failures against ModelManager.
                    SuggestedEventsManager.enable()
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, modelManager)
                }
            }
            15 -> {
                val modelManager: Class<ModelManager> = ModelManager::class.java
                if (CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    return
                }
                try {
                    IntegrityManager.enable()
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, modelManager)
                }
            }
            16 -> {
                val modelManager: Class<SuggestedEventsManager> = SuggestedEventsManager::class.java
                if (CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    return
                }
                try {
                    // initialize runs only while the enabled flag is false. The flag is set to
                    // true first, so a failing initialize still leaves it true and this case will
                    // not run initialize again.
                    val isEnabled: AtomicBoolean = SuggestedEventsManager.enabled
                    if (!isEnabled.get()) {
                        SuggestedEventsManager.enabled.set(true)
                        SuggestedEventsManager.initialize()
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, modelManager)
                }
            }
            17 -> {
                // Case 17 refreshes available versions for each native app and clears the updating
                // flag whether the loop completes or throws. An early return on the crash flag
                // leaves the flag unchanged.
                val fetchVersionsInProgress: AtomicBoolean = NativeProtocol.protocolVersionsAsyncUpdating
                if (CrashShieldHandler.isObjectCrashing(NativeProtocol::class.java)) {
                    return
                }
                try {
                    for (nativeAppInfo: NativeAppInfo in NativeProtocol.facebookAppInfoList) {
                        nativeAppInfo.fetchAvailableVersions(true)
                    }
                    fetchVersionsInProgress.set(false)
                } catch (t: Throwable) {
                    fetchVersionsInProgress.set(false)
                    CrashShieldHandler.handleThrowable(t, NativeProtocol::class.java)
                }
            }
            18 -> {
                val obj: ANRDetector = ANRDetector
                if (CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                    return
                }
                try {
                    val context: Context = FacebookSdk.getApplicationContext()
                    // The ANR check needs the ActivityManager system service taken from the
                    // application context. As in case 13, only non-Exception throwables reach the
                    // handler.
                    ANRDetector.checkProcessError(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, ANRDetector::class.java)
                }
            }
            19 -> {
                val obj: AnalyticsUserIDStore = AnalyticsUserIDStore
                // Case 19 has no crash guard, so anything initAndWait throws leaves run().
                AnalyticsUserIDStore.initAndWait()
            }
            20 -> {
                val obj: AppEventQueue = AppEventQueue
                if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    return
                }
                try {
                    // The current collection is persisted before being swapped for an empty one.
                    // Reversing the order would persist the empty collection and drop the pending
                    // events.
                    AppEventStore.persistEvents(AppEventQueue.appEventCollection)
                    AppEventQueue.appEventCollection = AppEventCollection()
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                }
            }
            21 -> {
                val obj: AppEventQueue = AppEventQueue
                if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    return
                }
                try {
                    // The stored future is cleared before flushing, and a flush with reason TIMER
                    // happens unless the flush behaviour is EXPLICIT_ONLY.
                    AppEventQueue.scheduledFuture = null
                    if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                        AppEventQueue.flushAndWait(FlushReason.TIMER)
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                }
            }
            22 -> {
                // Case 22 gathers distinct application ids from the queue's keys into a set, so an
                // id shared by several access tokens is queried only once. For example, three
                // pairs carrying two ids produce two queryAppSettings calls, each with true.
                val applicationIds: MutableSet<String> = HashSet()
                val keySet: Set<AccessTokenAppIdPair> = AppEventQueue.getKeySet()
                val iterator: Iterator<*> = keySet.iterator()
                while (iterator.hasNext()) {
                    val accessTokenAppIdPair: AccessTokenAppIdPair = iterator.next() as AccessTokenAppIdPair
                    applicationIds.add(accessTokenAppIdPair.applicationId)
                }
                val iterator2: Iterator<*> = applicationIds.iterator()
                while (iterator2.hasNext()) {
                    val applicationId: String = iterator2.next() as String
                    FetchedAppSettingsManager.queryAppSettings(applicationId, true)
                }
            }
            23 -> {
                val obj: UserDataStore = UserDataStore
                if (CrashShieldHandler.isObjectCrashing(UserDataStore::class.java)) {
                    return
                }
                try {
                    // Case 23 initializes the store if needed, then empties the in-memory hashed
                    // data. Writing null under the userData key removes that preference entry.
                    if (!UserDataStore.initialized.get()) {
                        UserDataStore.initAndWait()
                    }
                    UserDataStore.externalHashedUserData.clear()
                    val edit = UserDataStore.sharedPreferences.edit()
                    edit.putString("com.facebook.appevents.UserDataStore.userData", null)
                    edit.apply()
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, UserDataStore::class.java)
                }
            }
            24 -> {
                val metadataIndexer: Class<MetadataIndexer> = MetadataIndexer::class.java
                if (CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    return
                }
                try {
                    val ctx: Context = FacebookSdk.getApplicationContext()
                    // Case 24 does nothing when tracking is limited. Otherwise it updates rules
                    // from the app settings' rawAamRules when present, then sets enabled to true
                    // even if the settings query failed or MetadataIndexer is crash-flagged.
                    if (!AttributionIdentifiers.isTrackingLimited(ctx)) {
                        val indexer: MetadataIndexer = MetadataIndexer
                        if (!CrashShieldHandler.isObjectCrashing(indexer)) {
                            try {
                                val settings: FetchedAppSettings? =
                                    FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                                if (settings != null) {
                                    val rawAamRules: String? = settings.rawAamRules
                                    if (rawAamRules != null) {
                                        MetadataRule.updateRules(rawAamRules)
                                    }
                                }
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, indexer)
                            }
                        }
                        MetadataIndexer.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, metadataIndexer)
                }
            }
            else -> {
                AlarmManagerSchedulerBroadcastReceiver::class
            }
        }
    }
}
