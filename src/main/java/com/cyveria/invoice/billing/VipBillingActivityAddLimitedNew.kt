/*
 * Shows a limited-offer VIP purchase screen with monthly, yearly, lifetime and optional weekly
 * plan cards, fills their prices from VipPriceTestManager, tracks the chosen plan and starts a
 * purchase through BillingManager. initView binds two parallel sets of plan views, a primary set
 * from vip_sku1 and a secondary set from vip_sku2 or, if that is absent, vip_sku1 again. It then
 * calls refreshPrices and selectSku(R.id.vip_year), and that order matters because selectSku reads
 * the PriceInfo fields that refreshPrices assigns. Clicks go through onClick to selectSku or to a
 * purchase, while app events post VipBillingNewTask actions onto the UI thread. On back, once the
 * page has been opened at least twice, it records an offer start time, sets an alarm and shows a
 * discount dialog with a ten-minute countdown.
 */
package com.cyveria.invoice.billing

import analytics.Analytics
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.support.v4.media.session.h_2
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.j_2
import com.google.android.material.sidesheet.d_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.SendClickListener
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.model.LimitTypeMonthlyBean
import com.cyveria.invoice.notification.NotificationReceiver
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CountdownTextTimer
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.TabSwitchListener
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.view.ToolbarView
import app.analytics.AppPreferences as RemoteConfigHolder
import event.EventMessage
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import com.cyveria.invoice.App as ServiceLocator

class VipBillingActivityAddLimitedNew : BaseActivity(), ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Only gates event type 502 in onEvent; while false, that event is ignored.
     */
    @JvmField var awaitingResult = false
    private lateinit var vipButton : View
    private lateinit var vipButtonText : TextView
    private lateinit var privacyPolicyView : TextView
    private lateinit var userAgreementView  :TextView
    private lateinit var bottomLayout : View
    /**
     * -1 means no plan is chosen, and onClick skips the purchase call in that state. selectSku
     * stores 37 for weekly, or the id of the month, year or lifetime PriceInfo.
     */
    var selectedSku = -1

    private lateinit var primaryMonthPrice: TextView
    private lateinit var primaryMonthPriceWeek: TextView
    private lateinit var primaryYearPrice: TextView
    private lateinit var primaryYearPriceWeek: TextView
    private lateinit var primaryAllPrice: TextView
    private lateinit var primaryAllPriceWeek: TextView
    private lateinit var primaryMonthWeek: TextView
    /**
     * Nullable because some layouts lack it; initView uses its presence as the test for applying
     * strike-through to all six old-price views.
     */
    private var primaryMonthPriceOld: TextView? = null
    private lateinit var primaryYearWeek: TextView
    private lateinit var primaryYearPriceOld: TextView
    private lateinit var primaryAllPriceOld: TextView
    private lateinit var primaryMonthTitle: TextView
    private lateinit var primaryYearTitle: TextView
    private lateinit var primaryAllTitle: TextView
    /**
     * Its null check in selectSku decides whether all six title-number views get recolored, not
     * just this one.
     */
    private var primaryMonthTitleNum: TextView? = null
    private var primaryYearTitleNum: TextView? = null
    private var primaryAllTitleNum: TextView? = null
    /**
     * refreshPrices uses this field's null-ness as the single switch for every week-symbol and
     * week-label view of all three plans, in both sets.
     */
    private var primaryMonthPriceWeekSymbol: TextView? = null
    private lateinit var primaryYearPriceWeekSymbol: TextView
    private lateinit var primaryAllPriceWeekSymbol: TextView
    private lateinit var primaryMonthCard: View
    private lateinit var primaryYearCard: View
    private lateinit var primaryAllCard: View

    // 选中效果
    private lateinit var primaryMonthBg: View
    private lateinit var primaryYearBg: View
    /**
     * Replaced in initView by a detached View when the layout has none, so selectSku's visibility
     * changes have a target.
     */
    private var primaryYearSelect: View? = null
    private lateinit var primaryAllBg: View
    private lateinit var primaryMonthLoading: View
    private lateinit var primaryYearLoading: View
    private lateinit var primaryAllLoading: View

    // 周度
    private var primaryWeeklyCard: View? = null
    private lateinit var primaryWeeklyBg: View
    private var primaryWeeklyLoading: View? = null
    private lateinit var primaryWeeklyTitle: TextView
    private var primaryWeeklyPrice: TextView? = null

    private lateinit var secondaryMonthPrice: TextView
    private lateinit var secondaryMonthPriceWeek: TextView
    private lateinit var secondaryYearPrice: TextView
    private lateinit var secondaryYearPriceWeek: TextView
    private lateinit var secondaryAllPrice: TextView
    private lateinit var secondaryAllPriceWeek: TextView
    private lateinit var secondaryMonthWeek: TextView
    private lateinit var secondaryMonthPriceOld: TextView
    private lateinit var secondaryYearWeek: TextView
    private lateinit var secondaryYearPriceOld: TextView
    private lateinit var secondaryAllPriceOld: TextView
    private lateinit var secondaryMonthTitle: TextView
    private lateinit var secondaryYearTitle: TextView
    private lateinit var secondaryAllTitle: TextView
    private lateinit var secondaryMonthTitleNum: TextView
    private lateinit var secondaryYearTitleNum: TextView
    private lateinit var secondaryAllTitleNum: TextView
    private lateinit var secondaryMonthPriceWeekSymbol: TextView
    private lateinit var secondaryYearPriceWeekSymbol: TextView
    private lateinit var secondaryAllPriceWeekSymbol: TextView
    private lateinit var secondaryMonthCard: View
    private lateinit var secondaryYearCard: View
    private lateinit var secondaryAllCard: View

    // 选中效果
    private lateinit var secondaryMonthBg: View
    private lateinit var secondaryYearBg: View
    private var secondaryYearSelect: View? = null
    private lateinit var secondaryAllBg: View
    private lateinit var secondaryMonthLoading: View
    private lateinit var secondaryYearLoading: View
    private lateinit var secondaryAllLoading: View

    // 周度
    private var secondaryWeeklyCard: View? = null
    private lateinit var secondaryWeeklyBg: View
    private var secondaryWeeklyLoading: View? = null
    private lateinit var secondaryWeeklyTitle: TextView
    private var secondaryWeeklyPrice: TextView? = null

    private var primaryViewAllPlans: View? = null
    private var secondaryViewAllPlans: View? = null

    private var bottomText: TextView? = null
    @JvmField var presenter: BillingManager? = null

    /**
     * Time of the last restore request that passed the 4000 ms throttle in onRightClicked.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Built in initView from from and logSuffix, then passed to every analytics call and to
     * startPurchase.
     */
    @JvmField var source = ""
    /**
     * Read from the "from" intent extra, with -1 when missing; it picks the title and content
     * strings and is passed to purchase logging.
     */
    var from = -1
    /**
     * When non-empty, initView posts task 4 after one second; it is also passed to startPurchase.
     */
    @JvmField var info: String? = ""
    val logSuffix = "_lp"

    /**
     * Passed to Analytics.logPriceShown and replaced by its result on every refreshPrices call.
     */
    private var limitShown = false

    private val mode = "normal"

    /**
     * Assigned only in refreshPrices; selectSku reads its id, so reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var monthPriceInfo: PriceInfo
    private lateinit var yearPriceInfo: PriceInfo
    private lateinit var lifetimePriceInfo: PriceInfo

    /**
     * Set at the start of initView; onDestroy and the purchase button measure time on screen from
     * it.
     */
    private var startTime = 0L
    override fun initView(view: View) {
        startTime = System.currentTimeMillis()
        // One BillingManager per activity; onDestroy disconnects it.
        presenter = BillingManager(this)
        vipButton = view.findViewById(R.id.vip_btn)
        vipButtonText = view.findViewById(R.id.vip_btn_text)
        privacyPolicyView = view.findViewById(R.id.privacy_policy)
        userAgreementView = view.findViewById(R.id.user_agreement)
        bottomLayout = view.findViewById(R.id.bottom_layout)
        val aidView4 = view.findViewById<View>(R.id.aidView4)
        if (aidView4 != null) {
            // This optional view is shown only in dark mode.
            aidView4.visibility = if (CommonUtils.isDarkMode(this)) View.VISIBLE else View.GONE
        }
        if (!App.instance.isProUser()) {
            // The purchase area pulses only for users who are not pro.
            applyBreathingAnimation(bottomLayout)
        }
        // Counts each time this screen is built; handleBackPressed needs a count of 2 or more
        // before offering the discount dialog, and the count is also logged at the end of
        // initView.
        App.instance.userPrefs.limitPageCount = App.instance.userPrefs.limitPageCount + 1

        privacyPolicyView.setOnClickListener(this)
        userAgreementView.setOnClickListener(this)

        val monthSku = view.findViewById<View>(R.id.vip_sku1)
        val yearSku = view.findViewById<View>(R.id.vip_sku2)
        // 布局中没有 vip_sku2 时，两组视图都取自 vip_sku1
        val allSku = yearSku ?: monthSku

        // Primary plan views all come from vip_sku1.
        primaryMonthPrice = monthSku.findViewById(R.id.vip_month_price)
        primaryMonthPriceWeek = monthSku.findViewById(R.id.vip_month_price_week)
        primaryYearPrice = monthSku.findViewById(R.id.vip_year_price)
        primaryYearPriceWeek = monthSku.findViewById(R.id.vip_year_price_week)
        primaryAllPrice = monthSku.findViewById(R.id.vip_all_price)
        primaryAllPriceWeek = monthSku.findViewById(R.id.vip_all_price_week)
        primaryMonthWeek = monthSku.findViewById(R.id.vip_month_week)
        primaryMonthPriceOld = monthSku.findViewById(R.id.vip_month_price_old)
        primaryYearWeek = monthSku.findViewById(R.id.vip_year_week)
        primaryYearPriceOld = monthSku.findViewById(R.id.vip_year_price_old)
        val primaryAllWeek = monthSku.findViewById<TextView>(R.id.vip_all_week)
        primaryAllPriceOld = monthSku.findViewById(R.id.vip_all_price_old)
        primaryMonthTitle = monthSku.findViewById(R.id.vip_month_title)
        primaryYearTitle = monthSku.findViewById(R.id.vip_year_title)
        primaryAllTitle = monthSku.findViewById(R.id.vip_all_title)
        primaryMonthTitleNum = monthSku.findViewById(R.id.vip_month_title_num)
        primaryYearTitleNum = monthSku.findViewById(R.id.vip_year_title_num)
        primaryAllTitleNum = monthSku.findViewById(R.id.vip_all_title_num)
        primaryMonthPriceWeekSymbol = monthSku.findViewById(R.id.vip_month_price_week_symbol)
        primaryYearPriceWeekSymbol = monthSku.findViewById(R.id.vip_year_price_week_symbol)
        primaryAllPriceWeekSymbol = monthSku.findViewById(R.id.vip_all_price_week_symbol)
        primaryMonthBg = monthSku.findViewById(R.id.vip_month_bg)
        primaryYearBg = monthSku.findViewById(R.id.vip_year_bg)
        primaryYearSelect = monthSku.findViewById(R.id.vip_year_select)
        primaryAllBg = monthSku.findViewById(R.id.vip_all_bg)
        primaryWeeklyBg = monthSku.findViewById(R.id.vip_weekly_bg)
        primaryMonthCard = monthSku.findViewById(R.id.vip_month)
        primaryYearCard = monthSku.findViewById(R.id.vip_year)
        primaryAllCard = monthSku.findViewById(R.id.vip_all)
        primaryWeeklyCard = monthSku.findViewById(R.id.vip_weekly)
        primaryViewAllPlans = monthSku.findViewById(R.id.vip_view_all_plans)
        primaryWeeklyTitle = monthSku.findViewById(R.id.vip_weekly_title)
        primaryWeeklyPrice = monthSku.findViewById(R.id.vip_weekly_price)
        primaryMonthLoading = monthSku.findViewById(R.id.vip_month_loading)
        primaryYearLoading = monthSku.findViewById(R.id.vip_year_loading)
        primaryAllLoading = monthSku.findViewById(R.id.vip_all_loading)
        primaryWeeklyLoading = monthSku.findViewById(R.id.vip_weekly_loading)

        // When vip_sku2 is absent, allSku is vip_sku1, so both sets point at the same widgets and
        // every later update writes them twice.
        secondaryMonthPrice = allSku.findViewById(R.id.vip_month_price)
        secondaryMonthPriceWeek = allSku.findViewById(R.id.vip_month_price_week)
        secondaryYearPrice = allSku.findViewById(R.id.vip_year_price)
        secondaryYearPriceWeek = allSku.findViewById(R.id.vip_year_price_week)
        secondaryAllPrice = allSku.findViewById(R.id.vip_all_price)
        secondaryAllPriceWeek = allSku.findViewById(R.id.vip_all_price_week)
        secondaryMonthWeek = allSku.findViewById(R.id.vip_month_week)
        secondaryMonthPriceOld = allSku.findViewById(R.id.vip_month_price_old)
        secondaryYearWeek = allSku.findViewById(R.id.vip_year_week)
        secondaryYearPriceOld = allSku.findViewById(R.id.vip_year_price_old)
        val secondaryAllWeek = allSku.findViewById<TextView>(R.id.vip_all_week)
        secondaryAllPriceOld = allSku.findViewById(R.id.vip_all_price_old)
        secondaryMonthTitle = allSku.findViewById(R.id.vip_month_title)
        secondaryYearTitle = allSku.findViewById(R.id.vip_year_title)
        secondaryAllTitle = allSku.findViewById(R.id.vip_all_title)
        secondaryMonthTitleNum = allSku.findViewById(R.id.vip_month_title_num)
        secondaryYearTitleNum = allSku.findViewById(R.id.vip_year_title_num)
        secondaryAllTitleNum = allSku.findViewById(R.id.vip_all_title_num)
        secondaryMonthPriceWeekSymbol = allSku.findViewById(R.id.vip_month_price_week_symbol)
        secondaryYearPriceWeekSymbol = allSku.findViewById(R.id.vip_year_price_week_symbol)
        secondaryAllPriceWeekSymbol = allSku.findViewById(R.id.vip_all_price_week_symbol)
        secondaryMonthBg = allSku.findViewById(R.id.vip_month_bg)
        secondaryYearBg = allSku.findViewById(R.id.vip_year_bg)
        secondaryYearSelect = allSku.findViewById(R.id.vip_year_select)
        secondaryAllBg = allSku.findViewById(R.id.vip_all_bg)
        secondaryWeeklyBg = allSku.findViewById(R.id.vip_weekly_bg)
        // The detached fallback views keep selectSku's visibility calls on both sets uniform when
        // the layout has no year selection marker.
        if (primaryYearSelect == null) {
            primaryYearSelect = View(this)
        }
        if (secondaryYearSelect == null) {
            secondaryYearSelect = View(this)
        }
        secondaryMonthCard = allSku.findViewById(R.id.vip_month)
        secondaryYearCard = allSku.findViewById(R.id.vip_year)
        secondaryAllCard = allSku.findViewById(R.id.vip_all)
        secondaryWeeklyCard = allSku.findViewById(R.id.vip_weekly)
        secondaryViewAllPlans = allSku.findViewById(R.id.vip_view_all_plans)
        secondaryWeeklyTitle = allSku.findViewById(R.id.vip_weekly_title)
        secondaryWeeklyPrice = allSku.findViewById(R.id.vip_weekly_price)
        secondaryMonthLoading = allSku.findViewById(R.id.vip_month_loading)
        secondaryYearLoading = allSku.findViewById(R.id.vip_year_loading)
        secondaryAllLoading = allSku.findViewById(R.id.vip_all_loading)
        secondaryWeeklyLoading = allSku.findViewById(R.id.vip_weekly_loading)

        val firebaseRemoteConfig = RemoteConfigHolder.remoteConfig
        primaryWeeklyCard?.setOnClickListener(this)
        secondaryWeeklyCard?.setOnClickListener(this)
        primaryViewAllPlans?.setOnClickListener(this)
        secondaryViewAllPlans?.setOnClickListener(this)

        // Strike-through is added to existing paint flags with a bitwise or, so other flags on the
        // old-price text are kept.
        if (primaryMonthPriceOld != null) {
            primaryMonthPriceOld?.paintFlags = primaryMonthPriceOld?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
            primaryYearPriceOld.paintFlags = primaryYearPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            primaryAllPriceOld.paintFlags = primaryAllPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            secondaryMonthPriceOld.paintFlags = secondaryMonthPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            secondaryYearPriceOld.paintFlags = secondaryYearPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            secondaryAllPriceOld.paintFlags = secondaryAllPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // With the default of -1, none of the when branches below match, so the title and content
        // keep their layout text.
        from = intent.getIntExtra("from", -1)
        info = intent.getStringExtra("info")

        source = h_2.B(from, logSuffix)
        val limitTime = App.instance.userPrefs.limitTime
        Analytics.logVipShow(from, "limit", source)
        // The event parameter joins source and the stored limitTime with '#', e.g. "abc_lp#3".
        Analytics.getInstance().logParamEvent("vip_show", "key_vip_show", "$source#${limitTime}")
        Analytics.getInstance().logParamEvent("vip_show$logSuffix", "key_vip_show", "$source#${limitTime}")
        if (!TextUtils.isEmpty(info)) {
            // A non-empty info string triggers task 4 one second after setup.
            App.instance.mainHandler.postDelayed(VipBillingNewTask(this,4), 1000)
        }
        vipButton.setOnClickListener(this)
        primaryMonthCard.setOnClickListener(this)
        primaryYearCard.setOnClickListener(this)
        primaryAllCard.setOnClickListener(this)
        secondaryMonthCard.setOnClickListener(this)
        secondaryYearCard.setOnClickListener(this)
        secondaryAllCard.setOnClickListener(this)
        bottomText = view.findViewById(R.id.bottom_text)
        val closeView = view.findViewById<View>(R.id.close)
        val closeView2 = view.findViewById<View>(R.id.close2)
        val moreView = view.findViewById<View>(R.id.more)
        // One listener serves both close buttons; when close2 exists, dark mode shows only close2
        // and light mode only close.
        val closeListener = d_2(16, this)
        closeView.setOnClickListener(closeListener)
        if (closeView2 != null) {
            closeView2.setOnClickListener(closeListener)
            closeView.visibility = if (CommonUtils.isDarkMode(this)) View.GONE else View.VISIBLE
            closeView2.visibility = if (CommonUtils.isDarkMode(this)) View.VISIBLE else View.GONE
        }
        moreView.setOnClickListener(SendClickListener(9, this, moreView))
        // Full-screen mode is on, so both holder views are given the status bar's height to pad
        // the content below it.
        val statusHolder = view.findViewById<View>(R.id.statusbar_holder)
        statusHolder.let {
            val param = it.layoutParams
            param.height = CommonUtils.getStatusBarHeight(App.instance)
            it.layoutParams = param
        }
        val statusHolder2 = view.findViewById<View>(R.id.statusbar_holder2)
        statusHolder2.let {
            val param = it.layoutParams
            param.height = CommonUtils.getStatusBarHeight(App.instance)
            it.layoutParams = param
        }
        // Prices are drawn from whatever is cached now; if any cached detail string is still
        // empty, task 5 is posted at once, and if subs or inapp details are empty, task 6 runs
        // after 2000 ms.
        refreshPrices()
        if (TextUtils.isEmpty(App.instance.userPrefs.monthDetails) ||
            TextUtils.isEmpty(App.instance.userPrefs.lifetimeDetails) ||
            TextUtils.isEmpty(App.instance.userPrefs.monthDiscountDetails) ||
            TextUtils.isEmpty(App.instance.userPrefs.lifetimeDiscountDetails) ||
            TextUtils.isEmpty(App.instance.userPrefs.yearDetails)) {
            App.instance.mainHandler.post(VipBillingNewTask(this,5))
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.subsDetails)
            || TextUtils.isEmpty(App.instance.userPrefs.inappDetails)) {
            App.instance.mainHandler.postDelayed(VipBillingNewTask(this,6),2000)
        }

        // Dark status bar icons are requested only when the app is not in dark mode.
        CommonUtils.setStatusBarLightMode(this, !CommonUtils.isDarkMode(this))

        val title2 = view.findViewById<TextView>(R.id.title2)
        val title7 = view.findViewById<TextView>(R.id.title7)
        // Each title gets the new-user icon appended after its layout text.
        title2.text = appendNewUserIcon(title2)
        title7.text = appendNewUserIcon(title7)

        // Delegates to BillingManager; this screen does nothing further with the result.
        presenter?.showPlayServicesError()

        window.navigationBarColor = ContextCompat.getColor(this, R.color.vip_billing_statusbar_background)

        val lastTime = App.instance.userPrefs.limitedStartTime
        val now = System.currentTimeMillis()
        // The 30% OFF label shows only within 24 hours (86,400,000 ms) after limitedStartTime. For
        // example, a start at T and now at T+3h qualifies. With a start time of 0 the window ended
        // one day after the epoch, so it never shows.
        if (now > lastTime && now <= lastTime + 86_400_000L) {
            val year30View = monthSku.findViewById<TextView>(R.id.title)
            val year30View2 = allSku.findViewById<TextView>(R.id.title)

            // Only the primary title is null-checked; the label is then written to the title in
            // both plan groups.
            if (year30View != null) {
                year30View.text = "30% OFF"
                year30View2.text = "30% OFF"
            }
        }


        val title = view.findViewById<TextView>(R.id.title)
        val content = view.findViewById<TextView>(R.id.content)
        // Picks the content string by entry point; values outside these lists leave the layout
        // text in place.
        when (from) {
            18,1,2 -> {
                content.setText(R.string.vip_limited_content_1)
            }
            12 -> {
                content.setText(R.string.vip_limited_content_3)
            }
            19, 41, 48, 38, 39, 3 -> {
                content.setText(R.string.vip_limited_content_4)
            }
            16, 17 -> {
                content.setText(R.string.vip_limited_content_2)
            }
            63, 64 -> {
                content.setText(R.string.vip_limited_content_6)
            }
        }
        val cstr = content.text.toString()
        val contentSpan = SpannableString(cstr)
        // Highlights the first '3' in the content text. For "Only 3 days", index 5 is colored and
        // the span covers index 5 to 6; if there is no '3', the text is left as plain.
        val index3 = cstr.indexOf("3")
        if (index3 >= 0) {
            contentSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FD5945")), index3, index3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.text = contentSpan
        }
        // Picks the title by entry point; 3 and 19 share vip_limited_title_8, and unmatched values
        // keep the layout title.
        when (from) {
            18,1,2 -> {
                title.setText(R.string.vip_limited_title_1)
            }
            3 -> {
                title.setText(R.string.vip_limited_title_8)
            }
            12 -> {
                title.setText(R.string.vip_limited_title_3)
            }
            19 -> {
                title.setText(R.string.vip_limited_title_8)
            }
            38 -> {
                title.setText(R.string.vip_limited_title_5)
            }
            39 -> {
                title.setText(R.string.vip_limited_title_4)
            }
            48 -> {
                title.setText(R.string.vip_limited_title_6)
            }
            41 -> {
                title.setText(R.string.vip_limited_title_7)
            }
            63, 64 -> {
                title.setText(R.string.limited_title_15)
            }
            16, 17 -> {
                title.setText(R.string.vip_limited_title_2)
            }
        }

        // The yearly plan is preselected; this also writes lastSelectedSku = 1 to preferences.
        selectSku(R.id.vip_year)

        val limitedJson = App.instance.userPrefs.limitMonthlyJson
        // A null or empty JSON string, or a parse that yields null, becomes an empty list.
        val list: List<LimitTypeMonthlyBean> = if (TextUtils.isEmpty(limitedJson)) {
            ArrayList<LimitTypeMonthlyBean>()
        } else {
            val listType = object : TypeToken<List<LimitTypeMonthlyBean>>() {}.type
            Gson().fromJson<List<LimitTypeMonthlyBean>>(limitedJson, listType) ?: ArrayList<LimitTypeMonthlyBean>()
        }

        val createnum = App.instance.userPrefs.limitPageCount

        // Uses numInvoice of the last list element, or 0 for an empty list. With 4 and a page
        // count of 2, the logged event is "limit_state_1_4_2".
        val num = if (!list.isNullOrEmpty()) {
            val bean = list[list.size - 1]
            bean.numInvoice
        } else {
            0
        }
        Analytics.getInstance().logEvent("limit_state_1_${num}_$createnum")

    }

    override fun getResID(): Int {
        return R.layout.activity_vip_billing_add_limited_new3
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    fun hasTopPadding(): Boolean {
        return true
    }

    override fun onBackClicked(backView: View) {
        onBackPressed()
    }

    /**
     * Returns the view's text plus two spaces, with an image span on the final character. For
     * "Pro", the builder holds "Pro  " (length 5) and the icon covers index 4 to 5. The drawable
     * is 30 by 14 dp with its top at -2 px. If the drawable cannot be loaded, the text comes back
     * with the two spaces and no icon.
     */
    fun appendNewUserIcon(tv: TextView): SpannableStringBuilder {
        val content = tv.text.toString() + " "
        val spanString = SpannableStringBuilder(content + " ")
        val drawable = ContextCompat.getDrawable(tv.context, R.drawable.vip_new_user_ic_new)
        if (drawable != null) {
            drawable.setBounds(
                0,
                -2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (30).toFloat(), tv.resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (14).toFloat(), tv.resources.displayMetrics).toInt()
            )
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
            spanString.setSpan(imageSpan, spanString.length - 1, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanString
    }

    override fun onDestroy() {
        super.onDestroy()

        val end = System.currentTimeMillis()

        // Integer division truncates, so 42.9 s becomes 42.
        val diff = (end - startTime) / 1000L

        var value = diff
        // Caps at 300 seconds; a 600 s stay is logged as "vip_stay_limit_300".
        if (diff > 5 * 60) {
            value = 5 * 60L
        }
        Analytics.getInstance().logEvent("vip_stay_limit_$value")

        // Releases the billing client created in initView.
        presenter?.disconnectClient()
    }

    /**
     * 102 and 103 are checked first and act regardless of awaitingResult; 502 acts only while
     * awaitingResult is true; 107 is handled on the calling thread, while the other three are
     * moved to the UI thread.
     */
    override fun onEvent(event: EventMessage) {
        if (event.type == 102) {
            runOnUiThread(VipBillingNewTask(this,1))
        } else if (event.type == 103) {
            runOnUiThread(VipBillingNewTask(this,2))
        } else if (awaitingResult && event.type == 502) {
            runOnUiThread(VipBillingNewTask(this,3))
        } else if (event.type == 107) {
            DialogUtils.instance.logVipWelcomeOk(this)
        }
    }

    companion object {
        const val DEFAULT_SOURCE = 0
        /**
         * Scales the view from 1.0 to 1.05 around its center over 1000 ms, then reverses forever,
         * so one grow-and-shrink cycle takes 2 seconds.
         */
        fun applyBreathingAnimation(view: View) {
            val scaleAnimation = ScaleAnimation(
                1.0f, 1.05f,
                1.0f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 1000
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.interpolator = AccelerateDecelerateInterpolator()

            view.startAnimation(scaleAnimation)
        }
    }

    /**
     * Resets every plan card in both sets to the unselected look, then restyles only the card
     * matching id and records the choice. Month, year and lifetime also store 0, 1 or 2 in
     * lastSelectedSku, which handleBackPressed uses later. Weekly sets selectedSku to 37 and
     * leaves the preference alone. Any other id leaves all cards unselected and selectedSku
     * unchanged.
     */
    fun selectSku(id: Int) {
        val cyan = ContextCompat.getColor(this, R.color.vip_billing_sku_accent)
        val desTitleBlack = ContextCompat.getColor(this, R.color.vip_billing_sku_title_selected)
        val skuTitleColor = ContextCompat.getColor(this, R.color.vip_billing_sku_title_selected)
        val secondTextColor = ContextCompat.getColor(this, R.color.vip_billing_sku_text_unselected)
        val desPriceColor = ContextCompat.getColor(this, R.color.vip_billing_sku_price_unselected)
        if (primaryMonthPrice == null || primaryYearPriceWeek == null || primaryAllPrice == null) {
            return
        }
        primaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
        secondaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)

        primaryYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
        secondaryYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
        primaryYearSelect?.visibility = View.INVISIBLE
        secondaryYearSelect?.visibility = View.INVISIBLE

        primaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
        secondaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)

        // Weekly views are reset only when the primary weekly card is visible; its secondary views
        // are reset together with it.
        if (primaryWeeklyCard?.visibility == View.VISIBLE) {
            primaryWeeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            secondaryWeeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            primaryWeeklyTitle.setTextColor(secondTextColor)
            secondaryWeeklyTitle.setTextColor(secondTextColor)
            primaryWeeklyPrice?.setTextColor(secondTextColor)
            secondaryWeeklyPrice?.setTextColor(secondTextColor)
        }

        primaryMonthPriceWeek.setTextColor(secondTextColor)
        primaryYearPriceWeek.setTextColor(secondTextColor)
        primaryAllPriceWeek.setTextColor(secondTextColor)

        primaryMonthTitle.setTextColor(secondTextColor)
        primaryYearTitle.setTextColor(secondTextColor)
        primaryAllTitle.setTextColor(secondTextColor)
        if (primaryMonthTitleNum != null) {
            primaryMonthTitleNum?.setTextColor(secondTextColor)
            primaryYearTitleNum?.setTextColor(secondTextColor)
            primaryAllTitleNum?.setTextColor(secondTextColor)
            secondaryMonthTitleNum.setTextColor(secondTextColor)
            secondaryYearTitleNum.setTextColor(secondTextColor)
            secondaryAllTitleNum.setTextColor(secondTextColor)
        }


        secondaryMonthPriceWeek.setTextColor(secondTextColor)
        secondaryYearPriceWeek.setTextColor(secondTextColor)
        secondaryAllPriceWeek.setTextColor(secondTextColor)

        secondaryMonthTitle.setTextColor(secondTextColor)
        secondaryYearTitle.setTextColor(secondTextColor)
        secondaryAllTitle.setTextColor(secondTextColor)

        // In the reset state, the lifetime price uses the secondary text color, while month and
        // year prices use the unselected price color.
        primaryAllPrice.setTextColor(secondTextColor)
        secondaryAllPrice.setTextColor(secondTextColor)

        primaryMonthPrice.setTextColor(desPriceColor)
        primaryYearPrice.setTextColor(desPriceColor)
        secondaryMonthPrice.setTextColor(desPriceColor)
        secondaryYearPrice.setTextColor(desPriceColor)

        if (id == R.id.vip_weekly) {
            bottomText?.visibility = View.GONE
            primaryWeeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            secondaryWeeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            primaryWeeklyTitle.setTextColor(desTitleBlack)
            secondaryWeeklyTitle.setTextColor(desTitleBlack)
            primaryWeeklyPrice?.setTextColor(cyan)
            secondaryWeeklyPrice?.setTextColor(cyan)
            selectedSku = 37
        } else if (id == R.id.vip_month) {
            // The bottom text is shown only for the monthly plan, and only if it has text; every
            // other branch hides it.
            if (bottomText != null && bottomText?.text != null && bottomText?.text!!.isNotEmpty()) {
                bottomText?.visibility = View.VISIBLE
            }
            primaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            secondaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            primaryYearSelect?.visibility = View.INVISIBLE
            secondaryYearSelect?.visibility = View.INVISIBLE
            primaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            secondaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            if (primaryMonthTitleNum != null) {
                primaryMonthTitleNum?.setTextColor(desTitleBlack)
                secondaryMonthTitleNum.setTextColor(desTitleBlack)
            }
            primaryMonthTitle.setTextColor(desTitleBlack)
            secondaryMonthTitle.setTextColor(desTitleBlack)
            primaryMonthPriceWeek.setTextColor(cyan)
            secondaryMonthPriceWeek.setTextColor(cyan)
            primaryMonthPrice.setTextColor(skuTitleColor)
            secondaryMonthPrice.setTextColor(skuTitleColor)
            // Requires refreshPrices to have run, because monthPriceInfo is lateinit.
            selectedSku = monthPriceInfo.id

            App.instance.userPrefs.lastSelectedSku = 0L
        } else if (id == R.id.vip_year) {
            bottomText?.visibility = View.GONE
            primaryYearSelect?.visibility = View.VISIBLE
            secondaryYearSelect?.visibility = View.VISIBLE
            primaryYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            secondaryYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            primaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            secondaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            primaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            secondaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            if (primaryYearTitleNum != null) {
                primaryYearTitleNum?.setTextColor(desTitleBlack)
                secondaryYearTitleNum.setTextColor(desTitleBlack)
            }
            primaryYearTitle.setTextColor(desTitleBlack)
            secondaryYearTitle.setTextColor(desTitleBlack)
            primaryYearPriceWeek.setTextColor(cyan)
            secondaryYearPriceWeek.setTextColor(cyan)
            primaryYearPrice.setTextColor(skuTitleColor)
            secondaryYearPrice.setTextColor(skuTitleColor)
            selectedSku = yearPriceInfo.id

            // A later back press reads this value to choose the dialog layout and the plan it
            // preselects.
            App.instance.userPrefs.lastSelectedSku = 1L
        } else if (id == R.id.vip_all) {
            bottomText?.visibility = View.GONE
            primaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            secondaryAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected)
            primaryYearSelect?.visibility = View.INVISIBLE
            secondaryYearSelect?.visibility = View.INVISIBLE
            primaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            secondaryMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected)
            if (primaryAllTitleNum != null) {
                primaryAllTitleNum?.setTextColor(desTitleBlack)
                secondaryAllTitleNum.setTextColor(desTitleBlack)
            }
            primaryAllTitle.setTextColor(desTitleBlack)
            secondaryAllTitle.setTextColor(desTitleBlack)
            // For lifetime, the roles are swapped compared with month and year: the secondary line
            // takes the title color and the main price takes the accent.
            primaryAllPriceWeek.setTextColor(desTitleBlack)
            secondaryAllPriceWeek.setTextColor(desTitleBlack)
            primaryAllPrice.setTextColor(cyan)
            secondaryAllPrice.setTextColor(cyan)
            selectedSku = lifetimePriceInfo.id
            App.instance.userPrefs.lastSelectedSku = 2L
        }
    }

    /**
     * Loads the ORIGINAL-discount price info for the three plans and fills both view sets. Month
     * and year also get a per-week figure from Long division of micros: 9,990,000 / 4 = 2,497,500,
     * shown as 2.4975 before CommonUtils.formatPrice. A yearly 51,990,000 / 52 gives 999,807.
     * Lifetime shows its full price. A plan with an empty price string shows its loading view and
     * has its cards disabled.
     */
    fun refreshPrices() {
        monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL)
        yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL)
        lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL)

        val monthDetail = monthPriceInfo.price
        val yearDetail = yearPriceInfo.price
        val allDetail = lifetimePriceInfo.price

        val monthMicros = monthPriceInfo.priceMicros / 4
        val yearMicros = yearPriceInfo.priceMicros / 52
        val allMicros = lifetimePriceInfo.priceMicros

        val countryCode = App.instance.userPrefs.countryCode
        val currencySymbol = InvoiceManager.getInstance().currencySymbolFor(countryCode)

        if (!TextUtils.isEmpty(monthDetail)) {
            // monthly plan
            primaryMonthPrice.setText(monthDetail)
            secondaryMonthPrice.setText(monthDetail)
            primaryMonthLoading.visibility = View.INVISIBLE
            secondaryMonthLoading.visibility = View.INVISIBLE
            primaryMonthPrice.visibility = View.VISIBLE
            secondaryMonthPrice.visibility = View.VISIBLE

            if (primaryMonthPriceWeekSymbol != null) {
                primaryMonthPriceWeekSymbol?.visibility = View.VISIBLE
                secondaryMonthPriceWeekSymbol.visibility = View.VISIBLE

                primaryMonthWeek.visibility = View.VISIBLE
                secondaryMonthWeek.visibility = View.VISIBLE
            }
            secondaryMonthCard.isEnabled = true
            primaryMonthCard.isEnabled = true

            primaryMonthPriceWeek.visibility = View.VISIBLE
            secondaryMonthPriceWeek.visibility = View.VISIBLE

            // A zero micros value blanks the per-week text and its currency symbol instead of
            // showing 0.
            if (monthMicros == 0L) {
                primaryMonthPriceWeek.text = ""
                secondaryMonthPriceWeek.text = ""
                if (primaryMonthPriceWeekSymbol != null) {
                    primaryMonthPriceWeekSymbol?.text = ""
                    secondaryMonthPriceWeekSymbol.text = ""
                }
            } else {
                // Micros divided by 1,000,000 gives currency units; formatting is left to
                // CommonUtils.formatPrice.
                val monthWeekDetail = CommonUtils.formatPrice((monthMicros * 1.0) / 1000_000)
                primaryMonthPriceWeek.text = monthWeekDetail
                secondaryMonthPriceWeek.text = monthWeekDetail
                if (primaryMonthPriceWeekSymbol != null) {
                    primaryMonthPriceWeekSymbol?.text = currencySymbol
                    secondaryMonthPriceWeekSymbol.text = currencySymbol
                }
            }

        } else {
            primaryMonthLoading.visibility = View.VISIBLE
            secondaryMonthLoading.visibility = View.VISIBLE
            primaryMonthPrice.visibility = View.INVISIBLE
            secondaryMonthPrice.visibility = View.INVISIBLE
            primaryMonthPriceWeek.visibility = View.INVISIBLE
            secondaryMonthPriceWeek.visibility = View.INVISIBLE
            if (primaryMonthPriceWeekSymbol != null) {
                primaryMonthPriceWeekSymbol?.visibility = View.INVISIBLE
                secondaryMonthPriceWeekSymbol.visibility = View.INVISIBLE
                primaryMonthWeek.visibility = View.INVISIBLE
                secondaryMonthWeek.visibility = View.INVISIBLE
            }
            secondaryMonthCard.isEnabled = false
            primaryMonthCard.isEnabled = false
        }

        // The yearly card needs both the PriceInfo price and the cached yearDetails preference to
        // be non-empty before it is shown and enabled.
        if (!TextUtils.isEmpty(yearDetail) && !TextUtils.isEmpty(App.instance.userPrefs.yearDetails)) {
            // yearly plan
            primaryYearLoading.visibility = View.GONE
            primaryYearPrice.visibility = View.VISIBLE
            primaryYearPriceWeek.visibility = View.VISIBLE
            primaryYearCard.isEnabled = true

            secondaryYearLoading.visibility = View.GONE
            secondaryYearPrice.visibility = View.VISIBLE
            secondaryYearPriceWeek.visibility = View.VISIBLE

            if (primaryMonthPriceWeekSymbol != null) {
                primaryYearPriceWeekSymbol.visibility = View.VISIBLE
                secondaryYearPriceWeekSymbol.visibility = View.VISIBLE

                primaryYearWeek.visibility = View.VISIBLE
                secondaryYearWeek.visibility = View.VISIBLE
            }
            // Here primaryYearCard and secondaryYearCard are both enabled; in the else branch both
            // are disabled.
            secondaryYearCard.isEnabled = true

            if (yearMicros == 0L) {
                primaryYearPriceWeek.text = ""
                secondaryYearPriceWeek.text = ""
                if (primaryMonthPriceWeekSymbol != null) {
                    primaryYearPriceWeekSymbol.text = ""
                    secondaryYearPriceWeekSymbol.text = ""
                }
            } else {
                val yearWeekDetail = CommonUtils.formatPrice((yearMicros * 1.0) / 1000_000)
                primaryYearPriceWeek.text = yearWeekDetail
                secondaryYearPriceWeek.text = yearWeekDetail
                if (primaryMonthPriceWeekSymbol != null) {
                    primaryYearPriceWeekSymbol.text = currencySymbol
                    secondaryYearPriceWeekSymbol.text = currencySymbol
                }
            }
            primaryYearPrice.text = yearDetail
            secondaryYearPrice.text = yearDetail
        } else {
            primaryYearLoading.visibility = View.VISIBLE

            primaryYearPrice.visibility = View.INVISIBLE
            primaryYearPriceWeek.visibility = View.INVISIBLE
            primaryYearCard.isEnabled = false

            secondaryYearLoading.visibility = View.VISIBLE
            secondaryYearPrice.visibility = View.INVISIBLE
            secondaryYearPriceWeek.visibility = View.INVISIBLE
            if (primaryMonthPriceWeekSymbol != null) {
                primaryYearPriceWeekSymbol.visibility = View.INVISIBLE
                secondaryYearPriceWeekSymbol.visibility = View.INVISIBLE
                primaryYearWeek.visibility = View.INVISIBLE
                secondaryYearWeek.visibility = View.INVISIBLE
            }

            secondaryYearCard.isEnabled = false
        }

        // Unlike month and year, the lifetime card shows a number formatted from micros plus a
        // currency symbol, not the price string itself.
        if (TextUtils.isEmpty(allDetail)) {
            primaryAllLoading.visibility = View.VISIBLE
            primaryAllPrice.visibility = View.INVISIBLE
            primaryAllCard.isEnabled = false

            secondaryAllLoading.visibility = View.VISIBLE
            secondaryAllPrice.visibility = View.INVISIBLE
            if (primaryMonthPriceWeekSymbol != null) {
                primaryAllPriceWeekSymbol.visibility = View.INVISIBLE
                secondaryAllPriceWeekSymbol.visibility = View.INVISIBLE
            }
            secondaryAllCard.isEnabled = false
        } else {
            primaryAllLoading.visibility = View.GONE
            primaryAllPrice.visibility = View.VISIBLE
            primaryAllCard.isEnabled = true

            secondaryAllLoading.visibility = View.GONE
            secondaryAllPrice.visibility = View.VISIBLE
            if (primaryMonthPriceWeekSymbol != null) {
                primaryAllPriceWeekSymbol.visibility = View.VISIBLE
                secondaryAllPriceWeekSymbol.visibility = View.VISIBLE
            }
            secondaryAllCard.isEnabled = true

            val allWeekDetail = CommonUtils.formatPrice((allMicros * 1.0) / 1000_000)
            primaryAllPrice.text = allWeekDetail
            secondaryAllPrice.text = allWeekDetail
            if (primaryMonthPriceWeekSymbol != null) {
                primaryAllPriceWeekSymbol.text = currencySymbol
                secondaryAllPriceWeekSymbol.text = currencySymbol
            }
        }

        // Pro users see the already-bought label on a disabled button.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy)
            vipButton.isEnabled = false
        } else {
            vipButtonText.setText(R.string.upgrade_now)
            vipButton.isEnabled = true
        }

        // The weekly price comes straight from the weeklyPrice preference rather than from
        // VipPriceTestManager; when it is empty, the weekly cards are disabled and their loading
        // views shown.
        val weeklyDetail = App.instance.userPrefs.weeklyPrice
        val weeklyDetailEmpty = TextUtils.isEmpty(weeklyDetail)
        primaryWeeklyLoading?.visibility = if (weeklyDetailEmpty) View.VISIBLE else View.INVISIBLE
        secondaryWeeklyLoading?.visibility = if (weeklyDetailEmpty) View.VISIBLE else View.INVISIBLE

        primaryWeeklyCard?.isEnabled = !weeklyDetailEmpty
        secondaryWeeklyCard?.isEnabled = !weeklyDetailEmpty

        primaryWeeklyPrice?.visibility = if (weeklyDetailEmpty) View.INVISIBLE else View.VISIBLE
        if (!weeklyDetailEmpty) {
            primaryWeeklyPrice?.text = weeklyDetail
        }
        secondaryWeeklyPrice?.visibility = if (weeklyDetailEmpty) View.INVISIBLE else View.VISIBLE
        if (!weeklyDetailEmpty) {
            secondaryWeeklyPrice?.text = weeklyDetail
        }
        // Prices count as shown only when month, year (both checks) and lifetime are all
        // available, which are the same conditions that enable those cards.
        var priceShown = false
        if (!TextUtils.isEmpty(monthDetail) &&
            !TextUtils.isEmpty(yearDetail) && !TextUtils.isEmpty(App.instance.userPrefs.yearDetails) &&
            !TextUtils.isEmpty(allDetail)) {
            priceShown = true
        }
        limitShown = Analytics.logPriceShown("limit", limitShown, priceShown)
    }

    /**
     * Plan cards change the selection only; the purchase button buys whatever selectSku last
     * stored; the two links open a browser.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.vip_month, R.id.vip_year, R.id.vip_all, R.id.vip_weekly -> {
                selectSku(v.id)
            }
            R.id.vip_btn -> {
                // Seconds since initView, capped at 300, as in onDestroy.
                val stay = (System.currentTimeMillis() - startTime) / 1000L
                var value = stay
                if (stay > 5 * 60) {
                    value = 5 * 60L
                }
                Analytics.getInstance().logEvent("vip_continue_limit_b_$value")

                // The analytics below are logged even when no plan is chosen and the purchase call
                // is skipped.
                if (presenter != null && selectedSku != -1) {
                    presenter?.startPurchase("limit", selectedSku, source, from, logSuffix, info, mode, 0L)
                }
                Analytics.getInstance().logEvent("vip_continue")
                Analytics.getInstance().logEvent("vip_continue$logSuffix")
                Analytics.logVipContinue(from, "limit", source)
            }
            R.id.privacy_policy -> {
                // Any exception thrown while launching the browser, such as
                // ActivityNotFoundException, is swallowed.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-studio.example/privacy-policy")))
                } catch (ex: Exception) {

                }
            }
            R.id.user_agreement -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.apps-studio.example/terms-of-use/")))
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * With no network, or while finishing, it returns before anything else happens. The toast and
     * restore log run before the 4000 ms throttle, so a second tap within 4 s still shows the
     * toast but posts nothing. A request that passes posts task 7 now, task 0 after 2 s and
     * ActivityRunnable(1) after 3 s.
     */
    override fun onRightClicked(rightImageView: View) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show()
            return
        }
        if (isFinishing) {
            return
        }
        Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show()
        Analytics.logVipRestore("limit")
        val now = System.currentTimeMillis()
        if (now - lastRefreshTime <= 4000) {
            return
        }
        lastRefreshTime = now
        App.instance.mainHandler.post(VipBillingNewTask(this,7))
        App.instance.mainHandler.postDelayed(VipBillingNewTask(this,0),2000)
        App.instance.mainHandler.postDelayed(ActivityRunnable(1, this), 3000)
    }

    /**
     * The discount dialog appears only when no offer start time is stored and the page has been
     * built at least twice. For example, the first visit (count 1) just finishes, while the second
     * (count 2) shows the dialog. Any other case logs the close and finishes.
     */
    override fun handleBackPressed() {
        val lModel = App.instance.userPrefs.limitedStartTime
        val createnum = App.instance.userPrefs.limitPageCount

        if (lModel == 0L) {
            if (createnum >= 2) {
                // Stores the offer start time, which turns on the 24-hour 30% OFF label in
                // initView and ends the 10-minute countdown below. It also makes every later back
                // press skip the dialog.
                if (App.instance.userPrefs.limitedStartTime == 0L) {
                    Analytics.getInstance().logEvent("vip_limited_dialog_show")
                    App.instance.userPrefs.limitedStartTime = System.currentTimeMillis()
                    // 添加唤醒闹钟
                    val alarmManager: AlarmManager = this@VipBillingActivityAddLimitedNew.getSystemService(ALARM_SERVICE) as AlarmManager
                    val broadcastIntent = Intent(this@VipBillingActivityAddLimitedNew, NotificationReceiver::class.java)
                    // With request code 0 and FLAG_UPDATE_CURRENT, a repeat call reuses the
                    // matching PendingIntent instead of creating a second one.
                    val pendingIntent = PendingIntent.getBroadcast(this@VipBillingActivityAddLimitedNew, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // The alarm fires NotificationReceiver five minutes (300,000 ms) later and can
                    // wake the device.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000L, pendingIntent)
                }
                val mListener = j_2(28, this)
                // ORIGINAL prices go in the struck-through old-price fields, and D30 prices in the
                // main price fields.
                val oldMonth = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL)
                val oldYear = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL)
                val oldLife = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL)

                val newMonth = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D30)
                val newYear = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D30)
                val newLife = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D30)

                val d = ServiceLocator.getInstance().getPreferences().lastSelectedSku
                // The lastSelectedSku values 0, 1 and 2 pick dialogs 1 to 3; any other value,
                // including one never set by selectSku, picks dialog 4.
                val dialogView = when(d) {
                    0L -> {
                        LayoutInflater.from(this).inflate(R.layout.limited_vip_dialog1, null, false)
                    }
                    1L -> {
                        LayoutInflater.from(this).inflate(R.layout.limited_vip_dialog2, null, false)
                    }
                    2L -> {
                        LayoutInflater.from(this).inflate(R.layout.limited_vip_dialog3, null, false)
                    }
                    else -> {
                        LayoutInflater.from(this).inflate(R.layout.limited_vip_dialog4, null, false)
                    }
                }
                // One shared IntRef starts at -1. The three plan listeners write into it, and the
                // buy listener reads it, so buying uses whichever plan was tapped last.
                val selectRef = Ref.IntRef()
                selectRef.element = -1
                val monthPrice = dialogView.findViewById<View>(R.id.vip_month)
                val yearPrice = dialogView.findViewById<View>(R.id.vip_year)
                val allPrice = dialogView.findViewById<View>(R.id.vip_all)

                val month1Select = dialogView.findViewById<View>(R.id.vip_month_bg)
                val year1Select = dialogView.findViewById<View>(R.id.vip_year_bg)
                val all1Select = dialogView.findViewById<View>(R.id.vip_all_bg)
                val month2Select = dialogView.findViewById<View>(R.id.vip_month_select)
                val year2Select = dialogView.findViewById<View>(R.id.vip_year_select)
                val all2Select = dialogView.findViewById<View>(R.id.vip_all_select)

                val monthText = dialogView.findViewById<TextView>(R.id.vip_month_price)
                val monthTextOld = dialogView.findViewById<TextView>(R.id.vip_month_price_old)
                val yearText = dialogView.findViewById<TextView>(R.id.vip_year_price)
                val yearTextOld = dialogView.findViewById<TextView>(R.id.vip_year_price_old)

                val allText = dialogView.findViewById<TextView>(R.id.vip_all_price)
                val allTextOld = dialogView.findViewById<TextView>(R.id.vip_all_price_old)

                monthTextOld.paintFlags = monthTextOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                yearTextOld.paintFlags = monthTextOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                allTextOld.paintFlags = monthTextOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                monthTextOld.text = oldMonth.price
                yearTextOld.text = oldYear.price
                allTextOld.text = oldLife.price

                monthText.text = newMonth.price
                yearText.text = newYear.price
                allText.text = newLife.price

                val bgSelected = ContextCompat.getColor(
                    this,
                    R.color.limited_vip_dialog_sku_selected_bg
                )
                val bgUnSelected = ContextCompat.getColor(
                    this,
                    R.color.limited_vip_dialog_sku_unselected_bg
                )

                val priceTextDark = ContextCompat.getColor(
                    this,
                    R.color.design_text_primary_100
                )
                val priceTextRed = ContextCompat.getColor(
                    this,
                    R.color.limited_vip_dialog_accent
                )

                monthPrice.setOnClickListener(
                    TabSwitchListener(month2Select, year2Select, all2Select,
                        month1Select, bgSelected,
                        year1Select, bgUnSelected,
                        all1Select, monthText, priceTextRed,
                        yearText, priceTextDark,
                        allText, selectRef,
                        newMonth,
                        0)
                )
                yearPrice.setOnClickListener(
                    TabSwitchListener(month2Select, year2Select, all2Select,
                        month1Select, bgUnSelected,
                        year1Select, bgSelected,
                        all1Select, monthText, priceTextDark,
                        yearText, priceTextRed,
                        allText, selectRef,
                        newYear,
                        1)
                )

                allPrice.setOnClickListener(
                    TabSwitchListener(month2Select, year2Select, all2Select,
                        month1Select, bgUnSelected,
                        year1Select, all1Select, bgSelected,
                        monthText, priceTextDark,
                        yearText, allText, priceTextRed,
                        selectRef,
                        newLife)
                )

                // 有默认值，所以一定会动
                if (d == 0L) {
                    // The simulated click preselects the same plan as d, with year as the choice
                    // for any value other than 0 or 2.
                    monthPrice.performClick()
                } else if (d == 2L) {
                    allPrice.performClick()
                } else {
                    yearPrice.performClick()
                }

                val hours = dialogView.findViewById<TextView>(R.id.limited_banner_time_hours)
                val minutes = dialogView.findViewById<TextView>(R.id.limited_banner_time_minutes)
                val seconds = dialogView.findViewById<TextView>(R.id.limited_banner_time_seconds)
                val buy = dialogView.findViewById<View>(R.id.claim_now)
                val cancel = dialogView.findViewById<View>(R.id.cancel)
                val lastModel = ServiceLocator.getInstance().getPreferences().limitedStartTime
                val now = System.currentTimeMillis()
                // The offer ends ten minutes after the stored start. With a start at T and now at
                // T+4min, the timer gets 360,000 ms; if the offer has already ended, the timer is
                // not started and all fields read "00".
                val expireTime = lastModel  + 10 * 60 * 1000L
                val timerTask = CountdownTextTimer(hours, minutes, seconds, expireTime - now)
                if (expireTime > now) {
                    timerTask.start()
                } else {
                    hours.text = "00"
                    minutes.text = "00"
                    seconds.text = "00"
                }

                // Tapping outside cancels the dialog; the dismiss listener is handed the countdown
                // timer.
                val dialog = CustomDialog.Builder(this)
                    .setView(dialogView)
                    .setCanceledOnTouchOutside(true)
                    .setDismissListener(BillingHelper(4,timerTask))
                    .create()
                dialog.show()
                // The cancel and buy listeners are attached after show(); the buy listener
                // receives the shared selection reference.
                cancel.setOnClickListener(SendClickListener(17, dialog, this))
                buy.setOnClickListener(SendClickListener(18, mListener, selectRef))
            } else {
                Analytics.logVipClose("limit")
                finish()
            }
        } else {
            Analytics.logVipClose("limit")
            finish()
        }
    }
}
