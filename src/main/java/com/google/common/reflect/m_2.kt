/*
 * Implements many unrelated Android, Glide, Play services, HTTP and app callback interfaces in one
 * class. Each instance carries a code c and a target object n. Every callback casts n to the type
 * it needs and, where several behaviours share a method, uses c to pick the branch. So a caller
 * must pair each code with a target of the matching type, or the cast throws ClassCastException
 * when the callback fires. Some of these failures are swallowed by the try blocks below. The
 * methods share no state apart from c, n and, in g(), the counter held in n.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.common.reflect

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.airbnb.lottie.network.FileExtension
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabu as zabz
import com.google.android.gms.common.api.Api
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.auth.oauth2.TokenRequest
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.google.common.base.Joiner
import com.google.common.base.Preconditions
import com.cyveria.invoice.App
import com.cyveria.invoice.DispatchTask
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.AcknowledgeListener
import com.cyveria.invoice.activity.debug.DebugAudioActivity
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.activity.input.CallbackTask
import com.cyveria.invoice.activity.input.InputAddPaymentsActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.InputAttachmentsController
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity
import com.cyveria.invoice.activity.input.InputClientInfoActivity
import com.cyveria.invoice.activity.input.InputEstimateInfoActivity
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity
import com.cyveria.invoice.activity.input.InputItemsInfoActivity
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity
import com.cyveria.invoice.activity.input.InputSettingActivity
import com.cyveria.invoice.activity.input.InputSettingClickListener as InputSettingClickListenerImpl
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.activity.input.InvoiceUnpaidTask as RefreshTask
import com.cyveria.invoice.fragment.EditColorCustomFragment
import com.cyveria.invoice.fragment.EstimateFragment
import com.cyveria.invoice.fragment.ExportResultRunnable
import com.cyveria.invoice.fragment.InvoiceFragment
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.TempColorBean
import com.cyveria.invoice.util.DialogUtils as AsyncHelper
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CompletionListener as CompletionCallback
import com.cyveria.invoice.util.DialogBuilder as DialogHelper
import com.cyveria.invoice.util.PaymentSummary as PaymentSummaryHolder
import com.cyveria.invoice.util.PriceCallback
import com.cyveria.invoice.util.ProgressListener
import com.cyveria.invoice.util.ValueHandler
import analytics.Analytics
import com.cyveria.invoice.util.TextCallback as DialogCallback
import com.cyveria.invoice.activity.input.InvoiceUnpaidTask
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import app.constants.TimeRangeLabels
import speech.CloseListener
import app.invoice.ui.OnStringClickListener as OnSelectListener
import speech.SpeechCallback as RecognitionListener
import speech.SpeechResult as RecognitionResult
import app.tasks.BackgroundTask as DeleteInvoiceTask
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock

/**
 * c selects a branch inside the multi-purpose callbacks, and n is the object each branch acts on.
 * Both are fixed at construction, so one instance serves exactly one role. The codes checked here
 * are 1, 2, 13, 15–18, 20 and 24. Every other value falls to a method's else or default path.
 */
class m_2(
    @JvmField val c: Int,
    @JvmField val n: Any?
    ) :
    ModelLoaderFactory<Any, Any>, AssetUriLoader.AssetFetcherFactory<Any>, UriLoader.LocalUriFetcherFactory<Any>, androidx.appcompat.view.menu.MenuPresenter.Callback, androidx.core.view.OnApplyWindowInsetsListener, OnSuccessListener<Any?>,
    DialogCallback, Continuation<Any?, Any?>, RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>>,
    RecognitionListener, CloseListener, PriceCallback,
    ProgressListener, OnSelectListener, CompletionCallback,
    ValueHandler,
    zabz,
    HttpRequestInitializer {

    /**
     * Stores the application context, not the given one, under code 29. m() and r() read n as a
     * Context to reach cacheDir, so this constructor is the one that suits them.
     */
    constructor(context: Context) :
            this(29, context.applicationContext)

    /**
     * Code 0 with a fresh AtomicInteger. g() increments this counter to number its capture
     * variables, so each instance numbers its captures from 1 upward.
     */
    constructor() :
            this(0, AtomicInteger())

    private fun k(i: Int) {}

    private fun l(i: Int) {}

    /**
     * n must be a View here.
     */
    fun setVisibility(visibility: Int) {
        (n as View).setVisibility(visibility)
    }

    /**
     * Codes 15 to 18 each act on their own activity type and return. Every other code treats n as
     * the settings click listener and reads label as a language index.
     */
    override fun onTextSelected(label: String?) {
        when(c) {
            15-> {
                // The business is looked up by the activity's businessInfoTime. When none is
                // stored for that time, nothing is saved.
                val business: Business? = InvoiceManager.getInstance().getBusiness((n as InputBusinessInfoActivity).businessInfoTime)
                if (business != null) {
                    val invoiceManager: InvoiceManager = InvoiceManager.getInstance()
                    // The save runs on the app's executor rather than the calling thread. It
                    // receives the manager, the business and a CallbackTask with code 2 that wraps
                    // this instance.
                    val callbackTask = CallbackTask(2, this)
                    val app: App = App.instance
                    val saveTask = androidx.fragment.app.c_2(invoiceManager, business, callbackTask, 2)
                    app.executor.execute(saveTask)
                }
                return
            }
            16-> {
            val inputClientInfoActivity = n as InputClientInfoActivity
                // Hides the audio panel and resets the contact picker, in that order.
                inputClientInfoActivity.audioView.setVisibility(View.GONE)
                inputClientInfoActivity.contactPicker.reset()
                return
            }
            17 ->{
                // Validation and applying the values are delegated to the activity class's static
                // helper. The same pattern is used for invoice info under code 18.
                InputEstimateInfoActivity.validateAndApply(n as InputEstimateInfoActivity)
                return
            }
            18 ->{
                InputInvoiceInfoActivity.validateInfo(n as InputInvoiceInfoActivity)
                return
            }
        }
        // Reached only when c is not 15–18.
        val inputSettingClickListenerImpl = n as InputSettingClickListenerImpl
        try {
            if (!TextUtils.isEmpty(label)) {
                // The label is an index into TimeRangeLabels.languageCodes. A non-numeric or out-of-range
                // label throws before anything is assigned, so the language stays unchanged. An
                // empty label does nothing.
                val index: Int = label!!.toInt()
                inputSettingClickListenerImpl.activity.language = TimeRangeLabels.languageCodes[index] as String
                val inputSettingActivity: InputSettingActivity = inputSettingClickListenerImpl.activity
                // The new language is copied into whichever of invoice and estimate is present, or
                // into both. updateLanguageUnit runs after both assignments, so it sees the
                // updated documents.
                val invoice = inputSettingActivity.invoice
                if (invoice != null) {
                    invoice.language = inputSettingActivity.language
                }
                val estimate = inputSettingClickListenerImpl.activity.estimate
                if (estimate != null) {
                    estimate.language = inputSettingClickListenerImpl.activity.language
                }
                inputSettingClickListenerImpl.activity.updateLanguageUnit()
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Under code 20, i is a payment method index. Under any other code, i is a status index that
     * InvoiceManager converts to a status and compares with the invoice's current status.
     */
    override fun onResult(i: Int, method: String?) {
        when(c) {
            20 -> {
            val inputPaymentsInfoActivity = n as InputPaymentsInfoActivity
                try{
                    // The analytics event is logged before the text and payments.method are set.
                    // An exception at any step skips the remaining steps.
                    Analytics.getInstance()
                    Analytics.logParamEvent("paid_create_method", "key", i.toString())
                    inputPaymentsInfoActivity.setPaymentMethodText(i)
                    inputPaymentsInfoActivity.payments.method = i
                }catch (e: Exception) {
                }
                return
            }
        }
        val invoiceInputActivity = n as InvoiceInputActivity
        try {
            InvoiceManager.getInstance()
            // indexToInvoiceStatus maps the list index to a status value. nowType is the status
            // read from the result of paidStampChecker.a for the working invoice.
            val newType: Int = InvoiceManager.indexToInvoiceStatus(i)
            val nowType: Int = invoiceInputActivity.paidStampChecker.a(invoiceInputActivity.workingInvoice).status
            // Choosing the status the invoice already has changes nothing.
            if (nowType != newType) {
                // Assigned true only when the new status is 2 and the total parses to zero or
                // less. For example, a total of "0" gives true and "12.50" gives false.
                invoiceInputActivity.paidStampChecker.c = (newType == 2 && CommonUtils.parseAmount(invoiceInputActivity.workingInvoice!!.total) <= 0.0)
                // Moving from 1 to 2 adds an automatic payment for the whole total, then refreshes
                // the amounts. The invoice is saved only when its status field is not 0.
                if (nowType == 1 && newType == 2) {
                    InvoiceInputActivity.addAutoPayment(invoiceInputActivity, invoiceInputActivity.workingInvoice!!.total)
                    invoiceInputActivity.refreshAmounts(true)
                    if (invoiceInputActivity.workingInvoice!!.status != 0) {
                        invoiceInputActivity.updateInvoice()
                    }
                } else if (nowType == 1 && newType == 3) {
                    // Moving from 1 to 3, and likewise from 2 to 3, opens the payments screen. It
                    // passes the payments JSON, the total and the fraction digits, and expects the
                    // result under request code 32.
                    val intent = Intent(invoiceInputActivity, InputAddPaymentsActivity::class.java)
                    intent.putExtra("payments_json", invoiceInputActivity.workingInvoice!!.paymentsInfo)
                    intent.putExtra("Total", invoiceInputActivity.workingInvoice!!.total)
                    intent.putExtra("fraction_digits" , invoiceInputActivity.workingInvoice!!.businessFractionDigits)
                    invoiceInputActivity.startActivityForResult(intent, 32)
                } else if (nowType == 2 && newType == 1) {
                    // Moving from 2 to 1 builds a RefreshTask with code 0. It runs at once when
                    // the total is zero or less. Otherwise it runs only through the confirm button
                    // of a two-button dialog.
                    val runnable: Runnable = RefreshTask(this, 0)
                    if (CommonUtils.parseAmount(invoiceInputActivity.workingInvoice!!.total) <= 0.0) {
                        runnable.run()
                    } else {
                        // The runnable is wrapped in l_2 with code 20 for the confirm button.
                        // AcknowledgeListener(8) is passed as the other listener.
                        AsyncHelper.showTwoButtonDialog(n as InvoiceInputActivity, R.string.delete_payments_title1, R.string.global_switch, R.string.global_cancel,
                            androidx.work.impl.model.l_2(
                                20,
                                runnable
                            ), AcknowledgeListener(8)
                        )
                    }
                } else if (nowType == 2 && newType == 3) {
                    val intent = Intent(invoiceInputActivity, InputAddPaymentsActivity::class.java)
                    intent.putExtra("payments_json", invoiceInputActivity.workingInvoice!!.paymentsInfo)
                    intent.putExtra("Total", invoiceInputActivity.workingInvoice!!.total)
                    intent.putExtra("fraction_digits" , invoiceInputActivity.workingInvoice!!.businessFractionDigits)
                    invoiceInputActivity.startActivityForResult(intent, 32)
                } else if (nowType == 3 && newType == 1) {
                    // Moving from 3 to 1 follows the same path with RefreshTask code 1, a
                    // different dialog title and AcknowledgeListener(9).
                    val runnable: Runnable = RefreshTask(this, 1)
                    if (CommonUtils.parseAmount(invoiceInputActivity.workingInvoice!!.total) <= 0.0) {
                        runnable.run()
                    } else {
                        AsyncHelper.showTwoButtonDialog(n as InvoiceInputActivity, R.string.delete_payments_title2, R.string.global_switch, R.string.global_cancel,
                            androidx.work.impl.model.l_2(
                                20,
                                runnable
                            ), AcknowledgeListener(9)
                        )
                    }
                } else if (nowType == 3 && newType == 2) {
                    // Switching from type 3 to type 2 records the balance still due as a payment.
                    // For example, a total of 100 with 40 paid gets a payment of 60.
                    val paymentSummary = PaymentSummaryHolder.fromInvoice(invoiceInputActivity.workingInvoice)
                    // toPlainString writes the balance without an exponent, so a value of 6E+1 is
                    // passed as "60".
                    val price: String = paymentSummary.balance.toPlainString()
                    Log.e("====","onPositiveClick: $price")
                    InvoiceInputActivity.addAutoPayment(invoiceInputActivity, price)
                    invoiceInputActivity.refreshAmounts(true)
                    if (invoiceInputActivity.workingInvoice!!.status != 0) {
                        invoiceInputActivity.updateInvoice()
                    }
                }
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Code 13 targets the attachments controller, and every other code targets the signature
     * activity. Both create a uniquely named file in the cache dir from a random UUID plus the
     * current millis. Both store its Uri on the target before launching, so the result handler can
     * find the photo.
     */
    override fun launchCamera() {
        when (c) {
            13 ->{
                val controller = n as InputAttachmentsController
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                val activity: BaseDocumentInputActivity = controller.activity
                controller.pendingPhotoUri = CommonUtils.getFileUri(
                    File(activity.cacheDir, UUID.randomUUID().toString() + System.currentTimeMillis())
                )
                // 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                // FLAG_GRANT_WRITE_URI_PERMISSION (2), letting the camera app write to the file
                // Uri.
                intent.addFlags(3)
                // "output" is the MediaStore.EXTRA_OUTPUT key, telling the camera where to write
                // the photo.
                intent.putExtra("output", controller.pendingPhotoUri)
                try {
                    // Both branches use request code 160. If no activity can handle the intent,
                    // the exception lands in the catch instead of crashing.
                    activity.startActivityForResult(intent, 160)
                } catch (e: Exception) {
                    controller.showIntentFailedDialog()
                }
            }
            else ->{
                val activity = n as InputAddSignatureActivity
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                activity.imageUri = CommonUtils.getFileUri(
                    File(activity.cacheDir, UUID.randomUUID().toString() + System.currentTimeMillis())
                )
                intent.addFlags(3)
                intent.putExtra("output", activity.imageUri)
                try {
                    activity.startActivityForResult(intent, 160)
                } catch (e: Exception) {
                    // Camera app could not be started: show an error dialog
                    val dialogHelper = DialogHelper()
                    dialogHelper.cancelable = true
                    dialogHelper.canceledOnTouchOutside = true
                    dialogHelper.positiveButtonEnabled = true
                    dialogHelper.customViewWrapContent = true
                    dialogHelper.context = activity
                    dialogHelper.hasTitle = true
                    dialogHelper.title = null
                    // The title, message and button text are resolved from dialogHelper.context,
                    // so context must be assigned before these lines. A null context would leave
                    // them null.
                    val titleContext = dialogHelper.context
                    dialogHelper.title = titleContext?.getString(R.string.app_name)
                    dialogHelper.hasMessage = true
                    dialogHelper.message = null
                    val messageContext = dialogHelper.context
                    dialogHelper.message = messageContext?.getString(R.string.msg_intent_failed)
                    dialogHelper.hasPositiveButton = true
                    dialogHelper.positiveButtonEnabled = true
                    dialogHelper.positiveButtonText = null
                    val positiveContext = dialogHelper.context
                    dialogHelper.positiveButtonText = positiveContext?.getString(android.R.string.ok)
                    dialogHelper.positiveCallback = null
                    dialogHelper.build()
                }
            }
        }
    }

    override fun onClick(view: View?, selectedColor: String) {
        val editColorCustomFragment = n as EditColorCustomFragment
        // Clicks are ignored while the fragment is hidden or before its brightness bar exists.
        if (!editColorCustomFragment.isHidden && editColorCustomFragment.brightnessBar != null) {
            editColorCustomFragment.currentColor = "#$selectedColor"
            // alpha is the share of the bar left above the current brightness. With max 100 and
            // brightness 25 it is 0.75, and with brightness 0 it is 1.0. Multiplying by 1.0f first
            // makes the division floating point.
            val alpha: Float =
                1.0f * (editColorCustomFragment.brightnessBar.max - editColorCustomFragment.brightness) / editColorCustomFragment.brightnessBar.max
            val color: Int = editColorCustomFragment.colorGradient.getColor(
                alpha,
                Color.parseColor(editColorCustomFragment.currentColor)
            )
            // The gradient preview uses the base color, while the listener receives the
            // brightness-adjusted color computed above.
            editColorCustomFragment.applyGradient(Color.parseColor(editColorCustomFragment.currentColor))
            if (editColorCustomFragment.itemClickedListener != null) {
                // toHexString writes the ARGB int without padding. For example, 0xFF3366CC becomes
                // "#ff3366cc".
                val colorString = "#" + Integer.toHexString(color)
                val tempColorBean = TempColorBean()
                tempColorBean.themeColor = colorString
                editColorCustomFragment.itemClickedListener.onColorClicked(colorString)
            }
        }
    }

    /**
     * n must be the items input activity.
     */
    override fun onClose() {
        (n as InputItemsInfoActivity).audioLayout.visibility = View.GONE
    }

    override fun onDone() {
        when (c) {
            24 ->{
                val invoiceManager = InvoiceManager.getInstance()
                // c 24 discards an Estimate and every other c discards an Invoice. Both paths
                // clear the pending flag so the recover prompt is not raised again.
                val exportResultRunnable = n as ExportResultRunnable
                val estimate = exportResultRunnable.document as Estimate
                // Both delete tasks run later on InvoiceManager's executor. The fragment flag and
                // the analytics event are therefore set before the deletion finishes.
                val dispatchTask = DispatchTask(0, estimate, false)
                invoiceManager.executor.execute(dispatchTask)
                (exportResultRunnable.fragment as EstimateFragment).hasPendingUpdate = false
                Analytics.getInstance().logEvent("unsave_quit_recover_delete")
            }
            else -> {
                val invoiceManager = InvoiceManager.getInstance()
                val exportResultRunnable = n as ExportResultRunnable
                val invoice = exportResultRunnable.document as Invoice
                // Same flow for invoices, with a BackgroundTask of code 17 and the invoice
                // fragment's isDataLoaded flag.
                val deleteTask = DeleteInvoiceTask(17, invoice)
                invoiceManager.executor.execute(deleteTask)
                (exportResultRunnable.fragment as InvoiceFragment).isDataLoaded = false
                Analytics.getInstance().logEvent("unsave_quit_recover_delete")
            }
        }
    }

    override fun onProgress(progress: Int) {
        when (c) {
            else ->{

            }
        }
    }

    fun onChildAdded(group: ViewGroup, view: View) {
    }

    /**
     * Replaces wildcard types that have no lower bounds with captured type variables.
     */
    fun g(type: Type): Type {
        // A null type throws NullPointerException from Preconditions.
        Preconditions.checkNotNull(type)
        // Plain classes and type variables contain no wildcards, so they are returned unchanged.
        if (type is Class<*>) {
            return type
        }
        if (type is TypeVariable<*>) {
            return type
        }
        if (type is GenericArrayType) {
            // Arrays are rebuilt around their converted component type. For example, List<?>[]
            // becomes an array of List of a capture variable.
            return Types.newArrayType(g(type.genericComponentType))
        }
        if (type is ParameterizedType) {
            val ownerType = type.ownerType
            // The owner is converted too. A top-level type has a null owner, which stays null.
            val owner: Type? = if (ownerType == null) null else g(ownerType)
            val rawType = type.rawType as Class<*>
            val actualTypeArguments = type.actualTypeArguments
            val types = arrayOfNulls<Type>(actualTypeArguments.size)
            for (i in actualTypeArguments.indices) {
                types[i] = g(actualTypeArguments[i])
            }
            // Every slot was filled by the loop, so requireNoNulls passes.
            return Types.newParameterizedTypeWithOwner(owner, rawType, *types.requireNoNulls())
        }
        // Only the five java.lang.reflect Type kinds are handled. Any other implementation throws
        // AssertionError.
        if (type !is WildcardType) {
            throw AssertionError("must have been one of the known types")
        }
        // A wildcard with a lower bound, such as ? super Integer, is returned unchanged. Otherwise
        // a new type variable is created on m_2 with the wildcard's upper bounds. It is named from
        // the counter and the bounds joined by '&'; the second capture of ? extends Number is
        // named "capture#2-of ? extends class java.lang.Number".
        if (type.lowerBounds.isEmpty()) {
            val upperBounds = type.upperBounds
            // n must be the AtomicInteger from the no-argument constructor. incrementAndGet gives
            // every capture a distinct number, even across threads.
            val id = (n as AtomicInteger).incrementAndGet()
            val bounds = Joiner.on('&').join(upperBounds)
            return Types.newArtificialTypeVariable(m_2::class.java, "capture#$id-of ? extends $bounds", *type.upperBounds)
        }
        return type
    }

    /**
     * Shows a fixed prefix followed by the exception text, then refreshes the file info. Unlike
     * onResult, it parses no transcript.
     */
    override fun onError(e: Throwable) {
        val activity = n as DebugAudioActivity
        activity.textResultText.text = "识别失败$e"
        activity.refreshFileInfo()
    }

    /**
     * The three timings are stored before refreshFileInfo runs, so the refreshed view can include
     * them.
     */
    override fun onResult(result: RecognitionResult) {
        val activity = n as DebugAudioActivity
        activity.uploadMs = result.uploadMs
        activity.transcriptMs = result.transcriptMs
        activity.totalMs = result.totalMs
        // A null text becomes "", so parseTranscript always receives a non-null string.
        val vadText = if (result.text == null) "" else result.text
        activity.textResultText.text = vadText
        activity.refreshFileInfo()
        activity.parseTranscript(vadText)
    }

    override fun teardown() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        // c 1 loads from assets. c 2 resolves resources through the factory's
        // Uri-to-AssetFileDescriptor loader. Any other c uses UriLoader.
        return when (c) {
            1 -> {
                val assetManager = n as AssetManager
                // This instance is passed as the AssetFetcherFactory, so the loader's fetchers
                // come from buildFetcher below.
                AssetUriLoader(assetManager, this) as ModelLoader<Any, Any>
            }
            2 -> {
                // The factory supplies a Uri-to-AssetFileDescriptor loader. ResourceLoader turns
                // resource ids into resource Uris and hands them to it.
                val uriLoader = factory.build(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = n as Resources
                ResourceLoader(resources, uriLoader) as ModelLoader<Any, Any>
            }
            else -> {
                // This instance is passed as the LocalUriFetcherFactory, so fetchers come from
                // build(uri) below. That method needs n to be a ContentResolver.
                UriLoader(this) as ModelLoader<Any, Any>
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> {
        // Reads the Uri's content through the ContentResolver held in n.
        return StreamLocalUriFetcher(n as ContentResolver, uri) as DataFetcher<Any>
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(manager: AssetManager, assetPath: String): DataFetcher<Any> {
        // Ignores c and n, so every AssetUriLoader built with this factory yields file-descriptor
        // data for the asset path.
        return FileDescriptorAssetPathFetcher(manager, assetPath) as DataFetcher<Any>
    }

    /**
     * The result is ignored. Any success simply calls onCanceled on the listener held in n.
     */
    override fun onSuccess(result: Any?) {
        (n as OnTokenCanceledListener).onCanceled()
    }

    /**
     * The result is stored and zao is invoked while zam is held. The finally block releases the
     * lock even when the reflective lookup or the call throws.
     */
    override fun zab(connectionResult: ConnectionResult) {
        val compositeClient = n as com.google.android.gms.common.api.internal.zax
        compositeClient.zam.lock()
        try {
            compositeClient.zaj = connectionResult
            // zao() is package-private, which Kotlin cannot resolve even with the suppression.
            compositeClient.javaClass.getDeclaredMethod("zao").apply { isAccessible = true }.invoke(compositeClient)
        } finally {
            compositeClient.zam.unlock()
        }
    }

    /**
     * Same as zab, except that the result is always RESULT_SUCCESS and the connection hint is
     * unused.
     */
    override fun zaa(connectionHint: Bundle?) {
        val compositeClient = n as com.google.android.gms.common.api.internal.zax
        compositeClient.zam.lock()
        try {
            compositeClient.zaj = ConnectionResult.RESULT_SUCCESS
            // zao() is package-private, which Kotlin cannot resolve even with the suppression.
            compositeClient.javaClass.getDeclaredMethod("zao").apply { isAccessible = true }.invoke(compositeClient)
        } finally {
            compositeClient.zam.unlock()
        }
    }

    /**
     * The zal flag alternates on each call. When it is set, the call clears it, forwards the
     * suspension to zab.zac, and nulls zaj and zak. When it is clear, the call sets it and reports
     * onConnectionSuspended through zae.
     */
    override fun zac(cause: Int, retry: Boolean) {
        val compositeClient = n as com.google.android.gms.common.api.internal.zax
        // Both locals read the same zam field, so the unlock in finally releases the lock taken
        // just below.
        val originalLock: Lock = compositeClient.zam
        val lock: Lock = compositeClient.zam
        originalLock.lock()
        try {
            if (compositeClient.zal) {
                compositeClient.zal = false
                compositeClient.zab.zac(cause, retry)
                compositeClient.zaj = null
                compositeClient.zak = null
            } else {
                compositeClient.zal = true
                compositeClient.zae.onConnectionSuspended(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun initialize(request: HttpRequest) {
        val previous: HttpRequestInitializer? = (n as TokenRequest).requestInitializer
        // The TokenRequest's own initializer, if any, runs first. It may therefore install an
        // interceptor before this method wraps it.
        previous?.initialize(request)
        // The current interceptor is read before replacement and handed to the new c_2 wrapper,
        // built with code 25 and this instance.
        val originalInterceptor: HttpExecuteInterceptor? = request.interceptor
        request.setInterceptor(androidx.work.impl.model.c_2(25, this, originalInterceptor, false))
    }

    /**
     * Returns the Lottie network cache directory, creating it if needed.
     */
    fun m(): File {
        val file = File((n as Context).cacheDir, "lottie_network_cache")
        // A regular file with the directory's name is deleted first, because mkdirs cannot create
        // a directory over it.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Copies the stream into a temporary cache file and closes the stream.
     */
    @Throws(IOException::class)
    fun r(url: String, stream: InputStream, extension: FileExtension): File {
        // Writes to the temp name from j with isTemp true, inside the directory that m() creates
        // on each call.
        val fileName = j(url, extension, true)
        val file = File(m(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                // actually read.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                // The output is closed in the inner finally and the input in the outer one. Both
                // are closed even when the copy throws, and the input is closed even if opening
                // the output fails.
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * The client argument is unused. The last known location from the FusedLocationProviderClient
     * in n completes source through a success listener.
     */
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val lastLocation = (n as FusedLocationProviderClient).lastLocation
        lastLocation.addOnSuccessListener(source::setResult)
    }

    /**
     * n is the source being completed. A failed task with an exception passes the exception on,
     * and a failed task without one completes with null. A successful task leaves source alone.
     * Every path returns source.task.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = n as TaskCompletionSource<Any?>
        if (!successful) {
            if (task.exception != null) {
                task.exception?.let { source.setException(it) }
            } else {
                // trySetResult, unlike setException, does not throw if source is already complete.
                source.trySetResult(null)
            }
        }
        return source.task
    }

    override fun onValueSet(dialog: AppDialog) {
        val checked = (n as BooleanArray)[0]
    }

    /**
     * allMenusAreClosing is ignored. The closed menu is handed to r on the object in n.
     */
    override fun onCloseMenu(menu: androidx.appcompat.view.menu.MenuBuilder, allMenusAreClosing: Boolean) {
        (n as androidx.appcompat.app.p0).r(menu)
    }

    /**
     * The window callback is read from x on the object in n. Nothing is notified when it is null,
     * and the method returns true either way.
     */
    override fun onOpenSubMenu(subMenu: androidx.appcompat.view.menu.MenuBuilder): Boolean {
        val windowCallback: Window.Callback? = (n as androidx.appcompat.app.p0).x.getCallback()
        windowCallback?.onMenuOpened(108, subMenu)
        return true
    }

    /**
     * n must be the CoordinatorLayout that owns these insets.
     */
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        var result = insets
        val layout = n as CoordinatorLayout
        // Work is done only when the insets differ from the last ones stored. Objects.equals also
        // handles the first call, when mLastInsets is still null. Unchanged insets are returned as
        // given, and no layout is requested.
        if (!Objects.equals(layout.mLastInsets, result)) {
            layout.mLastInsets = result
            // A top inset of 24 turns the status bar background on. With 0, the background is off.
            val hasTopInset = result.systemWindowInsetTop > 0
            layout.mDrawStatusBarBackground = hasTopInset
            // Drawing is skipped only when there is no status bar background and no view
            // background.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            // Consumed insets are not offered to children.
            if (!result.isConsumed) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    // Only children with fitsSystemWindows and a behavior are offered the insets,
                    // in child order. Each behavior receives whatever the previous one returned.
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                        if (behavior != null) {
                            // Once a behavior consumes the insets, the remaining children are
                            // skipped.
                            result = behavior.onApplyWindowInsets(layout, child, result)
                            if (result.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            // A relayout is requested whenever new insets arrived, whether or not any child took
            // them.
            layout.requestLayout()
        }
        return result
    }

    /**
     * Plain static fields shared by every instance. No method of this class reads or writes them.
     */
    companion object {
        @JvmField
        var o: Class<*>? = null

        @JvmField
        var p: Boolean = false

        @JvmField
        var q: Method? = null

        @JvmField
        var r: Boolean = false

        @JvmField
        var s: Method? = null

        @JvmField
        var t: Boolean = false

        /**
         * Builds the Lottie cache file name for a URL.
         */
        @JvmStatic
        fun j(url: String, extension: FileExtension, isTemp: Boolean): String {
            return StringBuilder("lottie_cache_").append(url.replace("\\W+".toRegex(), ""))
                .append(if (isTemp) extension.tempExtension() else extension.extension).toString()
        }
    }
}
