/*
 * Single Kotlin object that sends app events to Firebase Analytics, and also to Facebook app
 * events when asked, through many alias methods for Java callers. The aliases funnel into
 * logEvent(name, params, facebook), which always logs to Firebase and adds Facebook only when the
 * flag is set and the SDK is initialized. It holds process-wide state: two sets that dedupe
 * one-shot events and first shows, a step-marker buffer, and prefs, which gates the new-user
 * copies and the day suffix. The paywall helpers build names as vip_<page>_<action>, with optional
 * from and key parameters.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import de.AppPreferences

/**
 * The app's analytics logger: every event goes to Firebase Analytics; the calls with a Facebook flag set
 * also log it to Facebook app events. The whole app shares this one object under its many accessor names.
 */
object Analytics {
    /**
     * This field and Companion both point at the object itself, so Java code can reach it as
     * Analytics.instance or Analytics.Companion.
     */
    @JvmField
    val instance: Analytics = this

    @JvmField
    val Companion: Analytics = this

    /** The user preferences, set by App once they exist; read for the new-user copies of events. */
    @JvmField
    var prefs: AppPreferences? = null

    /**
     * Names already sent by logEventOnce. The set lives in memory only, so it is empty again after
     * the process restarts.
     */
    private val loggedOnce = HashSet<String>()
    /**
     * Pages already reported by isFirstShow, with the same per-process lifetime.
     */
    private val shownPages = HashSet<String>()

    /** Markers of the user's steps, appended by the screens that track a sequence. */
    @JvmField
    val eventSequence = StringBuilder()

    /**
     * Taken when the object is first used, from the default FirebaseApp. FirebaseApp.getInstance
     * throws IllegalStateException if Firebase is not yet initialized, so the first use of
     * Analytics must come after that.
     */
    private val context: Context = FirebaseApp.getInstance().applicationContext

    @JvmField
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Each of these accessors returns the same object; they differ only in name.
     */
    @JvmStatic fun getInstance(): Analytics = this
    @JvmStatic fun get(): Analytics = this
    @JvmStatic fun instance(): Analytics = this
    @JvmStatic fun analytics(): Analytics = this
    @JvmStatic fun log(): Analytics = this
    @JvmStatic fun getTracker(): Analytics = this
    @JvmStatic fun getHolder(): Analytics = this
    @JvmStatic fun getLogger(): Analytics = this
    @JvmStatic fun getReporter(): Analytics = this
    @JvmStatic fun getDefault(): Analytics = this
    @JvmStatic fun getAnalyticsHolder(): Analytics = this
    @JvmStatic fun a(): Analytics = this
    @JvmStatic fun init(): Analytics = this

    /** Logs [name] and returns the logger, for a suffixed event to follow. */
    @JvmStatic fun log(name: String): Analytics = logEvent(name)
    /**
     * Aliases of log(name). Each one logs the event without parameters and returns the object for
     * chaining.
     */
    @JvmStatic fun forEvent(name: String): Analytics = log(name)
    @JvmStatic fun create(name: String): Analytics = log(name)
    @JvmStatic fun obtain(name: String): Analytics = log(name)
    @JvmStatic fun b(name: String): Analytics = log(name)

    /**
     * apply runs the three-argument logEvent and then yields this, which is how log(name) and its
     * aliases return the logger.
     */
    @JvmStatic
    fun logEvent(name: String): Analytics = apply { logEvent(name, null, false) }

    /** Logs [name] with [params] to Firebase and, when [facebook] is set, to Facebook app events. */
    @JvmStatic
    fun logEvent(name: String, params: Bundle?, facebook: Boolean) {
        // Firebase's params argument is nullable, so events without parameters pass null.
        firebaseAnalytics.logEvent(name, params)
        // When the Facebook SDK is not initialized, the event still reaches Firebase and only the
        // Facebook call is skipped.
        if (facebook && FacebookSdk.isInitialized()) {
            // A new AppEventsLogger is created for each Facebook event, bound to the application
            // context.
            AppEventsLogger.newLogger(context).logEvent(name, params)
        }
    }

    /**
     * Takes the parameters in (bundle, name) order so that Java callers using that order resolve
     * here; Facebook is off.
     */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String) {
        logEvent(name, params, false)
    }

    @JvmStatic
    fun logEvent(name: String, key: String, value: String?) {
        // A one-entry bundle; a null value is stored as a null string under key.
        val params = Bundle()
        params.putString(key, value)
        logEvent(name, params, false)
    }

    /**
     * Aliases of logEvent(name, key, value), sent to Firebase only.
     */
    @JvmStatic fun logEventWithParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun logEventWithParams(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun logEventWithValue(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun logEventParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun logParamEvent(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun logParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun reportEvent(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun reportEventParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun sendEventWithParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun trackEventWithParam(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun eventSub(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun track(name: String, key: String, value: String?) = logEvent(name, key, value)
    @JvmStatic fun f(name: String, key: String, value: String?) = logEvent(name, key, value)

    /**
     * Aliases of the (bundle, name) form, sent to Firebase only.
     */
    @JvmStatic fun logEventWithParams(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun logEventWithBundle(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun logEventBundle(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun logBundleEvent(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun reportBundleEvent(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun logWithParams(params: Bundle?, name: String) = logEvent(name, params, false)
    @JvmStatic fun track(params: Bundle?, name: String) = logEvent(name, params, false)

    /**
     * These two forward the Facebook flag unchanged.
     */
    @JvmStatic fun track(name: String, params: Bundle?, facebook: Boolean) = logEvent(name, params, facebook)
    @JvmStatic fun send(name: String, params: Bundle?, facebook: Boolean) = logEvent(name, params, facebook)

    /**
     * Aliases of logEvent(name); they also return the object.
     */
    @JvmStatic fun sendEvent(name: String) = logEvent(name)
    @JvmStatic fun track(name: String) = logEvent(name)
    @JvmStatic fun trackEvent(name: String) = logEvent(name)
    @JvmStatic fun reportEvent(name: String) = logEvent(name)
    @JvmStatic fun logClick(name: String) = logEvent(name)
    @JvmStatic fun logClickEvent(name: String) = logEvent(name)
    @JvmStatic fun logTabEvent(name: String) = logEvent(name)
    @JvmStatic fun logEventName(name: String) = logEvent(name)
    @JvmStatic fun trackSelection(name: String) = logEvent(name)
    @JvmStatic fun sendVipEvent(name: String) = logEvent(name)
    @JvmStatic fun e(name: String) = logEvent(name)
    @JvmStatic fun f(name: String) = logEvent(name)
    @JvmStatic fun addParam(name: String) = logEvent(name)

    /** Logs to Firebase and Facebook app events at once. */
    @JvmStatic fun logEventImmediately(name: String) = logEvent(name, null, true)

    /** Logs [name] the first time only in this process. */
    @JvmStatic
    fun logEventOnce(name: String) {
        // HashSet.add returns false for a name that is already present, so two calls with the same
        // name send one event.
        if (loggedOnce.add(name)) logEvent(name)
    }

    /** A step of the create funnel: new users also log an "n_" copy. */
    @JvmStatic
    fun logKeyEvent(name: String) {
        logEvent(name)
        // prefs is null until App sets it, and then the copy is skipped. The == true test covers
        // both null and false. For example, step1 from a new user also logs n_step1.
        if (prefs?.isNewUser() == true) logEvent("n_$name")
    }

    @JvmStatic
    fun logKeyEventWithParam(name: String, key: String, value: String?) {
        logEvent(name, key, value)
        // The copy prefixes the parameter key as well, so key type becomes n_type, while the value
        // stays the same.
        if (prefs?.isNewUser() == true) logEvent("n_$name", "n_$key", value)
    }

    /** Appends [suffix] to [name] and logs the result through [analytics]. */
    @JvmStatic
    fun logWithSuffix(name: StringBuilder, suffix: String?, analytics: Analytics) {
        // The caller's builder is changed in place, so reusing it piles up suffixes; a null suffix
        // appends the text null.
        name.append(suffix)
        analytics.logEvent(name.toString())
    }

    /**
     * Aliases of logWithSuffix.
     */
    @JvmStatic fun log(name: StringBuilder, suffix: String?, analytics: Analytics) = logWithSuffix(name, suffix, analytics)
    @JvmStatic fun logEvent(name: StringBuilder, suffix: String?, analytics: Analytics) = logWithSuffix(name, suffix, analytics)
    @JvmStatic fun logAppended(name: StringBuilder, suffix: String?, analytics: Analytics) = logWithSuffix(name, suffix, analytics)
    @JvmStatic fun sendWithSuffix(name: StringBuilder, suffix: String?, analytics: Analytics) = logWithSuffix(name, suffix, analytics)
    @JvmStatic fun c(name: StringBuilder, suffix: String?, analytics: Analytics) = logWithSuffix(name, suffix, analytics)

    /** Appends [info] to [value] and logs [event] with the result under [key]. */
    @JvmStatic
    fun logWithParam(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) {
        // The same in-place append as logWithSuffix; the joined text becomes the value under key
        // in event.
        value.append(info)
        analytics.logEvent(event, key, value.toString())
    }

    /**
     * Aliases of logWithParam.
     */
    @JvmStatic fun logWithValue(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun logAppended(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun logTemplate(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun logWithPrefix(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun logParamWithSuffix(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun sendWithInfo(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun log(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)
    @JvmStatic fun b(value: StringBuilder, info: String?, analytics: Analytics, event: String, key: String) = logWithParam(value, info, analytics, event, key)

    // The paywall pages' events: "vip_<page>_<action>", with where the page was opened from.
    @JvmStatic fun getEventPrefix(page: String): String = "vip_$page"

    /**
     * from and key go into the bundle only when given, so back, close and the other page-only
     * actions send an empty bundle. For example, page limit with action show and from 3 logs
     * vip_limit_show with from=3.
     */
    private fun vipEvent(page: String, action: String, from: Int? = null, key: String? = null) {
        val params = Bundle()
        if (from != null) params.putInt("from", from)
        if (key != null) params.putString("key", key)
        logEvent(getEventPrefix(page) + "_" + action, params, false)
    }

    /**
     * Each alias fixes the action word. The show and continue aliases take the entry code and key;
     * the rest take only the page.
     */
    @JvmStatic fun trackShow(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun logShow(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun logVipShow(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun logPlanShown(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun reportPageShow(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun trackPageShow(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun trackEntry(from: Int, page: String, key: String?) = vipEvent(page, "show", from, key)
    @JvmStatic fun trackContinueClick(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun logContinue(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun logVipContinue(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun reportContinueClick(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun trackPurchaseClick(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun logPurchaseClick(from: Int, page: String, key: String?) = vipEvent(page, "continue", from, key)
    @JvmStatic fun trackBackClick(page: String) = vipEvent(page, "back")
    @JvmStatic fun logBackPress(page: String) = vipEvent(page, "back")
    @JvmStatic fun logBackClick(page: String) = vipEvent(page, "back")
    @JvmStatic fun logVipBack(page: String) = vipEvent(page, "back")
    @JvmStatic fun trackPageBack(page: String) = vipEvent(page, "back")
    @JvmStatic fun reportExit(page: String) = vipEvent(page, "back")
    @JvmStatic fun logClose(page: String) = vipEvent(page, "close")
    @JvmStatic fun logVipClose(page: String) = vipEvent(page, "close")
    @JvmStatic fun reportPageClose(page: String) = vipEvent(page, "close")
    @JvmStatic fun trackRestoreClick(page: String) = vipEvent(page, "restore")
    @JvmStatic fun logVipRestore(page: String) = vipEvent(page, "restore")
    @JvmStatic fun reportRestoreClick(page: String) = vipEvent(page, "restore")
    @JvmStatic fun logRightClick(page: String) = vipEvent(page, "right")
    @JvmStatic fun logRetryClick(page: String) = vipEvent(page, "retry")
    @JvmStatic fun logCheck(page: String) = vipEvent(page, "check")

    /** Logs the page's "<action>" event, to Facebook too when [facebook] is set. */
    @JvmStatic
    fun trackEvent(page: String, action: String, facebook: Boolean) {
        // Sends no parameters, unlike vipEvent; the flag decides whether Facebook also gets the
        // event.
        logEvent(getEventPrefix(page) + "_" + action, null, facebook)
    }

    @JvmStatic
    fun trackStage(page: String, stage: String, groupA: Boolean) {
        // The group flag picks the last suffix. For example, page limit, stage pay and groupA true
        // give vip_limit_pay_a, and groupA false gives vip_limit_pay_b.
        logEvent(getEventPrefix(page) + "_" + stage + if (groupA) "_a" else "_b")
    }

    /** True the first time the page is shown in this process. */
    @JvmStatic fun isFirstShow(page: String): Boolean = shownPages.add(page)

    /** Logs "price_show" when the prices turn ready; returns whether they have been ready. */
    @JvmStatic
    fun trackPriceLoaded(page: String, wasReady: Boolean, ready: Boolean): Boolean {
        // Logs only on the false-to-true change, and the caller keeps the returned value as its
        // next wasReady. For example, (false, true) logs and returns true, a later (true, true)
        // returns true without logging, and (false, false) returns false.
        if (!wasReady && ready) vipEvent(page, "price_show")
        return wasReady || ready
    }

    /**
     * All of these forward to trackPriceLoaded unchanged.
     */
    @JvmStatic fun trackPriceShow(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun checkEligibility(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun updateLimitedFlag(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun updateBillingEligible(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun updateOfferTracking(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun reportPricesLoaded(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun logPriceReady(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)
    @JvmStatic fun logPriceShown(page: String, wasReady: Boolean, ready: Boolean) = trackPriceLoaded(page, wasReady, ready)

    /** The limited-offer pages count purchases by the day since install. */
    @JvmStatic fun isDayTracking(page: String): Boolean = page == "limit" || page == "limit_offer"

    /** "_d<n>", n the day since the first launch (1 on that day); empty before it is known. */
    @JvmStatic
    fun getDaySuffix(page: String): String {
        // Missing prefs, or a timestamp of 0 or less, counts as unknown and gives an empty suffix.
        val first = prefs?.firstOpenTimestamp() ?: 0L
        if (first <= 0L) return ""
        // Integer division counts whole elapsed days. For example, 36 hours after the first launch
        // gives 129,600,000 / 86,400,000 = 1, plus 1, so _d2.
        return "_d" + ((System.currentTimeMillis() - first) / 86_400_000L + 1)
    }

    /** Lets the price text shrink between [minSp] and [maxSp] to fit its view. */
    @JvmStatic
    fun autoSizeText(view: TextView, minSp: Int, maxSp: Int) {
        // The step granularity is 1 and the unit is sp, so the size changes in 1 sp steps between
        // minSp and maxSp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP)
    }
}
