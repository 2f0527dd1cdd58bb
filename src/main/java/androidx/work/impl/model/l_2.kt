/*
 * Implements many unrelated callback interfaces in one class, where each instance holds an integer
 * selector c and a single target object n. Most callbacks ignore c and cast n straight to the one
 * type they need, so an instance works only for the callbacks that match what was stored in n; any
 * other call fails with a ClassCastException. The methods build, onDateSelected and onTextSelected
 * branch on c to pick among several target types. The secondary constructors fix c and derive n,
 * so callers must pair each c value with a matching n.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.work.impl.model

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.p0
import androidx.appcompat.app.H
import androidx.appcompat.app.M
import androidx.appcompat.app.T
import androidx.appcompat.app.w
import androidx.appcompat.widget.ViewUtils
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabu as zabz
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.animation.TransformationCallback
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.common.base.Splitter
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.StreamEncoder
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.SignatureActivity
import com.cyveria.invoice.activity.debug.DebugAudioActivity
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.activity.input.EstimateInputActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity
import com.cyveria.invoice.activity.input.InputClientInfoActivity
import com.cyveria.invoice.activity.input.InputEstimateInfoActivity
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity
import com.cyveria.invoice.activity.input.InputItemsInfoActivity
import com.cyveria.invoice.activity.input.InputLogoActivity
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.fragment.DateSetCallback
import com.cyveria.invoice.fragment.EstimateFragment
import com.cyveria.invoice.fragment.InvoiceFragment
import com.cyveria.invoice.fragment.ExportResultRunnable
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.CompletionListener
import com.cyveria.invoice.util.ReportPageCallback
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.util.ValueHandler
import text.SplitStrategy
import da.z0
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.locks.Lock
import speech.SpeechCallback
import speech.SpeechResult
import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener as x_2
import androidx.core.view.WindowInsetsCompat as y1_2

/**
 * Callback shared by several screens and loaders; [c] selects the behaviour and [n] holds the object it acts on.
 */
class l_2(
    @JvmField val c: Int,
    @JvmField val n: Any?,
) : ModelLoaderFactory<Any, Any>, AssetUriLoader.AssetFetcherFactory<Any>, Encoder<Any>, x_2, androidx.emoji2.text.o_2, OnTokenCanceledListener, TransformationCallback<FloatingActionButton>,
    SpeechCallback,
    ValueHandler,
    ReportPageCallback, DateSetCallback,
    CompletionListener, TextCallback, Option.CacheKeyUpdater<Any>, SplitStrategy, zabz {

    /**
     * Stores the database as n with c set to 0, then calls b_2 with it and 3 once the primary
     * constructor has finished.
     */
    constructor(workDatabase: WorkDatabase_Impl) : this(0, workDatabase) {
        b_2(workDatabase, 3)
    }

    /**
     * Chooses n from kind: for 29 it is h0.k_2() on API 24 and newer, or z0(10) below that. Every
     * other kind gets a fresh 8-byte ByteBuffer, exactly the size that update writes for one Long.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            29 -> if (Build.VERSION.SDK_INT >= 24) h0.k_2() else z0(10)
            else -> ByteBuffer.allocate(8)
        }
    )

    /**
     * Fixes c at 25 and stores whatever d1.g_2 returns for the view as n.
     */
    constructor(textView: TextView) : this(25, d1.g_2(textView))

    override fun c() {
    }

    /**
     * Feeds the key bytes and then the 8 big-endian bytes of the Long value into the digest. For
     * example, 1L adds seven zero bytes followed by 01. n must be the ByteBuffer made by the kind
     * constructor.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val time = value as Long
        messageDigest.update(keyBytes)
        val buffer = n as ByteBuffer
        // Each call reuses the same buffer, so it is locked; otherwise two threads could
        // interleave position and putLong and hash each other's value.
        synchronized(buffer) {
            // Rewinding to 0 keeps the write inside the 8 bytes; without it, a second call would
            // start at position 8 and putLong would throw BufferOverflowException.
            buffer.position(0)
            messageDigest.update(buffer.putLong(time).array())
        }
    }

    override fun onDone() {
        (n as BaseActivity).finish()
    }

    /**
     * Delegates to Glide's StreamEncoder, which copies the stream into the file using a byte array
     * borrowed from the ArrayPool in n; the returned flag is the encoder's success result.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        return StreamEncoder(n as ArrayPool).encode(data as InputStream, file, options)
    }

    override fun g() {
    }

    override fun teardown() {
    }

    override fun getResult(): Any {
        return this
    }

    override fun onValueSet(dialog: com.afollestad.materialdialogs.MaterialDialog) {
        val checked = (n as BooleanArray)[0]
    }

    /**
     * With c 1, builds an AssetUriLoader over the AssetManager in n and passes this object as its
     * fetcher factory, so buildFetcher below supplies the fetchers. Any other c builds a
     * MediaStoreFileLoader, and n must then be a Context.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return when (c) {
            1 -> AssetUriLoader(n as AssetManager, this) as ModelLoader<Any, Any>
            else -> com.bumptech.glide.load.model.MediaStoreFileLoader(n as Context) as ModelLoader<Any, Any>
        }
    }

    /**
     * Logs the camera event only when fromInput is set; the camera permission check runs in either
     * case.
     */
    override fun j() {
        val inputAddSignatureActivity = n as InputAddSignatureActivity
        if (inputAddSignatureActivity.fromInput) {
            inputAddSignatureActivity.tracker().track("invoice_create_signa_camera")
        }
        inputAddSignatureActivity.checkCameraPermission()
    }

    /**
     * Takes year, month and day. c 15 stores the date as the working estimate's due date, c 16 as
     * the working invoice's, and any other c as the payment date.
     */
    override fun onDateSelected(i: Int, i2: Int, i3: Int) {
        val any = n
        when (c) {
            15 -> {
                InvoiceManager.getInstance()
                val dueDate = InvoiceManager.dateToMillis(i, i2, i3)
                val inputEstimateInfoActivity = any as InputEstimateInfoActivity
                inputEstimateInfoActivity.workingEstimate.dueDate = dueDate
                inputEstimateInfoActivity.refreshDueDate()
                // The day count is the gap from createDate to the due date, truncated toward zero
                // by integer division. For example, 216,000,000 ms is 2.5 days and gives 2; a due
                // date earlier than createDate gives a negative count.
                val dueDays = ((dueDate - inputEstimateInfoActivity.workingEstimate.createDate) / 86400000L).toInt()
                inputEstimateInfoActivity.workingEstimate.businessDueDays = dueDays
                inputEstimateInfoActivity.initDaysText(dueDays, inputEstimateInfoActivity.dueTermsText)
                inputEstimateInfoActivity.refreshDueDate()
            }

            16 -> {
                InvoiceManager.getInstance()
                val dueDate = InvoiceManager.dateToMillis(i, i2, i3)
                val inputInvoiceInfoActivity = any as InputInvoiceInfoActivity
                inputInvoiceInfoActivity.workingInvoice.dueDate = dueDate
                inputInvoiceInfoActivity.refreshDueDateText()
                val dueDays = ((dueDate - inputInvoiceInfoActivity.workingInvoice.createDate) / 86400000L).toInt()
                inputInvoiceInfoActivity.workingInvoice.businessDueDays = dueDays
                inputInvoiceInfoActivity.initDaysText(dueDays, inputInvoiceInfoActivity.dueTermsText)
                inputInvoiceInfoActivity.refreshDueDateText()
                // Only the invoice branch records a tracking event.
                inputInvoiceInfoActivity.tracker().track("invoice_info_duedate_save")
            }

            else -> {
                // Starts from the current moment and replaces only YEAR, MONTH and DAY_OF_MONTH,
                // so the stored time keeps today's hour, minute and second. i2 is read as a
                // zero-based month, where 0 is January.
                val calendar: Calendar = Calendar.getInstance()
                calendar.set(1, i)
                calendar.set(2, i2)
                calendar.set(5, i3)
                val timeInMillis: Long = calendar.getTimeInMillis()
                Log.e("=====", "onDateSet: $timeInMillis")
                val inputActivity = any as InputPaymentsInfoActivity
                val textView: TextView? = inputActivity.dateText
                if (textView != null) {
                    // A zero timestamp clears the text instead of formatting the epoch.
                    if (timeInMillis == 0L) {
                        textView.text = ""
                    } else {
                        textView.setText(InvoiceManager.getInstance().formatDate(timeInMillis))
                    }
                }
                // The payment date is stored only when the date text view exists, the same
                // condition as the display step above.
                if (inputActivity.dateText != null) {
                    inputActivity.payments.setDate(timeInMillis)
                }
            }
        }
    }

    /**
     * The splitter argument is not read. Each call builds a new Splitter from the Pattern in n and
     * returns the iterator of its lazy split result.
     */
    override fun iterator(splitter: Splitter, charSequence: CharSequence): MutableIterator<*> {
        val pattern = n as java.util.regex.Pattern
        // Splits on the regex held in n.
        return Splitter.on(pattern).split(charSequence).iterator()
    }

    /**
     * Logs the draw event only when fromInput is set, then opens SignatureActivity for a result
     * with request code 162, which the activity's result handling has to match.
     */
    override fun m() {
        val inputAddSignatureActivity = n as InputAddSignatureActivity
        if (inputAddSignatureActivity.fromInput) {
            inputAddSignatureActivity.tracker().track("invoice_create_signa_draw")
        }
        inputAddSignatureActivity.startActivityForResult(
            Intent(inputAddSignatureActivity, SignatureActivity::class.java),
            162
        )
    }

    /**
     * Returns true for every span whose text differs from the String in n. Only a span that equals
     * it calls setExclusion(true) on the metadata and returns false.
     */
    override fun n(charSequence: CharSequence, start: Int, end: Int, metadata: androidx.emoji2.text.TypefaceEmojiRasterizer): Boolean {
        if (!TextUtils.equals(charSequence.subSequence(start, end), (n as String))) {
            return true
        }
        // Sets the value-4 exclusion bit and keeps the two low bits.
        metadata.setExclusion(true)
        return false
    }

    /**
     * Copies the three timings into the debug screen, shows the recognized text or an empty string
     * when it is null, then refreshes the file info.
     */
    override fun onResult(result: SpeechResult) {
        val uploadMs = result.uploadMs
        val debugAudioActivity: DebugAudioActivity = n as DebugAudioActivity
        debugAudioActivity.uploadMs = uploadMs
        debugAudioActivity.transcriptMs = result.transcriptMs
        debugAudioActivity.totalMs = result.totalMs
        val textView = debugAudioActivity.textResultText
        val text = result.text
        textView.text = text ?: ""
        debugAudioActivity.refreshFileInfo()
    }

    override fun buildFetcher(manager: AssetManager, asset: String): DataFetcher<Any> {
        @Suppress("UNCHECKED_CAST")
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, asset) as DataFetcher<Any>
    }

    /**
     * Sets the top, left and right margins of delegate.H from the system window insets and
     * maintains a guard view in delegate.O sized to the top inset. d keeps the incoming top inset
     * and d2 the top inset that is passed on.
     */
    override fun onApplyWindowInsets(view: View, insets: y1_2): y1_2 {
        val d: Int = insets.systemWindowInsetTop
        val delegate: p0 = n as p0
        // d2 starts equal to d and drops to 0 only when a guard is shown and delegate.T is false.
        var d2: Int = insets.systemWindowInsetTop
        val view2: View? = delegate.H
        val showStatusGuard: Boolean
        // If delegate.H is missing or has no margin layout params, nothing is adjusted and the
        // guard is hidden.
        if (view2 != null && view2.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams: ViewGroup.MarginLayoutParams =
                delegate.H.getLayoutParams() as ViewGroup.MarginLayoutParams
            val shown: Boolean = delegate.H.isShown
            val changed: Boolean
            if (shown) {
                // Both Rects are created together on first use and reused on later calls.
                if (delegate.o0 == null) {
                    delegate.o0 = Rect()
                    delegate.p0 = Rect()
                }
                val insetsRect = delegate.o0
                val localInsets = delegate.p0
                insetsRect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                // After this call, the top, left and right of insetsRect are taken as the new
                // margins for delegate.H.
                ViewUtils.computeFitSystemWindows(delegate.M, insetsRect, localInsets)
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets: y1_2? = ViewCompat.getRootWindowInsets(delegate.M)
                // When no root insets are available, the guard gets no side margins.
                val leftInset = if (rootInsets == null) 0 else rootInsets.systemWindowInsetLeft
                val rightInset = if (rootInsets == null) 0 else rootInsets.systemWindowInsetRight
                // changed records whether the params must be reapplied; margins that already match
                // are left alone.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left
                    && marginLayoutParams.rightMargin == right
                ) {
                    changed = false
                } else {
                    marginLayoutParams.topMargin = top
                    marginLayoutParams.leftMargin = left
                    marginLayoutParams.rightMargin = right
                    changed = true
                }
                val context: Context = delegate.w
                // The guard is created only once the top inset is positive. It is full width (-1),
                // as tall as the new top margin, anchored top-left by gravity 51, starts GONE, and
                // is added to delegate.M.
                if (top > 0 && delegate.O == null) {
                    val newGuard = View(context)
                    delegate.O = newGuard
                    newGuard.setVisibility(8)
                    val params = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    params.leftMargin = leftInset
                    params.rightMargin = rightInset
                    delegate.M.addView(delegate.O, -1, params)
                } else {
                    // An existing guard is resized only when its height or side margins differ;
                    // for example, a top margin going from 63 to 24 shrinks it to 24.
                    val existingGuard: View? = delegate.O
                    if (existingGuard != null) {
                        val guardParams = existingGuard.getLayoutParams() as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = marginLayoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = leftInset
                            guardParams.rightMargin = rightInset
                            delegate.O.setLayoutParams(guardParams)
                        }
                    }
                }
                val guard: View? = delegate.O
                showStatusGuard = guard != null
                // The color is picked only while the guard is not visible: if the light status bar
                // flag 0x2000 is set, the light guard color is used, otherwise the plain guard
                // color.
                if (guard != null && guard.getVisibility() != 0) {
                    val guardView: View = delegate.O
                    guardView.setBackgroundColor(
                        if ((guardView.getWindowSystemUiVisibility() and 0x2000) != 0)
                            androidx.core.content.ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard_light)
                        else
                            androidx.core.content.ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard)
                    )
                }
                // Consumes the top inset so that it is not passed on a second time below the
                // visible guard.
                if (!delegate.T && showStatusGuard) {
                    d2 = 0
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                showStatusGuard = false
                changed = true
            } else {
                showStatusGuard = false
                changed = false
            }
            // Layout params are reapplied only when something changed.
            if (changed) {
                delegate.H.setLayoutParams(marginLayoutParams)
            }
        } else {
            showStatusGuard = false
        }
        val view3: View? = delegate.O
        if (view3 != null) {
            view3.setVisibility(if (showStatusGuard) 0 else 8)
        }
        // Insets are rebuilt only when the top inset changed. For example, d 63 with d2 0 passes
        // on insets with top 0 and the original left, right and bottom.
        return ViewCompat.onApplyWindowInsets(view, if (d != d2) insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, d2, insets.systemWindowInsetRight, insets.systemWindowInsetBottom) else insets)
    }

    /**
     * Forwards the cancellation to zza.zze() on the TaskCompletionSource held in n.
     */
    override fun onCanceled() {
        (n as TaskCompletionSource<*>).zza.zze()
    }

    /**
     * Shows a fixed prefix followed by the throwable's string form, then refreshes the file info
     * as onResult does.
     */
    override fun onError(throwable: Throwable) {
        val debugAudioActivity = n as DebugAudioActivity
        debugAudioActivity.textResultText.setText("\u8bc6\u522b\u5931\u8d25" + throwable)
        debugAudioActivity.refreshFileInfo()
    }

    /**
     * The background interpolation follows the button's vertical scale only while the button is
     * visible and fabAnchorMode is 1; otherwise it is 0.
     */
    override fun onScaleChanged(view: FloatingActionButton) {
        val fab: View = view
        val bottomAppBar = n as BottomAppBar
        (bottomAppBar.background as MaterialShapeDrawable).setInterpolation(
            if (fab.getVisibility() == 0 && bottomAppBar.fabAnchorMode == 1) fab.getScaleY() else 0.0f
        )
    }

    /**
     * Only when fabAnchorMode is 1 does the cradle track the button. The horizontal offset copies
     * translationX, and the vertical offset is the upward translation clamped at zero, so
     * translationY -12 gives 12 and +5 gives 0.
     */
    override fun onTranslationChanged(view: FloatingActionButton) {
        val fab: View = view
        val bottomAppBar = n as BottomAppBar
        if (bottomAppBar.fabAnchorMode == 1) {
            val translationX = fab.getTranslationX()
            val horizontalOffset = ((bottomAppBar.background as MaterialShapeDrawable).shapeAppearanceModel.topEdge as com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment).horizontalOffset
            val background: MaterialShapeDrawable = bottomAppBar.background as MaterialShapeDrawable
            // Each offset invalidates the background only when its value actually changed.
            if (horizontalOffset != translationX) {
                com.google.android.material.bottomappbar.TopEdgeOffsets.setHorizontalOffset((bottomAppBar.background as MaterialShapeDrawable).shapeAppearanceModel.topEdge as com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment, translationX)
                background.invalidateSelf()
            }
            val elevation = Math.max(0.0f, -fab.getTranslationY())
            if (bottomAppBar.cradleVerticalOffset != elevation) {
                bottomAppBar.cradleVerticalOffset = elevation
                background.invalidateSelf()
            }
            background.setInterpolation(if (fab.getVisibility() == 0) fab.getScaleY() else 0.0f)
        }
    }

    /**
     * The value argument is not read; c alone picks the action, and n must have the type that
     * branch casts to. c 11 saves with false, 13, 14 and 18 finish the screen, 17 hides the audio
     * panel, and 20 runs the Runnable.
     */
    override fun onTextSelected(value: String?) {
        when (c) {
            11 -> {
                val baseEstimateInputActivity: BaseEstimateInputActivity =
                    n as BaseEstimateInputActivity
                baseEstimateInputActivity.save(false)
            }

            13 -> {
                (n as InputBusinessInfoActivity).finish()
            }

            14 -> {
                (n as InputClientInfoActivity).finish()
            }

            17 -> {
                val inputItemsInfoActivity: InputItemsInfoActivity =
                    n as InputItemsInfoActivity
                inputItemsInfoActivity.audioLayout.visibility = View.GONE
                inputItemsInfoActivity.audioRecordPanel.reset()
            }

            18 -> {
                (n as InputLogoActivity).finish()
            }

            20 -> {
                (n as Runnable).run()
            }

            // Estimate recovery: clears the invoice, sets the stored estimate with flag false,
            // opens EstimateInputActivity marked "home", clears recoverPending and logs the event.
            22 -> {
                InvoiceManager.getInstance().setInvoice(null)
                val invoiceManager = InvoiceManager.getInstance()
                val recoverCallback = n as ExportResultRunnable
                invoiceManager.setEstimateOrQuote(recoverCallback.document as Estimate, false)
                val estimateFragment: EstimateFragment =
                    recoverCallback.fragment as EstimateFragment
                val intent =
                    Intent(estimateFragment.activity, EstimateInputActivity::class.java)
                intent.putExtra("from", "home")
                estimateFragment.startActivity(intent)
                estimateFragment.recoverPending = false
                Analytics.getInstance().logEvent("unsave_quit_recover_edit")
            }

            else -> {
                // The default branch handles invoices, and it also catches any c not listed above.
                // It sets the stored invoice and passes null to setEstimateOrQuote with both flag
                // values before opening InvoiceInputActivity.
                val invoiceManager = InvoiceManager.getInstance()
                val recoverCallback = n as ExportResultRunnable
                invoiceManager.setInvoice(recoverCallback.document as Invoice)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                InvoiceManager.getInstance().setEstimateOrQuote(null, true)
                val invoiceFragment: InvoiceFragment = recoverCallback.fragment as InvoiceFragment
                val intent2 =
                    Intent(invoiceFragment.activity, InvoiceInputActivity::class.java)
                intent2.putExtra("from", "home")
                invoiceFragment.startActivity(intent2)
                invoiceFragment.recoverPending = false
                Analytics.getInstance().logEvent("unsave_quit_recover_edit")
            }
        }
    }

    /**
     * Logs the image event only when fromInput is set; the storage permission check runs in either
     * case.
     */
    override fun r() {
        val inputAddSignatureActivity = n as InputAddSignatureActivity
        if (inputAddSignatureActivity.fromInput) {
            inputAddSignatureActivity.tracker().track("invoice_create_signa_img")
        }
        inputAddSignatureActivity.checkStoragePermission()
    }

    /**
     * Fills the dialog with the signature title plus draw, gallery and photo labels and icons, and
     * hides the three extra views; extraView is left unchanged.
     */
    override fun s(
        dialogView: View,
        titleView:
        TextView,
        extraView: View,
        firstHidden: View,
        secondHidden: View,
        thirdHidden: View
    ) {
        val actionImage1 = dialogView.findViewById<ImageView>(R.id.dialog_action1_img)
        val actionImage2 = dialogView.findViewById<ImageView>(R.id.dialog_action2_img)
        val actionImage3 = dialogView.findViewById<ImageView>(R.id.dialog_action3_img)
        val actionText1 = dialogView.findViewById<TextView>(R.id.dialog_action1_text)
        val actionText2 = dialogView.findViewById<TextView>(R.id.dialog_action2_text)
        val actionText3 = dialogView.findViewById<TextView>(R.id.dialog_action3_text)
        titleView.setText(R.string.input_invoice_signature)
        actionText1.setText(R.string.file_draw_now)
        actionText2.setText(R.string.file_choose_gallery)
        actionText3.setText(R.string.file_take_photo)
        actionImage1.setImageResource(R.drawable.ic_input_signature)
        actionImage2.setImageResource(R.drawable.ic_file_gallery)
        actionImage3.setImageResource(R.drawable.ic_file_take_photo)
        firstHidden.visibility = View.GONE
        secondHidden.visibility = View.GONE
        thirdHidden.visibility = View.GONE
    }

    /**
     * Holding the lock in zam, stores the given result, which may be null, in zaj and then runs
     * zao, so no other holder of the same lock sees one change without the other.
     */
    override fun zab(connectionResult: ConnectionResult?) {
        val connectionManager = n as com.google.android.gms.common.api.internal.zax
        val lock: Lock = connectionManager.zam
        lock.lock()
        try {
            connectionManager.zaj = connectionResult
            // zao() is synthetic, so Kotlin cannot call it directly.
            connectionManager.javaClass.getDeclaredMethod("zao").apply { isAccessible = true }.invoke(connectionManager)
        } finally {
            // Because the unlock is in finally, the lock is released even if the reflective call
            // throws.
            connectionManager.zam.unlock()
        }
    }

    /**
     * Merges the extras into zai: when zai is null it simply becomes extras, otherwise non-null
     * extras are added with putAll, and for keys in both the newer value wins. zaj is then set to
     * RESULT_SUCCESS before zao runs.
     */
    override fun zaa(extras: Bundle?) {
        val connectionManager = n as com.google.android.gms.common.api.internal.zax
        val lock: Lock = connectionManager.zam
        lock.lock()
        try {
            val bundle: Bundle? = connectionManager.zai
            if (bundle == null) {
                connectionManager.zai = extras
            } else if (extras != null) {
                bundle.putAll(extras)
            }
            connectionManager.zaj = ConnectionResult.RESULT_SUCCESS
            // zao() is synthetic, so Kotlin cannot call it directly.
            connectionManager.javaClass.getDeclaredMethod("zao").apply { isAccessible = true }.invoke(connectionManager)
        } finally {
            connectionManager.zam.unlock()
        }
    }

    /**
     * On the first suspension while zak holds a successful result, sets zal and reports to zae,
     * keeping the stored state. Otherwise it clears zal, forwards the call to zab.zac, and nulls
     * zak and zaj.
     */
    override fun zac(cause: Int, suspended: Boolean) {
        val connectionManager = n as com.google.android.gms.common.api.internal.zax
        val lock: Lock = connectionManager.zam
        lock.lock()
        try {
            if (!connectionManager.zal) {
                val connectionResult: ConnectionResult? = connectionManager.zak
                if (connectionResult != null && connectionResult.isSuccess) {
                    connectionManager.zal = true
                    connectionManager.zae.onConnectionSuspended(cause)
                    // Returning inside try still runs the finally block, so the lock is released
                    // on this path too.
                    return
                }
            }
            connectionManager.zal = false
            connectionManager.zab.zac(cause, suspended)
            connectionManager.zak = null
            connectionManager.zaj = null
        } finally {
            lock.unlock()
        }
    }
}
