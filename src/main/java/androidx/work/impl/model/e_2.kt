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
import androidx.fragment.app.n1_2
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Preference as d_2

import com.airbnb.lottie.c0_2
import com.airbnb.lottie.l_2
import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.facebook.internal.FragmentWrapper
import com.facebook.login.StartActivityDelegate
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zaad
import com.google.android.gms.internal.location.zzam
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.reflect.m_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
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

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects
import java.util.zip.ZipInputStream

import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener as x_2
import androidx.core.view.WindowInsetsCompat as y1_2

/**
 * Multi-purpose holder: [c] selects the role, [n_2] and [o] carry the values that role needs.
 */
class e_2 : androidx.core.widget.i_2, q0.b_2, x_2, StartActivityDelegate,
    com.google.android.gms.internal.measurement.e_2,
    RemoteCall<zzaz, Void>, TextCallback,
    ReportPageCallback, PairCallback,
    ProductDetailsResponseListener, OnCompleteListener<Any?> {

    /**
     * Role code. Only q() and the single-Int constructor branch on it; every other method assumes
     * its own role's types in n_2 and o and fails with ClassCastException otherwise.
     */
    @JvmField
    val c: Int

    @JvmField
    val n_2: Any?

    @JvmField
    val o: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        c = kind
        n_2 = first
        o = second
    }

    /**
     * Same fields as the three-argument constructor, but the arguments come in the order (o, n_2).
     * The Boolean only tells the two overloads apart and is never read.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        c = kind
        o = second
        n_2 = first
    }

    /**
     * The client is not kept, because accept() is handed the client for each call. Only the
     * PendingIntent and the request are stored for it.
     */
    constructor(client: ActivityRecognitionClient, pendingIntent: PendingIntent, request: SleepSegmentRequest) {
        c = 8
        n_2 = pendingIntent
        o = request
    }

    constructor(owner: sd.n1_2, parcelable: Parcelable, position: Int, kind: Int) {
        c = kind
        o = owner
        n_2 = parcelable
    }

    /**
     * Nulls become empty strings, so o() never produces the text "null". For example, e_2("ab",
     * null).o() returns "ab".
     */
    constructor(first: String?, second: String?) {
        c = 19
        n_2 = first ?: ""
        o = second ?: ""
    }

    constructor(composition: c0_2) {
        c = 29
        n_2 = c_2(29, false)
        o = composition
    }

    constructor(database: WorkDatabase_Impl) {
        c = 0
        n_2 = database
        o = b_2(database, 1)
    }

    /**
     * n_2 keeps the URL, and i() and e() use it both as the fetch address and as the cache file
     * key. A null cacheKey leaves o null, and that turns off all cache writes in i().
     */
    constructor(context: Context, url: String, cacheKey: String?) {
        c = 25
        val applicationContext = context.getApplicationContext()
        n_2 = url
        if (cacheKey == null) {
            o = null
        } else {
            o = m_2(applicationContext)
        }
    }

    /**
     * colors and positions are parallel lists. positions must have at least colors.size entries,
     * and the elements must be Int and Float, or the loop throws.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        c = 26
        val size = colors.size
        val colorArray = IntArray(size)
        val positionArray = FloatArray(size)
        n_2 = colorArray
        o = positionArray
        for (i in 0 until size) {
            colorArray[i] = colors.get(i) as Int
            positionArray[i] = positions.get(i) as Float
        }
    }

    /**
     * Two stops at the ends, e.g. (red, blue) gives stops at 0.0 and 1.0.
     */
    constructor(startColor: Int, endColor: Int) {
        c = 26
        n_2 = intArrayOf(startColor, endColor)
        o = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Kind 22 creates the lock and map used by v, d, t and u. Any other kind captures the calling
     * thread's Choreographer and Looper, so it must be built on a thread that has a Looper, or
     * Choreographer.getInstance() throws.
     */
    constructor(kind: Int) {
        c = kind
        when (kind) {
            22 -> {
                n_2 = Any()
                o = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                n_2 = Choreographer.getInstance()
                o = Looper.myLooper()
            }
        }
    }

    /**
     * Three evenly spaced stops: start at 0.0, center at 0.5, end at 1.0.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        c = 26
        n_2 = intArrayOf(startColor, centerColor, endColor)
        o = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(editText: EditText) {
        c = 20
        n_2 = editText
        val watcher = d1.i_2(editText)
        o = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked lazy set-up of the shared factory, so it is created only once across
        // threads. The lock is re-checked because another thread may have set the factory while
        // this one waited.
        if (d1.a_2.b == null) {
            synchronized(d1.a_2.a) {
                if (d1.a_2.b == null) {
                    val factory = d1.a_2()
                    try {
                        // The class is looked up without initializing it. If the lookup fails, the
                        // error is swallowed and the factory is still installed.
                        d1.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            d1.a_2::class.java.getClassLoader()
                        )
                    } catch (ignore: Throwable) {
                    }
                    d1.a_2.b = factory
                }
            }
        }
        editText.setEditableFactory(d1.a_2.b)
    }

    constructor(viewPager: ViewPager) {
        c = 3
        o = viewPager
        // This Rect is reused by every onApplyWindowInsets call and fully overwritten each time.
        n_2 = Rect()
    }

    constructor(fragment: FragmentWrapper) {
        c = 5
        n_2 = fragment
        o = fragment.activity
    }

    constructor(start: g8.f, end: g8.f) {
        c = 23
        // Equal bounds are accepted. start.a greater than end.a throws IllegalArgumentException.
        if (!(start.a <= end.a)) {
            throw IllegalArgumentException()
        }
        n_2 = start
        o = end
    }

    override fun onApplyWindowInsets(v: View, originalInsets: y1_2): y1_2 {
        val applied = ViewCompat.onApplyWindowInsets(v, originalInsets)
        // When applied.isConsumed holds, the insets are returned as-is and no child is dispatched.
        if (applied.isConsumed) {
            return applied
        }
        val initial = n_2 as Rect
        initial.left = applied.systemWindowInsetLeft
        initial.top = applied.systemWindowInsetTop
        initial.right = applied.systemWindowInsetRight
        initial.bottom = applied.systemWindowInsetBottom
        val vp = o as ViewPager
        // Each child gets the full insets. Each side of the result is the smallest value any child
        // reports, capped by the parent's own insets. For example, parent left 24 and children
        // reporting 24 and 0 give left 0.
        for (i in 0 until vp.getChildCount()) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(vp.getChildAt(i), applied)
            initial.left = Math.min(childInsets.systemWindowInsetLeft, initial.left)
            initial.top = Math.min(childInsets.systemWindowInsetTop, initial.top)
            initial.right = Math.min(childInsets.systemWindowInsetRight, initial.right)
            initial.bottom = Math.min(childInsets.systemWindowInsetBottom, initial.bottom)
        }
        return applied.f(initial.left, initial.top, initial.right, initial.bottom)
    }

    /**
     * Get-or-create under the n_2 lock, so concurrent callers with equal keys get the same
     * instance.
     */
    fun v(key: j_2): g2.k_2 {
        val map = o as LinkedHashMap<Any?, Any?>
        synchronized(n_2!!) {
            val existing = map.get(key)
            if (existing != null) return existing as g2.k_2
            val created = g2.k_2(key)
            map.put(key, created)
            return created
        }
    }

    fun d(key: j_2): Boolean {
        val map = o as LinkedHashMap<Any?, Any?>
        synchronized(n_2!!) {
            return map.containsKey(key)
        }
    }

    fun t(key: j_2): g2.k_2? {
        val map = o as LinkedHashMap<Any?, Any?>
        synchronized(n_2!!) {
            return map.remove(key) as g2.k_2?
        }
    }

    /**
     * Matching entries are first collected into a copy and removed afterward, so the map is never
     * changed while it is being iterated. Returns the values in insertion order, or an empty list
     * when no key matches.
     */
    fun u(workSpecId: String): List<Any?> {
        val map = o as LinkedHashMap<Any?, Any?>
        synchronized(n_2!!) {
            val kept = LinkedHashMap<Any?, Any?>()
            val entries = map.entries
            for (entry in entries) {
                if ((entry.key as j_2).a == workSpecId) {
                    kept.put(entry.key, entry.value)
                }
            }
            val keysToRemove = kept.keys
            for (key in keysToRemove) {
                map.remove(key)
            }
            return kept.values.toList()
        }
    }

    override fun onCancel() {
        (n_2 as Animator).end()
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(o as n1_2?)
        }
    }

    override fun a(title: String, content: String) {
        val activity = o as InputAddTermsActivity
        val adapter = activity.adapter
        if (adapter == null) return
        val items = adapter.b as ArrayList<Any?>
        for (i in 0 until items.size) {
            val item = items.get(i) as Terms
            // TextUtils.equals treats two nulls as equal. A title and content that match an
            // existing entry move that entry to the front and select index 0 instead of saving a
            // duplicate.
            if (TextUtils.equals(item.content, content) &&
                TextUtils.equals(item.title, title)
            ) {
                items.removeAt(i)
                items.add(0, item)
                val selection = activity.adapter.d as ArrayList<Any?>
                selection.clear()
                selection.add(0)
                activity.adapter.notifyDataSetChanged()
                return
            }
        }
        // Reached only when no entry matched. The stored Terms is changed in place and then saved.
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
            InvoiceManager.getInstance().setTermsCount(activity.adapter.b.size)
        }
    }

    override fun c() {
        Analytics.getInstance().logEvent("main_invoice_tab_print")
        val invoice = n_2 as Invoice
        // The same h_2.S check also controls the badges in s(). When it holds, this action is sent
        // to h_2.X with code 41 instead of running.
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

    override fun accept(client: zzaz, source: TaskCompletionSource<Void>) {
        val callback = com.google.android.gms.location.p_2(source)
        (client.getService() as zzam).zzv(n_2 as PendingIntent?, o as SleepSegmentRequest?, callback)
    }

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

    override fun g() {
        val app = App.instance
        // With a usage count of 3 or more, non-pro users are sent to h_2.X. For example, a count
        // of 2 still duplicates. The event on the last line is logged in both branches.
        if (!app.isProUser() && App.instance.userPrefs.usageCount >= 3) {
            com.cyveria.invoice.billing.BillingManager.showPaywall((o as SearchInvoiceItemListener).activity, 2, null)
        } else {
            val newInvoice = Invoice()
            newInvoice.dulipcate(n_2 as Invoice?)
            val manager = InvoiceManager.getInstance()
            manager.assignInvoiceNumber(newInvoice, manager.getPrimaryBusiness())
            InvoiceManager.getInstance().setInvoice(newInvoice)
            // Both estimate/quote slots are cleared so the editor opens only the new copy.
            InvoiceManager.getInstance().setEstimateOrQuote(null, false)
            InvoiceManager.getInstance().setEstimateOrQuote(null, true)
            val intent = Intent(
                (o as SearchInvoiceItemListener).activity,
                InvoiceInputActivity::class.java
            )
            intent.putExtra("from", "home")
            (o as SearchInvoiceItemListener).activity.startActivity(intent)
        }
        Analytics.getInstance().logEvent("main_invoice_tab_duplicate")
    }

    override fun r() {
        // Deletion happens only through the confirm dialog's listener, which gets this holder and
        // the invoice.
        DialogUtils.showConfirmDialog(
            (o as SearchInvoiceItemListener).activity,
            R.string.delete_items_title,
            R.string.global_delete,
            ListenerDispatcher(7, this, n_2 as Invoice?)
        )
        Analytics.getInstance().logEvent("main_invoice_tab_delete")
    }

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
        // Badges go on share (action1), email (action3) and print (action4), which are exactly the
        // actions that m(), j() and c() send to h_2.X under this check. Delete and duplicate never
        // get one.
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

    override fun q(text: String?) {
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
                // Removes only the first payment with a matching id. The list is refreshed even
                // when none matched.
                val payment = n_2 as Payments
                val id = payment.getId()
                val activity = o as InputAddPaymentsActivity
                val list = activity.payments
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

    override fun k(callback: zzap?): zzg? {
        val name = o as String?
        val zg = n_2 as zzg
        zg.zze(name, callback)
        return zg
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = o as zaad
        val cond = n_2 as TaskCompletionSource<*>?
        tracker.b.remove(cond)
    }

    override fun onProductDetailsResponse(result: BillingResult?, details: List<ProductDetails>?) {
        // A null result throws NullPointerException. Code 0 is the billing library's OK, and any
        // other code only clears inProgress.
        val respCode = result!!.getResponseCode()
        val mgr = o as BillingManager
        if (respCode == 0 && details != null) {
            // No launch happens for an empty list, so the flag is cleared here.
            if (details.isEmpty()) {
                mgr.inProgress = false
            }
            for (detail in details) {
                val activity = mgr.activity
                var productToken = ""
                if (!TextUtils.equals(detail.getProductType(), "inapp")) {
                    val offerDetails = detail.getSubscriptionOfferDetails()
                    // A subscription without offers is skipped and logged. It cannot be bought
                    // without an offer token.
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
                    var minPrice = Long.MAX_VALUE
                    // With no preferred token, the offer holding the single cheapest pricing phase
                    // wins, not the cheapest total. For example, offers A [0, 9990000] and B
                    // [4990000] pick A because of its 0 phase.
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
                        for (offer in offerDetails) {
                            val tags = offer.getOfferTags()
                            // With a token, only offers whose tags contain it or whose id equals
                            // it are considered. The first offer is used when none match.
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
                if (activity.getIntent() == null) {
                    activity.setIntent(Intent())
                }
                val lr = mgr.billingClient.launchBillingFlow(activity, build)
                Log.e("BillingManager", "billingResult:  " + safeCode(lr))
                // inProgress stays set only when the launch returns 0. Null and every other code
                // clear it.
                if (lr == null || lr.getResponseCode() != 0) {
                    mgr.inProgress = false
                }
                // Only code 7 goes on to restore entitlements locally. All other codes end
                // handling of this product here.
                val rc = lr?.getResponseCode() ?: continue
                // 7: the item is already owned
                if (rc != 7) continue
                val pid = detail.getProductId()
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
                // Every id in the monthly list also appears here, so a new monthly id must be
                // added to both lists, or it is treated as lifetime or ignored.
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
                    // Unknown ids and users who are already lifetime are left alone, so refresh
                    // and clear run at most once per change.
                    if (!isLifetime || App.instance.userPrefs.isLifetimeVip()) {
                        continue
                    }
                    App.instance.userPrefs.setLifetimeVip(true)
                    BillingManager.postVipRefresh()
                    BillingManager.clearEntitlements()
                    continue
                }
                // The monthly flag is written every time. The subscribed flag and refresh happen
                // only on the first change.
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
     * Writes into the shared c_2 held in n_2, so callers on different threads overwrite each
     * other's key and value.
     */
    fun l(key: Any?, value: Any?): Any? {
        val holder = n_2 as c_2
        holder.n = key
        holder.o = value
        return o as c0_2?
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        (n_2 as FragmentWrapper).startActivityForResult(intent, requestCode)
    }

    override val activityContext: Activity?
        get() = o as Activity?

    override fun b(v: NestedScrollView?) {
        androidx.appcompat.app.n.b(v, n_2 as View?, o as View?)
    }

    companion object {
        @JvmStatic
        fun f(connectionHttp: HttpURLConnection): String {
            // Reading the response code first makes sure the response has arrived before the error
            // stream is read.
            connectionHttp.getResponseCode()
            val reader = BufferedReader(InputStreamReader(connectionHttp.getErrorStream()))
            // Each line gets a trailing newline, e.g. lines "a" and "b" give "a\nb\n". The reader
            // is always closed, and close failures are ignored.
            val sb = StringBuilder()
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    sb.append(line)
                    sb.append('\n')
                }
            } catch (e: Exception) {
                throw e
            } finally {
                try {
                    reader.close()
                } catch (ignore: Exception) {
                }
            }
            return sb.toString()
        }

        /** Encodes each string as a quoted, escaped JSON string and collects the bytes. */
        @JvmStatic
        fun p(vararg strings: String): e_2 {
            try {
                val quotedBytes: Array<ByteString?> = Array(strings.size) { null as ByteString? }
                val buffer = mg.i_2()
                for (i in strings.indices) {
                    val s = strings[i]
                    // Characters below 0x80 are escaped only when the table has an entry. U+2028
                    // and U+2029 are always escaped because JavaScript treats them as line
                    // terminators.
                    val escapes = m3.c_2.q
                    buffer.T('"'.code)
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
                        // Unescaped runs are copied in one call rather than one character at a
                        // time.
                        if (start < index) {
                            buffer.a0(start, index, s)
                        }
                        buffer.b0(escape)
                        start = index + 1
                    }
                    if (start < length) {
                        buffer.a0(start, length, s)
                    }
                    buffer.T('"'.code)
                    buffer.readByte()
                    quotedBytes[i] = buffer.d(buffer.n)
                }
                // The strings are cloned, so later changes to the caller's array do not affect
                // this holder.
                return e_2(27, strings.clone(), mg.b_2.g(quotedBytes))
            } catch (e: IOException) {
                // Any IOException from the buffer surfaces as an AssertionError.
                throw AssertionError(e)
            }
        }
    }

    @Throws(IOException::class)
    fun i(connectionHttp: HttpURLConnection): com.airbnb.lottie.x_2 {
        val result: com.airbnb.lottie.x_2
        val fileExtension: FileExtension
        val contentType = connectionHttp.getContentType()
        // Only a content type containing "application/zip" is read as ZIP. A missing or other type
        // is parsed as JSON.
        if (contentType == null) {
            fileExtension = FileExtension.JSON
        } else if (contentType.contains("application/zip")) {
            fileExtension = FileExtension.ZIP
        } else {
            fileExtension = FileExtension.JSON
        }
        if (fileExtension === FileExtension.ZIP) {
            n3.c_2.a()
            if (o == null) {
                val inputStream = ZipInputStream(connectionHttp.getInputStream())
                try {
                    result = l_2.d(inputStream, null)
                } finally {
                    n3.g_2.b(inputStream)
                }
            } else {
                // With a cache, the body is first written to a temp file through m_2.r and parsed
                // from that file with the URL as key. Without a cache, it is parsed straight from
                // the network stream with no key.
                val temp = (o as m_2).r(
                    n_2 as String?, connectionHttp.getInputStream(), FileExtension.ZIP
                )
                val inputStream = ZipInputStream(FileInputStream(temp))
                try {
                    result = l_2.d(inputStream, n_2 as String?)
                } finally {
                    n3.g_2.b(inputStream)
                }
            }
        } else {
            n3.c_2.a()
            if (o == null) {
                result = l_2.b(connectionHttp.getInputStream(), null)
            } else {
                val temp = (o as m_2).r(
                    n_2 as String?, connectionHttp.getInputStream(), FileExtension.JSON
                )
                result = l_2.b(FileInputStream(File(temp.getAbsolutePath())), n_2 as String?)
            }
        }
        val composition = result.a
        val cache = o
        // The ".temp" suffix is dropped only after a successful parse. A failed rename is only
        // logged, and the result is still returned.
        if (cache != null && composition != null) {
            cache as m_2
            val tempFile = m_2.j(n_2 as String?, fileExtension, true)
            val tempLottie = File(cache.m(), tempFile)
            val destName = tempLottie.getAbsolutePath().replace(".temp", "")
            val destLottie = File(destName)
            val renamed = tempLottie.renameTo(destLottie)
            destLottie.toString()
            n3.c_2.a()
            if (!renamed) {
                n3.c_2.b("Unable to rename cache file " + tempLottie.getAbsolutePath() + " to " + destLottie.getAbsolutePath() + ".")
            }
        }
        return result
    }

    @Throws(IOException::class)
    fun e(): com.airbnb.lottie.x_2 {
        n3.c_2.a()
        val urlStr = n_2 as String?
        val connection = FirebasePerfUrlConnection.instrument(URL(urlStr).openConnection()) as HttpURLConnection
        connection.setRequestMethod("GET")
        try {
            connection.connect()
            // Either a present error stream or a non-200 code counts as failure. Failures and
            // exceptions come back inside the result instead of being thrown.
            if (connection.getErrorStream() != null || connection.getResponseCode() != 200) {
                val error = f(connection)
                return com.airbnb.lottie.x_2(
                    IllegalArgumentException(
                        "Unable to fetch " + urlStr + ". Failed with " +
                            connection.getResponseCode() + "\n" + error
                    )
                )
            }
            val result = i(connection)
            n3.c_2.a()
            return result
        } catch (e: Exception) {
            return com.airbnb.lottie.x_2(e)
        } finally {
            // Runs on every path, including early failure returns.
            connection.disconnect()
        }
    }

    fun n(entity: d_2) {
        val database = n_2 as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // endTransaction() always runs; setTransactionSuccessful() only when h() returns normally.
        try {
            (o as b_2).h(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun h(key: String): Long? {
        // One bound parameter at index 1.
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        statement.bindString(1, key)
        val database = n_2 as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(statement, null)
        try {
            // null means no row or a NULL column. The cursor and statement are released on every
            // path.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                null
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun o(): String {
        // Plain concatenation. For example, n_2 "ab" and o "cd" give "abcd", and a null part adds
        // the text "null".
        return (n_2 as String?) + (o as String?)
    }
}
