/*
 * Adapts one object to many platform and library callback interfaces. The constructor's kind picks
 * a behaviour, and delegate supplies the object the callbacks act on. Each callback casts delegate
 * to the type it expects at the moment it is called. Methods that serve several targets branch on
 * kind, while the rest ignore kind and assume a single delegate type, so kind and delegate must be
 * chosen together before the instance is registered. Most methods forward straight to the
 * delegate. apply is the exception: it runs a whole gzip-compressed JSON POST and turns the
 * outcome into a status code, a redirect URL or a server-supplied wait time.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.cyveria.invoice.billing

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.util.Log
import android.view.View
import com.facebook.FacebookException
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.FeatureManager
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.cyveria.invoice.activity.ActivityCallbackHandler
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CompletionListener
import com.cyveria.invoice.util.CountdownTextTimer
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.view.HelpCenterAddInvoicePopWin
import com.cyveria.invoice.view.NavigationBar
import com.cyveria.invoice.view.PopCustomView
import com.cyveria.invoice.view.StatusBar
import com.cyveria.invoice.view.ToolbarView
import com.cyveria.invoice.view.VipRetentionDialog
import com.cyveria.invoice.view.VipSplashDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat as y1_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * A kind and delegate that don't match are not caught here. The mismatch shows up only when a
 * callback fires, as a ClassCastException from the cast inside that method.
 */
class BillingHelper(
    val kind: Int,
    val delegate: Any,
) : ToolbarView.OnToolbarRight2Click, CompletionListener, CustomDialog.OnDismissListener,
    OnApplyWindowInsetsListener, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory,
    speech.CloseListener, FeatureManager.Callback,
    DaemonRequest.Callback,
    Deferred.DeferredHandler<Any>,
    app.invoice.ui.OnStringClickListener, me.zhanghai.android.materialratingbar.MaterialRatingBar.OnRatingChangeListener,
    OnFailureListener, OnSuccessListener<Any>, HelpCenterAddInvoicePopWin.OnInvoiceSelectedListener,
    CanvasCompat.CanvasOperation, ImageRequest.Callback,
    EventListener.Factory, Function<CctTransportBackend.HttpRequest, CctTransportBackend.HttpResponse, IOException> {

    companion object {
        /**
         * Kind 0 makes onDone open the VIP page from a VipNew30offTask's activity. Every other
         * kind expects a NewUserRunnable, and both branches pass the same "subscription" source.
         */
        private const val KIND_ACTIVITY_SUBSCRIPTION = 0
    }

    /** Kind 3: the row picked in a selection list, read by the dialog on confirm. */
    val newPosition: kotlin.jvm.internal.Ref.IntRef get() = delegate as kotlin.jvm.internal.Ref.IntRef

    override fun onDone() {
        when (kind) {
            KIND_ACTIVITY_SUBSCRIPTION -> CommonUtils.openVipPage(
                (delegate as VipNew30offTask).activity,
                "subscription"
            )

            else -> CommonUtils.openVipPage(
                (delegate as NewUserRunnable).activity,
                "subscription"
            )
        }
    }

    /**
     * Writes the encoded body through a gzip stream, then reads the status. Connection failures
     * while opening the output become 500, and encoding or other write failures become 400. A 301,
     * 302 or 307 returns the Location URL, and any other non-200 code is returned as it is. A 200
     * parses the body for the next wait time. Every response except a parsed 200 carries a wait of
     * 0.
     */
    override fun apply(request: CctTransportBackend.HttpRequest): CctTransportBackend.HttpResponse {
        val backend = delegate as CctTransportBackend
        Logging.i("CctTransportBackend", "Making request to: %s", request.url)
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so a 3xx reaches the status check below and its target is
        // returned instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // Must match the GZIPOutputStream the body is written through below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Opening outputStream is what connects, so ConnectException and UnknownHostException
        // arise here. They are subclasses of IOException, so they must be caught before the
        // IOException clause or they would be reported as 400 instead of 500.
        try {
            // The inner use closes the gzip stream first, which writes its trailer, and then the
            // outer use closes the connection stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.HttpResponse(500, null, 0L, null)
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.HttpResponse(500, null, 0L, null)
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.HttpResponse(400, null, 0L, null)
        } catch (e: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.HttpResponse(400, null, 0L, null)
        }
        val responseCode = connection.responseCode
        Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L, null)
        }
        // For example, a 503 returns HttpResponse(503, null, 0, null) without reading the body.
        if (responseCode != 200) {
            return CctTransportBackend.HttpResponse(responseCode, null, 0L, null)
        }
        return connection.inputStream.use { inputStream ->
            val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            // Closing the gzip wrapper also closes inputStream. The outer use then closes it a
            // second time, which has no effect under the Closeable contract.
            stream.use {
                val nextRequestWaitMillis =
                    LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis, null)
            }
        }
    }

    /**
     * Runs once the deferred provider resolves. Kind 27 stores the result as an
     * InternalAppCheckTokenProvider on an AndroidAppCheckTokenProvider. Any other kind stores it
     * as an InternalAuthProvider on an AndroidAuthTokenProvider. The nullable casts let a null
     * from provider.get() through, but an object of the wrong type throws.
     */
    override fun handle(provider: Provider<Any>) {
        when (kind) {
            27 -> (delegate as AndroidAppCheckTokenProvider).b.set(
                provider.get() as InternalAppCheckTokenProvider?
            )

            else -> (delegate as AndroidAuthTokenProvider).b.set(
                provider.get() as InternalAuthProvider?
            )
        }
    }

    /**
     * Builds a fresh configuration from only the incoming name and callback, forcing the no-backup
     * directory and allowing data loss on recovery, then hands it to the framework factory. Other
     * incoming settings are not carried over.
     */
    override fun create(config: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val context = delegate as Context
        val callback = config.callback
        val name = config.name
        // A null or empty name is refused with IllegalArgumentException, because the no-backup
        // directory needs a file name.
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build())
    }

    /**
     * Kind 7 sizes a NavigationBar by the bottom of the type-2 insets, and kind 9 sizes a
     * StatusBar by the top of the type-1 insets. Any other kind ignores the delegate and sizes up
     * to two holder views inside the given view. The insets are returned unchanged, not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: y1_2): y1_2 {
        when (kind) {
            7 -> (delegate as NavigationBar).minimumHeight = insets.getInsets(2).bottom
            9 -> (delegate as StatusBar).minimumHeight = insets.getInsets(1).top
            else -> {
                val statusBarInset = insets.getInsets(1).top
                val statusbarHolder = view.findViewById<View>(R.id.statusbar_holder)
                // A holder missing from this layout is skipped. A holder already at the right
                // height is left alone, so repeated inset dispatches don't reassign layoutParams
                // and request layout again.
                if (statusbarHolder != null && statusbarHolder.layoutParams.height != statusBarInset) {
                    statusbarHolder.layoutParams = statusbarHolder.layoutParams.apply {
                        height = statusBarInset
                    }
                }
                val statusbarHolder2 = view.findViewById<View>(R.id.statusbar_holder2)
                if (statusbarHolder2 != null && statusbarHolder2.layoutParams.height != statusBarInset) {
                    statusbarHolder2.layoutParams = statusbarHolder2.layoutParams.apply {
                        height = statusBarInset
                    }
                }
            }
        }
        return insets
    }

    override fun onClose() {
        if ((delegate as BaseBottomDialog).isShowing) {
            delegate.dismiss()
        }
    }

    /**
     * Prefixes the clicked text with "#" before forwarding, so "sale" becomes "#sale" and a null
     * text becomes "#null". With no listener set, the popup stays open.
     */
    override fun onClick(view: View?, text: String?) {
        val popView = delegate as PopCustomView
        popView.listener?.let {
            it.onClick(view, "#$text")
            popView.dismiss()
        }
    }

    /**
     * The bare cast narrows delegate for the Intent and startActivity calls. The click is logged
     * before the report screen starts.
     */
    override fun onRight2Clicked(view: View?) {
        delegate as VipBillingActivityExclusive
        Analytics.getInstance().logClickEvent("vip_mem_top_feed_click")
        val report = Intent(delegate, ReportIssueActivity::class.java)
        delegate.startActivity(report)
    }

    /**
     * Kinds 4 and 10 and the fallback all log the same dismiss event. Kind 5 only clears the
     * selection by passing an empty string.
     */
    override fun onDismiss(dialog: CustomDialog?) {
        when (kind) {
            4 -> {
                (delegate as CountdownTextTimer).cancel()
                Analytics.getInstance().logEvent("vip_limited_dialog_dismiss")
            }

            5 -> {
                (delegate as ActivityCallbackHandler).onTextSelected("")
            }

            // Removes the pending timer runnable so it does not run after dismissal. With no
            // handler or no runnable, nothing is removed.
            10 -> {
                (delegate as VipRetentionDialog).handler?.let { h ->
                    if (delegate.timerRunnable != null) {
                        h.removeCallbacks(delegate.timerRunnable!!)
                    }
                }
                Analytics.getInstance().logEvent("vip_limited_dialog_dismiss")
            }

            else -> {
                (delegate as VipSplashDialog).handler?.let { h ->
                    if (delegate.timerRunnable != null) {
                        h.removeCallbacks(delegate.timerRunnable!!)
                    }
                }
                Analytics.getInstance().logEvent("vip_limited_dialog_dismiss")
            }
        }
    }

    /**
     * Stores the picked invoice on the report screen, shows the file row and fills it with the
     * invoice name. A non-null invoice is expected.
     */
    override fun onInvoiceSelected(invoice: Invoice?) {
        delegate as ReportIssueActivity
        delegate.invoice = invoice
        delegate.fileLayout.visibility = android.view.View.VISIBLE
        delegate.fileName.text = invoice!!.name
    }

    override fun run(canvas: Canvas) {
        (delegate as MaskableFrameLayout).dispatchDraw(canvas)
    }

    override fun onCompleted(result: ImageResponse?) {
        (delegate as ProfilePictureView).processResponse(result!!)
    }

    /**
     * Does nothing when the feature is disabled. When it is enabled, delegate is treated as the
     * string to save, and runCatching discards any failure, including a delegate that is not a
     * String.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) runCatching { com.facebook.internal.instrument.errorreport.ErrorReportHandler.save(delegate as String) }
    }

    /**
     * Kind 17 answers a ContextChooseDialog, 18 a ContextCreateDialog and any other kind a
     * ContextSwitchDialog, all by the same rule. With no callback, the response is dropped. An
     * error goes to onError as a FacebookException carrying the error message. Otherwise the
     * response is wrapped in that dialog's Result and passed to onSuccess.
     */
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            17 -> {
                val dialog = delegate as ContextChooseDialog
                val callback = dialog.callback
                if (callback != null) {
                    // onError returns Unit, which is non-null, so the elvis branch runs only when
                    // response.error is null.
                    response.error?.let {
                        val exception = FacebookException(it.errorMessage)
                        callback.onError(exception)
                    } ?: callback.onSuccess(
                        ContextChooseDialog.Result(response)
                    )
                }
            }

            18 -> {
                val dialog = delegate as ContextCreateDialog
                val callback = dialog.callback
                if (callback != null) {
                    response.error?.let {
                        val exception = FacebookException(it.errorMessage)
                        callback.onError(exception)
                    } ?: callback.onSuccess(
                        ContextCreateDialog.Result(response)
                    )
                }
            }

            else -> {
                val dialog = delegate as ContextSwitchDialog
                val callback = dialog.callback
                if (callback != null) {
                    response.error?.let {
                        val exception = FacebookException(it.errorMessage)
                        callback.onError(exception)
                    } ?: callback.onSuccess(
                        ContextSwitchDialog.Result(response)
                    )
                }
            }
        }
    }

    /**
     * Any failure is logged with its message and the delegate is handed -1L. The exception itself
     * is not passed on.
     */
    override fun onFailure(e: Exception) {
        val delegate1 = delegate as com.google.android.material.bottomsheet.j_2
        Log.e("ReferrerFrom", "获取推荐人数失败: ${e.message}")
        delegate1.a(-1L)
    }

    /**
     * Both casts are unchecked and erase to the same one-argument function type, so either kind
     * simply invokes delegate with the result. Kind 12 discards whatever the function returns.
     */
    override fun onSuccess(newRate: Any) {
        when (kind) {
            12 -> (delegate as (Any) -> Any?).invoke(newRate)
            else -> (delegate as (Any) -> Unit).invoke(newRate)
        }
    }

    /**
     * Each call builds a new factory, and that factory returns the same delegate listener for
     * every Call, so one listener observes all calls.
     */
    override fun create(call: Call): EventListener {
        return (delegate as EventListener).asFactory().create(call)
    }

    /** Kind 21: rate-now is enabled once at least one star is picked. */
    override fun onRatingChanged(ratingBar: me.zhanghai.android.materialratingbar.MaterialRatingBar?, rating: Float) {
        val rateNow = delegate as android.widget.TextView
        // Any rating above zero, even half a star, enables the button, and exactly 0 disables it.
        // The background follows the same test.
        rateNow.isEnabled = rating > 0
        rateNow.setBackgroundResource(if (rating > 0) R.drawable.shape_fivestar_rate_bg else R.drawable.shape_fivestar_rate_disabled_bg)
    }
}
