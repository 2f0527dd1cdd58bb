/*
 * One Runnable class carries many unrelated deferred jobs. The type code picks a branch, and the
 * untyped primary, payload and context fields are cast to what that branch needs. Each caller must
 * therefore pair a type with matching argument classes, or the cast throws ClassCastException when
 * run executes. The jobs include billing history queries, EmojiCompat metadata loading, login
 * completion, adapter and layout updates, export feedback, attachment removal, event tracking,
 * WorkManager completion, Bolts task completion and performance metric logging. Type 9 hands off
 * to finishWork, and any code above 14 falls to the remote-config BiConsumer branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.async

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.emoji2.text.l_2
import androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader as m_2
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader as q_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.BillingClientVersion
import com.facebook.appevents.iap.IAPProductType
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.FacebookException
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.gson.Gson
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.SyncActivity
import com.cyveria.invoice.activity.input.InputAttachmentsController
import com.cyveria.invoice.model.Attachment
import com.tiktok.appevents.TTAppEventLogger
import app.invoice.ui.SelectionListAdapter
import app.tasks.BackgroundTask
import androidx.work.impl.ExecutionListener
import androidx.work.impl.model.generationalId
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.WorkerWrapper as WorkRunner
import androidx.work.impl.utils.futures.SettableFuture as SettableResultFuture
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as LoaderCallback
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.function.Consumer

/**
 * The three slots have no fixed meaning, and nothing checks type when the object is built.
 */
class DispatchRunnable(val primary: Any?, val payload: Any?, val context: Any?, val type: Int) : Runnable {

    /**
     * This constructor fixes type 11 and stores perfSession as payload. Branch 11 reads only
     * primary and context, so the session is carried but never read.
     */
    constructor(sessionManager: SessionManager, context: Context, perfSession: PerfSession) :
        this(sessionManager, perfSession, context, 11)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                // Type 0: element is read when run executes, so the wrapper used is whatever the
                // ref holds at that moment, not at construction.
                val billingClientWrapper = primary as Ref.ObjectRef<*>
                val billingClientVersion = payload as BillingClientVersion
                val appContext = context as Context
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        val wrapper = billingClientWrapper.element as InAppPurchaseBillingClientWrapper
                        // The completion callback is a BillingLogRunnable, which logs purchases
                        // once the subscription history query finishes.
                        wrapper.queryPurchaseHistory(IAPProductType.SUBS.type, BillingLogRunnable(billingClientVersion, appContext, 1))
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
            1 -> {
                val loader = primary as m_2
                val loaderCallback = payload as LoaderCallback
                val executor = context as ThreadPoolExecutor
                try {
                    // A null config is turned into an exception so that the catch below reports it
                    // through onFailed, like any other failure.
                    val config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(loader.mContext)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataRepoLoader as q_2
                    // The executor is written under the loader's own lock, the same one its own
                    // code synchronizes on.
                    synchronized(metadataLoader.mLock) {
                        metadataLoader.mExecutor = executor
                    }
                    config.metadataRepoLoader.load(l_2(loaderCallback, executor))
                } catch (e: Throwable) {
                    // Any failure is reported to the callback, and the executor is shut down, so
                    // it accepts no further tasks.
                    loaderCallback.onFailed(e)
                    executor.shutdown()
                }
            }
            // Type 2: a FacebookException from processCodeExchange becomes the error argument with
            // a null result. Other exception types propagate out of run.
            2 -> {
                (primary as CustomTabLoginMethodHandler).let { h -> try { h.onComplete(payload as LoginClient.Request, h.processCodeExchange(payload, context as Bundle), null) } catch (e: FacebookException) { h.onComplete(payload as LoginClient.Request, null, e) } }
            }
            3 -> {
                (primary as NativeAppLoginMethodHandler).processSuccessResponse(payload as LoginClient.Request, context as Bundle)
            }
            4 -> {
                // Type 4: the data is set before the adapter is attached, so the RecyclerView's
                // first bind already sees the new list.
                val adapter = primary as SelectionListAdapter
                adapter.setData(payload as ArrayList<Any>)
                (context as RecyclerView).adapter = adapter
            }
            5 -> {
                // Type 5: payload is the folder name, and context is the exported list whose size
                // goes into the success message.
                val activity = primary as SyncActivity
                activity.dismissProgressDialog()
                val folderName = payload as String
                // For example, folderName "export1" gives "Download/export1", because
                // DIRECTORY_DOWNLOADS is "Download".
                val path = Environment.DIRECTORY_DOWNLOADS + File.separator + folderName
                // Try the export folder itself first, then the system downloads view
                var uriOpened = false
                try {
                    // The document id "primary:<path>" addresses that path on primary external
                    // storage through the external storage documents provider.
                    val docUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:$path")
                    val intent = Intent("android.intent.action.VIEW").apply {
                        setDataAndType(docUri, "vnd.android.document/directory")
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                        // read the document URI.
                        addFlags(1)
                    }
                    // The resolveActivity check avoids ActivityNotFoundException when no installed
                    // app handles a directory URI.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                        uriOpened = true
                    }
                } catch (ignored: Exception) {
                }
                // If the folder view could not be opened, the code falls back to the system
                // downloads screen.
                if (!uriOpened) {
                    try {
                        val fallback = Intent("android.intent.action.VIEW_DOWNLOADS")
                        if (fallback.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(fallback)
                            uriOpened = true
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // If neither intent opened, a short toast (duration 0) shows the path instead.
                if (!uriOpened) {
                    val msg = activity.getString(R.string.sync_debug_export_open_failed, path)
                    try {
                        Toast.makeText(App.instance, msg, 0).show()
                    } catch (ignored: Exception) {
                    }
                }
                // The success toast is long (duration 1) and always appears, whether or not a
                // folder view opened.
                val msg = activity.getString(R.string.sync_debug_export_success, (context as ArrayList<*>).size, folderName)
                try {
                    Toast.makeText(App.instance, msg, 1).show()
                } catch (ignored: Exception) {
                }
            }
            // Type 6: the callback gets the list JSON only after a successful removal, so removing
            // an attachment not in the list does nothing.
            6 -> {
                val callback = context as Consumer<String>
                val controller = primary as InputAttachmentsController
                val list = controller.attachments
                val attachment = payload as Attachment
                if (list.remove(attachment)) {
                    controller.refreshAttachmentViews()
                    InvoiceManager.getInstance()
                    // The attachment is passed to BackgroundTask 25 on the app executor after the
                    // views are refreshed.
                    App.instance.executor.execute(BackgroundTask(25, attachment))
                    callback.accept(Gson().toJson(list))
                }
            }
            7 -> {
                // Place the target view 6dp below the bottom of the anchor view
                val containerLocation = IntArray(2)
                val container = primary as ViewGroup
                container.getLocationOnScreen(containerLocation)
                val anchorLocation = IntArray(2)
                val anchor = payload as View
                anchor.getLocationOnScreen(anchorLocation)
                val anchorTop = anchorLocation[1]
                // For example, anchor top 500, height 40, container top 100 and density 2 give 40
                // + 500 - 100 + 12 = 452 px. Adding 0.5 before toInt rounds 6dp to the nearest
                // pixel.
                val topMargin = anchor.height + anchorTop - containerLocation[1] +
                    (6 * container.context.resources.displayMetrics.density + 0.5f).toInt()
                val target = context as View
                // The target's layout params must be MarginLayoutParams, or this cast throws.
                // Assigning them back makes the view request a new layout.
                val params = target.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                target.layoutParams = params
            }
            // Type 8: primary is the event name, and the two JSON objects are passed through
            // unchanged.
            8 -> TTAppEventLogger.track(primary as String, payload as JSONObject, context as JSONObject)
            9 -> finishWork()
            10 -> {
                // Type 10: the token is checked once before the call, and a cancellation during
                // the call is seen only as a CancellationException. Other Exceptions become the
                // task error, while non-Exception Throwables propagate.
                val completionSource = payload as TaskCompletionSource<Any?>
                val callable = context as Callable<Any?>
                val cancellationToken = primary as CancellationToken?
                if (cancellationToken != null && cancellationToken.isCancellationRequested) {
                    completionSource.setCancelled()
                } else {
                    try {
                        completionSource.setResult(callable.call())
                    } catch (e: CancellationException) {
                        completionSource.setCancelled()
                    } catch (e: Exception) {
                        completionSource.setError(e)
                    }
                }
            }
            // Type 11 gives the session manager the application context.
            11 -> (primary as SessionManager).setApplicationContext(context as Context)
            // Types 12 to 14 each wrap one metric kind in a new PerfMetric builder and log it with
            // the given process state.
            12 -> {
                (primary as TransportManager).syncLog(PerfMetric.newBuilder().setGaugeMetric(payload as GaugeMetric), context as ApplicationProcessState)
            }
            13 -> {
                (primary as TransportManager).syncLog(PerfMetric.newBuilder().setTraceMetric(payload as TraceMetric), context as ApplicationProcessState)
            }
            14 -> {
                (primary as TransportManager).syncLog(PerfMetric.newBuilder().setNetworkRequestMetric(payload as NetworkRequestMetric), context as ApplicationProcessState)
            }
            else -> {
                (primary as BiConsumer<String, ConfigContainer>).accept(payload as String, context as ConfigContainer)
            }
        }
    }

    /**
     * Completes a WorkManager run: it reads the worker's outcome, removes the runner from the
     * processor only if it is still the registered one, then notifies every outer listener.
     */
    @Suppress("UNCHECKED_CAST")
    private fun finishWork() {
        val processor = primary as WorkProcessor
        val future = payload as SettableResultFuture<*>
        val runner = context as WorkRunner
        // If future.get is interrupted or fails, result stays true, so listeners are told the work
        // executed successfully.
        var result = true

        try {
            result = future.get() as Boolean
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }

        // The lookup, the cleanup and the notification happen under one hold of the processor
        // lock, so the registry cannot change between them.
        synchronized(processor.mLock) {
            val id = runner.workSpec.generationalId()
            val workSpecId = id.workSpecId
            // This is an identity check, so a different wrapper now registered under the same id
            // is left in place.
            if (processor.getWorkerWrapperUnsafe(workSpecId) === runner) {
                processor.cleanUpWorkerUnsafe(workSpecId)
            }
            Logger.get()
            // Each listener receives the generational id, not just the spec id, together with the
            // result.
            for (listener in processor.mOuterListeners as ArrayList<ExecutionListener>) {
                listener.onExecuted(id, result)
            }
        }
    }
}
