/*
 * Adapts one object to many callback interfaces: Play Billing connection, action mode, dialog
 * listeners, Glide bitmap encoding, install referrer, HTTP interception and plain helpers. Each
 * instance holds a role number c and two untyped slots, n_2 and o, which the constructors fill.
 * Each method casts those slots to the types it needs and delegates to them. A method is only
 * usable on an instance whose slots hold those types, otherwise the casts throw
 * ClassCastException. The companion adds a cross-process file lock, whose instance is later
 * released through y, plus tax-list copying and rectangle offsetting.
 */
package androidx.work.impl.model

import android.animation.Animator
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.c0_2
import androidx.appcompat.app.p0
import androidx.appcompat.app.*
import androidx.appcompat.view.ActionMode
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor

import analytics.Analytics

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.gms.internal.measurement.zzao as zzap
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.api.client.googleapis.batch.BatchRequest
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.EstimateActionListener as EstimateActionRunnable
import com.cyveria.invoice.activity.SearchInvoiceItemListener as EstimateItemHandler
import com.cyveria.invoice.activity.EstimateResultActivity
import com.cyveria.invoice.activity.ItemsRefreshTask as SelectedEntriesTask
import com.cyveria.invoice.activity.ClientLoadRunnable as SelectedItemsTask
import com.cyveria.invoice.activity.SyncActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.ItemsRefreshRunnable as SelectedInputsTask
import com.cyveria.invoice.billing.BillingManager2
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.Signature
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.util.ReportPageCallback as ActionDialogListener
import com.cyveria.invoice.util.ProgressListener as ChoiceDialogListener
import com.cyveria.invoice.util.TextCallback as DialogCallback
import com.cyveria.invoice.util.DialogUtils as DialogHelper
import com.cyveria.invoice.util.ValueHandler as DialogListener
import com.cyveria.invoice.util.InvoiceExporter as ExportHelper
import com.cyveria.invoice.util.MonthlyLimitUtils as UpgradeHelper
import com.cyveria.invoice.view.EmptyLayout

import invoice.invoicemaker.estimatemaker.billingapp.R

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.ReferenceQueue
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import androidx.collection.ArrayMap as e_2

import androidx.core.view.ViewCompat

import com.bumptech.glide.load.engine.Resource as y_2

class u_2 : ActionMode.Callback,
	ActionDialogListener, ChoiceDialogListener,
	DialogCallback, DialogListener, BillingClientStateListener,
	ResourceEncoder<BitmapDrawable>, InstallReferrerStateListener, HttpExecuteInterceptor {
	// Which role this instance plays; it decides what n_2 and o hold and how q behaves.
	@JvmField
	val c: Int

	/**
	 * First slot, cast per method, for example to the plan String, BitmapPool, wrapped
	 * ActionMode.Callback, Estimate, Processor, WorkDatabase_Impl, frame Rect, FileChannel or
	 * measured View.
	 */
	@JvmField
	var n_2: Any? = null

	/**
	 * Second slot, cast per method, for example to BillingManager2, ResourceEncoder<Bitmap>, p0,
	 * EstimateResultActivity, TaskExecutor, FileLock, crop Rect or ExtendedFloatingActionButton.
	 */
	@JvmField
	var o: Any? = null

	/**
	 * The first value goes into o and the second into n_2. The billing callbacks therefore need an
	 * instance built with the BillingManager2 first and the plan String second.
	 */
	constructor(c: Int, first: Any?, second: Any?) {
		this.c = c
		this.o = first
		this.n_2 = second
	}

	// Same as above but with the two values stored the other way round.
	constructor(c: Int, first: Any?, second: Any?, swapped: Boolean) {
		this.c = c
		this.n_2 = first
		this.o = second
	}


	/**
	 * The connecting flag is cleared under the manager's own monitor, so other code synchronizing
	 * on it sees a consistent value. If n_2 is "p" and the code is OK (0), the log payload is
	 * "p|code=0" and products for "p" are queried; any other code goes to onConnectionResult with
	 * the result.
	 */
	override fun onBillingSetupFinished(result: BillingResult) {
		synchronized(o as BillingManager2) {
			(o as BillingManager2).connecting = false
		}
		BillingManager2.logBillingEvent("connect", "${n_2 as String}|code=${result.responseCode}")
		if (result.responseCode == BillingResponseCode.OK) {
			(o as BillingManager2).queryProductsForPlan(n_2 as String)
		} else {
			(o as BillingManager2).onConnectionResult(result, n_2 as String)
		}
	}

	/**
	 * A disconnect clears the same flag but reports through onConnectionResult with a null result
	 * instead of a BillingResult.
	 */
	override fun onBillingServiceDisconnected() {
		synchronized(o as BillingManager2) {
			(o as BillingManager2).connecting = false
		}
		(o as BillingManager2).onConnectionResult(null, n_2 as String)
	}

	/**
	 * Leaves both n_2 and o null; the Boolean only gives this overload its own signature.
	 */
	constructor(c: Int, unused: Boolean) {
		this.c = c
	}


	/**
	 * Roles 16, 26 and 5 get fresh mutable containers. Every other role gets two empty lists.
	 */
	constructor(c: Int) {
		this.c = c
		when (c) {
			16 -> {
				n_2 = HashMap<Any, Any>()
				o = HashMap<Any, Any>()
			}

			// Role 26 supplies the ArrayMap that x locks and writes into.
			26 -> {
				n_2 = AtomicReference<Any>()
				o = e_2<Any, Any>(0)
			}

			5 -> {
				n_2 = ConcurrentHashMap<Any, Any>()
				o = ReferenceQueue<Any>()
			}

			else -> {
				// Collections.emptyList is immutable, so any attempt to add to these slots throws
				// UnsupportedOperationException.
				n_2 = Collections.emptyList<Any?>()
				o = Collections.emptyList<Any?>()
			}
		}
	}

	/**
	 * Fixed role 24: the given object goes in n_2 and a new empty ArrayList in o.
	 */
	constructor(engine: Any) {
		this.c = 24
		this.n_2 = engine
		this.o = ArrayList<Any?>()
	}

	/**
	 * Role 22: the pair that z uses to queue StopWorkRunnable instances.
	 */
	constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
		this.c = 22
		this.n_2 = processor
		this.o = workTaskExecutor
	}

	/**
	 * Both single-animation constructors use role 2. Which slot is non-null tells whether an
	 * Animation or an Animator was given.
	 */
	constructor(animation: Animation) {
		this.c = 2
		this.n_2 = animation
		this.o = null
	}

	constructor(animator: Animator) {
		this.c = 2
		this.n_2 = null
		this.o = animator
	}

	/**
	 * Encodes a BitmapDrawable by reusing a Bitmap encoder instead of encoding the drawable
	 * itself.
	 */
	override fun encode(
		data: y_2<BitmapDrawable>,
		file: File,
		options: Options
	): Boolean {
		// The drawable's bitmap is wrapped as a BitmapResource tied to the BitmapPool in n_2, the
		// form the Bitmap encoder in o accepts.
		val bitmap = BitmapResource(
			(data.get() as BitmapDrawable).bitmap,
			n_2 as BitmapPool
		)
		return (o as ResourceEncoder<Bitmap>).encode(bitmap, file, options)
	}

	/**
	 * The three forwarding action-mode methods hand the call unchanged to the callback wrapped in
	 * n_2.
	 */
	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
		return (n_2 as ActionMode.Callback).onActionItemClicked(mode, item)
	}

	/**
	 * Fills a five-row action dialog for the Estimate in n_2. Titles it with the estimate name and
	 * hides deleteTv.
	 */
	override fun s(
		dialogView: View,
		titleTv: TextView,
		editTv: View,
		previewTv: View,
		shareTv: View,
		deleteTv: View
	) {
		val dialogIvAction1 =
			dialogView.findViewById<ImageView?>(R.id.dialog_action1_img)
		val dialogIvAction2 =
			dialogView.findViewById<ImageView?>(R.id.dialog_action2_img)
		val dialogIvAction3 =
			dialogView.findViewById<ImageView?>(R.id.dialog_action3_img)
		val dialogIvAction4 =
			dialogView.findViewById<ImageView?>(R.id.dialog_action4_img)
		val dialogIvAction5 =
			dialogView.findViewById<ImageView?>(R.id.dialog_action5_img)
		val dialogTvAction1 =
			dialogView.findViewById<TextView?>(R.id.dialog_action1_text)
		val dialogTvAction2 =
			dialogView.findViewById<TextView?>(R.id.dialog_action2_text)
		val dialogTvAction3 =
			dialogView.findViewById<TextView?>(R.id.dialog_action3_text)
		val dialogTvAction4 =
			dialogView.findViewById<TextView?>(R.id.dialog_action4_text)
		val dialogTvAction5 =
			dialogView.findViewById<TextView?>(R.id.dialog_action5_text)
		// The rows are, in order, delete, send email, print, duplicate and estimate-to-invoice. A
		// layout missing any of these ids makes the !! throw NullPointerException.
		dialogIvAction1!!.setImageResource(R.drawable.ic_action_delete)
		dialogIvAction2!!.setImageResource(R.drawable.ic_action_send)
		dialogIvAction3!!.setImageResource(R.drawable.ic_action_print)
		dialogIvAction4!!.setImageResource(R.drawable.ic_action_duplicate)
		dialogIvAction5!!.setImageResource(R.drawable.ic_input_invoice)
		dialogTvAction1!!.setText(R.string.global_delete)
		dialogTvAction2!!.setText(R.string.action_send_email)
		dialogTvAction3!!.setText(R.string.action_print)
		dialogTvAction4!!.setText(R.string.duplicate)
		dialogTvAction5!!.setText(R.string.estimate_invoice)
		val estimate = n_2 as Estimate
		titleTv.text = estimate.name
		deleteTv.visibility = View.GONE
	}

	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
		return (n_2 as ActionMode.Callback).onCreateActionMode(mode, menu)
	}

	/**
	 * The wrapped interceptor in n_2 runs first and may be absent. Then each request queued in the
	 * batch in o runs its own interceptor.
	 */
	@Throws(IOException::class)
	override fun intercept(request: HttpRequest) {
		val wrapped = n_2 as HttpExecuteInterceptor?
		wrapped?.intercept(request)

		// The loop variable shadows the parameter, so each queued request is passed to its own
		// interceptor, not the outer request.
		for (request in com.google.api.client.googleapis.batch.BatchRequests.queued(o as BatchRequest)) {
			val interceptor = request.getInterceptor()
			interceptor?.intercept(request)
		}
	}

	/**
	 * Takes the value from n_2's zzc(), calls zzf on it with the String in o and the given zzap,
	 * and returns that same value.
	 */
	fun k(zzap: zzap): zzg {
		val data = (n_2 as zzg).zzc()
		data.zzf(o as String, zzap)
		return data
	}

	fun x(
		modelClass: Class<*>,
		resourceClass: Class<*>,
		transcodeClass: Class<*>?,
		resourceClasses: List<*>?
	) {
		// The lock is the ArrayMap itself, so concurrent writers are serialized. A second put with
		// the same three classes replaces the earlier list; a null transcodeClass is allowed in
		// the key.
		synchronized(o as e_2<*, *>) {
			(o as e_2<com.bumptech.glide.util.MultiClassKey, List<*>?>).put(
				com.bumptech.glide.util.MultiClassKey(
					modelClass,
					resourceClass,
					transcodeClass
				), resourceClasses
			)
		}
	}

	/**
	 * Requests activity-transition updates for the request in n_2, delivered to the PendingIntent
	 * in o, and returns the pending Task without waiting.
	 */
	fun accept(client: ActivityRecognitionClient): Task<Void> =
		client.requestActivityTransitionUpdates(
			n_2 as ActivityTransitionRequest,
			o as PendingIntent
		)


	/**
	 * Always logs the quote or estimate change event first. Status is set, rebound and saved only
	 * when it actually changes.
	 */
	override fun onResult(status: Int, label: String?) {
		val reporter = Analytics.get()
		val activity = o as EstimateResultActivity
		reporter.logEvent(if (activity.isQuote) "quote_result_status_change" else "estimate_result_status_change")
		val estimateStatus = InvoiceManager.indexToEstimateStatus(status)
		val estimate = n_2 as Estimate
		// If index 2 maps to the status the estimate already has, nothing is written or saved;
		// only the event above is logged.
		if (estimate.status != estimateStatus) {
			InvoiceManager.setEstimateStatus(estimate, estimateStatus, activity.isQuote)
			InvoiceManager.bindEstimateStatus(
				activity.statusText, activity.statusLayout, estimate
			)
			InvoiceManager.getInstance()
				.saveEstimate(estimate, activity.isQuote, false)
		}
	}

	/**
	 * Mapped statuses 1, 2 and 3 log the pending, approved and cancel events. Any other value logs
	 * nothing.
	 */
	override fun onProgress(status: Int) {
		val estimateStatus = InvoiceManager.indexToEstimateStatus(status)
		val activity = o as EstimateResultActivity
		when (estimateStatus) {
			1 -> {
				Analytics.get().logEvent(
					if (activity.isQuote) "quote_result_status_pending" else "estimate_result_status_pending"
				)
			}

			2 -> {
				Analytics.get().logEvent(
					if (activity.isQuote) "quote_result_status_approved" else "estimate_result_status_approved"
				)
			}

			3 -> {
				Analytics.get().logEvent(
					if (activity.isQuote) "quote_result_status_cancel" else "estimate_result_status_cancel"
				)
			}
		}
	}

	override fun g() {
		Analytics.get().logEvent("main_estimate_tab_make_invoice")
		// A pro user is never limited. A free user with an invoiceCount of 2 passes and one with 3
		// is limited.
		val limitReached = !App.instance.isPro() && App.instance.userPrefs.invoiceCount >= 3
		UpgradeHelper.checkLimitForType(
			(o as EstimateItemHandler).activity,
			true,
			limitReached,
			18,
			EstimateActionRunnable(this, n_2 as Estimate, 2)
		)
	}

	/**
	 * Shares a copy of the estimate as a new Invoice with source 1, so the Estimate in n_2 is not
	 * changed.
	 */
	override fun r() {
		val invoice = Invoice()
		invoice.copy(n_2 as Estimate)
		invoice.source = 1
		// If the export limit is reached for the copy's exportTimes, the paywall opens instead of
		// the share sheet.
		val overLimit = com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)
		val handler = o as EstimateItemHandler
		if (overLimit) {
			com.cyveria.invoice.billing.BillingManager.showPaywall(handler.activity, 38, null)
		} else {
			ExportHelper.getInstance().showShareSheet(
				handler.activity,
				invoice,
				invoice.businessTemplateId,
				0
			)
		}
		// This event is logged on both the paywall and the share path.
		Analytics.get().logEvent("main_estimate_tab_email")
	}

	/**
	 * Same flow as r, but prints the copy and uses a different paywall code.
	 */
	override fun j() {
		val invoice = Invoice()
		invoice.copy(n_2 as Estimate)
		invoice.source = 1
		val overLimit = com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)
		val handler = o as EstimateItemHandler
		if (overLimit) {
			com.cyveria.invoice.billing.BillingManager.showPaywall(handler.activity, 41, null)
		} else {
			ExportHelper.getInstance().printInvoice(
				handler.activity,
				invoice,
				invoice.businessTemplateId,
				0
			)
		}
		Analytics.get().logEvent("main_estimate_tab_print")
	}

	/**
	 * Duplicating checks estimateCount, not invoiceCount. A free user with 3 or more estimates is
	 * limited.
	 */
	override fun c() {
		Analytics.get().logEvent("main_estimate_tab_duplicate")
		val limitReached = !App.instance.isPro() && App.instance.userPrefs.estimateCount >= 3
		UpgradeHelper.checkLimitForType(
			(o as EstimateItemHandler).activity,
			false,
			limitReached,
			17,
			EstimateActionRunnable(this, n_2 as Estimate, 0)
		)
	}

	/**
	 * The delete runnable, with action code 1, is handed to a confirm dialog rather than run here.
	 */
	override fun m() {
		DialogHelper.showConfirmDialog(
			(o as EstimateItemHandler).activity,
			R.string.delete_items_title,
			R.string.global_delete,
			EstimateActionRunnable(this, n_2 as Estimate, 1)
		)
		// Logged when the dialog is shown, before the user answers.
		Analytics.get().logEvent("main_estimate_tab_delete")
	}

	/**
	 * Forwards to the wrapped callback first, then updates the p0 held in o.
	 */
	override fun onDestroyActionMode(mode: ActionMode) {
		(n_2 as ActionMode.Callback).onDestroyActionMode(mode)
		val delegate = o as p0

		if (delegate.I != null) {
			delegate.x.decorView.removeCallbacks(delegate.J)
		}
		if (delegate.H != null) {
			// Any running K is cancelled before a new alpha-to-0 animation on H replaces it, so
			// two fades never run on H at once.
			delegate.K?.cancel()
			val animator = ViewCompat.animate(delegate.H)
			animator.alpha(0.0f)
			delegate.K = animator
			animator.setListener(c0_2(2, delegate))
		}
		(delegate.z as AppCompatCallback).onSupportActionModeFinished(delegate.G)

		// G is cleared only after z has been given it, so z receives the finished mode and not
		// null.
		delegate.G = null

		ViewCompat.requestApplyInsets(delegate.M)

		delegate.J()
	}

	/**
	 * The first element of the BooleanArray in n_2 decides whether the logout-ok or logout-cancel
	 * event is sent.
	 */
	override fun onValueSet(dialog: com.afollestad.materialdialogs.MaterialDialog) {
		if ((n_2 as BooleanArray)[0]) {
			(o as SyncActivity).trackEvent("sync_account_logout_ok")
		} else {
			(o as SyncActivity).trackEvent("sync_account_logout_cancel")
		}
	}

	/**
	 * Insets are requested on M before the wrapped callback prepares the menu.
	 */
	override fun onPrepareActionMode(
		mode: ActionMode,
		menu: Menu
	): Boolean {
		ViewCompat.requestApplyInsets((this.o as p0).M)
		return (n_2 as ActionMode.Callback).onPrepareActionMode(mode, menu)
	}

	/**
	 * The role decides the action: roles 9, 11 and 14 run a refresh task with argument 0 on the
	 * list in n_2; any other role deletes the Signature in n_2.
	 */
	override fun onTextSelected(s: String?) {
		when (c) {
			9 -> {
				App.instance.executor.execute(
					SelectedItemsTask(
						this@u_2, n_2 as List<*>, 0
					)
				)
			}
			11 -> {
				App.instance.executor.execute(SelectedEntriesTask(this, n_2 as List<*>, 0))
			}
			14 -> {
				App.instance.executor
					.execute(SelectedInputsTask(this, n_2 as List<*>, 0))
			}
			else -> {
				// The background task with code 23 is queued before the adapter update, so it runs
				// even when there is no adapter.
				val signature = n_2 as Signature
				App.instance.executor
					.execute(app.tasks.BackgroundTask(23, signature))

				val inputAddSignatureActivity = o as InputAddSignatureActivity
				// With no adapter nothing is removed from the screen and the stored signature
				// count is not updated. Otherwise the count is set to the adapter's remaining
				// size.
				inputAddSignatureActivity.signatureAdapter?.let {
					it.data.remove(signature)
					it.selectedPosition = -1
					it.notifyDataSetChanged()
					// An empty list switches the screen to STATUS_EMPTY.
					if (it.data.size == 0) {
						inputAddSignatureActivity.showEmptyStatus(EmptyLayout.STATUS_EMPTY)
					}
					InvoiceManager.getInstance().setSignatureCount(
						it.data.size
					)
				}
			}
		}
	}

	override fun onInstallReferrerServiceDisconnected() {
	}

	/**
	 * Handles the install-referrer setup result using the client in n_2 and the m_2 in o.
	 */
	override fun onInstallReferrerSetupFinished(responseCode: Int) {
		val client = n_2 as InstallReferrerClient
		val referrerHelper = o as m_2
		val myUuid = referrerHelper.p as String?
		Log.e("ReferrerB", "onInstallReferrerSetupFinished URL: $responseCode")
		// A response code of 0 is OK in the install-referrer library; any other code is only
		// logged, and endConnection is not called on that path.
		if (responseCode == 0) {
			try {
				val referrer = client.installReferrer.installReferrer
				// If reading the referrer throws, this line is skipped and the catch below only
				// logs.
				client.endConnection()
				val referrerUuid = m_2.a(referrerHelper, referrer!!)
				Log.e("ReferrerB", "Referrer URL: $referrer, Parsed A UUID: $referrerUuid     My UUID: $myUuid")
				// Stops when m_2.a returns null or the same value as p. Nothing is awarded and no
				// event is logged.
				if (referrerUuid == null || referrerUuid == myUuid) {
					return
				}
				Log.e(
					"ReferrerB",
					"\u5df2\u4e3a\u88ab\u63a8\u8350\u4ebaB\u53d1\u653e\u5956\u52b1\uff0c\u63a8\u8350\u4ebaA: $referrerUuid"
				)
				App.instance.userPrefs.referrerBAward = true
				m_2.b(referrerHelper, referrerUuid)
				val context: Context = referrerHelper.n as App
				// Reports the referral only once per referrer.
				if (!context.getSharedPreferences("referrer_sp", 0).getBoolean("referrer_reported_$referrerUuid", false)) {
					Analytics.get().logEvent("referrer_update_event_success")
					val sharedPreferences = context.getSharedPreferences("referrer_sp", 0)
					val editor = sharedPreferences.edit()
					editor.putBoolean("referrer_reported_$referrerUuid", true)
					editor.apply()
				}
			} catch (e: Exception) {
				// Any exception in the success path is logged and swallowed, so a failure leaves
				// no trace beyond this log.
				Log.e("ReferrerB", "\u83b7\u53d6referrer\u5931\u8d25: " + e.message)
			}
		} else {
			Log.e("ReferrerB", "Referrer\u670d\u52a1\u8fde\u63a5\u5931\u8d25: $responseCode")
		}
	}

	/** Cuts the part that o covers inside n_2 out of the bitmap, scaled to the bitmap's size. */
	fun t(bitmap: Bitmap): Bitmap {
		val width = bitmap.width
		val cropRect = o as Rect
		val left = cropRect.left
		val frameRect = n_2 as Rect
		// With a 1000 px bitmap, a 500 px frame and a crop rect at left 100, width 200, x is 200
		// and cropWidth is 400. Each value is the frame ratio applied to the bitmap's size.
		val x = Math.round((width * left).toFloat() / frameRect.width())
		val y = Math.round((bitmap.height * cropRect.top).toFloat() / frameRect.height())
		val cropWidth = Math.round((bitmap.width * cropRect.width()).toFloat() / frameRect.width())
		val cropHeight = Math.round((bitmap.height * cropRect.height()).toFloat() / frameRect.height())
		val cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(cropped)
		val source = Rect()
		val target = Rect()
		source.left = x
		source.top = y
		source.right = x + cropWidth
		source.bottom = y + cropHeight
		target.left = 0
		target.top = 0
		target.right = cropWidth
		target.bottom = cropHeight
		canvas.drawBitmap(bitmap, source, target, null)
		return cropped
	}

	/**
	 * Queues a StopWorkRunnable on the task executor for the Processor in n_2, passing false and
	 * the given reason, and returns at once.
	 */
	fun z(workSpecId: StartStopToken, reason: Int) {
		val runnable = StopWorkRunnable(n_2 as Processor, workSpecId, false, reason)
		(o as TaskExecutor).executeOnTaskThread(runnable)
	}

	/** Returns the tags stored for the given work spec. */
	fun v(workSpecId: String?): ArrayList<String?> {
		// One bind argument. A null id binds SQL NULL, and since work_spec_id = NULL is never
		// true, the result is an empty list.
		val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)

		if (workSpecId == null) {
			statement.bindNull(1)
		} else {
			statement.bindString(1, workSpecId)
		}
		val database = n_2 as WorkDatabase_Impl
		// assertNotSuspendingTransaction() is called before the query is run.
		database.assertNotSuspendingTransaction()
		val cursor = database.query(statement, null)
		try {
			val result = ArrayList<String?>(cursor.getCount())
			while (cursor.moveToNext()) {
				val item: String? = if (cursor.isNull(0)) null else cursor.getString(0)
				result.add(item)
			}
			return result
		} finally {
			// The cursor is closed and the statement released back to Room's pool even when
			// reading throws.
			cursor.close()
			statement.release()
		}
	}

	/**
	 * Role 0: the database goes in n_2 and its work-tag DAO in o.
	 */
	constructor(database: WorkDatabase_Impl) {
		this.c = 0
		this.n_2 = database
		this.o = database.workTagDao()
	}

	/**
	 * Releases the lock from p before closing its channel. An IOException from either is logged
	 * and ignored, so callers continue.
	 */
	fun y() {
		try {
			(o as FileLock).release()
			(n_2 as FileChannel).close()
		} catch (e: IOException) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
		}
	}

	/**
	 * Width is always MATCH_PARENT. A height of 0 becomes WRAP_CONTENT, any other value is kept.
	 */
	fun i(): ViewGroup.LayoutParams {
		val heightSetting = (o as ExtendedFloatingActionButton).layoutParams.height
		val height = if (heightSetting == 0) {
			ViewGroup.LayoutParams.WRAP_CONTENT
		} else {
			heightSetting
		}
		return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
	}

	fun getPaddingEnd(): Int =
		(o as ExtendedFloatingActionButton).paddingEnd

	fun getPaddingStart(): Int =
		(o as ExtendedFloatingActionButton).paddingStart

	/**
	 * Uses the measured width of n_2 when the button has no View parent or the parent wraps its
	 * content. Otherwise it fills the parent.
	 */
	fun getWidth(): Int {
		val button: View = o as ExtendedFloatingActionButton
		val hasViewParent = button.parent is View
		val size = n_2 as View
		if (!hasViewParent) {
			return size.measuredWidth
		}
		val parent = button.parent as View
		val parentParams = parent.layoutParams
		if (parentParams != null && parentParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			return size.measuredWidth
		}
		val paddingLeft = parent.paddingLeft
		val horizontalPadding = parent.paddingRight + paddingLeft
		val buttonParams = button.layoutParams
		val margins = if (buttonParams is ViewGroup.MarginLayoutParams) {
			buttonParams.leftMargin + buttonParams.rightMargin
		} else {
			0
		}
		// For example, a 400 px parent with 16 px padding on each side and 8 px margins on each
		// side gives 400 - 16 - 32 = 352.
		return parent.width - margins - horizontalPadding
	}

	/**
	 * A height of -1 (MATCH_PARENT) fills the parent, using the same rules as getWidth but with
	 * vertical padding and margins.
	 */
	fun getHeight(): Int {
		val button = o as ExtendedFloatingActionButton
		val heightSetting = button.layoutParams.height
		val measured: View = n_2 as View
		if (heightSetting == -1) {
			if (button.parent !is View) {
				return measured.measuredHeight
			}
			val parent = button.parent as View
			val parentParams = parent.layoutParams
			if (parentParams != null && parentParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				return measured.measuredHeight
			}
			val paddingTop = parent.paddingTop
			val verticalPadding = parent.paddingBottom + paddingTop
			val buttonParams = button.layoutParams
			val margins = if (buttonParams is ViewGroup.MarginLayoutParams) {
				buttonParams.topMargin + buttonParams.bottomMargin
			} else {
				0
			}
			return parent.height - margins - verticalPadding
		}
		// An explicit height is returned unchanged. A height of 0 or -2 (WRAP_CONTENT) falls back
		// to the measured height of n_2.
		if (heightSetting != 0 && heightSetting != -2) {
			return heightSetting
		}
		return measured.measuredHeight
	}

	/**
	 * Always TRANSFORMED, so Glide writes the transformed bitmap to the cache rather than the
	 * source data.
	 */
	override fun getEncodeStrategy(options: Options): EncodeStrategy {
		return EncodeStrategy.TRANSFORMED
	}


	companion object {
		/** Takes an exclusive lock on a file shared by all processes of the app; null if that fails. */
		@JvmStatic
		fun p(context: Context): u_2? {
			// Both handles start null so that cleanup can tell how far setup got.
			var channel: FileChannel? = null
			var lock: FileLock? = null
			try {
				val lockFile = File(context.filesDir, "generatefid.lock")
				val openedChannel = RandomAccessFile(lockFile, "rw").channel
				channel = openedChannel
				// FileChannel.lock blocks until no other process holds the lock. The channel goes
				// in n_2 and the lock in o, which is where y expects them.
				lock = openedChannel.lock()
				return u_2(25, openedChannel, lock, false)
			} catch (e: Throwable) {
				// Only IOException, Error and OverlappingFileLockException are swallowed. Any
				// other exception is rethrown to the caller.
				if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
					throw e
				}
				Log.e(
					"CrossProcessLock",
					"encountered error while creating and acquiring the lock, ignoring",
					e
				)
				// Whatever was opened before the failure is released, and errors during that
				// cleanup are ignored.
				try {
					lock?.release()
				} catch (ignored: IOException) {
				}
				try {
					channel?.close()
				} catch (ignored: IOException) {
				}
				return null
			}
		}

		/** Returns copies of the non-null taxes in the list. */
		@JvmStatic
		fun u(list: ArrayList<Tax?>?): ArrayList<Tax> {
			val copies = ArrayList<Tax>()
			// A null list gives an empty list, not null.
			if (list == null) {
				return copies
			}
			for (tax in list) {
				if (tax != null) {
					val copy = Tax()
					copy.copy(tax)
					copies.add(copy)
				}
			}
			return copies
		}

		/** Returns inner's bounds relative to outer's top-left corner, rounded to whole pixels. */
		@JvmStatic
		fun w(outer: RectF, inner: RectF): Rect {
			// With outer at (10, 20) and inner (15.4, 25.6, 50.5, 60), the result is Rect(5, 6,
			// 41, 40), since Math.round rounds 40.5 up.
			return Rect(
				Math.round(inner.left - outer.left),
				Math.round(inner.top - outer.top),
				Math.round(inner.right - outer.left),
				Math.round(inner.bottom - outer.top)
			)
		}

	}

}
