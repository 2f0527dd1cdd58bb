/*
 * Gives typed, named access to one SharedPreferences instance, which the constructor receives.
 * Each entry is declared through one of four delegate calls (delegates, z_2.y, h_2.E, f.P) that
 * pass the preferences, a key string and a literal value; small methods then forward to those
 * properties. Many names are aliases: several properties pass the same key string (for example
 * "inapp_price" is passed by inAppPrice, lifetimeDetails, inappDetails and vipAllPrice), and many
 * getters return the same property, so a change to one key concerns every name listed on it. A val
 * cannot be assigned through this class; such a key is updated through a var sharing its key or
 * through the two helpers that call edit() directly. Most price entries come as a text key plus a
 * Long key with the same name and a "1000000" suffix.
 */
package de

import a.delegates
import android.content.SharedPreferences
import android.text.format.DateUtils
import android.support.v4.media.session.h_2
import androidx.work.impl.model.f
import androidx.work.z_2
import java.util.UUID

/**
 * The one constructor argument is passed to every delegate call and to both direct edit() calls.
 * Argument order differs by factory: delegates and f.P take (preferences, key, value), while z_2.y
 * and h_2.E take (value, preferences, key), so a new entry must follow the order of the factory it
 * uses. Literal types also follow the factory: delegates gets Booleans, z_2.y gets Long literals
 * such as 0L, h_2.E gets Ints and f.P gets Strings.
 */
class AppPreferences(private val preferences: SharedPreferences) {

    /**
     * Read by isFirstOpen. Its key is separate from "first_time", which firstTime and
     * firstOpenTime pass.
     */
    var firstOpen by delegates(preferences, "first_dopen", false)
    /**
     * Key "first_time" is also passed by firstOpenTime. getInstallApp, getInstallTime and
     * firstOpenTimestamp all return this property, so the three methods and firstOpenTime name one
     * stored Long.
     */
    var firstTime by z_2.y(0L, preferences, "first_time")
    /**
     * newUserFlag passes the same "newUser" key; isNewUser returns this property.
     */
    var newUser by delegates(preferences, "newUser", true)
    /**
     * Key "install_version" is also passed by installVersionCode. The functions installVersion(),
     * currentVersionCode, getFirstInstallVersion, getFirstVersionCode, getSavedVersionCode and
     * savedVersionCode all return this property. Kotlin allows a property and a function both
     * named installVersion: the bare name is the property, and installVersion() calls the
     * function.
     */
    var installVersion by h_2.E(0, preferences, "install_version")
    var regionalInvoiceNumberFormat by delegates(preferences, "regionalInvoiceNumberFormat", false)
    /**
     * A val, so this class writes its key only through setInvoiceNumberFollow, which puts the
     * Boolean under the same "invoiceNumberFollowIncrement" key with apply().
     * isInvoiceNumberFollow returns this property.
     */
    val invoiceNumberFollowIncrement by delegates(preferences, "invoiceNumberFollowIncrement", false)
    /**
     * hasUserId tests this string for being non-empty, and generateUserId overwrites it with a
     * random UUID.
     */
    var userID by f.P(preferences, "user_id", "")
    /**
     * Passes "language", a key separate from "language_setting" (languageSetting, which
     * getLanguage returns) and from "preferences_language" (preferencesLanguage, a Boolean).
     */
    val userLanguage by h_2.E(0, preferences, "language")
    var themeMode by h_2.E(1, preferences, "theme_mode")

    // scan mode
    val decodeProduct by delegates(preferences, "preferences_decode_1D_product", true)
    /**
     * Each decode flag passes true and is a val, so nothing in this class changes any of them.
     */
    val decodeIndustrial by delegates(preferences, "preferences_decode_1D_industrial", true)
    val decodeQR by delegates(preferences, "preferences_decode_QR", true)
    val decodeDataMatrix by delegates(preferences, "preferences_decode_Data_Matrix", true)
    val decodeAztec by delegates(preferences, "preferences_decode_Aztec", true)
    val decodePDF417 by delegates(preferences, "preferences_decode_PDF417", true)
    val customProductSearch by f.P(preferences, "preferences_custom_product_search", "")

    // other
    val playBeep by delegates(preferences, "preferences_play_beep", true)
    val vibrate by delegates(preferences, "preferences_vibrate", false)
    val copyToClipboard by delegates(preferences, "preferences_copy_to_clipboard", true)
    val frontLightMode by f.P(preferences, "preferences_front_light_mode", "")
    val bulkMode by delegates(preferences, "preferences_bulk_mode", true)
    val RememberDuplicates by delegates(preferences, "preferences_remember_duplicates",  true)
    val userHistory by delegates(preferences, "preferences_history", true)
    val supplemental by delegates(preferences, "preferences_supplemental", true)
    val autoFocus by delegates(preferences, "preferences_auto_focus", true)
    val invertScan by delegates(preferences, "preferences_invert_scan", false)
    /**
     * Passes "-" as its String literal, while the other f.P entries in this block pass "".
     */
    val searchCountry by f.P(preferences, "preferences_search_country", "-")

    val userOrientation by delegates(preferences, "preferences_orientation", true)
    val disableContinuousFocus by delegates(preferences, "preferences_disable_continuous_focus", true)
    val disableExposure by delegates(preferences, "preferences_disable_exposure", true)
    val disableMetering by delegates(preferences, "preferences_disable_metering", true)
    val disableBarcodeSceneMode by delegates(preferences, "preferences_disable_barcode_scene_mode", true)
    val autoOpenWeb by delegates(preferences, "preferences_auto_open_web", false)
    // fivestar

    var fivestarShowTimes by h_2.E(0, preferences, "preferences_fivestar_show_times")
    /**
     * Long timestamp entry, separate from the Int entry fivestarShowTimes one line above;
     * getFivestarShowTimeMillis returns this one.
     */
    var fivestarShowTime by z_2.y(0L, preferences, "preferences_fivestar_show_time")
    /**
     * isRatedOrShown ORs this with fivestarClicked.
     */
    val fivestarShow by delegates(preferences, "fivestarShow", false)
    /**
     * isFbDialogShown returns this property.
     */
    var FbDialogShow by delegates(preferences, "FbDialogShow", false)
    var FbDialogShowTime by z_2.y(0L, preferences, "FbDialogShowTime")
    var FbDialogClick by delegates(preferences, "FbDialogClick", false)
    var fbSidebarRedShow by delegates(preferences, "FbSidebarRedShow", false)
    var FbSidebarItemRedShow by delegates(preferences, "FbSidebarItemRedShow", false)
    var FbDialogShowResult by delegates(preferences, "FbDialogShowResult", false)

    /**
     * getResultShowCount reads this count. increaseResultShowCount and recordResultView each add
     * one to it, so calling both for the same event counts the event twice.
     */
    var resultTimes by h_2.E(0, preferences, "preferences_result_times")
    val preferencesLanguage by delegates(preferences, "preferences_language", true)
    /**
     * Its key "alreadybuy" is separate from "inapp_alreadybuy" and "subs_alreadybuy", which the
     * VIP accessors use.
     */
    val alreadyBuy by delegates(preferences, "alreadybuy", false)
    val adPrice by f.P(preferences, "ad_price", "")
    val creatTimes by h_2.E(0, preferences, "preferences_create_times")
    val fivestarCreatedShowTimes by h_2.E(0, preferences, "preferences_create_fivestar_show_times")

    /**
     * markRated sets this to true and hasRated returns it; isRatedOrShown is true when either this
     * or fivestarShow is true.
     */
    var fivestarClicked by delegates(preferences, "preferences_fivestar_clicked", false)
    val homeActiveTimes by z_2.y(0L, preferences, "home_active_times")

    val firstCreateClick by delegates(preferences,"first_create_click", true)
    val firstSaveClick by delegates(preferences,"first_save_click", true)

    /**
     * Text half of the "monthly_price" pair; monthDetails and vipLwPrice pass the same key.
     * setMonthlyPrice writes it, and getMonthlyPrice, getMonthlySkuPrice, getSubMonthPrice and
     * originalMonthlyPrice return it. The separate "monthly_general_price" key belongs to
     * vipMonthlyPrice.
     */
    var monthPrice by f.P(preferences, "monthly_price", "")
    /**
     * Micro-unit half of the monthly pair. A stored 4990000 stands for 4.99 in the store currency
     * (divide by 1,000,000). setMonthlyPriceMicros writes it; getMonthPriceMicros,
     * getVipMonthly1SalePriceMicro and originalMonthlyAmount return it.
     */
    var monthPrice1000000 by z_2.y(0L, preferences, "monthly_price1000000")
    val weeklyPrice by f.P(preferences, "weekly_price", "")
    val weeklyPrice1000000 by z_2.y(0L, preferences, "weekly_price1000000")
    /**
     * yearDetails and vipYearPrice pass the same "yearly_price" key. No setter method here writes
     * this text; setYearlyPriceMicros changes only the Long half.
     */
    var yearlyPrice by f.P(preferences, "yearly_price", "")
    /**
     * getYearPriceMicros, getYearlyPriceMicros, getYearAmountMicros, getYearMicros,
     * getSubYearPriceMicros, getVipYearlyGeneralPriceMicro and originalYearlyAmount all return
     * this property.
     */
    var yearlyPrice1000000 by z_2.y(0L, preferences, "yearly_price1000000")
    /**
     * Separate from yearlyCurrency ("yearly_currency_code"), which all the currency getters below
     * return.
     */
    var yearlyPriceSymbol by f.P(preferences, "yearly_price_symbol", "")
    /**
     * getYearOriginPrice, getYearOriginalPrice, getYearNoDiscountPrice, getYearlyOriginalPrice and
     * getSubYearOriginPrice all return this property.
     */
    var yearlyOriginPrice by f.P(preferences, "yearly_origin_price", "")
    var yearlyOriginPrice1000000 by z_2.y(0L, preferences, "yearly_origin_price1000000")
    /**
     * setTrialPrice writes this. vipYearlyFreeTrialPrice and vipYearlyFreetrialPrice pass the same
     * "yearly_free_trial_price" key.
     */
    var yearlyFreeTrialPrice by f.P(preferences, "yearly_free_trial_price", "")
    val yearlyFreeTrialPrice1000000 by z_2.y(0L, preferences, "yearly_free_trial_price1000000")
    val yearlyFirstOfferPrice by f.P(preferences, "yearly_first_offer_price", "")
    val yearlyFirstOfferPrice1000000 by z_2.y(0L, preferences, "yearly_first_offer_price1000000")

    val yearlyFirstOfferAnnualPrice by f.P(preferences, "yearly_first_offer_annual_price", "")
    val yearlyFirstOfferAnnualPrice1000000 by z_2.y(0L, preferences, "yearly_first_offer_annual_price1000000")
    /**
     * setOpenFirstOffer writes it and isFirstOfferUsed reads it.
     */
    var yearlyFirstOfferBought by delegates(preferences, "yearly_first_offer_bought", false)
    /**
     * setLifetimePrice writes this. lifetimeDetails, inappDetails and vipAllPrice share its key.
     * getLifetimePrice, getLifetimeSkuPrice, getOneTimePrice, getAllPrice, getSubAllPrice and
     * originalLifetimePrice return it.
     */
    var inAppPrice by f.P(preferences, "inapp_price", "")
    /**
     * setLifetimePriceMicros writes it; getVipLifetimeGeneralPriceMicro and originalLifetimeAmount
     * return it.
     */
    var inAppPrice1000000 by z_2.y(0L, preferences, "inapp_price1000000")

    /**
     * Shares "inapp_alreadybuy" with isInAppVip two lines below.
     */
    var inAppAlreadyBuy by delegates(preferences, "inapp_alreadybuy", false)
    /**
     * Shares "subs_alreadybuy" with isSubVip and isVipEntitled.
     */
    var subsAlreadyBuy by delegates(preferences, "subs_alreadybuy", false)
    /**
     * The property behind getVip, isVip, isLifetimeVip and isProPurchased. setVip and
     * setLifetimeVip both assign it, so the two setters are interchangeable.
     */
    var isInAppVip by delegates(preferences, "inapp_alreadybuy", false)
    /**
     * isSubscribed and isProSubscribed read this property. setSubscribed and setVipMonthlyGift
     * both assign it, so setVipMonthlyGift(false) also clears what isSubscribed reports.
     */
    var isSubVip by delegates(preferences, "subs_alreadybuy", false)

    /**
     * A val; monthlyPurchased is the var passing the same "subsAlreadyBuyMonth" key.
     */
    val subsAlreadyBuyMonth by delegates(preferences, "subsAlreadyBuyMonth", false)
    /**
     * weeklyPurchased passes the same "subsAlreadyBuyWeek" key.
     */
    var subsAlreadyBuyWeek by delegates(preferences, "subsAlreadyBuyWeek", false)
    val subsAlreadyBuyYear by delegates(preferences, "subsAlreadyBuyYear", false)

    val showOneSubsDialog by delegates(preferences, "showOneSubsDialog", false)


    /**
     * Passes true; onGuideFinished sets it to false.
     */
    var showViewPagerGuide by delegates(preferences, "viewpager_guide", true)
    val tabNewRedVersion by h_2.E(0, preferences, "tab_new_red_v1")
    val editFeatureNewRedVersion by h_2.E(0, preferences, "edit_feature_new_red")
    val editTabNewRedVersion by h_2.E(0, preferences, "edit_tab_new_red_v1")

    var appOpenTime by z_2.y(0L, preferences, "app_open_time")
    /**
     * openCount passes the same "app_open_count" key and getLaunchCount returns it. Both names are
     * vals, so nothing in this class increments it. "launch_counter" (launchCounter) and
     * "main_open_count" are separate keys.
     */
    val appOpenCount by h_2.E(0, preferences, "app_open_count")

    var tabChangeInterTime by z_2.y(0L, preferences, "tab_change_inter_time")
    val tabChangeInterCount by h_2.E(0, preferences, "tab_change_inter_count")
    val userDebug by delegates(preferences, "user_debug", false)
    val purchesShowTime by z_2.y(0L, preferences, "purches_show_time")
    val purchesShowCount by h_2.E(0, preferences, "purches_show_count")

    val needTemplateGuide by delegates(preferences, "need_template_guide", true)
    /**
     * The "invoice_times" key is also passed by usageCount, invoiceCount and invoiceExportCount.
     * getCreatedInvoiceCount, getFreeInvoiceCount, getExportInvoiceCount and getInvoiceSaveCount
     * all return this one value.
     */
    var invoiceTimes by h_2.E(0, preferences, "invoice_times")
    val invoiceOvertime by z_2.y(0L, preferences, "invoice_overtime")

    /**
     * hasCreatedInvoice reads this key. markCreated sets the separate invoiceFirstCreateReal key,
     * so it leaves this flag unchanged.
     */
    var invoiceFirstCreate by delegates(preferences, "invoice_first_create", false)
    /**
     * markCreated sets this to true and hasMarkedCreated returns it.
     */
    var invoiceFirstCreateReal by delegates(preferences, "invoiceFirstCreateReal", false)
    /**
     * markBusinessInfoSaved sets this to true.
     */
    var invoiceFirstCreateRealBusiness by delegates(preferences, "invoiceFirstCreateRealBusiness", false)
    var showMoreIconRed by delegates(preferences, "more_icon_red", false)
    /**
     * A val; firstInvoiceTime is the var passing the same "invoiceFirstCreateRealTime" key.
     */
    val invoiceFirstCreateRealTime by z_2.y(0L, preferences, "invoiceFirstCreateRealTime")
    /**
     * estimateCount passes the same "est_times" key; getEstimateExportCount returns this property.
     */
    var estimateTimes by h_2.E(0, preferences, "est_times")
    /**
     * quoteCount passes the same "quo_times" key; getQuoteExportCount and getQuoteCreateCount both
     * return this property.
     */
    var quoteTimes by h_2.E(0, preferences, "quo_times")
    var estimateOvertime by z_2.y(0L, preferences, "est_overtime")

    /**
     * Passes true, and its key is separate from "estimate_created", which isEstimateCreated and
     * setEstimateCreated use.
     */
    var estimateFirstCreate by delegates(preferences, "est_first_create", true)

    /**
     * getSkipPref returns this property.
     */
    var guideSkipClick by delegates(preferences, "guide_skip", false)
    var guideBackClick by delegates(preferences, "guide_back", false)
    /**
     * setLastSyncTime writes this timestamp.
     */
    var lastBackupTime by z_2.y(0L, preferences, "last_backup_time")

    /**
     * setSyncTimeRecorded and setSyncUploaded both assign this one flag.
     */
    var lastBackupChecked by delegates(preferences, "last_backup_checked", false)

    /**
     * getUserId returns this property.
     */
    val abTest by h_2.E(0, preferences, "ab_test_20220520")

    val templateCount by h_2.E(0, preferences, "template_count")
    val templateId by f.P(preferences, "template_id", "")


    /**
     * sessionCount passes the same "vip_show_count" key; getVipTimes and getShowCount return this
     * property.
     */
    var vipShowCount by h_2.E(0, preferences, "vip_show_count")
    /**
     * A val; limitPageCount and limitOfferShowCount are vars passing the same
     * "vipShowCountLimited" key.
     */
    val vipShowCountLimited by h_2.E(0, preferences, "vipShowCountLimited")

    /**
     * vipSplashTime passes the same "vip_splash_show_time" key; splashShowTime on the next line
     * uses a separate key.
     */
    var vipSplashShowTime by z_2.y(0L, preferences, "vip_splash_show_time")
    val splashShowTime by z_2.y(0L, preferences, "plashShowTime")

    val vipStayFirst by delegates(preferences, "vip_stay_first", false)
    val vipStayFreeTry by delegates(preferences, "vip_stay_free_try", false)
    val checkError by delegates(preferences, "check_error_v1", true)
    /**
     * getVipNewTime and getVipStartTimeNew both return this property.
     */
    var vipNewUserTime by z_2.y(0L, preferences, "vip_new_user_time")
    /**
     * getVipOldTime and getVipStartTimeOld both return this property.
     */
    var vipOldUserTime by z_2.y(0L, preferences, "vip_old_user_time")
    val vipOldUserSaveTime by z_2.y(0L, preferences, "vip_old_user_save_time")
    val vipSpecialUserTime by z_2.y(0L, preferences, "vip_special_user_time")
    val vipSpecialDiscount by h_2.E(0, preferences, "vip_special_discount")
    val vipSpecialAppOpen by h_2.E(0, preferences, "vip_special_app_open")
    /**
     * getLimitOfferStartTime returns it. limitedStartTime, limitTime and limitedOfferStartTime all
     * pass the same "vip_limit_add_user_time" key.
     */
    var vipLimitAddUserTime by z_2.y(0L, preferences, "vip_limit_add_user_time")
    /**
     * A val returned by getVipStartTime and getOfferStartTime. vipOfferTime and vipOfferStartTime
     * are vars with the same key.
     */
    val vipNewUserOfferTime by z_2.y(0L, preferences, "vip_new_user_offer_time")
    val vipNewUserOfferOriginPrice by delegates(preferences, "vip_new_user_offer_origin_price", false)

    val monthSalePrice by f.P(preferences, "monthly_sale_price", "")
    /**
     * sale30MonthlyAmount returns this property. vipMonthlySalesPriceMicros and
     * monthlySalesPriceMicros pass the same "monthly_sale_price1000000" key.
     */
    val monthSalePrice1000000 by z_2.y(0L, preferences, "monthly_sale_price1000000")
    val monthSale3Price by f.P(preferences, "monthly_sale3_price", "")
    val monthSale3Price1000000 by z_2.y(0L, preferences, "monthly_sale3_price1000000")
    val monthSale6Price by f.P(preferences, "monthly_sale6_price", "")
    /**
     * sale40MonthlyAmount returns this "sale6" entry.
     */
    val monthSale6Price1000000 by z_2.y(0L, preferences, "monthly_sale6_price1000000")
    val monthSale85Price by f.P(preferences, "monthly_sale85_price", "")
    val monthSale85Price1000000 by z_2.y(0L, preferences, "monthly_sale85_price1000000")

    /**
     * getYearRealPrice returns this sale text.
     */
    val yearlySalePrice by f.P(preferences, "yearly_sale_price", "")
    /**
     * sale30YearlyAmount returns this property; vipYearlySalesPriceMicros shares the key.
     */
    val yearlySalePrice1000000 by z_2.y(0L, preferences, "yearly_sale_price1000000")
    val yearlySalePriceSymbol by f.P(preferences, "yearly_sale_price_symbol", "")
    val yearlySale3Price by f.P(preferences, "key_yearly_sale3_price", "")
    val yearlySale3Price1000000 by z_2.y(0L, preferences, "key_yearly_sale3_price1000000")
    val yearlySale5Price by f.P(preferences, "key_yearly_sale5_price", "")
    val yearlySale5Price1000000 by z_2.y(0L, preferences, "key_yearly_sale5_price1000000")
    val yearlySale6Price by f.P(preferences, "key_yearly_sale6_price", "")
    /**
     * sale40YearlyAmount returns this "sale6" entry.
     */
    val yearlySale6Price1000000 by z_2.y(0L, preferences, "key_yearly_sale6_price1000000")
    val yearlySale8Price by f.P(preferences, "key_yearly_sale8_price", "")
    val yearlySale8Price1000000 by z_2.y(0L, preferences, "key_yearly_sale8_price1000000")
    val yearlySale85Price by f.P(preferences, "key_yearly_sale85_price", "")
    val yearlySale85Price1000000 by z_2.y(0L, preferences, "key_yearly_sale85_price1000000")

    val inAppSalePrice by f.P(preferences, "inapp_sale_price", "")
    /**
     * sale30LifetimeAmount returns this property; vipLifetimeSalesPriceMicros and
     * lifetimeSalePriceMicros share the key.
     */
    val inAppSalePrice1000000 by z_2.y(0L, preferences, "inapp_sale_price1000000")
    val inAppSale3Price by f.P(preferences, "key_inapp_sale3_price", "")
    val inAppSale3Price1000000 by z_2.y(0L, preferences, "key_inapp_sale3_price1000000")
    val inAppSale5Price by f.P(preferences, "key_inapp_sale5_price", "")
    val inAppSale5Price1000000 by z_2.y(0L, preferences, "key_inapp_sale5_price1000000")
    val inAppSale6Price by f.P(preferences, "key_inapp_sale6_price", "")
    /**
     * sale40LifetimeAmount returns this "sale6" entry.
     */
    val inAppSale6Price1000000 by z_2.y(0L, preferences, "key_inapp_sale6_price1000000")
    val inAppSale8Price by f.P(preferences, "key_inapp_sale8_price", "")
    val inAppSale8Price1000000 by z_2.y(0L, preferences, "key_inapp_sale8_price1000000")
    val inAppSale85Price by f.P(preferences, "key_inapp_sale85_price", "")
    val inAppSale85Price1000000 by z_2.y(0L, preferences, "key_inapp_sale85_price1000000")

    /**
     * getMonthOriginalPrice and getMonthNoDiscountPrice return this property; vipMonthlyOldPrice
     * shares the key.
     */
    val monthOldPrice by f.P(preferences, "monthly_old_price", "")
    val monthOldPrice1000000 by z_2.y(0L, preferences, "monthly_old_price1000000")
    val yearlyOldPrice by f.P(preferences, "yearly_old_price", "")
    val yearlyOldPrice1000000 by z_2.y(0L, preferences, "yearly_old_price1000000")
    val yearlyOldPriceSymbol by f.P(preferences, "yearly_old_price_symbol", "")
    val yearly50Price by f.P(preferences, "yearly_50_price", "")
    val yearly50Price1000000 by z_2.y(0L, preferences, "yearly_50_price1000000")
    /**
     * getAllOriginPrice, getSubAllOriginPrice and getLifetimeOriginPrice return this property.
     * vipLifetimeOldPrice and lifetimeOldPrice pass the same "inapp_old_price" key.
     */
    val inAppOldPrice by f.P(preferences, "inapp_old_price", "")
    val inAppOldPrice1000000 by z_2.y(0L, preferences, "inapp_old_price1000000")

    /**
     * The B-group micro entries feed the price-test methods: newMonthlyAmount, newYearlyAmount and
     * newLifetimeAmount read the first three; the getNewSale* methods read the sales and sale6
     * ones.
     */
    val monthly1monthSalesBPrice1000000 by z_2.y(0L, preferences, "monthly1monthSalesBPrice1000000")
    val yearlyBPrice1000000 by z_2.y(0L, preferences, "yearlyBPrice1000000")
    val lifetimeBPrice1000000 by z_2.y(0L, preferences, "lifetimeBPrice1000000")
    val monthlySalesBPrice1000000 by z_2.y(0L, preferences, "monthlySalesBPrice1000000")
    val yearlySalesBPrice1000000 by z_2.y(0L, preferences, "yearlySalesBPrice1000000")
    val lifetimeSalesBPrice1000000 by z_2.y(0L, preferences, "lifetimeSalesBPrice1000000")
    val yearlySale6BPrice1000000 by z_2.y(0L, preferences, "yearlySale6BPrice1000000")
    val lifetimeSale6BPrice1000000 by z_2.y(0L, preferences, "lifetimeSale6BPrice1000000")
    /**
     * newMonthlyPrice returns this text; vipMonthly1MonthSalesBPrice shares the key.
     */
    val monthly1monthSalesBPrice by f.P(preferences, "monthly1monthSalesBPrice", "")
    val yearlyBPrice by f.P(preferences, "yearlyBPrice", "")
    /**
     * A var with the same key as vipLifetimeBPrice; newLifetimePrice returns it.
     */
    var lifetimeBPrice by f.P(preferences, "lifetimeBPrice", "")
    val monthlySalesBPrice by f.P(preferences, "monthlySalesBPrice", "")
    val yearlySalesBPrice by f.P(preferences, "yearlySalesBPrice", "")
    var lifetimeSalesBPrice by f.P(preferences, "lifetimeSalesBPrice", "")
    val yearlySale6BPrice by f.P(preferences, "yearlySale6BPrice", "")
    var lifetimeSale6BPrice by f.P(preferences, "lifetimeSale6BPrice", "")


    var monthOfferPrice by f.P(preferences, "monthly_offer_price_v2", "")
    /**
     * The key carries the "1000000" suffix like the other micro entries, though the property name
     * ends in 100000.
     */
    var monthOfferPrice100000 by z_2.y(0L, preferences, "monthly_offer_price_v2_1000000")
    /**
     * getMonthDiscountPrice returns this property.
     */
    var monthOfferDiscountPrice by f.P(preferences, "monthly_offer_discount_price_v2", "")

    val monthFirstSaleDialogShowed by delegates(preferences, "month_first_sale_dialog_showed", false)

    var customStyleConfig by f.P(preferences, "custom_style_config", "")

    var editTemplateShowed by delegates(preferences, "edit_template_showed", false)
    //模板页是否显示金币标识
    val templateShowPaid by delegates(preferences, "template_show_paid", true)

    val vipChristmasShow by delegates(preferences, "vip_christmas_show", false)

    /**
     * isAutoSyncEnabled reads it; setAutoSyncEnabled and setAutoSync both assign it.
     */
    var autoSyncSwitch by delegates(preferences, "autoSyncSwitch", false)

    //是否已经设置过自动同步的默认值
    var autoSyncLoginDefaultApplied by delegates(preferences, "autoSyncLoginDefaultApplied", false)

    // 自动同步banner
    val showAutoSyncBanner by delegates(preferences, "showAutoSyncBanner2", false)
    var showAutoSyncBannerTime by z_2.y(0L, preferences, "showAutoSyncBannerTime")


    //报表样式
    var reportShowed by delegates(preferences, "report_showed", true)

    val reportHintShowed by delegates(preferences, "report_hint_showed", false)

    // abtest
    val ABtestVipLimit by h_2.E(0, preferences, "abtest_vip_lim")
    val ABtestVipGuide by h_2.E(0, preferences, "abtest_vip_guide")
    val ABtestHome by h_2.E(0, preferences, "abtest_home")
    val ABtestSkip by h_2.E(0, preferences, "abtest_skip")
    /**
     * getUserGroup returns this property.
     */
    val ABtestPurchase by h_2.E(0, preferences, "abtest_purchase")

    val festivalSwitch by delegates(preferences, "2022_holiday_switch", false)
    val festivalIndex by h_2.E(0, preferences, "2022_holiday_index")

    /**
     * subPurchaseJson and subsDetails pass the same "subs_active_list" key.
     */
    var subsActiveList by f.P(preferences, "subs_active_list", "")
    val debugCountry by f.P(preferences, "debug_country", "")
    val maxFraction by h_2.E(3, preferences, "max_fraction")
    val shareDialogShowed by delegates(preferences, "share_d_show1", false)
    val shareDialogShowed2 by delegates(preferences, "share_d_show2", false)
    val shareDialogShowed3 by delegates(preferences, "share_d_show3", false)

    /**
     * Paired with shareBannerShow on the next line, which isShareEnabled returns.
     */
    var shareBannerShowTime by z_2.y(0L, preferences, "shareBannerShowTime")
    var shareBannerShow by delegates(preferences, "shareBannerShow", false)
    /**
     * isShareDone returns this property.
     */
    val shareDialogShowedClick by delegates(preferences, "shareDialogShowedClick", false)
    /**
     * getShareTime, getShareAvailableTime, getShareRemindTime and getShareReminderTime all return
     * this one timestamp.
     */
    val shareDialogShowedTime by z_2.y(0L, preferences, "shareDialogShowedTime")
    val shareFriendDialogShowedTime by z_2.y(0L, preferences, "shareFriendDialogShowedTime")

    /**
     * isShareRedDotClicked passes the same key.
     */
    val shareDialogShowedRedClick by delegates(preferences, "shareDialogShowedRedClick", false)
    val shareDialogShowedItemRedClick by delegates(preferences, "shareDialogShowedItemRedClick", false)
    /**
     * getShareRedShowTime and setShareRedShowTime read and write this property.
     */
    var shareDialogShowedRedTime by z_2.y(0L, preferences, "shareDialogShowedRedTime")

    // 欢迎页会员弹窗有没有展示过
    var welVipShowed by delegates(preferences, "welcome_vip_showed", false)

    // 调查问卷弹窗上次展示时间
    val surveyShowTime by z_2.y(0L, preferences, "survey_start_show")
    val surveyShowTimeNew by z_2.y(0L, preferences, "surveyShowTimeNew")
    var surveyShowTimeNewClick by delegates(preferences, "surveyShowTimeNewClick", false)
    val surveyShowTimeNewClickStart by delegates(preferences, "surveyShowTimeNewClickStart", false)
    val surveyShowTimeNewClose by delegates(preferences, "surveyShowTimeNewClose", false)
    // 诊断
    val querySkuPriceAndState by f.P(preferences, "querySkuPriceAndState", "")
    /**
     * These four diagnosis entries are f.P Strings even where the name says Size. subResponseCode,
     * subPurchaseCount, inAppResponseCode and inAppPurchaseCount are the vars on the same four
     * keys.
     */
    val purchaseAsyncSubsState by f.P(preferences, "purchaseAsyncSubsState", "")
    val purchaseAsyncSubsSize by f.P(preferences, "purchaseAsyncSubsSize", "")
    val purchaseAsyncInAppState by f.P(preferences, "purchaseAsyncInAppState", "")
    val purchaseAsyncInAppSize by f.P(preferences, "purchaseAsyncInAppSize", "")
    /**
     * setPurchaseDebugLog writes the whole string and getPurchaseDebugLog returns it.
     */
    var billingDiagnosisLog by f.P(preferences, "billing_diagnosis_log", "")

    var inAppAlreadyReFound by delegates(preferences, "in_app_refound", false)

    val hasBuyedNeedCheck by delegates(preferences, "need_check_life_state", true)
    /**
     * A val; lastInAppPurchaseTime is the var passing the same "last_lifetime_pur_time" key.
     */
    val lastLifeTimePurchaseTime by z_2.y(0L, preferences, "last_lifetime_pur_time") //上次买阳寿时间
    val lifetimeDialogShowTime by z_2.y(0L, preferences, "lifetime_dialog_show_time") //阳寿弹窗时间

    val lifetimeDialogShowTimeTO30Off by z_2.y(0L, preferences, "lifetimeDialogShowTimeTO30Off")

    val newUserAddData by delegates(preferences, "newUserAddData", true)

    val showInputGuide by delegates(preferences, "showInputGuide", false)

    var showInputSettingRedView by delegates(preferences, "showInputSettingRedView", false)

    /**
     * syncTrace passes the same "syncLog" key.
     */
    var syncLog by f.P(preferences, "syncLog", "")
    /**
     * A val; syncErrorLog is the var with the same "sync_diagnosis_log" key.
     */
    val syncDiagnosisLog by f.P(preferences, "sync_diagnosis_log", "")
    /**
     * A val; lastLocalExportLog is the var with the same "export_diagnosis_log" key.
     */
    val exportDiagnosisLog by f.P(preferences, "export_diagnosis_log", "")

    /**
     * limitedOfferShown is the var passing the same "is_limited_showed" key.
     */
    val isLimitedStateShowed by delegates(preferences, "is_limited_showed", false)

    // 发票上次生成语言
    val lastInvoiceLanguage by f.P(preferences, "lastInvoiceLanguage", "")

    /**
     * guideBusinessInfoDone passes the same "showInputGuideBusiness" key.
     */
    var showInputGuideBusiness by delegates(preferences, "showInputGuideBusiness", false)
    val showInputGuideClient by delegates(preferences, "showInputGuideClient", false)
    val showInputGuideItem by delegates(preferences, "showInputGuideItem", false)

    /**
     * A val; freeTrialPurchased is the var with the same "isGetFreeTrial" key.
     */
    val isGetFreeTrial by delegates(preferences, "isGetFreeTrial", false)
    val old40PageShowTime by z_2.y(0L, preferences, "old40viptime")

    // 邀请好友
    var referrerCount by z_2.y(0L, preferences, "referrerCount")
    /**
     * getRewardClaimed returns this property.
     */
    val RedemptionSuccessful by delegates(preferences, "RedemptionSuccessful", false)
    val inviteFriendsShow1 by delegates(preferences, "invite_friends_show_dialog1", false)
    val inviteFriendsShow2 by delegates(preferences, "invite_friends_show_dialog2", false)
    val inviteFriendsShow3 by delegates(preferences, "invite_friends_show_dialog3", false)
    var inviteFriendsRedShow by delegates(preferences, "inviteFriendsRedShow", false)
    val inviteFriendsRedShowNavigation by delegates(preferences, "inviteFriendsRedShowNavigation", false)
    val inviteFriendsShowTime by z_2.y(0L, preferences, "inviteFriendsShowTime1")
    /**
     * teachClickTime is a var with the same "banner_click_time" key. It is separate from
     * "banner_shown_time", which getBannerShownTime reads.
     */
    val bannerClickTime by z_2.y(0L, preferences, "banner_click_time")

    val redShownInputTemplateClick by delegates(preferences, "red_shown_input_template", false)
    val redShownPreviewCustomDragClick by delegates(preferences, "red_shown_preview_custom_drag", false)
    /**
     * markResultMoreClicked sets this to true.
     */
    var redShownResultMoreClick by delegates(preferences, "red_shown_result_more", false)
    /**
     * customizeRedShow passes the same key.
     */
    var redShownResultMoreCustomDragClick by delegates(preferences, "red_shown_result_more_custom_drag", false)
    val previewCustomizeGuideVersion by h_2.E(0, preferences, "preview_customize_guide_version")
    var resultMoreGuideVersion by h_2.E(0, preferences, "result_more_guide_version")
    /**
     * customizeStyle passes the same key.
     */
    var resultMoreCustomizeGuideVersion by h_2.E(0, preferences, "result_more_customize_guide_version")
    var customizeBottomScrollGuideVersion by h_2.E(0, preferences, "customize_bottom_scroll_guide_version")

    /**
     * previewGuideShown is the var with the same "showPreviewGuide" key.
     */
    val showPreviewGuide by delegates(preferences, "showPreviewGuide", false)
    val showNoti by delegates(preferences, "showNoti", false)
    /**
     * Declared with -1L, unlike the 0L most Long entries pass. subscriptionState,
     * subscriptionStatus, getPriceGroup, getVipType and getVipState all return it through toInt().
     * Kotlin's Long.toInt() keeps the low 32 bits, so 2L gives 2, while 4294967298L would also
     * give 2.
     */
    val prefPriceState by z_2.y(-1L, preferences, "pref_price_state_1")
    var limitedDialogShowType by z_2.y(-1L, preferences, "limitedDialogShowType")
    /**
     * notificationPermissionAsked is the var with the same "permissionRationaleRequested" key.
     */
    val permissionRationaleRequested by delegates(preferences, "permissionRationaleRequested", false)
    //录音权限
    var permissionRationaleRequestedAudio by delegates(preferences, "permissionRationaleRequestedAudio", false)

    // 是否有会员数据
    var existsVipData by delegates(preferences, "existsVipData", false)
    // 当前在生效的会员订阅是否是包月
    val existsVipTypeIsMonth by delegates(preferences, "existsVipTypeIsMonth", false)
    // 当前在生效的会员订阅是否是包周
    val existsVipTypeIsWeek by delegates(preferences, "existsVipTypeIsWeek", false)
    // 当前有没取消的订阅
    val vipCanceledSubs by delegates(preferences, "vipCanceledSubs", false)
    // 当前有没取消的包月订阅
    val vipCanceledSubsIsMonth by delegates(preferences, "vipCanceledSubsIsMonth", false)
    // 当前有没取消的包周订阅
    val vipCanceledSubsIsWeek by delegates(preferences, "vipCanceledSubsIsWeek", false)

    /**
     * Passes -1L rather than 0L.
     */
    val discountPageVipPullTime by z_2.y(-1L, preferences, "discountPageVipPullTime")

    //vip页面打开的时候是否拉取折扣弹窗
    val discountPageVipOpenPullShow by delegates(preferences, "discountPageVipOpenPullShow", false)

    //用户进入app的vip页面一定时间后是否拉取折扣弹窗
    val discountPageVipTimePullShow by delegates(preferences, "discountPageVipTimePullShow", false)

    //折扣弹窗挽留的vip折扣价格
    val discountPageVipOff by z_2.y(0L, preferences, "discountPageVipOff")

    val showInputGuideSave by delegates(preferences, "showInputGuideSave", false)
    val showInvoiceInputActivity by delegates(preferences, "showInvoiceInputActivity", false)
    val createInvoiceNotiShow by z_2.y(0L, preferences, "createInvoiceNotiShow")

    /**
     * contactPermissionRequested is the var with the same "contactsPermissionRequested" key.
     */
    val contactsPermissionRequested by delegates(preferences, "contactsPermissionRequested", false)
    val showInputSaveGuideClient by delegates(preferences, "showInputSaveGuideClient", false)
    val showInputSaveGuideItem by delegates(preferences, "showInputSaveGuideItem", false)
    val showInputSaveGuideBusiness by delegates(preferences, "showInputSaveGuideBusiness", false)

    /**
     * hasReferralReward returns this property.
     */
    var referrerBAward by delegates(preferences, "referrerBAward", false)
    var showHomeMoreRed by delegates(preferences, "showHomeMoreRed", false)
    val showMoreInvoiceRed by delegates(preferences, "showMoreInvoiceRed", false)
    /**
     * The property name says 1 while the key is "showUpdateDialog3"; updateDialogShown is the var
     * on that key.
     */
    val showUpdateDialog1 by delegates(preferences, "showUpdateDialog3", false)
    val setBalanceDueEnabled by delegates(preferences, "setBalanceDueEnabled", false)
    val setItemQuantity by delegates(preferences, "setItemQuantity", false)
    // 语音录入使用过几次
    var audioRecordUseTimes by h_2.E(0, preferences, "audio_record_use_times")

    /**
     * numberFormat (var) and numberFormatSelect share this "number_format_type" key, and all three
     * pass -1.
     */
    val numberFormatType by h_2.E(-1, preferences, "number_format_type")
    /**
     * dateFormat (var) and dateFormatSelect share "date_format_type", and all three pass -1.
     */
    val dateFormatType by h_2.E(-1, preferences, "date_format_type")

    // 每月创建发票限制相关
    val monthlyCreationLimitMigrationVersion by h_2.E(0, preferences, "monthlyCreationLimitMigrationVersion")
    var limitTypeDebugTime by z_2.y(0L, preferences, "limitTypeDebugTime") // debug 模式 修改类型的时间
    /**
     * getLimitTypeMonthlyJson returns this string and setMonthlyLimitsJson replaces it whole.
     * limitTypeMonthlyData, limitMonthlyJson and monthlyLimitData pass the same key.
     * SharedPreferences keys are case-sensitive, so every alias must keep the capital L.
     */
    var limitTypeMonthlyBeanData by f.P(preferences, "LimitTypeMonthlyBeanData", "") // 每月创建的发票数量

    // 客户排序类型
    var clientSortType by h_2.E(0, preferences, "clientSortType")
    // 商品排序类型
    var itemSortType by h_2.E(0, preferences, "itemSortType")

    // 数据概览期间
    var homeSummaryPeriod by h_2.E(-2, preferences, "homeSummaryPeriod")
    /**
     * setPeriodStart and setPeriodEnd write these two; setPeriodType writes homeSummaryPeriod,
     * which passes -2.
     */
    var homeSummaryCustomStart by z_2.y(0L, preferences, "homeSummaryCustomStart")
    var homeSummaryCustomEnd by z_2.y(0L, preferences, "homeSummaryCustomEnd")

    /**
     * setWelcomeValue and getWelcomeValue write and read this property.
     */
    var welcomeVariantV2 by h_2.E(-1, preferences, "welcome_variant_v2")

    val partlyTotalMigrated by delegates(preferences, "partly_total_migrated", false)

    // 是否完成历史已支付总额迁移
    var partlyTotalPaidMigrated by delegates(preferences, "partly_total_paid_migrated", false)

    var invoiceNumberSet by delegates(preferences, "invoice_number_set", false)

    // 调用方使用的其余偏好
    var alarmTime by z_2.y(0L, preferences, "alarm_time")
    var billingConnectCode by f.P(preferences, "billing_connect_code", "")
    var bubbleGuideShown by delegates(preferences, "bubble_guide_shown", false)
    /**
     * isCnRegion compares this code with "CN", ignoring case.
     */
    val countryCode by f.P(preferences, "country_code", "")
    val languageTag by f.P(preferences, "language_tag", "")
    var createBubbleBillTo by delegates(preferences, "create_bubble_bill_to", false)
    var createBubbleFromClick by delegates(preferences, "create_bubble_from_click", false)
    var createBubbleItem by delegates(preferences, "create_bubble_item", false)
    var dialogShown by delegates(preferences, "dialog_shown", false)
    var documentLanguageMigrationPending by delegates(preferences, "document_language_migration_pending", true)
    /**
     * A second name for the "first_time" entry declared as firstTime.
     */
    val firstOpenTime by z_2.y(0L, preferences, "first_time")
    var firstVipSplashTime by z_2.y(0L, preferences, "first_vip_splash_time")
    var secondVipSplashTime by z_2.y(0L, preferences, "second_vip_splash_time")
    var vipSplashTime by z_2.y(0L, preferences, "vip_splash_show_time")
    var freeTrialPurchased by delegates(preferences, "isGetFreeTrial", false)
    /**
     * "existsVipData" is also passed by existsVipData and subsEntranceEnabled.
     */
    var hasActiveSubscription by delegates(preferences, "existsVipData", false)
    var inAppPurchaseCount by f.P(preferences, "purchaseAsyncInAppSize", "")
    var inAppResponseCode by f.P(preferences, "purchaseAsyncInAppState", "")
    var subPurchaseCount by f.P(preferences, "purchaseAsyncSubsSize", "")
    var subResponseCode by f.P(preferences, "purchaseAsyncSubsState", "")
    var subPurchaseJson by f.P(preferences, "subs_active_list", "")
    val installVersionCode by h_2.E(0, preferences, "install_version")
    var invoiceCreateOpened by delegates(preferences, "invoice_create_opened", false)
    var isInAppExpiryWarned by delegates(preferences, "in_app_expiry_warned", false)
    var isInAppRenewing by delegates(preferences, "in_app_renewing", false)
    val isLegacyUser by delegates(preferences, "legacy_user", false)
    /**
     * isMonthlyVip and isWeeklyVip are the vars on the keys that existsVipTypeIsMonth and
     * existsVipTypeIsWeek declare as vals. getVipMonthly/setVipMonthly and
     * getVipWeekly/setVipWeekly use these vars.
     */
    var isMonthlyVip by delegates(preferences, "existsVipTypeIsMonth", false)
    var isWeeklyVip by delegates(preferences, "existsVipTypeIsWeek", false)
    var isSalesActive by delegates(preferences, "sales_active", false)
    /**
     * getLanguage returns this property.
     */
    var languageSetting by f.P(preferences, "language_setting", "")
    var lastInAppPurchaseTime by z_2.y(0L, preferences, "last_lifetime_pur_time")
    var lastLocalExportLog by f.P(preferences, "export_diagnosis_log", "")
    /**
     * Declared as a Long through z_2.y, not as a String.
     */
    var lastSelectedSku by z_2.y(0L, preferences, "last_selected_sku")
    val lastVipShowTime by z_2.y(0L, preferences, "purches_show_time")
    var launchCounter by h_2.E(0, preferences, "launch_counter")
    val lifetimeDetails by f.P(preferences, "inapp_price", "")
    val lifetimeDiscountDetails by f.P(preferences, "inapp_sale_price", "")
    val monthDetails by f.P(preferences, "monthly_price", "")
    val monthDiscountDetails by f.P(preferences, "monthly_sale_price", "")
    val yearDetails by f.P(preferences, "yearly_price", "")
    val subsDetails by f.P(preferences, "subs_active_list", "")
    val inappDetails by f.P(preferences, "inapp_price", "")
    /**
     * These four aliases reuse keys declared above: vipShowCountLimited, vip_limit_add_user_time
     * (twice) and LimitTypeMonthlyBeanData.
     */
    var limitPageCount by h_2.E(0, preferences, "vipShowCountLimited")
    var limitedStartTime by z_2.y(0L, preferences, "vip_limit_add_user_time")
    val limitTime by z_2.y(0L, preferences, "vip_limit_add_user_time")
    var limitTypeMonthlyData by f.P(preferences, "LimitTypeMonthlyBeanData", "")
    val limitMonthlyJson by f.P(preferences, "LimitTypeMonthlyBeanData", "")
    var limitedOfferShown by delegates(preferences, "is_limited_showed", false)
    /**
     * resetSalesState sets this to 0. It does not touch prefPriceState, which the price-group
     * getters read.
     */
    var limitedOfferState by h_2.E(0, preferences, "limited_offer_state")
    var mainOpenCount by h_2.E(0, preferences, "main_open_count")
    var monthlyFirstPrice by f.P(preferences, "monthly_first_price", "")
    var monthlyPurchased by delegates(preferences, "subsAlreadyBuyMonth", false)
    var weeklyPurchased by delegates(preferences, "subsAlreadyBuyWeek", false)
    /**
     * Passes true, unlike most flags in this block.
     */
    var needsDefaultTaxes by delegates(preferences, "needs_default_taxes", true)
    var newUserFlag by delegates(preferences, "newUser", true)
    val openCount by h_2.E(0, preferences, "app_open_count")
    var openCountAtVipShow by h_2.E(0, preferences, "open_count_at_vip_show")
    var previewGuideShown by delegates(preferences, "showPreviewGuide", false)
    val promptTime by z_2.y(0L, preferences, "prompt_time")
    var purchaseSuccessShown by delegates(preferences, "purchase_success_shown", false)
    val rateEnabled by delegates(preferences, "rate_enabled", true)
    val realInvoiceCount by h_2.E(0, preferences, "real_invoice_count")
    var redDotFlagA by delegates(preferences, "red_dot_flag_a", false)
    var redDotFlagB by delegates(preferences, "red_dot_flag_b", false)
    val redViewRight1Shown by delegates(preferences, "red_view_right1_shown", false)
    var referAClick by delegates(preferences, "refer_a_click", false)
    var referBClick by delegates(preferences, "refer_b_click", false)
    val referSharedTime by z_2.y(0L, preferences, "refer_shared_time")
    var referShownFlag by delegates(preferences, "refer_shown_flag", true)
    var referTime by z_2.y(0L, preferences, "refer_time")
    var referTimeSecond by z_2.y(0L, preferences, "refer_time_second")
    var referTimeStart by z_2.y(0L, preferences, "refer_time_start")
    var reminderTimer by z_2.y(0L, preferences, "reminder_timer")
    /**
     * Reuses "vip_show_count", the key of vipShowCount.
     */
    val sessionCount by h_2.E(0, preferences, "vip_show_count")
    var sideMenuFirstOpen by delegates(preferences, "side_menu_first_open", false)
    /**
     * sideRedDotSeen on the next line is a var on the same "side_red_clicked" key.
     * shouldShowSideRed and isSideRedDotDismissed read this val.
     */
    val sideRedClicked by delegates(preferences, "side_red_clicked", false)
    var sideRedDotSeen by delegates(preferences, "side_red_clicked", false)
    var templateRedShown by delegates(preferences, "template_red_shown", false)
    var updateDialogShown by delegates(preferences, "showUpdateDialog3", false)
    /**
     * Another name for "invoice_times".
     */
    val usageCount by h_2.E(0, preferences, "invoice_times")
    var vipOfferTime by z_2.y(0L, preferences, "vip_new_user_offer_time")
    var clientSortMode by h_2.E(0, preferences, "clientSortType")
    var itemSortMode by h_2.E(0, preferences, "itemSortType")
    var contactPermissionRequested by delegates(preferences, "contactsPermissionRequested", false)
    var dateFormat by h_2.E(-1, preferences, "date_format_type")
    var numberFormat by h_2.E(-1, preferences, "number_format_type")
    var estimateCount by h_2.E(0, preferences, "est_times")
    var quoteCount by h_2.E(0, preferences, "quo_times")
    /**
     * These three vals reuse the vipCanceledSubs keys. The three vipExpired entries after them use
     * their own keys.
     */
    val vipCancelled by delegates(preferences, "vipCanceledSubs", false)
    val cancelledVipMonthly by delegates(preferences, "vipCanceledSubsIsMonth", false)
    val cancelledVipWeekly by delegates(preferences, "vipCanceledSubsIsWeek", false)
    val vipExpired by delegates(preferences, "vip_expired", false)
    val expiredVipMonthly by delegates(preferences, "vip_expired_month", false)
    val expiredVipWeekly by delegates(preferences, "vip_expired_week", false)
    var invoiceElementsClicked by delegates(preferences, "invoice_elements_clicked", false)
    var notificationPermissionDenied by delegates(preferences, "notification_permission_denied", false)
    var teachClickTime by z_2.y(0L, preferences, "banner_click_time")
    var customizeRedShow by delegates(preferences, "red_shown_result_more_custom_drag", false)
    var customizeStyle by h_2.E(0, preferences, "result_more_customize_guide_version")
    var notificationPermissionAsked by delegates(preferences, "permissionRationaleRequested", false)
    /**
     * isOverdueReminderEnabled returns this property.
     */
    var amountWordsNotice by delegates(preferences, "amount_words_notice", false)
    val numberFormatSelect by h_2.E(-1, preferences, "number_format_type")
    val dateFormatSelect by h_2.E(-1, preferences, "date_format_type")
    /**
     * Reuses "existsVipData".
     */
    val subsEntranceEnabled by delegates(preferences, "existsVipData", false)

    // 价格: 文字与 "1000000" 微单位成对
    var vipMonthlyPrice by f.P(preferences, "monthly_general_price", "")
    /**
     * The "monthly_general_price" pair is separate from "monthly_price".
     * getVipMonthlyGeneralPriceMicro reads this key, while getMonthPriceMicros reads
     * monthPrice1000000.
     */
    var vipMonthlyPriceMicros by z_2.y(0L, preferences, "monthly_general_price1000000")
    var vipWeeklyPrice by f.P(preferences, "weekly_price", "")
    var vipWeeklyPriceMicros by z_2.y(0L, preferences, "weekly_price1000000")
    var vipMonthlySalesPrice by f.P(preferences, "monthly_sale_price", "")
    var vipMonthlySalesPriceMicros by z_2.y(0L, preferences, "monthly_sale_price1000000")
    var vipMonthlySale3Price by f.P(preferences, "monthly_sale3_price", "")
    var vipMonthlySale3PriceMicros by z_2.y(0L, preferences, "monthly_sale3_price1000000")
    var vipMonthlySale6Price by f.P(preferences, "monthly_sale6_price", "")
    var vipMonthlySale6PriceMicros by z_2.y(0L, preferences, "monthly_sale6_price1000000")
    var vipMonthly15Price by f.P(preferences, "monthly_15_price", "")
    var vipMonthly15PriceMicros by z_2.y(0L, preferences, "monthly_15_price1000000")
    var vipMonthlyOldPrice by f.P(preferences, "monthly_old_price", "")
    var vipMonthlyOldPriceMicros by z_2.y(0L, preferences, "monthly_old_price1000000")
    var vipMonthly1MonthSalesBPrice by f.P(preferences, "monthly1monthSalesBPrice", "")
    var vipMonthly1MonthSalesBPriceMicros by z_2.y(0L, preferences, "monthly1monthSalesBPrice1000000")
    var vipMonthlySalesBPrice by f.P(preferences, "monthlySalesBPrice", "")
    var vipMonthlySalesBPriceMicros by z_2.y(0L, preferences, "monthlySalesBPrice1000000")
    var vipYearlySalesPrice by f.P(preferences, "yearly_sale_price", "")
    var vipYearlySalesPriceMicros by z_2.y(0L, preferences, "yearly_sale_price1000000")
    /**
     * Separate from "yearly_currency_code", which getCurrencyCode and the other currency getters
     * return.
     */
    var vipYearlySalesCurrencyCode by f.P(preferences, "yearly_sale_currency_code", "")
    var vipYearlyOldPrice by f.P(preferences, "yearly_old_price", "")
    var vipYearlyOldPriceMicros by z_2.y(0L, preferences, "yearly_old_price1000000")
    var vipYearlyOldCurrencyCode by f.P(preferences, "yearly_old_currency_code", "")
    var vipYearlySale3Price by f.P(preferences, "key_yearly_sale3_price", "")
    var vipYearlySale3PriceMicros by z_2.y(0L, preferences, "key_yearly_sale3_price1000000")
    var vipYearlySale5Price by f.P(preferences, "key_yearly_sale5_price", "")
    var vipYearlySale5PriceMicros by z_2.y(0L, preferences, "key_yearly_sale5_price1000000")
    var vipYearlySale6Price by f.P(preferences, "key_yearly_sale6_price", "")
    var vipYearlySale6PriceMicros by z_2.y(0L, preferences, "key_yearly_sale6_price1000000")
    var vipYearlySale8Price by f.P(preferences, "key_yearly_sale8_price", "")
    var vipYearlySale8PriceMicros by z_2.y(0L, preferences, "key_yearly_sale8_price1000000")
    var vipYearly15Price by f.P(preferences, "yearly_15_price", "")
    var vipYearly15PriceMicros by z_2.y(0L, preferences, "yearly_15_price1000000")
    var vipYearly50Price by f.P(preferences, "yearly_50_price", "")
    var vipYearly50PriceMicros by z_2.y(0L, preferences, "yearly_50_price1000000")
    var vipYearlyBPrice by f.P(preferences, "yearlyBPrice", "")
    var vipYearlyBPriceMicros by z_2.y(0L, preferences, "yearlyBPrice1000000")
    var vipYearlySalesBPrice by f.P(preferences, "yearlySalesBPrice", "")
    var vipYearlySalesBPriceMicros by z_2.y(0L, preferences, "yearlySalesBPrice1000000")
    var vipYearlySale6BPrice by f.P(preferences, "yearlySale6BPrice", "")
    var vipYearlySale6BPriceMicros by z_2.y(0L, preferences, "yearlySale6BPrice1000000")
    var vipYearlyFirstOfferPrice by f.P(preferences, "yearly_first_offer_price", "")
    var vipYearlyFirstOfferPriceMicros by z_2.y(0L, preferences, "yearly_first_offer_price1000000")
    /**
     * Despite "Trial" in the name, this pair passes the "yearly_first_offer_annual_price" keys,
     * the same as yearlyFirstOfferAnnualPrice.
     */
    var vipYearlyFirstOfferTrialPrice by f.P(preferences, "yearly_first_offer_annual_price", "")
    var vipYearlyFirstOfferTrialPriceMicros by z_2.y(0L, preferences, "yearly_first_offer_annual_price1000000")
    /**
     * This pair and the next pass identical keys; their names differ only in the letter case of
     * "trial".
     */
    var vipYearlyFreeTrialPrice by f.P(preferences, "yearly_free_trial_price", "")
    var vipYearlyFreeTrialPriceMicros by z_2.y(0L, preferences, "yearly_free_trial_price1000000")
    var vipYearlyFreetrialPrice by f.P(preferences, "yearly_free_trial_price", "")
    var vipYearlyFreetrialPriceMicros by z_2.y(0L, preferences, "yearly_free_trial_price1000000")
    /**
     * vipLifetimeSalesPrice and lifetimeSalePrice, further down, pass the same key.
     */
    var vipLifetimeSalesPrice by f.P(preferences, "inapp_sale_price", "")
    var vipLifetimeSalesPriceMicros by z_2.y(0L, preferences, "inapp_sale_price1000000")
    var vipLifetimeOldPrice by f.P(preferences, "inapp_old_price", "")
    var vipLifetimeOldPriceMicros by z_2.y(0L, preferences, "inapp_old_price1000000")
    var vipLifetimeSale3Price by f.P(preferences, "key_inapp_sale3_price", "")
    var vipLifetimeSale3PriceMicros by z_2.y(0L, preferences, "key_inapp_sale3_price1000000")
    var vipLifetimeSale5Price by f.P(preferences, "key_inapp_sale5_price", "")
    var vipLifetimeSale5PriceMicros by z_2.y(0L, preferences, "key_inapp_sale5_price1000000")
    var vipLifetimeSale6Price by f.P(preferences, "key_inapp_sale6_price", "")
    var vipLifetimeSale6PriceMicros by z_2.y(0L, preferences, "key_inapp_sale6_price1000000")
    var vipLifetimeSale8Price by f.P(preferences, "key_inapp_sale8_price", "")
    var vipLifetimeSale8PriceMicros by z_2.y(0L, preferences, "key_inapp_sale8_price1000000")
    var vipLifetime15Price by f.P(preferences, "inapp_15_price", "")
    var vipLifetime15PriceMicros by z_2.y(0L, preferences, "inapp_15_price1000000")
    var vipLifetimeBPrice by f.P(preferences, "lifetimeBPrice", "")
    var vipLifetimeBPriceMicros by z_2.y(0L, preferences, "lifetimeBPrice1000000")
    var vipLifetimeSalesBPrice by f.P(preferences, "lifetimeSalesBPrice", "")
    var vipLifetimeSalesBPriceMicros by z_2.y(0L, preferences, "lifetimeSalesBPrice1000000")
    var vipLifetimeSale6BPrice by f.P(preferences, "lifetimeSale6BPrice", "")
    var vipLifetimeSale6BPriceMicros by z_2.y(0L, preferences, "lifetimeSale6BPrice1000000")
    /**
     * From here to lifetimeSale8PriceMicros, each property repeats a key already passed by a
     * vipLifetime* or inApp* property above.
     */
    var lifetime15Price by f.P(preferences, "inapp_15_price", "")
    var lifetime15PriceMicros by z_2.y(0L, preferences, "inapp_15_price1000000")
    var lifetimeBPriceMicros by z_2.y(0L, preferences, "lifetimeBPrice1000000")
    var lifetimeSalesBPriceMicros by z_2.y(0L, preferences, "lifetimeSalesBPrice1000000")
    var lifetimeSale6BPriceMicros by z_2.y(0L, preferences, "lifetimeSale6BPrice1000000")
    var lifetimeOldPrice by f.P(preferences, "inapp_old_price", "")
    var lifetimeOldPriceMicros by z_2.y(0L, preferences, "inapp_old_price1000000")
    var lifetimeSalePrice by f.P(preferences, "inapp_sale_price", "")
    var lifetimeSalePriceMicros by z_2.y(0L, preferences, "inapp_sale_price1000000")
    var lifetimeSale3Price by f.P(preferences, "key_inapp_sale3_price", "")
    var lifetimeSale3PriceMicros by z_2.y(0L, preferences, "key_inapp_sale3_price1000000")
    var lifetimeSale5Price by f.P(preferences, "key_inapp_sale5_price", "")
    var lifetimeSale5PriceMicros by z_2.y(0L, preferences, "key_inapp_sale5_price1000000")
    var lifetimeSale6Price by f.P(preferences, "key_inapp_sale6_price", "")
    var lifetimeSale6PriceMicros by z_2.y(0L, preferences, "key_inapp_sale6_price1000000")
    var lifetimeSale8Price by f.P(preferences, "key_inapp_sale8_price", "")
    var lifetimeSale8PriceMicros by z_2.y(0L, preferences, "key_inapp_sale8_price1000000")
    var monthlySalesPrice by f.P(preferences, "monthly_sale_price", "")
    var monthlySalesPriceMicros by z_2.y(0L, preferences, "monthly_sale_price1000000")
    /**
     * setYearly12MonthPrice writes this text. setYearly12MonthPriceMicros writes the micros on the
     * next line, and getVip12MonthYearlyPriceMicro returns them.
     */
    var twelveMonthPrice by f.P(preferences, "yearly_12month_price", "")
    var twelveMonthPriceMicros by z_2.y(0L, preferences, "yearly_12month_price1000000")
    /**
     * setYearlyCurrencyCode and setYearlyPriceCurrency both assign this. getCurrencyCode,
     * getPayCurrencyCode, getYearCurrency, getYearPriceCurrency, getYearlyPriceCurrency,
     * getSubYearCurrencyCode and getYearPriceInfo all return it.
     */
    var yearlyCurrency by f.P(preferences, "yearly_currency_code", "")
    val yearDiscountPrice by f.P(preferences, "yearly_discount_price", "")
    val monthRealPrice by f.P(preferences, "monthly_real_price", "")
    val monthSkuId by f.P(preferences, "month_sku_id", "")
    val yearSkuId by f.P(preferences, "year_sku_id", "")
    val lifetimeSkuId by f.P(preferences, "lifetime_sku_id", "")
    val weeklySkuId by f.P(preferences, "weekly_sku_id", "")
    val firstOfferExpire by z_2.y(0L, preferences, "first_offer_expire")
    val offerName by f.P(preferences, "offer_name", "")
    val offerDetailsCache by f.P(preferences, "offer_details_cache", "")
    val offerDetailsCacheExtra by f.P(preferences, "offer_details_cache_extra", "")
    val skuDetailsCache by f.P(preferences, "sku_details_cache", "")
    val skuDetailsCacheExtra by f.P(preferences, "sku_details_cache_extra", "")
    /**
     * purchaseInfo, purchaseData and purchaseJson all pass the "purchase_info" key; only the last
     * two are vars.
     */
    val purchaseInfo by f.P(preferences, "purchase_info", "")
    var purchaseData by f.P(preferences, "purchase_info", "")
    var purchaseJson by f.P(preferences, "purchase_info", "")
    val firstPrice by f.P(preferences, "first_price", "")
    val firstOriginalPrice by f.P(preferences, "first_original_price", "")
    val secondPrice by f.P(preferences, "second_price", "")
    val secondOriginalPrice by f.P(preferences, "second_original_price", "")
    val firstPlanPrice by f.P(preferences, "first_plan_price", "")
    val secondPlanPrice by f.P(preferences, "second_plan_price", "")
    val thirdPlanPrice by f.P(preferences, "third_plan_price", "")
    val plan1Price by f.P(preferences, "plan1_price", "")
    val plan2Price by f.P(preferences, "plan2_price", "")
    val plan2StrikePrice by f.P(preferences, "plan2_strike_price", "")
    val plan3Price by f.P(preferences, "plan3_price", "")
    val plan3StrikePrice by f.P(preferences, "plan3_strike_price", "")
    val planOnePrice by f.P(preferences, "plan_one_price", "")
    val planTwoPrice by f.P(preferences, "plan_two_price", "")
    val planTwoOriginalPrice by f.P(preferences, "plan_two_original_price", "")
    val planTwoCurrency by f.P(preferences, "plan_two_currency", "")
    /**
     * Pairs with planTwoPrice through the "plan_two_price" key stem.
     */
    val planTwoPriceMicros by z_2.y(0L, preferences, "plan_two_price1000000")
    val planThreePrice by f.P(preferences, "plan_three_price", "")
    val planThreeOriginalPrice by f.P(preferences, "plan_three_original_price", "")
    /**
     * Pairs with plan2Price through the "plan2_price" key stem, not with planTwoPrice.
     */
    val priceMicros by z_2.y(0L, preferences, "plan2_price1000000")
    val regionPrice by f.P(preferences, "region_price", "")
    val newUserMonthPrice by f.P(preferences, "new_user_month_price", "")
    val newUserYearPrice by f.P(preferences, "new_user_year_price", "")
    val newUserYearMicros by z_2.y(0L, preferences, "new_user_year_price1000000")
    val newUserAllPrice by f.P(preferences, "new_user_all_price", "")
    /**
     * These three vals reuse the "monthly_price", "yearly_price" and "inapp_price" keys.
     */
    val vipLwPrice by f.P(preferences, "monthly_price", "")
    val vipYearPrice by f.P(preferences, "yearly_price", "")
    val vipAllPrice by f.P(preferences, "inapp_price", "")
    val weeklyOriginalPrice by f.P(preferences, "weekly_original_price", "")

    // 其他状态
    val accountId by f.P(preferences, "account_id", "")
    val accountToken by f.P(preferences, "account_token", "")
    var allDoneGuideShown by delegates(preferences, "all_done_guide_shown", false)
    val backupJson by f.P(preferences, "backup_json", "")
    val businessName by f.P(preferences, "business_name", "")
    val businessAddress by f.P(preferences, "business_address", "")
    val businessEmail by f.P(preferences, "business_email", "")
    val businessPhone by f.P(preferences, "business_phone", "")
    val businessTaxId by f.P(preferences, "business_tax_id", "")
    /**
     * getCountdownStart and getCountdownBase both return this property.
     */
    var countdownStartTime by z_2.y(0L, preferences, "countdown_start_time")
    val dayCount by h_2.E(0, preferences, "day_count")
    /**
     * invoiceCount and invoiceExportCount both pass "invoice_times", the same key as invoiceTimes.
     */
    var invoiceCount by h_2.E(0, preferences, "invoice_times")
    var invoiceExportCount by h_2.E(0, preferences, "invoice_times")
    /**
     * markGuideSeen sets only this first bubble flag; bubbles 2 and 3 are assigned only through
     * their vars.
     */
    var guideBubble1Shown by delegates(preferences, "guide_bubble1_shown", false)
    var guideBubble2Shown by delegates(preferences, "guide_bubble2_shown", false)
    var guideBubble3Shown by delegates(preferences, "guide_bubble3_shown", false)
    val homeActiveCount by h_2.E(0, preferences, "home_active_count")
    /**
     * A private property, so outside code reaches it only through getIsNewPro and setIsNewPro; the
     * other private properties below follow the same pattern.
     */
    private var newProFlag by delegates(preferences, "is_new_pro", false)
    val lastPromptFlag by delegates(preferences, "last_prompt_flag", false)
    /**
     * Separate from "prompt_time", which promptShownTime on the next line and promptTime both
     * pass.
     */
    var lastPromptTime by z_2.y(0L, preferences, "last_prompt_time")
    var promptShownTime by z_2.y(0L, preferences, "prompt_time")
    /**
     * hasSeenPrompt and setHasSeenPrompt read and write it.
     */
    private var seenPrompt by delegates(preferences, "seen_prompt", false)
    val isPromptDisabled by delegates(preferences, "prompt_disabled", false)
    /**
     * setNeedSuperRate writes it and hasHandledRatePrompt returns it.
     */
    private var superRateNeeded by delegates(preferences, "need_super_rate", false)
    var limitOfferShowCount by h_2.E(0, preferences, "vipShowCountLimited")
    var limitedOfferStartTime by z_2.y(0L, preferences, "vip_limit_add_user_time")
    var monthlyLimitData by f.P(preferences, "LimitTypeMonthlyBeanData", "")
    /**
     * Reuses the monthlyCreationLimitMigrationVersion key as a var.
     */
    var monthlyInitFlag by h_2.E(0, preferences, "monthlyCreationLimitMigrationVersion")
    /**
     * markMoreOpened stores 1 and getMoreBadgeFlag returns the stored Int.
     */
    private var moreBadge by h_2.E(0, preferences, "more_badge_flag")
    val myDocCount by h_2.E(0, preferences, "my_doc_count")
    var vipOfferStartTime by z_2.y(0L, preferences, "vip_new_user_offer_time")
    var previewCustomizeFrom by h_2.E(0, preferences, "preview_customize_from")
    var priceTestStore by z_2.y(0L, preferences, "price_test_store")
    val referralCode by f.P(preferences, "referral_code", "")
    val scanCount by h_2.E(0, preferences, "scan_count")
    var shareRedDotTime by z_2.y(0L, preferences, "share_red_dot_time")
    val shareRedShown by delegates(preferences, "share_red_shown", false)
    val sidebarRedState by h_2.E(0, preferences, "sidebar_red_state")
    val statusChangeCount by h_2.E(0, preferences, "status_change_count")
    var syncErrorLog by f.P(preferences, "sync_diagnosis_log", "")
    val trialCount by h_2.E(0, preferences, "trial_count")
    /**
     * getBannerShownTime and isBannerDismissed are the only readers of these two private entries;
     * no method here assigns them.
     */
    private var bannerShownAt by z_2.y(0L, preferences, "banner_shown_time")
    private var bannerDismissed by delegates(preferences, "banner_dismissed", false)
    /**
     * getInvoiceRecordCount and savaInvoiceRecordCount read and write the count; isInvoiceRecorded
     * and saveInvoiceRecorded read and write the flag below.
     */
    private var invoiceRecordTimes by h_2.E(0, preferences, "invoice_record_count")
    private var invoiceRecorded by delegates(preferences, "invoice_recorded", false)
    /**
     * markInvoiceSaved sets this and hasSavedInvoice reads it.
     */
    private var invoiceSaved by delegates(preferences, "invoice_saved", false)
    val cloudUserSaved by delegates(preferences, "cloud_user_saved", false)
    /**
     * markExported sets this and hasExported reads it; markHasQuotes and hasQuotes do the same for
     * quotesCreated.
     */
    private var exported by delegates(preferences, "exported", false)
    val newFeature by delegates(preferences, "new_feature", false)
    private var quotesCreated by delegates(preferences, "has_quotes", false)
    /**
     * hasSideRedDot and hasSideRedDotReminder return it. shouldShowSideRed is true only while this
     * is true and side_red_clicked is false.
     */
    val sideRedDot by delegates(preferences, "side_red_dot", false)
    /**
     * setVipYearly is the only writer; isYearlyVip, isAnnualVip and isYearlySubscriber return it.
     * Unlike the month and week keys, no public property names this key.
     */
    private var existsVipTypeIsYear by delegates(preferences, "existsVipTypeIsYear", false)
    /**
     * disableBubble sets it to true and isBubbleDisabled reads it.
     */
    private var bubbleDisabled by delegates(preferences, "bubble_disabled", false)
    /**
     * setEstimateCreated sets it and isEstimateCreated reads it.
     */
    private var estimateCreatedFlag by delegates(preferences, "estimate_created", false)
    /**
     * showPaidStampByDefault, isPaidStampEnabled and isShowPaidEnabled all return it, and no
     * method here assigns it.
     */
    private var paidStampDefault by delegates(preferences, "show_paid_stamp", false)
    val isRedDotClicked by delegates(preferences, "red_dot_clicked", false)
    val isRedDotEnabled by delegates(preferences, "red_dot_enabled", false)
    val isReferDone by delegates(preferences, "refer_done", false)
    val isReferEnabled by delegates(preferences, "refer_enabled", false)
    val isShareClicked by delegates(preferences, "share_clicked", false)
    val isShareRedClicked by delegates(preferences, "share_red_clicked", false)
    val isShareRedDotClicked by delegates(preferences, "shareDialogShowedRedClick", false)
    val isShareRedEnabled by delegates(preferences, "share_red_enabled", false)
    val isShared by delegates(preferences, "shared", false)
    /**
     * isSideMenuOpened and isSideMenuShown both reuse the key of the var sideMenuFirstOpen, which
     * isSideMenuVisited returns.
     */
    val isSideMenuOpened by delegates(preferences, "side_menu_first_open", false)
    val isSyncCompleted by delegates(preferences, "sync_completed", false)
    val isNewFeatureSeen by delegates(preferences, "new_feature_seen", false)
    /**
     * A third name for "subs_alreadybuy", alongside subsAlreadyBuy and isSubVip.
     */
    var isVipEntitled by delegates(preferences, "subs_alreadybuy", false)
    var firstInvoiceTime by z_2.y(0L, preferences, "invoiceFirstCreateRealTime")
    var guideBusinessInfoDone by delegates(preferences, "showInputGuideBusiness", false)
    var audioPermissionDenied by delegates(preferences, "permissionRationaleRequestedAudio", false)
    var lastCloudFileTime by z_2.y(0L, preferences, "last_cloud_file_time")
    var subscribeRaced by delegates(preferences, "subscribe_raced", false)
    private var proUserState by delegates(preferences, "pro_user", false)
    /**
     * setUpdateIncentiveUnlockPurchase assigns it.
     */
    private var updateIncentiveUnlocked by delegates(preferences, "update_incentive_unlock", false)
    /**
     * isRetention returns it.
     */
    private var retentionUser by delegates(preferences, "retention_user", false)
    /**
     * showItemDetailTip assigns it, despite its show- name.
     */
    private var itemDetailTip by delegates(preferences, "item_detail_tip", false)
    var exitShowTime by z_2.y(0L, preferences, "exit_show_time")
    var monthPayTime by z_2.y(0L, preferences, "month_pay_time")
    var yearPayTime by z_2.y(0L, preferences, "year_pay_time")
    var morePayTime by z_2.y(0L, preferences, "more_pay_time")
    val dialogFrom by h_2.E(0, preferences, "dialog_from")
    var firstShowTime by z_2.y(0L, preferences, "first_show_time")
    val freeEditLimitTime by z_2.y(0L, preferences, "free_edit_limit_time")
    /**
     * isSignedToday passes this to DateUtils.isToday, which is true when the millisecond timestamp
     * falls on the current day in the device's default time zone.
     */
    val lastSignTime by z_2.y(0L, preferences, "last_sign_time")
    var migrationDone by delegates(preferences, "migration_done", false)
    var syncTrace by f.P(preferences, "syncLog", "")
    val sku by h_2.E(0, preferences, "sku")
    val userType by h_2.E(0, preferences, "user_type")
    val vipShowType by h_2.E(0, preferences, "vip_show_type")
    /**
     * Reuses "vip_special_user_time", the key of the val vipSpecialUserTime.
     */
    var vipSpecialStartTime by z_2.y(0L, preferences, "vip_special_user_time")
    /**
     * setResultDialogShown only sets it to true; isResultDialogShown reads it.
     */
    private var resultDialogShown by delegates(preferences, "result_dialog_shown", false)
    var isResultPageShown by delegates(preferences, "result_page_shown", false)
    /**
     * A private val, so hasShareRemind is its only reader and nothing here changes it.
     */
    private val shareRemind by delegates(preferences, "share_remind", false)
    val isShareRemindClicked by delegates(preferences, "share_remind_clicked", false)
    val isMenuRedClicked by delegates(preferences, "menu_red_clicked", false)
    val isMenuRedEnabled by delegates(preferences, "menu_red_enabled", false)
    val isMonthOfferEnabled by delegates(preferences, "month_offer_enabled", false)
    val isSideMenuShown by delegates(preferences, "side_menu_first_open", false)
    val isSideRedPending by delegates(preferences, "side_red_pending", false)
    val isTemplateBubbleHidden by delegates(preferences, "template_bubble_hidden", false)
    /**
     * incrementPayHintCount adds one and isPayHintShown checks it against zero.
     */
    private var payHintCount by h_2.E(0, preferences, "pay_hint_count")

    fun installVersion() = installVersion
    fun currentVersionCode() = installVersion
    fun getFirstInstallVersion() = installVersion
    fun getFirstVersionCode() = installVersion
    fun getSavedVersionCode() = installVersion
    fun getInstallApp() = firstTime
    fun getInstallTime() = firstTime
    fun isFirstOpen() = firstOpen
    /**
     * Reads the val appOpenCount, so this class offers no way to raise the count.
     */
    fun getLaunchCount() = appOpenCount
    fun getUserId() = abTest
    /**
     * False until userID holds at least one character.
     */
    fun hasUserId() = userID.isNotEmpty()
    /**
     * UUID.randomUUID gives a random version-4 id of 36 characters with four hyphens. Each call
     * replaces any stored id, so callers keep one id per install by checking hasUserId first.
     */
    fun generateUserId() {
        userID = UUID.randomUUID().toString()
    }
    fun getLanguage() = languageSetting
    /**
     * "CN", "cn" and "Cn" all match because the comparison ignores case; "CHN" does not.
     */
    fun isCnRegion() = countryCode.equals("CN", true)
    fun getUserGroup() = ABtestPurchase
    fun isInvoiceNumberFollow() = invoiceNumberFollowIncrement
    fun isOverdueReminderEnabled() = amountWordsNotice
    fun isRetention() = retentionUser

    // 会员状态: 只由购买结果写入, 默认不是会员
    fun getVip() = isInAppVip
    /**
     * isVip, getVip, isLifetimeVip and isProPurchased all return the same isInAppVip property.
     */
    fun isVip() = isInAppVip
    fun setVip(value: Boolean) {
        isInAppVip = value
    }
    fun isLifetimeVip() = isInAppVip
    fun setLifetimeVip(value: Boolean) {
        isInAppVip = value
    }
    fun isSubscribed() = isSubVip
    fun setSubscribed(value: Boolean) {
        isSubVip = value
    }
    /**
     * Assigns the same property as setSubscribed.
     */
    fun setVipMonthlyGift(value: Boolean) {
        isSubVip = value
    }
    fun isPremium() = invoiceNumberFollowIncrement
    fun setProUser(value: Boolean) {
        proUserState = value
    }
    /**
     * isVipActive, getVipActive, setVipActive and markHasPurchaseHistory all use existsVipData, so
     * markHasPurchaseHistory() and setVipActive(true) have the same effect.
     */
    fun isVipActive() = existsVipData
    fun getVipActive() = existsVipData
    fun setVipActive(value: Boolean) {
        existsVipData = value
    }
    fun getVipWeekly() = isWeeklyVip
    fun setVipWeekly(value: Boolean) {
        isWeeklyVip = value
    }
    fun getVipMonthly() = isMonthlyVip
    fun setVipMonthly(value: Boolean) {
        isMonthlyVip = value
    }
    fun setVipYearly(value: Boolean) {
        existsVipTypeIsYear = value
    }
    fun isYearlyVip() = existsVipTypeIsYear
    fun isAnnualVip() = existsVipTypeIsYear
    fun isYearlySubscriber() = existsVipTypeIsYear
    /**
     * True when either the monthly or the weekly flag is set: monthly true and weekly false gives
     * true, and only both false gives false.
     */
    fun isShortTermSubscriber() = isMonthlyVip || isWeeklyVip
    fun isVipCancelled() = vipCanceledSubs
    fun isCancelledVipMonthly() = vipCanceledSubsIsMonth
    fun getVipNewTime() = vipNewUserTime
    fun getVipOldTime() = vipOldUserTime
    fun getVipStartTimeNew() = vipNewUserTime
    fun getVipStartTimeOld() = vipOldUserTime
    fun getVipStartTime() = vipNewUserOfferTime
    fun getOfferStartTime() = vipNewUserOfferTime
    fun getVipTimes() = vipShowCount
    fun getShowCount() = vipShowCount
    /**
     * Sets welVipShowed to true; nothing here sets it back.
     */
    fun markVipShown() {
        welVipShowed = true
    }
    fun setWelcomeValue(value: Int) {
        welcomeVariantV2 = value
    }
    fun setOpenFirstOffer(value: Boolean) {
        yearlyFirstOfferBought = value
    }
    fun isFirstOfferUsed() = yearlyFirstOfferBought
    fun setUpdateIncentiveUnlockPurchase(value: Boolean) {
        updateIncentiveUnlocked = value
    }
    fun setPurchaseDebugLog(value: String) {
        billingDiagnosisLog = value
    }
    // 价格分组 2 为限时价
    fun subscriptionState() = prefPriceState.toInt()
    fun subscriptionStatus() = prefPriceState.toInt()
    fun getPriceGroup() = prefPriceState.toInt()
    fun getVipType() = prefPriceState.toInt()
    fun getVipState() = prefPriceState.toInt()
    /**
     * Clears only limitedOfferState, the "limited_offer_state" key.
     */
    fun resetSalesState() {
        limitedOfferState = 0
    }

    // 价格
    fun setLifetimePrice(value: String) {
        inAppPrice = value
    }
    /**
     * Text and micros are separate keys, so a caller that changes a price should call both setters
     * (here setLifetimePrice too) to keep the pair matching.
     */
    fun setLifetimePriceMicros(value: Long) {
        inAppPrice1000000 = value
    }
    fun setMonthlyPrice(value: String) {
        monthPrice = value
    }
    fun setMonthlyPriceMicros(value: Long) {
        monthPrice1000000 = value
    }
    /**
     * Writes only the Long half of the yearly pair; the text half is changed through the
     * yearlyPrice var.
     */
    fun setYearlyPriceMicros(value: Long) {
        yearlyPrice1000000 = value
    }
    fun setYearlyCurrencyCode(value: String) {
        yearlyCurrency = value
    }
    /**
     * Same assignment as setYearlyCurrencyCode.
     */
    fun setYearlyPriceCurrency(value: String) {
        yearlyCurrency = value
    }
    fun setYearly12MonthPrice(value: String) {
        twelveMonthPrice = value
    }
    fun setYearly12MonthPriceMicros(value: Long) {
        twelveMonthPriceMicros = value
    }
    fun setTrialPrice(value: String) {
        yearlyFreeTrialPrice = value
    }
    fun getCurrencyCode() = yearlyCurrency
    fun getPayCurrencyCode() = yearlyCurrency
    fun getYearCurrency() = yearlyCurrency
    fun getYearPriceCurrency() = yearlyCurrency
    fun getYearlyPriceCurrency() = yearlyCurrency
    fun getSubYearCurrencyCode() = yearlyCurrency
    fun getMonthlyPrice() = monthPrice
    fun getMonthlySkuPrice() = monthPrice
    fun getSubMonthPrice() = monthPrice
    fun getMonthPriceMicros() = monthPrice1000000
    fun getYearPrice() = yearlyPrice
    fun getYearPriceCache() = yearlyPrice
    fun getYearlySkuPrice() = yearlyPrice
    fun getSubYearPrice() = yearlyPrice
    fun getYearPriceMicros() = yearlyPrice1000000
    fun getYearlyPriceMicros() = yearlyPrice1000000
    fun getYearAmountMicros() = yearlyPrice1000000
    fun getYearMicros() = yearlyPrice1000000
    fun getSubYearPriceMicros() = yearlyPrice1000000
    /**
     * Returns the currency code, the same value as getCurrencyCode.
     */
    fun getYearPriceInfo() = yearlyCurrency
    fun getYearRealPrice() = yearlySalePrice
    fun getYearOriginPrice() = yearlyOriginPrice
    fun getYearOriginalPrice() = yearlyOriginPrice
    fun getYearNoDiscountPrice() = yearlyOriginPrice
    fun getYearlyOriginalPrice() = yearlyOriginPrice
    fun getSubYearOriginPrice() = yearlyOriginPrice
    fun getMonthOriginalPrice() = monthOldPrice
    fun getMonthNoDiscountPrice() = monthOldPrice
    /**
     * Reads "monthly_offer_discount_price_v2", not the month sale or old-price keys.
     */
    fun getMonthDiscountPrice() = monthOfferDiscountPrice
    fun getLifetimePrice() = inAppPrice
    fun getLifetimeSkuPrice() = inAppPrice
    fun getOneTimePrice() = inAppPrice
    fun getAllPrice() = inAppPrice
    fun getSubAllPrice() = inAppPrice
    fun getAllOriginPrice() = inAppOldPrice
    fun getSubAllOriginPrice() = inAppOldPrice
    fun getLifetimeOriginPrice() = inAppOldPrice
    fun getWeeklyPriceMicros() = weeklyPrice1000000
    fun getFirstOfferPrice() = yearlyFirstOfferPrice
    fun getVip12MonthYearlyPriceMicro() = twelveMonthPriceMicros
    /**
     * Reads the "monthly_general_price" micros, a key separate from the one
     * getVipMonthly1SalePriceMicro reads.
     */
    fun getVipMonthlyGeneralPriceMicro() = vipMonthlyPriceMicros
    /**
     * Returns monthPrice1000000, the same value as getMonthPriceMicros.
     */
    fun getVipMonthly1SalePriceMicro() = monthPrice1000000
    fun getVipMonthlyLsPriceMicro() = vipMonthlySalesPriceMicros
    fun getVipMonthly3sPriceMicro() = vipMonthlySale3PriceMicros
    fun getVipMonthly6SPriceMicro() = vipMonthlySale6PriceMicros
    fun getVipMonthly15sPriceMicro() = vipMonthly15PriceMicros
    fun getVipMonthlyOldPriceMicro() = vipMonthlyOldPriceMicros
    fun getVipMonthly1SaleBPriceMicro() = vipMonthly1MonthSalesBPriceMicros
    fun getVipMonthlyBPriceMicro() = vipMonthlySalesBPriceMicros
    fun getVipYearlyGeneralPriceMicro() = yearlyPrice1000000
    fun getVipYearlyLsPriceMicro() = vipYearlySalesPriceMicros
    fun getVipYearlyOldPriceMicro() = vipYearlyOldPriceMicros
    fun getVipYearly3sPriceMicro() = vipYearlySale3PriceMicros
    fun getVipYearly5sPriceMicro() = vipYearlySale5PriceMicros
    fun getVipYearly6sPriceMicro() = vipYearlySale6PriceMicros
    fun getVipYearly8sPriceMicro() = vipYearlySale8PriceMicros
    fun getVipYearly15sPriceMicro() = vipYearly15PriceMicros
    fun getVipYearly50PriceMicro() = vipYearly50PriceMicros
    fun getVipYearlyBPriceMicro() = vipYearlyBPriceMicros
    fun getVipYearlySaleBPriceMicro() = vipYearlySalesBPriceMicros
    fun getVipYearly6sBPriceMicro() = vipYearlySale6BPriceMicros
    fun getVipYearlyFirstOfferPriceMicro() = vipYearlyFirstOfferPriceMicros
    fun getVipYearlyFreeTrialPriceMicro() = vipYearlyFreeTrialPriceMicros
    fun getVipLifetimeGeneralPriceMicro() = inAppPrice1000000
    fun getVipLifetimeLsPriceMicro() = vipLifetimeSalesPriceMicros
    fun getVipLifetimeOldPriceMicro() = vipLifetimeOldPriceMicros
    fun getVipLifetime3sPriceMicro() = vipLifetimeSale3PriceMicros
    fun getVipLifetime5sPriceMicro() = vipLifetimeSale5PriceMicros
    fun getVipLifetime6sPriceMicro() = vipLifetimeSale6PriceMicros
    fun getVipLifetime8sPriceMicro() = vipLifetimeSale8PriceMicros
    fun getVipLifetime15sPriceMicro() = vipLifetime15PriceMicros
    fun getVipLifetimeBPriceMicro() = vipLifetimeBPriceMicros
    fun getVipLifetimeSaleBPriceMicro() = vipLifetimeSalesBPriceMicros
    fun getVipLifetime6sBPriceMicro() = vipLifetimeSale6BPriceMicros
    // 价格测试各组: 价格文字与微单位金额
    fun originalMonthlyPrice() = monthPrice
    fun originalYearlyPrice() = yearlyPrice
    fun originalLifetimePrice() = inAppPrice
    fun originalMonthlyAmount() = monthPrice1000000
    fun originalYearlyAmount() = yearlyPrice1000000
    fun originalLifetimeAmount() = inAppPrice1000000
    /**
     * The sale30 methods read the plain sale keys (monthly_sale_price and so on).
     */
    fun sale30MonthlyAmount() = monthSalePrice1000000
    fun sale30YearlyAmount() = yearlySalePrice1000000
    fun sale30LifetimeAmount() = inAppSalePrice1000000
    /**
     * The sale40 methods read the sale6 keys.
     */
    fun sale40MonthlyAmount() = monthSale6Price1000000
    fun sale40YearlyAmount() = yearlySale6Price1000000
    fun sale40LifetimeAmount() = inAppSale6Price1000000
    /**
     * The new* methods read the B-group keys, text and micros paired by name.
     */
    fun newMonthlyPrice() = monthly1monthSalesBPrice
    fun newYearlyPrice() = yearlyBPrice
    fun newLifetimePrice() = lifetimeBPrice
    fun newMonthlyAmount() = monthly1monthSalesBPrice1000000
    fun newYearlyAmount() = yearlyBPrice1000000
    fun newLifetimeAmount() = lifetimeBPrice1000000
    /**
     * These read the SalesB entries; the two getNewSale40 methods below read the Sale6B ones.
     */
    fun getNewSaleMonthlyAmount() = monthlySalesBPrice1000000
    fun getNewSaleYearlyAmount() = yearlySalesBPrice1000000
    fun getNewSaleLifetimeAmount() = lifetimeSalesBPrice1000000
    fun getNewSale40YearlyAmount() = yearlySale6BPrice1000000
    fun getNewSale40LifetimeAmount() = lifetimeSale6BPrice1000000

    // 限额与计数
    fun getCreatedInvoiceCount() = invoiceTimes
    /**
     * Along with getCreatedInvoiceCount and getInvoiceSaveCount, these return one "invoice_times"
     * value.
     */
    fun getFreeInvoiceCount() = invoiceTimes
    fun getExportInvoiceCount() = invoiceTimes
    fun getEstimateExportCount() = estimateTimes
    fun getQuoteExportCount() = quoteTimes
    fun getQuoteCreateCount() = quoteTimes
    /**
     * getAiUsageCount and getAudioAiCount both return audioRecordUseTimes.
     */
    fun getAiUsageCount() = audioRecordUseTimes
    fun getAudioAiCount() = audioRecordUseTimes
    fun getLimitOfferStartTime() = vipLimitAddUserTime
    fun getLimitTypeMonthlyJson() = limitTypeMonthlyBeanData
    fun setMonthlyLimitsJson(value: String) {
        limitTypeMonthlyBeanData = value
    }
    fun getCountdownStart() = countdownStartTime
    fun getCountdownBase() = countdownStartTime
    fun getClientSort() = clientSortType
    fun getSortType() = itemSortType
    fun setPeriodType(value: Int) {
        homeSummaryPeriod = value
    }
    fun setPeriodStart(value: Long) {
        homeSummaryCustomStart = value
    }
    fun setPeriodEnd(value: Long) {
        homeSummaryCustomEnd = value
    }
    fun getResultShowCount() = resultTimes
    /**
     * Both methods add one to resultTimes, so a stored 3 becomes 4 after either call.
     */
    fun increaseResultShowCount() {
        resultTimes += 1
    }
    fun recordResultView() {
        resultTimes += 1
    }
    fun isResultDialogShown() = resultDialogShown
    fun setResultDialogShown() {
        resultDialogShown = true
    }
    /**
     * With payHintCount at 0 this is false; after one incrementPayHintCount it is 1 and this is
     * true.
     */
    fun isPayHintShown() = payHintCount > 0
    fun incrementPayHintCount() {
        payHintCount += 1
    }
    fun markResultMoreClicked() {
        redShownResultMoreClick = true
    }
    fun getMoreBadgeFlag() = moreBadge
    fun markMoreOpened() {
        moreBadge = 1
    }

    // 引导与提示
    fun getSkipPref() = guideSkipClick
    /**
     * Reads firstCreateClick, a val declared with true.
     */
    fun getCreatePref() = firstCreateClick
    fun markGuideSeen() {
        guideBubble1Shown = true
    }
    /**
     * Sets showViewPagerGuide to false; nothing here sets it back to true.
     */
    fun onGuideFinished() {
        showViewPagerGuide = false
    }
    fun markBusinessInfoSaved() {
        invoiceFirstCreateRealBusiness = true
    }
    fun getIsNewPro() = newProFlag
    fun setIsNewPro(value: Boolean) {
        newProFlag = value
    }
    fun hasSeenPrompt() = seenPrompt
    fun setHasSeenPrompt(value: Boolean) {
        seenPrompt = value
    }
    /**
     * Returns the same superRateNeeded flag that setNeedSuperRate assigns.
     */
    fun hasHandledRatePrompt() = superRateNeeded
    fun setNeedSuperRate(value: Boolean) {
        superRateNeeded = value
    }
    fun hasRated() = fivestarClicked
    fun markRated() {
        fivestarClicked = true
    }
    /**
     * True when the user clicked the rating or fivestarShow is set; false only when both are
     * false.
     */
    fun isRatedOrShown() = fivestarClicked || fivestarShow
    fun getFivestarShowTimeMillis() = fivestarShowTime
    fun isFbDialogShown() = FbDialogShow
    fun getRewardClaimed() = RedemptionSuccessful
    fun hasReferralReward() = referrerBAward
    fun getBannerShownTime() = bannerShownAt
    fun isBannerDismissed() = bannerDismissed
    fun isBubbleDisabled() = bubbleDisabled
    fun disableBubble() {
        bubbleDisabled = true
    }
    /**
     * Sets the flag only to true; the var itself can clear it.
     */
    fun setCreateBubbleFromClick() {
        createBubbleFromClick = true
    }
    fun showItemDetailTip(value: Boolean) {
        itemDetailTip = value
    }
    fun showPaidStampByDefault() = paidStampDefault
    fun isPaidStampEnabled() = paidStampDefault
    fun isShowPaidEnabled() = paidStampDefault
    fun isEstimateCreated() = estimateCreatedFlag
    fun setEstimateCreated() {
        estimateCreatedFlag = true
    }
    /**
     * Reads "invoice_first_create", while markCreated and hasMarkedCreated use
     * "invoiceFirstCreateReal", so the two checks can differ.
     */
    fun hasCreatedInvoice() = invoiceFirstCreate
    fun hasMarkedCreated() = invoiceFirstCreateReal
    fun markCreated() {
        invoiceFirstCreateReal = true
    }
    fun hasExported() = exported
    fun markExported() {
        exported = true
    }
    fun hasQuotes() = quotesCreated
    fun markHasQuotes() {
        quotesCreated = true
    }
    /**
     * Same write as setVipActive(true).
     */
    fun markHasPurchaseHistory() {
        existsVipData = true
    }
    fun hasSavedInvoice() = invoiceSaved
    fun markInvoiceSaved() {
        invoiceSaved = true
    }
    // A new invoice's save counts it as created, as a new estimate's save moves est_times
    fun getInvoiceSaveCount() = invoiceTimes
    /**
     * Sets an absolute value rather than adding to it, so a caller adds one by passing
     * getInvoiceSaveCount() + 1.
     */
    fun setInvoiceSaveCount(value: Int) {
        invoiceTimes = value
    }
    fun isInvoiceRecorded() = invoiceRecorded
    fun saveInvoiceRecorded(value: Boolean) {
        invoiceRecorded = value
    }
    fun getInvoiceRecordCount() = invoiceRecordTimes
    /**
     * Writes invoiceRecordTimes, which getInvoiceRecordCount returns.
     */
    fun savaInvoiceRecordCount(value: Int) {
        invoiceRecordTimes = value
    }
    fun hasNewFeature() = newFeature
    fun hasSideRedDot() = sideRedDot
    fun hasSideRedDotReminder() = sideRedDot
    /**
     * Example: sideRedDot true and side_red_clicked false gives true; once side_red_clicked is
     * true it gives false whatever sideRedDot holds.
     */
    fun shouldShowSideRed() = sideRedDot && !sideRedClicked
    fun isSideRedDotDismissed() = sideRedClicked
    fun isSideMenuVisited() = sideMenuFirstOpen
    fun hasCloudUserSaved() = cloudUserSaved
    fun hasShareRemind() = shareRemind
    /**
     * Depends on lastSignTime, a val, so this class never updates the day it compares.
     */
    fun isSignedToday() = DateUtils.isToday(lastSignTime)

    // 分享
    fun getShareRedShowTime() = shareDialogShowedRedTime
    /**
     * Overwrites shareDialogShowedRedTime with the caller's timestamp.
     */
    fun setShareRedShowTime(value: Long) {
        shareDialogShowedRedTime = value
    }
    fun getShareTime() = shareDialogShowedTime
    fun getShareAvailableTime() = shareDialogShowedTime
    fun getShareRemindTime() = shareDialogShowedTime
    fun getShareReminderTime() = shareDialogShowedTime
    fun isShareDone() = shareDialogShowedClick
    fun isShareEnabled() = shareBannerShow

    // 同步
    fun isAutoSyncEnabled() = autoSyncSwitch
    /**
     * setAutoSyncEnabled and setAutoSync assign the same switch.
     */
    fun setAutoSyncEnabled(value: Boolean) {
        autoSyncSwitch = value
    }
    fun setAutoSync(value: Boolean) {
        autoSyncSwitch = value
    }
    /**
     * Together with markAutoSyncDefaultApplied, this lets a caller apply the default
     * autoSyncSwitch value once: check this, set the switch, then mark. saveAutoSyncState does the
     * same as markAutoSyncDefaultApplied.
     */
    fun isAutoSyncDefaultApplied() = autoSyncLoginDefaultApplied
    fun markAutoSyncDefaultApplied() {
        autoSyncLoginDefaultApplied = true
    }
    fun saveAutoSyncState() {
        autoSyncLoginDefaultApplied = true
    }
    /**
     * Only the time is written here; setSyncTimeRecorded and setSyncUploaded both write
     * lastBackupChecked.
     */
    fun setLastSyncTime(value: Long) {
        lastBackupTime = value
    }
    fun setSyncTimeRecorded(value: Boolean) {
        lastBackupChecked = value
    }
    fun setSyncUploaded(value: Boolean) {
        lastBackupChecked = value
    }
    /** Writes the pending values to disk now. */
    fun commit() = preferences.edit().commit()
    /**
     * Returns the Boolean result of SharedPreferences.Editor.commit(), which runs on the calling
     * thread. setInvoiceNumberFollow and setReferSharedTime use apply() instead.
     */
    fun save() = commit()

    fun isNewUser() = newUser
    fun firstOpenTimestamp() = firstTime
    fun savedVersionCode() = installVersion
    // the night mode App applies at start (AppCompatDelegate.MODE_NIGHT_*)
    fun startupValue() = themeMode
    /**
     * Aliases of getVip and isSubscribed, reading isInAppVip and isSubVip.
     */
    fun isProPurchased() = isInAppVip
    fun isProSubscribed() = isSubVip
    /**
     * The write path for the val invoiceNumberFollowIncrement. apply() changes the in-memory
     * preferences at once and writes to disk in the background, returning nothing.
     */
    fun setInvoiceNumberFollow(follow: Boolean) = preferences.edit().putBoolean("invoiceNumberFollowIncrement", follow).apply()
    fun getPurchaseDebugLog() = billingDiagnosisLog
    var referPullDialogClicked by delegates(preferences, "refer_pull_dialog_clicked", false)
    /**
     * The write path for the val referSharedTime, using the same "refer_shared_time" key and
     * apply().
     */
    fun setReferSharedTime(time: Long) = preferences.edit().putLong("refer_shared_time", time).apply()
    fun getWelcomeValue() = welcomeVariantV2
}
