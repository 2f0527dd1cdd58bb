/*
 * A single Runnable that runs one of many deferred actions, chosen by the integer mod. Each action
 * works on two untyped objects, receiver and gift. The actions include focusing an EditText and
 * showing the keyboard, forwarding WorkManager, Firebase and Facebook SDK callbacks, cancelling
 * futures, and queuing, flushing or persisting app events. Each branch casts receiver and gift to
 * the types it needs, so a caller must pass objects that match the chosen mod, or run() throws a
 * ClassCastException. Branch 25 passes its fetched settings on through a new instance with mod 26.
 * Any mod outside 0 to 28 falls through to the final branch, which persists session events.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.cyveria.invoice.util

import analytics.Analytics
import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.facebook.internal.WorkQueue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.LoginButton
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.config.DeviceCacheManager
import com.cyveria.invoice.activity.input.InputAddTermsActivity
import com.cyveria.invoice.util.audio_stt.`VoiceRecorder$ErrorCode` as ErrorCode
import com.tiktok.appevents.TTAppEventLogger
import invoice.invoicemaker.estimatemaker.billingapp.R
import org.json.JSONException
import speech.RecordingFinishListener
import speech.VoiceRecorderCallback
import java.io.File
import java.util.Random
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class RecordingResultTask : Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 each have a branch, and any other value runs the
     * event-persisting else branch.
     */
    val mod: Int
    /**
     * receiver and gift are stored untyped. Their meaning depends entirely on mod, because each
     * branch casts them itself.
     */
    val receiver: Any?
    val gift: Any?

    constructor(birth: Int, receiver: Any?, month: Any?) {
        // This constructor stores all three values exactly as given, so the caller is responsible
        // for pairing birth with the right receiver and month types.
        this.mod = birth
        this.receiver = receiver
        this.gift = month
    }

    constructor(funcName: VoiceRecorderCallback?, errorCode: ErrorCode?, e: Exception?) {
        // This constructor always selects branch 8, which reports errorCode to funcName through
        // onRecordError.
        mod = 8
        receiver = funcName
        gift = errorCode
    }

    override fun run() {
        when (mod) {
            0 -> {
                // Branch 0 makes the field focusable, including in touch mode, before
                // requestFocus, because requestFocus does not take focus on a view that is not
                // focusable.
                val editText = receiver as EditText
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                val activity = gift as InputAddTermsActivity?
                activity?.apply {
                    // The keyboard is shown only when the activity is non-null and neither
                    // finishing nor destroyed. Otherwise only the focus change happens.
                    if (!isFinishing && !this.isDestroyed) {
                        val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                    }
                }
            }
            1 -> {
                // Branch 1 does the same as branch 0, but it takes the InputMethodManager from the
                // dialog's activity and does not check that activity's state first.
                val dialog = gift as PaymentEditDialog
                val editText = receiver as EditText
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                val imm: InputMethodManager = dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            }
            // Branch 2 flushes the logger with the given reason, which may be null.
            2 -> {
                (receiver as TTAppEventLogger).flush(gift as TTAppEventLogger.FlushReason?)
            }
            3 -> {
                // Branch 3 logs the violation under the fragment name held in receiver. It then
                // rethrows the violation, so the thread running this task fails with that
                // exception.
                val violation = gift as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (receiver as String?), violation)
                throw violation
            }
            4 -> {
                val processor = receiver as androidx.work.impl.Processor
                val workId = gift as androidx.work.impl.model.WorkGenerationalId
                // Branch 4 holds the processor's lock while it iterates, so the listener list
                // cannot change mid-loop under code that uses the same lock. Each listener gets
                // workId with false.
                synchronized(processor.mLock) {
                    for (listener in processor.mOuterListeners as List<androidx.work.impl.ExecutionListener>) {
                        listener.onExecuted(workId, false)
                    }
                }
            }
            5 -> {
                val worker = receiver as java.util.concurrent.Future<*>
                val future = gift as java.util.concurrent.Future<*>
                // Branch 5 passes cancellation from the worker future to the second future. If the
                // worker was not cancelled, nothing happens.
                if (worker.isCancelled) {
                    future.cancel(true)
                }
            }
            6 -> {
                val tracker = receiver as androidx.work.impl.WorkLauncher
                val token = gift as androidx.work.impl.StartStopToken
                // Branch 6 stops the work for this token, always with the fixed reason value 3.
                tracker.stopWork(token, 3)
            }
            7 -> {
                val tcs = gift as TaskCompletionSource<*>
                (receiver as ScheduledFuture<*>).cancel(true)
                tcs.trySetCancelled()
            }
            // Branch 8 is the one the error constructor selects.
            8 -> {
                (receiver as VoiceRecorderCallback).onRecordError(gift as ErrorCode)
            }
            // Branch 9 hands the finished recording file to the listener.
            9 -> {
                (receiver as RecordingFinishListener).onFileReady(gift as File)
            }
            // Branch 10 delivers the loaded typeface to the font callback.
            10 -> {
                (receiver as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(gift as Typeface)
            }
            11 -> {
                val listeners = receiver as List<androidx.work.impl.constraints.ConstraintListener<Any?>>
                val tracker = gift as androidx.work.impl.constraints.trackers.ConstraintTracker<Any?>
                // Branch 11 gives each listener the tracker's state, read again for each listener.
                for (listener in listeners) {
                    listener.onConstraintChanged(tracker.state)
                }
            }
            // Branch 12 reports success with settings that may be null.
            12 -> {
                (receiver as FetchedAppSettingsManager.FetchedAppSettingsCallback).onSuccess(gift as FetchedAppSettings?)
            }
            13 -> {
                val node = receiver as WorkQueue.WorkNode
                val queue = gift as WorkQueue
                try {
                    // Branch 13 uses finally so that the queue finishes this node and starts the
                    // next one even when the callback throws. The exception still propagates
                    // afterwards.
                    node.callback.run()
                } finally {
                    queue.finishItemAndStartNew(node)
                }
            }
            14 -> {
                val foregroundRunnable = receiver as Pair<java.util.concurrent.Future<*>, androidx.work.ListenableWorker>
                val future = gift as androidx.work.impl.utils.futures.SettableFuture<androidx.work.ForegroundInfo>
                // Branch 14 cancels the settable future when the outer future was cancelled.
                // Otherwise it chains the settable future to the worker's foreground info future.
                if (!foregroundRunnable.first.isCancelled) {
                    future.setFuture(foregroundRunnable.second.foregroundInfoAsync)
                } else {
                    future.cancel(true)
                }
            }
            15 -> {
                // Branch 15 creates the shared preferences only once and only with a non-null
                // context. Later runs keep the existing instance.
                val cacheManager = receiver as DeviceCacheManager
                val context = gift as Context?
                if (cacheManager.sharedPref == null && context != null) {
                    cacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            16 -> {
                // Installs the profile on the main looper after a randomized delay
                val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28, createAsync posts asynchronous messages, so they are not held
                    // back by synchronization barriers on the main looper.
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // maxOf(1000, 1) is 1000, so delta is 0 to 999 ms and the total delay is 5000 to
                // 5999 ms.
                val delta = Random().nextInt(maxOf(1000, 1))
                // The profile is written on a new thread so that its file work stays off the main
                // looper. gift must be a Context.
                handler.postDelayed({ Thread { androidx.profileinstaller.ProfileInstaller.writeProfile(gift as Context) }.start() }, PROFILE_INSTALLER_DELAY + delta)
            }
            // Branches 17 to 19 delegate to the private methods below, which use the same receiver
            // and gift fields.
            17 -> finishConstraintWork()
            18 -> provideInstance()
            19 -> registerProvider()
            20 -> {
                // Branch 20 uses only the entry's key, as the handler. The entry's value is
                // ignored.
                val entry = receiver as Map.Entry<*, *>
                (entry.key as EventHandler<Any?>).handle(gift as Event<Any?>)
            }
            // Branch 21 refreshes the current access token and passes a callback that may be null.
            21 -> {
                (receiver as AccessTokenManager).refreshCurrentAccessToken(gift as AccessToken.AccessTokenRefreshCallback?)
            }
            22 -> {
                val context = receiver as Context
                val applicationId = gift as String
                // Branch 22 is skipped entirely when the crash shield has flagged FacebookSdk. The
                // inner catch logs ordinary exceptions, and the outer catch hands any other
                // Throwable to the crash shield.
                if (!CrashShieldHandler.isObjectCrashing(FacebookSdk)) {
                    try {
                        try {
                            val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
                            val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            val pingKey = applicationId + "ping"
                            // A stored value of 0, which is also the result when the key is
                            // absent, means no successful install ping has been recorded for this
                            // application id.
                            val lastPing = sharedPreferences.getLong(pingKey, 0)

                            // A JSON failure is wrapped in a FacebookException. The inner catch
                            // below only logs it, so no request is sent.
                            val publishParams = try {
                                AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                                    AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    AppEventsLogger.getAnonymousAppDeviceGUID(context),
                                    FacebookSdk.getLimitEventAndDataUsage(context),
                                    context)
                            } catch (e: JSONException) {
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            val referrerData = AppEventsLoggerImpl.getInstallReferrer()
                            if (referrerData != null) {
                                publishParams.put("install_referrer", referrerData)
                            }

                            // For example, applicationId "123" gives the path "123/activities".
                            val publishUrl = String.format("%s/activities", applicationId)
                            val publishRequest = GraphRequest
                                .newPostRequest(null, publishUrl, publishParams, null)

                            // Because of short-circuit evaluation, the request executes only when
                            // lastPing is 0. The timestamp is saved only after a response with no
                            // error, so once a ping succeeds, later runs never send it again.
                            if (lastPing == 0L && publishRequest.executeAndWait().error == null) {
                                // denote success since no error
                                val editor = sharedPreferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                                Logger.log(LoggingBehavior.APP_EVENTS, "com.facebook.FacebookSdk", "MOBILE_APP_INSTALL has been logged")
                            }
                        } catch (backoff: Exception) {
                            Utility.logd("Facebook-publish", backoff)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, FacebookSdk)
                    }
                }
            }
            23 -> {
                // Branch 23 completes each request's own callback first. Only then does each batch
                // callback receive the whole batch.
                val callbackPairs = receiver as ArrayList<Pair<GraphRequest.Callback, GraphResponse>>
                val requests = gift as GraphRequestBatch
                for (pair in callbackPairs) {
                    pair.first.onCompleted(pair.second)
                }

                for (callback in requests.callbacks) {
                    callback.onBatchCompleted(requests)
                }
            }
            24 -> {
                val callback = receiver as GraphRequestBatch.OnProgressCallback
                val stream = gift as ProgressOutputStream
                // Branch 24 reads the progress values from the stream at the moment the task runs,
                // not when it was posted.
                val batchProgress = stream.batchProgress
                val maxProgress = stream.maxProgress
                callback.onBatchProgress(stream.requests, batchProgress, maxProgress)
            }
            25 -> {
                val appId = receiver as String
                val facebookLoginButton = gift as LoginButton

                // Branch 25 fetches the settings here and passes them as gift to a new instance
                // with mod 26, posted through the button's message queue.
                val appSettings = FetchedAppSettingsManager.queryAppSettings(appId, false)

                // Run in the UI thread
                facebookLoginButton.post(
                    RecordingResultTask(
                        26,
                        facebookLoginButton,
                        appSettings))
            }
            26 -> {
                val button: LoginButton = receiver as LoginButton
                // Branch 26 shows the tooltip only when the settings are present, the tooltip is
                // enabled in them and the button is visible. Errors from showing it go to the
                // crash shield.
                if (!CrashShieldHandler.isObjectCrashing(button)) {
                    val appSettings: FetchedAppSettings? = gift as FetchedAppSettings?
                    if (appSettings != null) {
                        try {
                            if (appSettings.nuxEnabled && button.visibility == View.VISIBLE) {
                                button.displayToolTip(appSettings.nuxContent)
                            }
                        } catch (ab: Throwable) {
                            CrashShieldHandler.handleThrowable(ab, button)
                        }
                    }
                }
            }
            27 -> {
                val view = receiver as View
                val tag = view.getTag(R.id.tag_template_guide_animator)
                val animator = gift as Animator
                // Branch 27 compares by identity. If the view's tag now holds a different
                // animator, or the view is detached, this run does nothing, so an outdated post
                // never starts an old animation.
                if (tag === animator && view.isAttachedToWindow) {
                    animator.start()
                }
            }
            28 -> {
                val accessTokenAppIdPair = receiver as AccessTokenAppIdPair
                val appEvent = gift as AppEvent
                // Branch 28 adds the event. Unless the flush behavior is EXPLICIT_ONLY, a count
                // above 100 (for example, the 101st queued event) triggers an immediate, blocking
                // flush. In every other case a 15-second flush is scheduled.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.appEventCollection.addEvent(accessTokenAppIdPair, appEvent)

                        if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY
                            && AppEventQueue.appEventCollection.eventCount > 100
                        ) {
                            AppEventQueue.flushAndWait(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventQueue.scheduledFuture == null) {
                            AppEventQueue.scheduledFuture = AppEventQueue.singleThreadExecutor.schedule(
                                AppEventQueue.flushRunnable,
                                15L,
                                TimeUnit.SECONDS
                            )
                        }
                    } catch (à: Throwable) {
                        CrashShieldHandler.handleThrowable(à, AppEventQueue::class.java)
                    }
                }
            }
            else -> {
                // Any mod not matched above persists the pair's session events to the store,
                // guarded by the same crash shield check as branch 28.
                val accessTokenAppIdPair = receiver as AccessTokenAppIdPair
                val sessionEventsState = gift as SessionEventsState
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventStore.persistEvents(accessTokenAppIdPair, sessionEventsState)
                    } catch (à: Throwable) {
                        CrashShieldHandler.handleThrowable(à, AppEventQueue::class.java)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The base delay, in milliseconds, before branch 16 writes the profile.
         */
        private const val PROFILE_INSTALLER_DELAY = 5_000L
    }

    // Retries the work when constraints became unmet, otherwise forwards the inner future
    private fun finishConstraintWork() {
        // receiver pairs the AtomicBoolean flag with the result future. Locking on the flag orders
        // this check with any code that synchronizes on the same object.
        val constraintTrackingWorker = receiver as Pair<java.util.concurrent.atomic.AtomicBoolean, androidx.work.impl.utils.futures.SettableFuture<androidx.work.ListenableWorker.Result>>
        val innerFuture = gift as ListenableFuture<androidx.work.ListenableWorker.Result>
        constraintTrackingWorker.apply {
            synchronized(first) {
                if (first.get()) {
                    second.set(androidx.work.ListenableWorker.Result.retry())
                } else {
                    second.setFuture(innerFuture)
                }
            }
        }
    }

    /**
     * The delegate can be replaced only while it is still EMPTY_PROVIDER, otherwise the call
     * throws. The handler and delegate are swapped together under the lock, so a concurrent reader
     * never sees one without the other.
     */
    private fun provideInstance() {
        val optionalProvider = receiver as com.google.firebase.components.OptionalProvider<Any?>
        val provider = gift as Provider<Any?>
        optionalProvider.apply {
            if (delegate !== com.google.firebase.components.OptionalProvider.EMPTY_PROVIDER) {
                throw IllegalStateException("provide() can be called only once.")
            }
            val initializationHandler: Deferred.DeferredHandler<Any?>?
            synchronized(this) {
                initializationHandler = handler
                handler = null
                delegate = provider
            }
            // The saved handler runs after the lock is released, so its code never executes while
            // holding this provider's monitor. A null handler makes !! throw.
            initializationHandler!!.handle(provider)
        }
    }

    /**
     * Before actualSet exists, providers are only queued. After that, each new provider is
     * resolved at once with get() and its instance is added directly.
     */
    private fun registerProvider() {
        val lazySet = receiver as com.google.firebase.components.LazySet<Any?>
        val provider = gift as Provider<Any?>
        lazySet.apply {
            synchronized(this) {
                if (actualSet == null) {
                    providers.add(provider)
                } else {
                    actualSet.add(provider.get())
                }
            }
        }
    }
}
