/*
 * Holds two untyped slots, n_2 and o, plus a role code, and each constructor fills the slots for
 * one job that a later callback performs. The jobs are separate: WorkManager preference and
 * start/stop-token access, window-inset dispatch for a ViewPager, invoice action-sheet and list
 * callbacks, a billing response that launches the purchase flow, a Lottie URL fetch, gradient
 * colour and stop arrays, and JSON-quoted option bytes. Callers build the instance with the
 * constructor matching the interface method they will invoke, then hand it to whatever fires that
 * callback. Methods share no state beyond the two slots, apart from the Rect and Terms objects
 * that they mutate in place.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.work.impl.model

import android.animation.Animator
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.Parcelable
import android.support.v4.media.session.h_2
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.w_2
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.StartStopToken
import androidx.work.impl.StartStopTokens
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Preference as d_2

import com.airbnb.lottie.LottieComposition as c0_2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.facebook.internal.FragmentWrapper
import com.google.android.gms.common.api.internal.zaaa as zaad
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.BusinessCallback
import com.cyveria.invoice.activity.SearchInvoiceItemListener
import com.cyveria.invoice.activity.input.ClientListRunnable
import com.cyveria.invoice.activity.input.InputAddPaymentsActivity
import com.cyveria.invoice.activity.input.InputAddTermsActivity
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.billing.BillingManager
import com.cyveria.invoice.fragment.ItemsLoadTask
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.Payments
import com.cyveria.invoice.model.Terms
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.InvoiceExporter
import com.cyveria.invoice.util.PairCallback
import com.cyveria.invoice.util.ReportPageCallback
import com.cyveria.invoice.util.TextCallback

import invoice.invoicemaker.estimatemaker.billingapp.R

import analytics.Analytics
import app.listener.ListenerDispatcher
import okio.ByteString

import java.io.IOException
import java.util.Objects

import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener as x_2
import androidx.core.view.WindowInsetsCompat as y1_2

/**
 * Multi-purpose holder: [c] selects the role, [n_2] and [o] carry the values that role needs.
 */
class e_2 : androidx.core.widget.i_2, androidx.core.os.CancellationSignal.OnCancelListener, x_2,
    com.google.android.gms.internal.measurement.e_2,
    TextCallback,
    ReportPageCallback, PairCallback,
    ProductDetailsResponseListener, OnCompleteListener<Any?> {

    /**
     * Role code. Only onTextSelected() and the single-Int constructor branch on it; every other method assumes
     * its own role's types in n_2 and o and fails with ClassCastException otherwise.
     */
    @JvmField
    val c: Int

    /**
     * First slot; what it holds depends on the constructor: a scratch Rect for insets, the Invoice
     * for action callbacks, a URL for Lottie, the requested offer token for billing, or the colour
     * array for role 26.
     */
    @JvmField
    val n_2: Any?

    @JvmField
    val o: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        // Stores the arguments in order: first goes to n_2 and second goes to o.
        c = kind
        n_2 = first
        o = second
    }

    /**
     * Same as the three-argument form, but the second parameter lands in o and the third in n_2;
     * the Boolean only gives this overload a distinct signature and is never read.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        c = kind
        o = second
        n_2 = first
    }

    /**
     * The client is not stored: accept() receives it again and sends the saved PendingIntent and
     * request to it.
     */
    constructor(client: ActivityRecognitionClient, pendingIntent: PendingIntent, request: SleepSegmentRequest) {
        c = 8
        n_2 = pendingIntent
        o = request
    }

    /**
     * The owner goes to o and the Parcelable to n_2; position is accepted but not kept.
     */
    constructor(owner: com.cyveria.invoice.activity.ActivityCallbackHandler, parcelable: Parcelable, position: Int, kind: Int) {
        c = kind
        o = owner
        n_2 = parcelable
    }

    /**
     * Nulls become empty strings, so o() joins the two plainly: ("INV-", "7") gives "INV-7" and
     * (null, "7") gives "7", never "null7".
     */
    constructor(first: String?, second: String?) {
        c = 19
        n_2 = first ?: ""
        o = second ?: ""
    }

    /**
     * n_2 gets a fresh c_2 built with (29, false), which l() later fills with a key and value
     * while o keeps the composition that l() returns.
     */
    constructor(composition: c0_2) {
        c = 29
        n_2 = c_2(29, false)
        o = composition
    }

    /**
     * The preference DAO is looked up once here and cached in o, so n() and h() reuse it.
     */
    constructor(database: WorkDatabase_Impl) {
        c = 0
        n_2 = database
        o = database.preferenceDao()
    }

    /**
     * n_2 keeps the URL; e() fetches it through Lottie, caching under cacheKey (null: no cache).
     */
    constructor(context: Context, url: String, cacheKey: String?) {
        // Only the application context is kept, so the holder does not retain an Activity passed
        // in as context.
        c = 25
        n_2 = url
        o = Pair(context.getApplicationContext(), cacheKey)
    }

    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        c = 26
        // Both arrays take their size from colors, so positions needs at least that many elements
        // or get() throws IndexOutOfBoundsException. Elements must be boxed Int and Float or the
        // casts throw. Example: colors [0xFF0000, 0x0000FF] with positions [0f, 1f] yield matching
        // two-element arrays.
        val size = colors.size
        val colorArray = IntArray(size)
        val positionArray = FloatArray(size)
        // The arrays are stored before the loop fills them; the slots hold the same array objects,
        // so the filled values are visible through n_2 and o.
        n_2 = colorArray
        o = positionArray
        for (i in 0 until size) {
            colorArray[i] = colors.get(i) as Int
            positionArray[i] = positions.get(i) as Float
        }
    }

    /**
     * Two colours get stops at the ends, 0.0 and 1.0.
     */
    constructor(startColor: Int, endColor: Int) {
        c = 26
        n_2 = intArrayOf(startColor, endColor)
        o = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Kind 22 creates the start/stop tokens used by v, d, t and u. Any other kind captures the calling
     * thread's Choreographer and Looper, so it must be built on a thread that has a Looper, or
     * Choreographer.getInstance() throws.
     */
    constructor(kind: Int) {
        c = kind
        when (kind) {
            22 -> {
                n_2 = null
                o = StartStopTokens.create()
            }
            else -> {
                n_2 = Choreographer.getInstance()
                o = Looper.myLooper()
            }
        }
    }

    /**
     * With three colours the centre colour sits exactly halfway, at stop 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        c = 26
        n_2 = intArrayOf(startColor, centerColor, endColor)
        o = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(editText: EditText) {
        c = 20
        n_2 = editText
        // The emoji helper is created once for this EditText and kept beside it, so later users of
        // o work with the same helper instance.
        o = androidx.emoji2.viewsintegration.EmojiEditTextHelper(editText)
    }

    constructor(viewPager: ViewPager) {
        c = 3
        o = viewPager
        // The Rect is scratch space reused by every onApplyWindowInsets call instead of being
        // allocated on each pass.
        n_2 = Rect()
    }

    constructor(fragment: FragmentWrapper) {
        c = 5
        n_2 = fragment
        // The activity is read once at construction; activityContext returns this captured value
        // even if the wrapper's activity changes later.
        o = fragment.activity
    }

    constructor(start: g8.f, end: g8.f) {
        c = 23
        // Precondition: start.a must not exceed end.a; equal values pass, and a reversed pair
        // throws IllegalArgumentException with no message.
        if (!(start.a <= end.a)) {
            throw IllegalArgumentException()
        }
        n_2 = start
        o = end
    }

    /**
     * Gives every page the same insets and reports, per side, the smallest inset any page left
     * unconsumed. Example: applied top 80, page 0 returns top 0, page 1 returns 80; the result top
     * is min(80, 0, 80) = 0.
     */
    override fun onApplyWindowInsets(v: View, originalInsets: y1_2): y1_2 {
        val applied = ViewCompat.onApplyWindowInsets(v, originalInsets)
        // When applied.isConsumed holds, the insets are returned as-is and no child is dispatched.
        if (applied.isConsumed) {
            return applied
        }
        // The Rect is seeded with the parent's insets, so the per-child minimum can only lower
        // each side, never raise it.
        val initial = n_2 as Rect
        initial.left = applied.systemWindowInsetLeft
        initial.top = applied.systemWindowInsetTop
        initial.right = applied.systemWindowInsetRight
        initial.bottom = applied.systemWindowInsetBottom
        val vp = o as ViewPager
        for (i in 0 until vp.getChildCount()) {
            // Each child receives the full applied insets, not what the previous child left, so
            // one child consuming a side does not hide it from its siblings.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(vp.getChildAt(i), applied)
            initial.left = Math.min(childInsets.systemWindowInsetLeft, initial.left)
            initial.top = Math.min(childInsets.systemWindowInsetTop, initial.top)
            initial.right = Math.min(childInsets.systemWindowInsetRight, initial.right)
            initial.bottom = Math.min(childInsets.systemWindowInsetBottom, initial.bottom)
        }
        // With no children the loop is skipped and the returned insets equal applied.
        return applied.replaceSystemWindowInsets(initial.left, initial.top, initial.right, initial.bottom)
    }

    /**
     * Role 22 only: v, d, t and u all go through the single StartStopTokens created in the
     * constructor, so they see each other's additions and removals.
     */
    fun v(key: WorkGenerationalId): StartStopToken = (o as StartStopTokens).tokenFor(key)

    fun d(key: WorkGenerationalId): Boolean = (o as StartStopTokens).contains(key)

    /**
     * Removes the token for this exact generational id; null means none was held.
     */
    fun t(key: WorkGenerationalId): StartStopToken? = (o as StartStopTokens).remove(key)

    /**
     * Removes by work-spec id, returning every token held under that id as a list, which is empty
     * when none exist.
     */
    fun u(workSpecId: String): List<StartStopToken> = (o as StartStopTokens).remove(workSpecId)

    /**
     * Ending the animator jumps it to its final values and runs its end listeners instead of
     * leaving it mid-animation.
     */
    override fun onCancel() {
        (n_2 as Animator).end()
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(o)
        }
    }

    /**
     * If a saved term already has this title and content, it is moved to the top and selected;
     * otherwise the Terms object in n_2 is overwritten with the new values and saved.
     */
    override fun onPairSelected(title: String?, content: String?) {
        val activity = o as InputAddTermsActivity
        val adapter = activity.adapter
        // With no adapter the method returns before the duplicate check, so nothing is saved
        // either.
        if (adapter == null) return
        val items = adapter.items as ArrayList<Any?>
        // Removing from the list inside the loop is harmless because the method returns straight
        // after, before the index advances.
        for (i in 0 until items.size) {
            val item = items.get(i) as Terms
            if (TextUtils.equals(item.content, content) &&
                TextUtils.equals(item.title, title)
            ) {
                items.removeAt(i)
                items.add(0, item)
                val selection = activity.adapter.selection as ArrayList<Any?>
                selection.clear()
                // Index 0 is selected because the match was just moved to the front.
                selection.add(0)
                activity.adapter.notifyDataSetChanged()
                return
            }
        }
        // The same Terms object from n_2 is mutated, so repeated calls on one holder overwrite one
        // object rather than creating new ones.
        val terms = n_2 as Terms
        terms.title = title
        terms.content = content
        InvoiceManager.getInstance()
        val list = ArrayList<Terms>()
        list.add(terms)
        InvoiceManager.saveTerms(list)
        val refreshed = activity.adapter
        if (refreshed != null) {
            refreshed.notifyDataSetChanged()
            // The stored terms count is read from the adapter's list after the refresh.
            InvoiceManager.getInstance().setTermsCount(activity.adapter.items.size)
        }
    }

    /**
     * Print action. c(), j() and m() differ only in the logged event, the paywall code and the
     * exporter method; each shows the paywall instead of exporting once the invoice's exportTimes
     * reach the billing limit.
     */
    override fun c() {
        Analytics.getInstance().logEvent("main_invoice_tab_print")
        val invoice = n_2 as Invoice
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)) {
            com.cyveria.invoice.billing.BillingManager.showPaywall((o as SearchInvoiceItemListener).activity, 41, null)
        } else {
            InvoiceExporter.getInstance().printInvoice(
                (o as SearchInvoiceItemListener).activity,
                invoice,
                invoice.businessTemplateId,
                0
            )
        }
    }

    /**
     * Role 8: sends the PendingIntent and request saved by the constructor to the client passed in
     * now.
     */
    fun accept(client: ActivityRecognitionClient): Task<Void> =
        client.requestSleepSegmentUpdates(n_2 as PendingIntent, o as SleepSegmentRequest)

    /**
     * Email action: opens the exporter's share sheet unless the export limit is reached.
     */
    override fun j() {
        Analytics.getInstance().logEvent("main_invoice_tab_email")
        val invoice = n_2 as Invoice
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)) {
            com.cyveria.invoice.billing.BillingManager.showPaywall((o as SearchInvoiceItemListener).activity, 38, null)
        } else {
            InvoiceExporter.getInstance().showShareSheet(
                (o as SearchInvoiceItemListener).activity,
                invoice,
                invoice.businessTemplateId,
                0
            )
        }
    }

    /**
     * Share action: runs the exporter's background export unless the export limit is reached.
     */
    override fun m() {
        Analytics.getInstance().logEvent("main_invoice_tab_share")
        val invoice = n_2 as Invoice
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)) {
            com.cyveria.invoice.billing.BillingManager.showPaywall((o as SearchInvoiceItemListener).activity, 39, null)
        } else {
            InvoiceExporter.getInstance().runInBackground(
                (o as SearchInvoiceItemListener).activity,
                invoice,
                invoice.businessTemplateId,
                0
            )
        }
    }

    /**
     * Duplicate action: a non-pro user with usageCount 3 or more gets the paywall (usageCount 2
     * proceeds); a pro user always proceeds. The event is logged in both branches.
     */
    override fun g() {
        val app = App.instance
        if (!app.isProUser() && App.instance.userPrefs.usageCount >= 3) {
            com.cyveria.invoice.billing.BillingManager.showPaywall((o as SearchInvoiceItemListener).activity, 2, null)
        } else {
            val newInvoice = Invoice()
            // The copy starts from a fresh Invoice and then receives a number from the primary
            // business, so it does not keep the source invoice's number.
            newInvoice.dulipcate(n_2 as Invoice?)
            val manager = InvoiceManager.getInstance()
            manager.assignInvoiceNumber(newInvoice, manager.primaryBusiness)
            InvoiceManager.getInstance().setInvoice(newInvoice)
            // The estimate-or-quote state is cleared for both flag values before the editor is
            // started with the new invoice set.
            InvoiceManager.getInstance().setEstimateOrQuote(null, false)
            InvoiceManager.getInstance().setEstimateOrQuote(null, true)
            val intent = Intent(
                (o as SearchInvoiceItemListener).activity,
                InvoiceInputActivity::class.java
            )
            // The editor is told it was opened from the home screen.
            intent.putExtra("from", "home")
            (o as SearchInvoiceItemListener).activity.startActivity(intent)
        }
        Analytics.getInstance().logEvent("main_invoice_tab_duplicate")
    }

    override fun r() {
        // Delete only opens a confirmation dialog; the delete itself is left to the listener,
        // which receives this holder and the invoice.
        DialogUtils.showConfirmDialog(
            (o as SearchInvoiceItemListener).activity,
            R.string.delete_items_title,
            R.string.global_delete,
            ListenerDispatcher(7, this, n_2 as Invoice?)
        )
        Analytics.getInstance().logEvent("main_invoice_tab_delete")
    }

    /**
     * Binds the five action rows in the order share, delete, email, print, duplicate. Only the
     * share, email and print rows have VIP badges, and they are shown exactly when the invoice has
     * reached its export limit; the name row is always hidden.
     */
    override fun s(root: View, title: TextView, descTv: View, optionDialogTv1: View,
                   optionDialogTv2: View, nameLl: View) {
        val img1 = root.findViewById<ImageView>(R.id.dialog_action1_img)
        val img2 = root.findViewById<ImageView>(R.id.dialog_action2_img)
        val img3 = root.findViewById<ImageView>(R.id.dialog_action3_img)
        val img4 = root.findViewById<ImageView>(R.id.dialog_action4_img)
        val img5 = root.findViewById<ImageView>(R.id.dialog_action5_img)
        val tv1 = root.findViewById<TextView>(R.id.dialog_action1_text)
        val tv2 = root.findViewById<TextView>(R.id.dialog_action2_text)
        val tv3 = root.findViewById<TextView>(R.id.dialog_action3_text)
        val tv4 = root.findViewById<TextView>(R.id.dialog_action4_text)
        val tv5 = root.findViewById<TextView>(R.id.dialog_action5_text)
        val v1 = root.findViewById<View>(R.id.dialog_action1_vip)
        val v2 = root.findViewById<View>(R.id.dialog_action3_vip)
        val v3 = root.findViewById<View>(R.id.dialog_action4_vip)
        img1.setImageResource(R.drawable.ic_share_black_dialog)
        img2.setImageResource(R.drawable.ic_action_delete)
        img3.setImageResource(R.drawable.ic_action_send)
        img4.setImageResource(R.drawable.ic_action_print)
        img5.setImageResource(R.drawable.ic_action_duplicate)
        tv1.setText(R.string.global_share)
        tv2.setText(R.string.global_delete)
        tv3.setText(R.string.action_send_email)
        tv4.setText(R.string.action_print)
        tv5.setText(R.string.duplicate)
        val invoice = n_2 as Invoice
        title.setText(invoice.name)
        // The badge check uses the same isExportLimitReached test that c(), j() and m() apply
        // before exporting.
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.exportTimes)) {
            v1.setVisibility(View.VISIBLE)
            v2.setVisibility(View.VISIBLE)
            v3.setVisibility(View.VISIBLE)
        } else {
            v1.setVisibility(View.GONE)
            v2.setVisibility(View.GONE)
            v3.setVisibility(View.GONE)
        }
        nameLl.setVisibility(View.GONE)
    }

    /**
     * Branches on c: roles 13, 14, 10 and any other code post a background job to the app's cached
     * pool, while role 15 removes a payment at once on the calling thread.
     */
    override fun onTextSelected(text: String?) {
        when (c) {
            13 -> {
                val app = App.instance
                app.cachedPool.execute(
                    w_2(16, this, n_2 as List<*>?)
                )
            }
            14 -> {
                val app = App.instance
                app.cachedPool.execute(
                    ClientListRunnable(this, n_2 as List<*>?, 0)
                )
            }
            15 -> {
                val payment = n_2 as Payments
                val id = payment.getId()
                val activity = o as InputAddPaymentsActivity
                val list = activity.payments
                // Only the first payment with a matching id is removed; if none matches, the list
                // is unchanged but refreshPayments() still runs.
                var i = 0
                while (i < list.size) {
                    if ((list.get(i) as Payments).getId() == id) {
                        activity.payments.removeAt(i)
                        break
                    }
                    i++
                }
                activity.refreshPayments()
            }
            // Role 10 posts a job that gets the InvoiceManager, the Business from n_2 and a
            // BusinessCallback wrapping this holder.
            10 -> {
                val manager = InvoiceManager.getInstance()
                val callback = BusinessCallback(0, this)
                val business = n_2 as Business
                val app = App.instance
                app.cachedPool.execute(
                    androidx.fragment.app.c_2(manager, business, callback, 2)
                )
            }
            else -> {
                val app = App.instance
                app.cachedPool.execute(
                    ItemsLoadTask(this, n_2 as List<*>?, 0)
                )
            }
        }
    }

    /**
     * Passes the name from o and the callback to zze on the object in n_2, then returns that same
     * object rather than a new one.
     */
    override fun k(callback: zzap?): zzg? {
        val name = o as String?
        val zg = n_2 as zzg
        zg.zze(name, callback)
        return zg
    }

    /**
     * Runs on success, failure or cancellation alike, taking the stored TaskCompletionSource out
     * of the tracker's zab collection.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = o as zaad
        val cond = n_2 as TaskCompletionSource<*>?
        tracker.zab.remove(cond)
    }

    /**
     * For each product returned with response code 0 (the billing library's success code), picks
     * an offer token if it is a subscription, launches the billing flow, and, when the result is
     * 7, records the entitlement locally. Any other response code only clears inProgress.
     */
    override fun onProductDetailsResponse(result: BillingResult, details: MutableList<ProductDetails>) {
        val respCode = result!!.getResponseCode()
        val mgr = o as BillingManager
        if (respCode == 0 && details != null) {
            // An empty list launches no flow, so the in-progress flag is cleared here.
            if (details.isEmpty()) {
                mgr.inProgress = false
            }
            for (detail in details) {
                val activity = mgr.activity
                var productToken = ""
                // Anything not "inapp" is treated as a subscription; a product without offers
                // clears the flag, logs an error and is skipped while the rest continue.
                if (!TextUtils.equals(detail.getProductType(), "inapp")) {
                    val offerDetails = detail.getSubscriptionOfferDetails()
                    if (offerDetails == null || offerDetails.isEmpty()) {
                        mgr.inProgress = false
                        Analytics.getInstance().logEvent(
                            "vip_purchase_error",
                            "key", "empty_offer_details&" + detail.getProductId()
                        )
                        continue
                    }
                    val offerToken = n_2 as String?
                    Log.e(
                        "BillingManager",
                        "StartPurchase offerToken " + offerToken + "   " + offerDetails.size
                    )
                    // With no requested token, the offer owning the cheapest pricing phase wins.
                    // Example: offer A phases [0, 9990000] and offer B [4990000] pick A. Strict <
                    // keeps the first offer on ties, and a token stays empty only if no offer has
                    // any phase.
                    var minPrice = Long.MAX_VALUE
                    if (TextUtils.isEmpty(offerToken)) {
                        if (offerDetails.size > 0) {
                            for (offer in offerDetails) {
                                for (phase in offer.getPricingPhases().getPricingPhaseList()) {
                                    if (phase.getPriceAmountMicros() < minPrice) {
                                        minPrice = phase.getPriceAmountMicros()
                                        productToken = offer.getOfferToken()
                                    }
                                }
                            }
                        }
                    } else if (offerDetails.size > 0) {
                        // With a requested token, only offers whose tags contain it or whose id
                        // equals it compete on cheapest phase; if none matches, the first offer's
                        // token is used.
                        for (offer in offerDetails) {
                            val tags = offer.getOfferTags()
                            val tagsContain = tags.size > 0 && tags.contains(offerToken)
                            val idEquals = TextUtils.equals(offer.getOfferId(), offerToken)
                            if (!tagsContain && !idEquals) {
                                continue
                            }
                            for (phase in offer.getPricingPhases().getPricingPhaseList()) {
                                if (phase.getPriceAmountMicros() < minPrice) {
                                    minPrice = phase.getPriceAmountMicros()
                                    productToken = offer.getOfferToken()
                                }
                            }
                        }
                        Log.e("BillingManager", "StartPurchase offerToken empty:   " + TextUtils.isEmpty(productToken))
                        if (TextUtils.isEmpty(productToken)) {
                            productToken = offerDetails.get(0).getOfferToken()
                        }
                    }
                    Log.e("BillingManager", "SUBS offerToken " + productToken)
                }
                // In-app products are sent without an offer token; subscriptions carry the token
                // chosen above.
                val params = ArrayList<BillingFlowParams.ProductDetailsParams>()
                if (TextUtils.equals(detail.getProductType(), "inapp")) {
                    params.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(detail).build()
                    )
                } else {
                    params.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setOfferToken(productToken).setProductDetails(detail).build()
                    )
                }
                val build = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(params).build()
                fun safeCode(r: BillingResult?): Any? =
                    if (r == null) "null" else r.getResponseCode()
                // Gives the activity an empty Intent when it has none, before the flow is launched
                // with it.
                if (activity.getIntent() == null) {
                    activity.setIntent(Intent())
                }
                val lr = mgr.billingClient.launchBillingFlow(activity, build)
                Log.e("BillingManager", "billingResult:  " + safeCode(lr))
                // inProgress stays set only when the launch returns code 0; a null or any other
                // code clears it.
                if (lr == null || lr.getResponseCode() != 0) {
                    mgr.inProgress = false
                }
                // A null result skips the rest for this product; only code 7 goes on to the
                // entitlement checks below.
                val rc = lr?.getResponseCode() ?: continue
                // 7: the item is already owned
                if (rc != 7) continue
                val pid = detail.getProductId()
                // Every id in this monthly list also appears in the subscription list; it only
                // decides which monthly-or-not value the entitlement gets.
                val isMonthly = TextUtils.equals("vip_monthly", pid) ||
                    TextUtils.equals("vip_monthly2", pid) ||
                    TextUtils.equals("vip_monthly_offers", pid) ||
                    TextUtils.equals("vip_monthly_1month_sales", pid) ||
                    TextUtils.equals("vip_monthly_sales", pid) ||
                    TextUtils.equals("vip_monthly_old", pid) ||
                    TextUtils.equals("vip_monthly_sale3", pid) ||
                    TextUtils.equals("vip_monthly_sale6", pid) ||
                    TextUtils.equals("vip_monthly_15", pid) ||
                    TextUtils.equals("vip_monthly_limit", pid) ||
                    TextUtils.equals("vip_monthly_1month_sales_b", pid) ||
                    TextUtils.equals("vip_monthly_sales_b", pid) ||
                    TextUtils.equals("vip_monthly_freetrail", pid)
                val isSubscription = TextUtils.equals("vip_monthly", pid) ||
                    TextUtils.equals("vip_monthly2", pid) ||
                    TextUtils.equals("vip_monthly_offers", pid) ||
                    TextUtils.equals("vip_monthly_1month_sales", pid) ||
                    TextUtils.equals("vip_yearly", pid) ||
                    TextUtils.equals("vip_yearly2", pid) ||
                    TextUtils.equals("vip_yearly_save", pid) ||
                    TextUtils.equals("vip_yearly_freetrial", pid) ||
                    TextUtils.equals("vip_12month_yearly", pid) ||
                    TextUtils.equals("vip_monthly_sales", pid) ||
                    TextUtils.equals("vip_yearly_sales", pid) ||
                    TextUtils.equals("vip_monthly_old", pid) ||
                    TextUtils.equals("vip_yearly_old", pid) ||
                    TextUtils.equals("vip_monthly_sale3", pid) ||
                    TextUtils.equals("vip_monthly_sale6", pid) ||
                    TextUtils.equals("vip_monthly_15", pid) ||
                    TextUtils.equals("vip_yearly_sale3", pid) ||
                    TextUtils.equals("vip_yearly_sale5", pid) ||
                    TextUtils.equals("vip_yearly_sale6", pid) ||
                    TextUtils.equals("vip_yearly_sale8", pid) ||
                    TextUtils.equals("vip_yearly_15", pid) ||
                    TextUtils.equals("vip_monthly_limit", pid) ||
                    TextUtils.equals("vip_yearly_limit", pid) ||
                    TextUtils.equals("vip_monthly_1month_sales_b", pid) ||
                    TextUtils.equals("vip_yearly_b", pid) ||
                    TextUtils.equals("vip_yearly_first_offer", pid) ||
                    TextUtils.equals("vip_monthly_sales_b", pid) ||
                    TextUtils.equals("vip_yearly_sales_b", pid) ||
                    TextUtils.equals("vip_yearly_sale6_b", pid) ||
                    TextUtils.equals("vip_yearly_50", pid) ||
                    TextUtils.equals("vip_monthly_freetrail", pid) ||
                    TextUtils.equals("vip_yearly_freetrail", pid)
                // An owned product that is not a subscription only matters if it is a lifetime id:
                // the flag is set, a refresh posted and entitlements cleared, once, while an
                // existing lifetime user is skipped.
                if (!isSubscription) {
                    val isLifetime = TextUtils.equals("vip_lifetime", pid) ||
                        TextUtils.equals("vip_lifetime2", pid) ||
                        TextUtils.equals("vip_lifetime_sales", pid) ||
                        TextUtils.equals("vip_lifetime_old", pid) ||
                        TextUtils.equals("vip_lifetime_sale3", pid) ||
                        TextUtils.equals("vip_lifetime_sale5", pid) ||
                        TextUtils.equals("vip_lifetime_sale6", pid) ||
                        TextUtils.equals("vip_lifetime_sale8", pid) ||
                        TextUtils.equals("vip_lifetime_15", pid) ||
                        TextUtils.equals("vip_lifetime_limit", pid) ||
                        TextUtils.equals("vip_lifetime_b", pid) ||
                        TextUtils.equals("vip_lifetime_sale6_b", pid) ||
                        TextUtils.equals("vip_lifetime_sales_b", pid)
                    if (!isLifetime || App.instance.userPrefs.isLifetimeVip()) {
                        continue
                    }
                    App.instance.userPrefs.setLifetimeVip(true)
                    BillingManager.postVipRefresh()
                    BillingManager.clearEntitlements()
                    continue
                }
                // Yearly ids pass false here; the subscribed flag and refresh are applied only on
                // the first change from not subscribed.
                BillingManager.setMonthlyEntitlement(isMonthly)
                if (!App.instance.userPrefs.isSubscribed()) {
                    App.instance.userPrefs.setSubscribed(true)
                    BillingManager.postVipRefresh()
                }
            }
        } else {
            mgr.inProgress = false
        }
    }

    /**
     * Writes key and value into the n and o fields of the object made in the role-29 constructor
     * and returns the stored composition; each call overwrites the previous pair.
     */
    fun l(key: Any?, value: Any?): Any? {
        val holder = n_2 as c_2
        holder.n = key
        holder.o = value
        return o as c0_2?
    }

    /**
     * Forwards to the FragmentWrapper stored at construction.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int) {
        (n_2 as FragmentWrapper).startActivityForResult(intent, requestCode)
    }

    /**
     * Returns the activity captured when the FragmentWrapper constructor ran, or null.
     */
    val activityContext: Activity?
        get() = o as Activity?

    override fun b(v: NestedScrollView?) {
        // Passes the scroll view and the two stored views, n_2 first, to the static helper.
        androidx.appcompat.app.n.b(v, n_2 as View?, o as View?)
    }

    companion object {
        /** Encodes each string as a quoted, escaped JSON string and collects the bytes. */
        @JvmStatic
        fun p(vararg strings: String): e_2 {
            try {
                val quotedBytes: Array<ByteString?> = Array(strings.size) { null as ByteString? }
                val buffer = okio.Buffer()
                for (i in strings.indices) {
                    val s = strings[i]
                    val escapes = com.airbnb.lottie.parser.moshi.JsonReader.REPLACEMENT_CHARS
                    buffer.writeByte('"'.code)
                    val length = s.length
                    var start = 0
                    for (index in 0 until length) {
                        val c = s[index]
                        val escape: String
                        if (c < '\u0080') {
                            escape = escapes[c.code] ?: continue
                        } else if (c == '\u2028') {
                            escape = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            escape = "\\u2029"
                        }
                        // Unescaped runs are copied in a single write from start up to the escaped
                        // character, not one character at a time.
                        if (start < index) {
                            buffer.writeUtf8(s, start, index)
                        }
                        buffer.writeUtf8(escape)
                        start = index + 1
                    }
                    if (start < length) {
                        buffer.writeUtf8(s, start, length)
                    }
                    buffer.writeByte('"'.code)
                    // Drops the opening quote, so each stored entry is the escaped text plus the
                    // closing quote; for "id" the bytes are id". The next read drains the buffer,
                    // so it starts empty for the next string.
                    buffer.readByte()
                    quotedBytes[i] = buffer.readByteString(buffer.size)
                }
                // requireNoNulls cannot fail here, because the loop fills every slot before this
                // line.
                return e_2(27, strings.clone(), okio.Options.of(*quotedBytes.requireNoNulls()))
            } catch (e: IOException) {
                // Turns the checked IOException from the in-memory buffer calls into an
                // AssertionError.
                throw AssertionError(e)
            }
        }
    }

    /**
     * Role 25: fetches and parses the animation from the stored URL synchronously, blocking the
     * caller, and caches it under the stored key when that key is non-null.
     */
    fun e(): LottieResult<LottieComposition> {
        val (context, cacheKey) = o as Pair<Context, String?>
        return LottieCompositionFactory.fromUrlSync(context, n_2 as String, cacheKey)
    }

    /**
     * Inserts through the DAO cached by the WorkDatabase_Impl constructor.
     */
    fun n(entity: d_2) {
        (o as PreferenceDao).insertPreference(entity)
    }

    /**
     * Returns null when no long value is stored under the key.
     */
    fun h(key: String): Long? = (o as PreferenceDao).getLongValue(key)

    /**
     * Joins the two slots as strings; only the two-String constructor ensures that neither part is
     * null, so other roles may produce the text "null".
     */
    fun o(): String {
        return (n_2 as String?) + (o as String?)
    }
}
