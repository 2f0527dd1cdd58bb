package de

import a.delegates
import android.content.SharedPreferences
import android.support.v4.media.session.h_2
import androidx.work.impl.model.f
import androidx.work.z_2

/**
 * Every property is a delegate bound to a key in the given SharedPreferences. The key string is
 * what gets persisted, not the property name. Renaming a key orphans values already stored on
 * devices, and the property falls back to its default. Properties declared with val are read-only
 * through this class; only the var ones can be written here.
 */
class AppPreferences(preferences: SharedPreferences) {

    /**
     * The stored key "first_dopen" differs from the property name. Keep it as written, or existing
     * installs lose the value.
     */
    var firstOpen by delegates(preferences, "first_dopen", false)
    /**
     * Argument order differs by delegate: delegates takes (preferences, key, default), while z_2.y
     * and h_2.E take the default first. f.P takes (preferences, key, default). Mixing the orders
     * up passes the wrong argument into each slot.
     */
    var firstTime by z_2.y(0L, preferences, "first_time")
    var newUser by delegates(preferences, "newUser", true)
    var installVersion by h_2.E(0, preferences, "install_version")
    var regionalInvoiceNumberFormat by delegates(preferences, "regionalInvoiceNumberFormat", false)
    val invoiceNumberFollowIncrement by delegates(preferences, "invoiceNumberFollowIncrement", false)
    var userID by f.P(preferences, "user_id", "")
    /**
     * Each key should keep a single value type across all properties. Reading a key stored as one
     * type through a delegate of another type does not return the stored value.
     */
    val userLanguage by h_2.E(0, preferences, "language")
    /**
     * The default of 1 applies only while the "theme_mode" key is absent. Once a value is written,
     * the default is never used again.
     */
    val themeMode by h_2.E(1, preferences, "theme_mode")

    // scan mode
    val decodeProduct by delegates(preferences, "preferences_decode_1D_product", true)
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
     * The default is "-" rather than an empty string, so code comparing against "" will not see an
     * unset country.
     */
    val searchCountry by f.P(preferences, "preferences_search_country", "-")

    val userOrientation by delegates(preferences, "preferences_orientation", true)
    val disableContinuousFocus by delegates(preferences, "preferences_disable_continuous_focus", true)
    val disableExposure by delegates(preferences, "preferences_disable_exposure", true)
    val disableMetering by delegates(preferences, "preferences_disable_metering", true)
    val disableBarcodeSceneMode by delegates(preferences, "preferences_disable_barcode_scene_mode", true)
    val autoOpenWeb by delegates(preferences, "preferences_auto_open_web", false)
    // fivestar

    val fivestarShowTimes by h_2.E(0, preferences, "preferences_fivestar_show_times")
    val fivestarShowTime by z_2.y(0L, preferences, "preferences_fivestar_show_time")
    val fivestarShow by delegates(preferences, "fivestarShow", false)
    val FbDialogShow by delegates(preferences, "FbDialogShow", false)
    val FbDialogShowTime by z_2.y(0L, preferences, "FbDialogShowTime")
    val FbDialogClick by delegates(preferences, "FbDialogClick", false)
    val FbSidebarRedShow by delegates(preferences, "FbSidebarRedShow", false)
    val FbSidebarItemRedShow by delegates(preferences, "FbSidebarItemRedShow", false)
    val FbDialogShowResult by delegates(preferences, "FbDialogShowResult", false)

    val resultTimes by h_2.E(0, preferences, "preferences_result_times")
    val preferencesLanguage by delegates(preferences, "preferences_language", true)
    val alreadyBuy by delegates(preferences, "alreadybuy", false)
    val adPrice by f.P(preferences, "ad_price", "")
    val creatTimes by h_2.E(0, preferences, "preferences_create_times")
    val fivestarCreatedShowTimes by h_2.E(0, preferences, "preferences_create_fivestar_show_times")

    var fivestarClicked by delegates(preferences, "preferences_fivestar_clicked", false)
    val homeActiveTimes by z_2.y(0L, preferences, "home_active_times")

    val firstCreateClick by delegates(preferences,"first_create_click", true)
    val firstSaveClick by delegates(preferences,"first_save_click", true)

    val monthPrice by f.P(preferences, "monthly_price", "")
    /**
     * Each price is kept twice: a display string and a Long under the same key plus the suffix
     * "1000000". The two are independent keys, so writers must update both together or readers see
     * mismatched values.
     */
    val monthPrice1000000 by z_2.y(0L, preferences, "monthly_price1000000")
    val weeklyPrice by f.P(preferences, "weekly_price", "")
    val weeklyPrice1000000 by z_2.y(0L, preferences, "weekly_price1000000")
    var yearlyPrice by f.P(preferences, "yearly_price", "")
    var yearlyPrice1000000 by z_2.y(0L, preferences, "yearly_price1000000")
    var yearlyPriceSymbol by f.P(preferences, "yearly_price_symbol", "")
    var yearlyOriginPrice by f.P(preferences, "yearly_origin_price", "")
    var yearlyOriginPrice1000000 by z_2.y(0L, preferences, "yearly_origin_price1000000")
    val yearlyFreeTrialPrice by f.P(preferences, "yearly_free_trial_price", "")
    val yearlyFreeTrialPrice1000000 by z_2.y(0L, preferences, "yearly_free_trial_price1000000")
    val yearlyFirstOfferPrice by f.P(preferences, "yearly_first_offer_price", "")
    val yearlyFirstOfferPrice1000000 by z_2.y(0L, preferences, "yearly_first_offer_price1000000")

    val yearlyFirstOfferAnnualPrice by f.P(preferences, "yearly_first_offer_annual_price", "")
    val yearlyFirstOfferAnnualPrice1000000 by z_2.y(0L, preferences, "yearly_first_offer_annual_price1000000")
    var yearlyFirstOfferBought by delegates(preferences, "yearly_first_offer_bought", false)
    var inAppPrice by f.P(preferences, "inapp_price", "")
    var inAppPrice1000000 by z_2.y(0L, preferences, "inapp_price1000000")

    var inAppAlreadyBuy by delegates(preferences, "inapp_alreadybuy", false)
    var subsAlreadyBuy by delegates(preferences, "subs_alreadybuy", false)
    var isInAppVip by delegates(preferences, "inapp_alreadybuy", false)
    var isSubVip by delegates(preferences, "subs_alreadybuy", false)

    val subsAlreadyBuyMonth by delegates(preferences, "subsAlreadyBuyMonth", false)
    var subsAlreadyBuyWeek by delegates(preferences, "subsAlreadyBuyWeek", false)
    val subsAlreadyBuyYear by delegates(preferences, "subsAlreadyBuyYear", false)

    val showOneSubsDialog by delegates(preferences, "showOneSubsDialog", false)


    val showViewPagerGuide by delegates(preferences, "viewpager_guide", true)
    val tabNewRedVersion by h_2.E(0, preferences, "tab_new_red_v1")
    val editFeatureNewRedVersion by h_2.E(0, preferences, "edit_feature_new_red")
    val editTabNewRedVersion by h_2.E(0, preferences, "edit_tab_new_red_v1")

    var appOpenTime by z_2.y(0L, preferences, "app_open_time")
    val appOpenCount by h_2.E(0, preferences, "app_open_count")

    var tabChangeInterTime by z_2.y(0L, preferences, "tab_change_inter_time")
    val tabChangeInterCount by h_2.E(0, preferences, "tab_change_inter_count")
    val userDebug by delegates(preferences, "user_debug", false)
    val purchesShowTime by z_2.y(0L, preferences, "purches_show_time")
    val purchesShowCount by h_2.E(0, preferences, "purches_show_count")

    val needTemplateGuide by delegates(preferences, "need_template_guide", true)
    var invoiceTimes by h_2.E(0, preferences, "invoice_times")
    val invoiceOvertime by z_2.y(0L, preferences, "invoice_overtime")

    var invoiceFirstCreate by delegates(preferences, "invoice_first_create", false)
    val invoiceFirstCreateReal by delegates(preferences, "invoiceFirstCreateReal", false)
    val invoiceFirstCreateRealBusiness by delegates(preferences, "invoiceFirstCreateRealBusiness", false)
    var showMoreIconRed by delegates(preferences, "more_icon_red", false)
    val invoiceFirstCreateRealTime by z_2.y(0L, preferences, "invoiceFirstCreateRealTime")
    val estimateTimes by h_2.E(0, preferences, "est_times")
    val quoteTimes by h_2.E(0, preferences, "quo_times")
    val estimateOvertime by z_2.y(0L, preferences, "est_overtime")

    var estimateFirstCreate by delegates(preferences, "est_first_create", true)

    val guideSkipClick by delegates(preferences, "guide_skip", false)
    val guideBackClick by delegates(preferences, "guide_back", false)
    var lastBackupTime by z_2.y(0L, preferences, "last_backup_time")

    val lastBackupChecked by delegates(preferences, "last_backup_checked", false)

    /**
     * The key embeds a fixed suffix. A new experiment needs a new key, or old assignments carry
     * over.
     */
    val abTest by h_2.E(0, preferences, "ab_test_20220520")

    val templateCount by h_2.E(0, preferences, "template_count")
    val templateId by f.P(preferences, "template_id", "")


    val vipShowCount by h_2.E(0, preferences, "vip_show_count")
    val vipShowCountLimited by h_2.E(0, preferences, "vipShowCountLimited")

    var vipSplashShowTime by z_2.y(0L, preferences, "vip_splash_show_time")
    /**
     * The key "plashShowTime" differs from the property name. Keep it as written, or existing
     * installs lose the value.
     */
    val splashShowTime by z_2.y(0L, preferences, "plashShowTime")

    val vipStayFirst by delegates(preferences, "vip_stay_first", false)
    val vipStayFreeTry by delegates(preferences, "vip_stay_free_try", false)
    val checkError by delegates(preferences, "check_error_v1", true)
    var vipNewUserTime by z_2.y(0L, preferences, "vip_new_user_time")
    var vipOldUserTime by z_2.y(0L, preferences, "vip_old_user_time")
    val vipOldUserSaveTime by z_2.y(0L, preferences, "vip_old_user_save_time")
    val vipSpecialUserTime by z_2.y(0L, preferences, "vip_special_user_time")
    val vipSpecialDiscount by h_2.E(0, preferences, "vip_special_discount")
    val vipSpecialAppOpen by h_2.E(0, preferences, "vip_special_app_open")
    var vipLimitAddUserTime by z_2.y(0L, preferences, "vip_limit_add_user_time")
    val vipNewUserOfferTime by z_2.y(0L, preferences, "vip_new_user_offer_time")
    val vipNewUserOfferOriginPrice by delegates(preferences, "vip_new_user_offer_origin_price", false)

    val monthSalePrice by f.P(preferences, "monthly_sale_price", "")
    val monthSalePrice1000000 by z_2.y(0L, preferences, "monthly_sale_price1000000")
    val monthSale3Price by f.P(preferences, "monthly_sale3_price", "")
    val monthSale3Price1000000 by z_2.y(0L, preferences, "monthly_sale3_price1000000")
    val monthSale6Price by f.P(preferences, "monthly_sale6_price", "")
    val monthSale6Price1000000 by z_2.y(0L, preferences, "monthly_sale6_price1000000")
    val monthSale85Price by f.P(preferences, "monthly_sale85_price", "")
    val monthSale85Price1000000 by z_2.y(0L, preferences, "monthly_sale85_price1000000")

    val yearlySalePrice by f.P(preferences, "yearly_sale_price", "")
    val yearlySalePrice1000000 by z_2.y(0L, preferences, "yearly_sale_price1000000")
    val yearlySalePriceSymbol by f.P(preferences, "yearly_sale_price_symbol", "")
    val yearlySale3Price by f.P(preferences, "key_yearly_sale3_price", "")
    val yearlySale3Price1000000 by z_2.y(0L, preferences, "key_yearly_sale3_price1000000")
    val yearlySale5Price by f.P(preferences, "key_yearly_sale5_price", "")
    val yearlySale5Price1000000 by z_2.y(0L, preferences, "key_yearly_sale5_price1000000")
    val yearlySale6Price by f.P(preferences, "key_yearly_sale6_price", "")
    val yearlySale6Price1000000 by z_2.y(0L, preferences, "key_yearly_sale6_price1000000")
    val yearlySale8Price by f.P(preferences, "key_yearly_sale8_price", "")
    val yearlySale8Price1000000 by z_2.y(0L, preferences, "key_yearly_sale8_price1000000")
    val yearlySale85Price by f.P(preferences, "key_yearly_sale85_price", "")
    val yearlySale85Price1000000 by z_2.y(0L, preferences, "key_yearly_sale85_price1000000")

    val inAppSalePrice by f.P(preferences, "inapp_sale_price", "")
    val inAppSalePrice1000000 by z_2.y(0L, preferences, "inapp_sale_price1000000")
    val inAppSale3Price by f.P(preferences, "key_inapp_sale3_price", "")
    val inAppSale3Price1000000 by z_2.y(0L, preferences, "key_inapp_sale3_price1000000")
    val inAppSale5Price by f.P(preferences, "key_inapp_sale5_price", "")
    val inAppSale5Price1000000 by z_2.y(0L, preferences, "key_inapp_sale5_price1000000")
    val inAppSale6Price by f.P(preferences, "key_inapp_sale6_price", "")
    val inAppSale6Price1000000 by z_2.y(0L, preferences, "key_inapp_sale6_price1000000")
    val inAppSale8Price by f.P(preferences, "key_inapp_sale8_price", "")
    val inAppSale8Price1000000 by z_2.y(0L, preferences, "key_inapp_sale8_price1000000")
    val inAppSale85Price by f.P(preferences, "key_inapp_sale85_price", "")
    val inAppSale85Price1000000 by z_2.y(0L, preferences, "key_inapp_sale85_price1000000")

    val monthOldPrice by f.P(preferences, "monthly_old_price", "")
    val monthOldPrice1000000 by z_2.y(0L, preferences, "monthly_old_price1000000")
    val yearlyOldPrice by f.P(preferences, "yearly_old_price", "")
    val yearlyOldPrice1000000 by z_2.y(0L, preferences, "yearly_old_price1000000")
    val yearlyOldPriceSymbol by f.P(preferences, "yearly_old_price_symbol", "")
    val yearly50Price by f.P(preferences, "yearly_50_price", "")
    val yearly50Price1000000 by z_2.y(0L, preferences, "yearly_50_price1000000")
    val inAppOldPrice by f.P(preferences, "inapp_old_price", "")
    val inAppOldPrice1000000 by z_2.y(0L, preferences, "inapp_old_price1000000")

    val monthly1monthSalesBPrice1000000 by z_2.y(0L, preferences, "monthly1monthSalesBPrice1000000")
    val yearlyBPrice1000000 by z_2.y(0L, preferences, "yearlyBPrice1000000")
    val lifetimeBPrice1000000 by z_2.y(0L, preferences, "lifetimeBPrice1000000")
    val monthlySalesBPrice1000000 by z_2.y(0L, preferences, "monthlySalesBPrice1000000")
    val yearlySalesBPrice1000000 by z_2.y(0L, preferences, "yearlySalesBPrice1000000")
    val lifetimeSalesBPrice1000000 by z_2.y(0L, preferences, "lifetimeSalesBPrice1000000")
    val yearlySale6BPrice1000000 by z_2.y(0L, preferences, "yearlySale6BPrice1000000")
    val lifetimeSale6BPrice1000000 by z_2.y(0L, preferences, "lifetimeSale6BPrice1000000")
    val monthly1monthSalesBPrice by f.P(preferences, "monthly1monthSalesBPrice", "")
    val yearlyBPrice by f.P(preferences, "yearlyBPrice", "")
    val lifetimeBPrice by f.P(preferences, "lifetimeBPrice", "")
    val monthlySalesBPrice by f.P(preferences, "monthlySalesBPrice", "")
    val yearlySalesBPrice by f.P(preferences, "yearlySalesBPrice", "")
    val lifetimeSalesBPrice by f.P(preferences, "lifetimeSalesBPrice", "")
    val yearlySale6BPrice by f.P(preferences, "yearlySale6BPrice", "")
    val lifetimeSale6BPrice by f.P(preferences, "lifetimeSale6BPrice", "")


    var monthOfferPrice by f.P(preferences, "monthly_offer_price_v2", "")
    /**
     * The property name ends in 100000, but the key ends in "1000000". The key is what is stored,
     * so it pairs with the other "_1000000" price keys.
     */
    var monthOfferPrice100000 by z_2.y(0L, preferences, "monthly_offer_price_v2_1000000")
    var monthOfferDiscountPrice by f.P(preferences, "monthly_offer_discount_price_v2", "")

    val monthFirstSaleDialogShowed by delegates(preferences, "month_first_sale_dialog_showed", false)

    var customStyleConfig by f.P(preferences, "custom_style_config", "")

    val editTemplateShowed by delegates(preferences, "edit_template_showed", false)
    //模板页是否显示金币标识
    val templateShowPaid by delegates(preferences, "template_show_paid", true)

    val vipChristmasShow by delegates(preferences, "vip_christmas_show", false)

    var autoSyncSwitch by delegates(preferences, "autoSyncSwitch", false)

    //是否已经设置过自动同步的默认值
    var autoSyncLoginDefaultApplied by delegates(preferences, "autoSyncLoginDefaultApplied", false)

    // 自动同步banner
    val showAutoSyncBanner by delegates(preferences, "showAutoSyncBanner2", false)
    val showAutoSyncBannerTime by z_2.y(0L, preferences, "showAutoSyncBannerTime")


    //报表样式
    val reportShowed by delegates(preferences, "report_showed", true)

    val reportHintShowed by delegates(preferences, "report_hint_showed", false)

    // abtest
    val ABtestVipLimit by h_2.E(0, preferences, "abtest_vip_lim")
    val ABtestVipGuide by h_2.E(0, preferences, "abtest_vip_guide")
    val ABtestHome by h_2.E(0, preferences, "abtest_home")
    val ABtestSkip by h_2.E(0, preferences, "abtest_skip")
    val ABtestPurchase by h_2.E(0, preferences, "abtest_purchase")

    /**
     * The stored key begins with a fixed year. Reusing the switch for another period under this
     * key keeps the old stored state.
     */
    val festivalSwitch by delegates(preferences, "2022_holiday_switch", false)
    val festivalIndex by h_2.E(0, preferences, "2022_holiday_index")

    var subsActiveList by f.P(preferences, "subs_active_list", "")
    val debugCountry by f.P(preferences, "debug_country", "")
    /**
     * Defaults to 3 when unset, unlike most Int preferences here, which default to 0.
     */
    val maxFraction by h_2.E(3, preferences, "max_fraction")
    val shareDialogShowed by delegates(preferences, "share_d_show1", false)
    val shareDialogShowed2 by delegates(preferences, "share_d_show2", false)
    val shareDialogShowed3 by delegates(preferences, "share_d_show3", false)

    val shareBannerShowTime by z_2.y(0L, preferences, "shareBannerShowTime")
    val shareBannerShow by delegates(preferences, "shareBannerShow", false)
    val shareDialogShowedClick by delegates(preferences, "shareDialogShowedClick", false)
    val shareDialogShowedTime by z_2.y(0L, preferences, "shareDialogShowedTime")
    val shareFriendDialogShowedTime by z_2.y(0L, preferences, "shareFriendDialogShowedTime")

    val shareDialogShowedRedClick by delegates(preferences, "shareDialogShowedRedClick", false)
    val shareDialogShowedItemRedClick by delegates(preferences, "shareDialogShowedItemRedClick", false)
    var shareDialogShowedRedTime by z_2.y(0L, preferences, "shareDialogShowedRedTime")

    // 欢迎页会员弹窗有没有展示过
    val welVipShowed by delegates(preferences, "welcome_vip_showed", false)

    // 调查问卷弹窗上次展示时间
    val surveyShowTime by z_2.y(0L, preferences, "survey_start_show")
    val surveyShowTimeNew by z_2.y(0L, preferences, "surveyShowTimeNew")
    val surveyShowTimeNewClick by delegates(preferences, "surveyShowTimeNewClick", false)
    val surveyShowTimeNewClickStart by delegates(preferences, "surveyShowTimeNewClickStart", false)
    val surveyShowTimeNewClose by delegates(preferences, "surveyShowTimeNewClose", false)
    // 诊断
    val querySkuPriceAndState by f.P(preferences, "querySkuPriceAndState", "")
    val purchaseAsyncSubsState by f.P(preferences, "purchaseAsyncSubsState", "")
    val purchaseAsyncSubsSize by f.P(preferences, "purchaseAsyncSubsSize", "")
    val purchaseAsyncInAppState by f.P(preferences, "purchaseAsyncInAppState", "")
    val purchaseAsyncInAppSize by f.P(preferences, "purchaseAsyncInAppSize", "")
    val billingDiagnosisLog by f.P(preferences, "billing_diagnosis_log", "")

    var inAppAlreadyReFound by delegates(preferences, "in_app_refound", false)

    val hasBuyedNeedCheck by delegates(preferences, "need_check_life_state", true)
    val lastLifeTimePurchaseTime by z_2.y(0L, preferences, "last_lifetime_pur_time") //上次买阳寿时间
    val lifetimeDialogShowTime by z_2.y(0L, preferences, "lifetime_dialog_show_time") //阳寿弹窗时间

    val lifetimeDialogShowTimeTO30Off by z_2.y(0L, preferences, "lifetimeDialogShowTimeTO30Off")

    val newUserAddData by delegates(preferences, "newUserAddData", true)

    val showInputGuide by delegates(preferences, "showInputGuide", false)

    val showInputSettingRedView by delegates(preferences, "showInputSettingRedView", false)

    var syncLog by f.P(preferences, "syncLog", "")
    val syncDiagnosisLog by f.P(preferences, "sync_diagnosis_log", "")
    val exportDiagnosisLog by f.P(preferences, "export_diagnosis_log", "")

    val isLimitedStateShowed by delegates(preferences, "is_limited_showed", false)

    // 发票上次生成语言
    val lastInvoiceLanguage by f.P(preferences, "lastInvoiceLanguage", "")

    var showInputGuideBusiness by delegates(preferences, "showInputGuideBusiness", false)
    val showInputGuideClient by delegates(preferences, "showInputGuideClient", false)
    val showInputGuideItem by delegates(preferences, "showInputGuideItem", false)

    val isGetFreeTrial by delegates(preferences, "isGetFreeTrial", false)
    val old40PageShowTime by z_2.y(0L, preferences, "old40viptime")

    // 邀请好友
    var referrerCount by z_2.y(0L, preferences, "referrerCount")
    val RedemptionSuccessful by delegates(preferences, "RedemptionSuccessful", false)
    val inviteFriendsShow1 by delegates(preferences, "invite_friends_show_dialog1", false)
    val inviteFriendsShow2 by delegates(preferences, "invite_friends_show_dialog2", false)
    val inviteFriendsShow3 by delegates(preferences, "invite_friends_show_dialog3", false)
    val inviteFriendsRedShow by delegates(preferences, "inviteFriendsRedShow", false)
    val inviteFriendsRedShowNavigation by delegates(preferences, "inviteFriendsRedShowNavigation", false)
    /**
     * The key ends in "1" while the property name does not. Only values under
     * "inviteFriendsShowTime1" are read.
     */
    val inviteFriendsShowTime by z_2.y(0L, preferences, "inviteFriendsShowTime1")
    val bannerClickTime by z_2.y(0L, preferences, "banner_click_time")

    val redShownInputTemplateClick by delegates(preferences, "red_shown_input_template", false)
    val redShownPreviewCustomDragClick by delegates(preferences, "red_shown_preview_custom_drag", false)
    val redShownResultMoreClick by delegates(preferences, "red_shown_result_more", false)
    val redShownResultMoreCustomDragClick by delegates(preferences, "red_shown_result_more_custom_drag", false)
    val previewCustomizeGuideVersion by h_2.E(0, preferences, "preview_customize_guide_version")
    val resultMoreGuideVersion by h_2.E(0, preferences, "result_more_guide_version")
    val resultMoreCustomizeGuideVersion by h_2.E(0, preferences, "result_more_customize_guide_version")
    val customizeBottomScrollGuideVersion by h_2.E(0, preferences, "customize_bottom_scroll_guide_version")

    val showPreviewGuide by delegates(preferences, "showPreviewGuide", false)
    val showNoti by delegates(preferences, "showNoti", false)
    /**
     * Defaults to -1, so "never set" can be told apart from a stored 0.
     */
    val prefPriceState by z_2.y(-1L, preferences, "pref_price_state_1")
    /**
     * Like prefPriceState, -1 marks an unset value, distinct from any stored type 0.
     */
    var limitedDialogShowType by z_2.y(-1L, preferences, "limitedDialogShowType")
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
     * Defaults to -1 rather than 0, so an unset time is distinguishable from a stored zero.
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

    val contactsPermissionRequested by delegates(preferences, "contactsPermissionRequested", false)
    val showInputSaveGuideClient by delegates(preferences, "showInputSaveGuideClient", false)
    val showInputSaveGuideItem by delegates(preferences, "showInputSaveGuideItem", false)
    val showInputSaveGuideBusiness by delegates(preferences, "showInputSaveGuideBusiness", false)

    val referrerBAward by delegates(preferences, "referrerBAward", false)
    val showHomeMoreRed by delegates(preferences, "showHomeMoreRed", false)
    val showMoreInvoiceRed by delegates(preferences, "showMoreInvoiceRed", false)
    /**
     * The property is suffixed 1, but the key is "showUpdateDialog3". Changing the key resets the
     * flag for all users.
     */
    val showUpdateDialog1 by delegates(preferences, "showUpdateDialog3", false)
    val setBalanceDueEnabled by delegates(preferences, "setBalanceDueEnabled", false)
    val setItemQuantity by delegates(preferences, "setItemQuantity", false)
    // 语音录入使用过几次
    val audioRecordUseTimes by h_2.E(0, preferences, "audio_record_use_times")

    /**
     * Defaults to -1, which marks no format chosen yet. Any valid stored type must therefore avoid
     * -1.
     */
    val numberFormatType by h_2.E(-1, preferences, "number_format_type")
    /**
     * Defaults to -1, the same unset marker as numberFormatType.
     */
    val dateFormatType by h_2.E(-1, preferences, "date_format_type")

    // 每月创建发票限制相关
    val monthlyCreationLimitMigrationVersion by h_2.E(0, preferences, "monthlyCreationLimitMigrationVersion")
    val limitTypeDebugTime by z_2.y(0L, preferences, "limitTypeDebugTime") // debug 模式 修改类型的时间
    /**
     * The key is capitalized, unlike the property name. SharedPreferences keys are case-sensitive,
     * so it must stay exactly "LimitTypeMonthlyBeanData".
     */
    var limitTypeMonthlyBeanData by f.P(preferences, "LimitTypeMonthlyBeanData", "") // 每月创建的发票数量

    // 客户排序类型
    val clientSortType by h_2.E(0, preferences, "clientSortType")
    // 商品排序类型
    val itemSortType by h_2.E(0, preferences, "itemSortType")

    // 数据概览期间
    val homeSummaryPeriod by h_2.E(-2, preferences, "homeSummaryPeriod")
    val homeSummaryCustomStart by z_2.y(0L, preferences, "homeSummaryCustomStart")
    val homeSummaryCustomEnd by z_2.y(0L, preferences, "homeSummaryCustomEnd")

    /**
     * Defaults to -1, so no variant has been assigned until a value is written.
     */
    val welcomeVariantV2 by h_2.E(-1, preferences, "welcome_variant_v2")

    /**
     * The flag defaults to false, so a fresh install reads it as not yet migrated.
     */
    val partlyTotalMigrated by delegates(preferences, "partly_total_migrated", false)

    // 是否完成历史已支付总额迁移
    var partlyTotalPaidMigrated by delegates(preferences, "partly_total_paid_migrated", false)

    var invoiceNumberSet by delegates(preferences, "invoice_number_set", false)

    fun isNewUser() = newUser
    fun firstOpenTimestamp() = firstTime
    fun savedVersionCode() = installVersion
    // the night mode App applies at start (AppCompatDelegate.MODE_NIGHT_*)
    fun startupValue() = themeMode
    fun isProPurchased() = isInAppVip
    fun isProSubscribed() = isSubVip
}
