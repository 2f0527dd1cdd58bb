/*
 * A subscription paywall screen that lays out the plan cards (seven-day first offer, weekly,
 * monthly, yearly, lifetime) in two parallel view blocks and starts a purchase through
 * BillingManager for the chosen plan. initView looks up the views, reads the "from" and "info"
 * extras, logs show events and fills prices with refreshPrices. It then builds the feature banner
 * and preselects a plan through updateSkuSelection, which calls updateActionButton to set the
 * continue button's label and enabled state. updateSkuSelection writes selectedSku and vipType,
 * and the vip_btn click reads them; its month, year and lifetime branches read ids from the
 * PriceInfo fields, so refreshPrices must run first. Back presses and the toolbar back button
 * share one route: the guide screen in the welcome flow, a close dialog otherwise.
 */
package com.cyveria.invoice.billing;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.h_2;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.activity.GuideActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.analytics.AppPreferences;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.invoice.ui.PagerListAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class VipBillingActivity3 extends BaseActivity
    implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_ZERO = 0;
    /**
     * Appended to event names, so "vip_show" is also logged as "vip_show3". It is also passed to
     * the close dialog and to startPurchase.
     */
    public final String versionTag = "3";

    public View vipButton;
    public TextView vipButtonText;
    public TextView privacyPolicyText;
    /**
     * Shown for the recurring plans and set INVISIBLE, not GONE, for lifetime, so the layout below
     * keeps its position when switching plans.
     */
    public View cancelAnytimeLayout;
    public TextView userAgreementText;
    public View bottomLayout;
    /**
     * Looked up on the activity in initView with R.id.title; bestOfferText uses the same id but is
     * searched only inside the first SKU block.
     */
    public TextView headerTitle;

    // Views of the first SKU block
    public TextView monthPrice, yearPrice, allPrice;
    /**
     * Every field here has an "Alt" twin in the second block below; each text, color and
     * visibility change is applied to both so the two blocks always show the same state.
     */
    public TextView monthPriceWeek, yearPriceWeek, allPriceWeek;
    public TextView monthWeek, yearWeek, allWeek;
    public TextView monthPriceOld, yearPriceOld, allPriceOld;
    public TextView monthTitle, yearTitle, allTitle;
    public TextView monthTitleNum, yearTitleNum, allTitleNum;
    /**
     * refreshPrices keeps these symbol views INVISIBLE, even though it writes the currency symbol
     * into them.
     */
    public TextView monthPriceWeekSymbol, yearPriceWeekSymbol, allPriceWeekSymbol;
    public TextView bestOfferText;
    public TextView subtitle;
    public TextView sevenDayTitleNum, sevenDayTitle;
    public TextView sevenDayPriceWeekSymbol, sevenDayPriceWeek, sevenDayPrice;
    public TextView sevenDaySub;
    /**
     * Backgrounds that updateSkuSelection swaps between the selected and unselected drawables.
     */
    public View sevenDayBg, monthBg, yearBg, allBg, weeklyBg;
    public View sevenDayCard, monthCard, yearCard, allCard;
    /**
     * For non-pro users initView shows exactly one of these two containers: the seven-day one when
     * the first offer applies, the yearly one otherwise.
     */
    public View yearlyContainer, sevenDayContainer;
    public View sevenDayLoading;
    public View weeklyCard;
    public View viewAllPlans;
    public TextView weeklyTitleNum;
    public TextView weeklyPriceWeekSymbol;
    public TextView weeklyPriceWeek;
    public TextView weeklyPrice;
    public TextView weeklyWeek;
    public TextView weeklyPriceOld;
    /**
     * Spinners shown while a plan's price is still missing, in place of the price texts.
     */
    public View monthLoading, yearLoading, allLoading, weeklyLoading;

    // Views of the second SKU block
    public TextView monthPriceAlt, yearPriceAlt, allPriceAlt;
    /**
     * Second-block twins, resolved from vip_sku2 with the same ids as the first block.
     */
    public TextView monthPriceWeekAlt, yearPriceWeekAlt, allPriceWeekAlt;
    public TextView monthWeekAlt, yearWeekAlt, allWeekAlt;
    public TextView monthPriceOldAlt, yearPriceOldAlt, allPriceOldAlt;
    public TextView monthTitleAlt, yearTitleAlt, allTitleAlt;
    public TextView monthTitleNumAlt, yearTitleNumAlt, allTitleNumAlt;
    public TextView monthPriceWeekSymbolAlt, yearPriceWeekSymbolAlt, allPriceWeekSymbolAlt;
    public TextView bestOfferTextAlt;
    public TextView subtitleAlt;
    public TextView sevenDayTitleNumAlt, sevenDayTitleAlt;
    public TextView sevenDayPriceWeekSymbolAlt, sevenDayPriceWeekAlt, sevenDayPriceAlt;
    public TextView sevenDaySubAlt;
    public View sevenDayBgAlt, monthBgAlt, yearBgAlt, allBgAlt, weeklyBgAlt;
    public View sevenDayCardAlt, monthCardAlt, yearCardAlt, allCardAlt;
    public View yearlyContainerAlt, sevenDayContainerAlt;
    public View sevenDayLoadingAlt;
    public View weeklyCardAlt;
    public View viewAllPlansAlt;
    public TextView weeklyTitleNumAlt;
    public TextView weeklyPriceWeekSymbolAlt;
    public TextView weeklyPriceWeekAlt;
    public TextView weeklyPriceAlt;
    public TextView weeklyWeekAlt;
    public TextView weeklyPriceOldAlt;
    public View monthLoadingAlt, yearLoadingAlt, allLoadingAlt, weeklyLoadingAlt;

    /**
     * Shows the first-offer hint text, and only while the seven-day card is selected.
     */
    public TextView bottomHint;

    /**
     * Built in initView; welcomeMode is set before bindViews when the page was opened from the
     * welcome flow.
     */
    public FaqSection exposureTracker;

    /**
     * Holds the dialog returned when back is pressed outside the welcome flow.
     */
    public CustomDialog purchaseDialog;

    /**
     * Created at the start of initView and disconnected in onDestroy.
     */
    public BillingManager billingHelper;
    /**
     * Time of the last accepted restore tap, used for the four-second debounce in onRightClicked.
     */
    public long lastRestoreClickTime;
    /**
     * Only while this is true does onEvent handle event type 502.
     */
    public boolean hasPendingResult = false;
    /**
     * -1 means no plan chosen, and the continue click skips the purchase in that case; otherwise
     * it holds 36 for the seven-day offer, 37 for weekly, or the id from the month, year or
     * lifetime PriceInfo.
     */
    public int selectedSku = -1;

    /**
     * Built in initView from fromSource and versionTag, then used in analytics, the close dialog
     * and the purchase call.
     */
    public String sourceTag = "";
    /**
     * The int "from" extra, -1 when absent; the value 56 switches the page into the welcome flow.
     */
    public int fromSource = -1;
    /**
     * The "info" extra; when it is non-empty, initView posts a task one second later.
     */
    public String infoExtra = "";
    /**
     * "first7day" when the seven-day card is selected, "normal" for every other plan; sent with
     * the purchase.
     */
    public String vipType = "normal";
    /**
     * Guards the "show" event in refreshPrices so it is logged at most once per activity instance,
     * however often prices refresh.
     */
    public boolean hasLoggedShow;
    /**
     * Filled by refreshPrices; updateSkuSelection reads their ids, and the seven-day hint falls
     * back to the yearly price text.
     */
    public PriceInfo monthPriceInfo;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;
    public VipCountdownTimer countdownTimer;
    /**
     * Paired by index with bannerTitles: the banner loop runs over this array and reads the title
     * at the same index, so both arrays must keep the same length.
     */
    public final int[] bannerImages = {
        R.drawable.vip_top_banner_1,
        R.drawable.vip_top_banner_2,
        R.drawable.vip_top_banner_3,
        R.drawable.vip_top_banner_4,
        R.drawable.vip_top_banner_5,
        R.drawable.vip_top_banner_6,
        R.drawable.vip_top_banner_7
    };
    public final int[] bannerTitles = {
        R.string.vip_banner_title_1,
        R.string.vip_banner_title_2,
        R.string.vip_banner_title_3,
        R.string.vip_banner_title_4,
        R.string.vip_banner_title_5,
        R.string.vip_banner_title_6,
        R.string.vip_banner_title_7
    };

    /**
     * "welcome" when fromSource is 56, otherwise "normal"; passed to most analytics calls and to
     * the purchase.
     */
    public String entryType = "normal";
    /**
     * Fed back into Analytics.updateOfferTracking on each refresh, and replaced by its result.
     */
    public boolean offerShown = false;
    /**
     * Set first in initView; the continue click and onDestroy measure the stay in seconds from
     * here, capped at 300.
     */
    public long pageOpenTime = 0;
    /**
     * Set only by getResID when the short layout is chosen; initView reads it to skip the
     * breathing animation.
     */
    public boolean isShortScreen = false;
    public boolean isTrialChecked = false;
    /**
     * Cleared for pro users who hold neither the annual nor the monthly plan, so plan-card taps
     * are ignored for them.
     */
    public boolean canSelectSku = true;

    /**
     * Pulses the view between 100% and 105% scale around its center. Each 1000 ms pass grows it,
     * the reversed pass shrinks it back, and INFINITE repeats this until the view's animation is
     * cleared.
     */
    public static void applyBreathingAnimation(final View weeklyButton) {
        Animation scaleAnim = new ScaleAnimation(
            1.0f, 1.05f,
            1.0f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        );

        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        weeklyButton.startAnimation(scaleAnim);
    }

    /**
     * True only when a first-offer price text is stored and its expiry value is positive; the
     * expiry is not compared with the current time.
     */
    public static boolean hasFirstOfferData() {
        return !TextUtils.isEmpty(App.instance.userPrefs.getFirstOfferPrice())
            && App.instance.userPrefs.getFirstOfferExpire() > 0;
    }

    /**
     * Requires the stored "first_offer1" flag to equal 1, the user to be non-pro, and the offer
     * not yet used; initView preselects the seven-day card only when this and hasFirstOfferData
     * both hold.
     */
    public static boolean isFirstOfferEligible() {
        return AppPreferences.getLong("first_offer1") == 1L
            && !App.instance.isProVersion()
            && !App.instance.userPrefs.isFirstOfferUsed();
    }

    @Override
    public final BaseActivity.BackNavigationMode resolveBackNavigationMode() {
        return BaseActivity.BackNavigationMode.INTERCEPT;
    }

    /**
     * Picks the layout by height/width ratio. For example, 1080x1920 gives 1.777..., which is at
     * most 1.78, so the short layout is used and isShortScreen is set; 1080x2340 gives about 2.17
     * and gets the tall layout.
     */
    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the tall layout is used and isShortScreen stays false.
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float ratio = height * 1.0f / width;
            if (ratio <= 1.78) {
                isShortScreen = true;
                return R.layout.activity_vip_billing3_short2;
            } else {
                return R.layout.activity_vip_billing32;
            }
        } else {
            return R.layout.activity_vip_billing32;
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Same branching as onBackClicked; a change to one should be made in the other too.
     */
    @Override
    public void handleBackPressed() {
        Analytics.trackBackClick(entryType);
        // Opened from the welcome flow: continue to the guide instead of showing the retention dialog
        if (fromSource == 56) {
            // Welcome-flow exits log both event names, plus "_novip" variants for users without
            // pro.
            Analytics.getLogger().logEvent("vip_back_welcome");
            Analytics.getLogger().logEvent("vip_cancel_welcome");
            if (!App.instance.isProVersion()) {
                Analytics.getLogger().logEvent("vip_cancel_welcome_novip");
                Analytics.getLogger().logEvent("vip_back_welcome_novip");
            }
            // Moves on to the guide screen, and finish removes this paywall so the user does not
            // come back to it from the guide.
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("from", "splash");
            startActivity(intent);
            finish();
        } else {
            // Outside the welcome flow the close dialog is shown and kept so it can be referenced
            // later.
            purchaseDialog = aa.SourceNames.showCloseDialog(this, sourceTag, fromSource, versionTag, infoExtra, billingHelper);
        }
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Setup runs in order: billing helper, view lookup, extras and analytics, prices, feature
     * banner, countdown, scroll handling and finally the default plan selection. That selection
     * must come after refreshPrices because it reads the PriceInfo ids.
     */
    @Override
    public void initView(View rootView) {
        // Recorded before anything else so the stay durations cover the whole setup.
        pageOpenTime = System.currentTimeMillis();
        billingHelper = new BillingManager(this);

        vipButton = rootView.findViewById(R.id.vip_btn);
        vipButtonText = rootView.findViewById(R.id.vip_btn_text);
        privacyPolicyText = rootView.findViewById(R.id.privacy_policy);
        cancelAnytimeLayout = rootView.findViewById(R.id.cancel_anytime_layout);
        userAgreementText = rootView.findViewById(R.id.user_agreement);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        // Only non-pro users on the tall layout get the pulsing bottom area.
        if (!App.instance.isProVersion() && !isShortScreen) {
            applyBreathingAnimation(bottomLayout);
        }
        privacyPolicyText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);

        // Both blocks inflate the same SKU layout, so each child is looked up inside its own block
        // root to avoid mixing the two copies.
        View vipSku1 = rootView.findViewById(R.id.vip_sku1);
        View vipSku2 = rootView.findViewById(R.id.vip_sku2);

        monthPrice = vipSku1.findViewById(R.id.vip_month_price);
        monthPriceWeek = vipSku1.findViewById(R.id.vip_month_price_week);
        yearPrice = vipSku1.findViewById(R.id.vip_year_price);
        yearPriceWeek = vipSku1.findViewById(R.id.vip_year_price_week);
        allPrice = vipSku1.findViewById(R.id.vip_all_price);
        allPriceWeek = vipSku1.findViewById(R.id.vip_all_price_week);
        monthWeek = vipSku1.findViewById(R.id.vip_month_week);
        monthPriceOld = vipSku1.findViewById(R.id.vip_month_price_old);
        yearWeek = vipSku1.findViewById(R.id.vip_year_week);
        yearPriceOld = vipSku1.findViewById(R.id.vip_year_price_old);
        allWeek = vipSku1.findViewById(R.id.vip_all_week);
        allPriceOld = vipSku1.findViewById(R.id.vip_all_price_old);
        monthTitle = vipSku1.findViewById(R.id.vip_month_title);
        yearTitle = vipSku1.findViewById(R.id.vip_year_title);
        allTitle = vipSku1.findViewById(R.id.vip_all_title);
        monthTitleNum = vipSku1.findViewById(R.id.vip_month_title_num);
        yearTitleNum = vipSku1.findViewById(R.id.vip_year_title_num);
        allTitleNum = vipSku1.findViewById(R.id.vip_all_title_num);
        monthPriceWeekSymbol = vipSku1.findViewById(R.id.vip_month_price_week_symbol);
        yearPriceWeekSymbol = vipSku1.findViewById(R.id.vip_year_price_week_symbol);
        allPriceWeekSymbol = vipSku1.findViewById(R.id.vip_all_price_week_symbol);
        bestOfferText = vipSku1.findViewById(R.id.title);
        subtitle = vipSku1.findViewById(R.id.title2);
        sevenDayTitleNum = vipSku1.findViewById(R.id.vip_7day_title_num);
        sevenDayTitle = vipSku1.findViewById(R.id.vip_7day_title);
        sevenDayPriceWeekSymbol = vipSku1.findViewById(R.id.vip_7day_price_week_symbol);
        sevenDayPriceWeek = vipSku1.findViewById(R.id.vip_7day_price_week);
        sevenDayPrice = vipSku1.findViewById(R.id.vip_7day_price);
        sevenDaySub = vipSku1.findViewById(R.id.vip_7day_sub);
        sevenDayBg = vipSku1.findViewById(R.id.vip_7day_bg);
        monthBg = vipSku1.findViewById(R.id.vip_month_bg);
        yearBg = vipSku1.findViewById(R.id.vip_year_bg);
        allBg = vipSku1.findViewById(R.id.vip_all_bg);
        weeklyBg = vipSku1.findViewById(R.id.vip_weekly_bg);
        sevenDayCard = vipSku1.findViewById(R.id.vip_7day);
        monthCard = vipSku1.findViewById(R.id.vip_month);
        yearCard = vipSku1.findViewById(R.id.vip_year);
        allCard = vipSku1.findViewById(R.id.vip_all);
        yearlyContainer = vipSku1.findViewById(R.id.yearly_container);
        sevenDayContainer = vipSku1.findViewById(R.id.vip_7day_container);
        sevenDayLoading = vipSku1.findViewById(R.id.vip_7day_loading);
        weeklyCard = vipSku1.findViewById(R.id.vip_weekly);
        viewAllPlans = vipSku1.findViewById(R.id.vip_view_all_plans);
        weeklyTitleNum = vipSku1.findViewById(R.id.vip_weekly_title_num);
        weeklyPriceWeekSymbol = vipSku1.findViewById(R.id.vip_weekly_price_week_symbol);
        weeklyPriceWeek = vipSku1.findViewById(R.id.vip_weekly_price_week);
        weeklyPrice = vipSku1.findViewById(R.id.vip_weekly_price);
        weeklyWeek = vipSku1.findViewById(R.id.vip_weekly_week);
        weeklyPriceOld = vipSku1.findViewById(R.id.vip_weekly_price_old);
        monthLoading = vipSku1.findViewById(R.id.vip_month_loading);
        yearLoading = vipSku1.findViewById(R.id.vip_year_loading);
        allLoading = vipSku1.findViewById(R.id.vip_all_loading);
        weeklyLoading = vipSku1.findViewById(R.id.vip_weekly_loading);

        monthPriceAlt = vipSku2.findViewById(R.id.vip_month_price);
        monthPriceWeekAlt = vipSku2.findViewById(R.id.vip_month_price_week);
        yearPriceAlt = vipSku2.findViewById(R.id.vip_year_price);
        yearPriceWeekAlt = vipSku2.findViewById(R.id.vip_year_price_week);
        allPriceAlt = vipSku2.findViewById(R.id.vip_all_price);
        allPriceWeekAlt = vipSku2.findViewById(R.id.vip_all_price_week);
        monthWeekAlt = vipSku2.findViewById(R.id.vip_month_week);
        monthPriceOldAlt = vipSku2.findViewById(R.id.vip_month_price_old);
        yearWeekAlt = vipSku2.findViewById(R.id.vip_year_week);
        yearPriceOldAlt = vipSku2.findViewById(R.id.vip_year_price_old);
        allWeekAlt = vipSku2.findViewById(R.id.vip_all_week);
        allPriceOldAlt = vipSku2.findViewById(R.id.vip_all_price_old);
        monthTitleAlt = vipSku2.findViewById(R.id.vip_month_title);
        yearTitleAlt = vipSku2.findViewById(R.id.vip_year_title);
        allTitleAlt = vipSku2.findViewById(R.id.vip_all_title);
        monthTitleNumAlt = vipSku2.findViewById(R.id.vip_month_title_num);
        yearTitleNumAlt = vipSku2.findViewById(R.id.vip_year_title_num);
        allTitleNumAlt = vipSku2.findViewById(R.id.vip_all_title_num);
        monthPriceWeekSymbolAlt = vipSku2.findViewById(R.id.vip_month_price_week_symbol);
        yearPriceWeekSymbolAlt = vipSku2.findViewById(R.id.vip_year_price_week_symbol);
        allPriceWeekSymbolAlt = vipSku2.findViewById(R.id.vip_all_price_week_symbol);
        bestOfferTextAlt = vipSku2.findViewById(R.id.title);
        subtitleAlt = vipSku2.findViewById(R.id.title2);
        sevenDayTitleNumAlt = vipSku2.findViewById(R.id.vip_7day_title_num);
        sevenDayTitleAlt = vipSku2.findViewById(R.id.vip_7day_title);
        sevenDayPriceWeekSymbolAlt = vipSku2.findViewById(R.id.vip_7day_price_week_symbol);
        sevenDayPriceWeekAlt = vipSku2.findViewById(R.id.vip_7day_price_week);
        sevenDayPriceAlt = vipSku2.findViewById(R.id.vip_7day_price);
        sevenDaySubAlt = vipSku2.findViewById(R.id.vip_7day_sub);
        sevenDayBgAlt = vipSku2.findViewById(R.id.vip_7day_bg);
        monthBgAlt = vipSku2.findViewById(R.id.vip_month_bg);
        yearBgAlt = vipSku2.findViewById(R.id.vip_year_bg);
        allBgAlt = vipSku2.findViewById(R.id.vip_all_bg);
        weeklyBgAlt = vipSku2.findViewById(R.id.vip_weekly_bg);
        sevenDayCardAlt = vipSku2.findViewById(R.id.vip_7day);
        monthCardAlt = vipSku2.findViewById(R.id.vip_month);
        yearCardAlt = vipSku2.findViewById(R.id.vip_year);
        allCardAlt = vipSku2.findViewById(R.id.vip_all);
        yearlyContainerAlt = vipSku2.findViewById(R.id.yearly_container);
        sevenDayContainerAlt = vipSku2.findViewById(R.id.vip_7day_container);
        sevenDayLoadingAlt = vipSku2.findViewById(R.id.vip_7day_loading);
        weeklyCardAlt = vipSku2.findViewById(R.id.vip_weekly);
        viewAllPlansAlt = vipSku2.findViewById(R.id.vip_view_all_plans);
        weeklyTitleNumAlt = vipSku2.findViewById(R.id.vip_weekly_title_num);
        weeklyPriceWeekSymbolAlt = vipSku2.findViewById(R.id.vip_weekly_price_week_symbol);
        weeklyPriceWeekAlt = vipSku2.findViewById(R.id.vip_weekly_price_week);
        weeklyPriceAlt = vipSku2.findViewById(R.id.vip_weekly_price);
        weeklyWeekAlt = vipSku2.findViewById(R.id.vip_weekly_week);
        weeklyPriceOldAlt = vipSku2.findViewById(R.id.vip_weekly_price_old);

        // Weekly and view-all-plans views are null-checked, unlike the other cards, so a layout
        // without them still works; both blocks route to the same onClick.
        if (weeklyCard != null) {
            weeklyCard.setOnClickListener(this);
        }
        if (weeklyCardAlt != null) {
            weeklyCardAlt.setOnClickListener(this);
        }
        if (viewAllPlans != null) {
            viewAllPlans.setOnClickListener(this);
        }
        if (viewAllPlansAlt != null) {
            viewAllPlansAlt.setOnClickListener(this);
        }

        monthLoadingAlt = vipSku2.findViewById(R.id.vip_month_loading);
        yearLoadingAlt = vipSku2.findViewById(R.id.vip_year_loading);
        allLoadingAlt = vipSku2.findViewById(R.id.vip_all_loading);
        weeklyLoadingAlt = vipSku2.findViewById(R.id.vip_weekly_loading);

        // ORing the flag keeps any paint flags already set while adding the strike-through for the
        // old prices.
        monthPriceOld.setPaintFlags(monthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yearPriceOld.setPaintFlags(yearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allPriceOld.setPaintFlags(allPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthPriceOldAlt.setPaintFlags(monthPriceOldAlt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yearPriceOldAlt.setPaintFlags(yearPriceOldAlt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allPriceOldAlt.setPaintFlags(allPriceOldAlt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Tablets hide the best-offer label and show the subtitle instead; phones do the reverse.
        boolean isTablet = CommonUtils.isTablet(this);
        bestOfferText.setVisibility(isTablet ? View.GONE : View.VISIBLE);
        bestOfferTextAlt.setVisibility(isTablet ? View.GONE : View.VISIBLE);
        if (subtitle != null) {
            subtitle.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        }
        if (subtitleAlt != null) {
            subtitleAlt.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        }

        // Missing extras give -1 and null; TextUtils.isEmpty below handles a null infoExtra.
        fromSource = getIntent().getIntExtra("from", -1);
        infoExtra = getIntent().getStringExtra("info");
        if (fromSource == 56) {
            entryType = "welcome";
        }
        // Computed after fromSource is read, so the tag reflects the real entry point.
        sourceTag = h_2.B(fromSource, versionTag);

        int showCount = App.instance.userPrefs.getVipShowCount();
        // Joins the tag, "#" and the show count into one parameter; a count of 4 gives the tag
        // followed by "#4".
        String showParam = InvoiceUtils.appendAll(new StringBuilder(), sourceTag, "#", showCount);

        Analytics.trackEntry(fromSource, entryType, sourceTag);
        if (fromSource == 56) {
            Analytics.getLogger().logEvent("vip_show_welcome");
        }

        // The same parameter is logged under the plain name and the versioned name.
        Analytics.getLogger().logEventWithParam("vip_show", "key_vip_show", showParam);
        Analytics.getLogger().logEventWithParam("vip_show" + versionTag, "key_vip_show", showParam);
        if (!TextUtils.isEmpty(infoExtra)) {
            // Runs task 3 one second after setup when info was passed in.
            App.instance.mainHandler.postDelayed(new VipBillingRunnable(this, 3), 1000L);
        }
        vipButton.setOnClickListener(this);

        sevenDayCard.setOnClickListener(this);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);

        sevenDayCardAlt.setOnClickListener(this);
        monthCardAlt.setOnClickListener(this);
        yearCardAlt.setOnClickListener(this);
        allCardAlt.setOnClickListener(this);

        TextView bottomText = rootView.findViewById(R.id.bottom_text);
        bottomHint = rootView.findViewById(R.id.bottom_hint);

        // Both close buttons share one listener. When close2 exists, tablets show close2 and
        // phones show close; without it, close stays as laid out.
        View closeButton = rootView.findViewById(R.id.close);
        View close2Button = rootView.findViewById(R.id.close2);
        View moreButton = rootView.findViewById(R.id.more);
        com.google.android.material.sidesheet.d_2 closeListener =
            new com.google.android.material.sidesheet.d_2(13, this);
        closeButton.setOnClickListener(closeListener);
        if (close2Button != null) {
            close2Button.setOnClickListener(closeListener);
            closeButton.setVisibility(CommonUtils.isTablet(this) ? View.GONE : View.VISIBLE);
            close2Button.setVisibility(CommonUtils.isTablet(this) ? View.VISIBLE : View.GONE);
        }
        moreButton.setOnClickListener(new SendClickListener(8, this, moreButton));

        // Status-bar placeholders are sized to the real status bar height; both id spellings are
        // checked because either may be present.
        View statusBarHolder = rootView.findViewById(R.id.statusbar_holder);
        if (statusBarHolder != null) {
            ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
            params.height = CommonUtils.getStatusBarHeight(App.instance);
            statusBarHolder.setLayoutParams(params);
        }
        View statusBarHolder2 = rootView.findViewById(R.id.statusbarHolder);
        if (statusBarHolder2 != null) {
            ViewGroup.LayoutParams params = statusBarHolder2.getLayoutParams();
            params.height = CommonUtils.getStatusBarHeight(App.instance);
            statusBarHolder2.setLayoutParams(params);
        }

        // Fills the PriceInfo fields that the plan selection at the end of this method reads.
        refreshPrices();
        AutoRollViewPager featureBanner = rootView.findViewById(R.id.vip_feature_banner);
        PagerListAdapter adapter = new PagerListAdapter(0);
        ArrayList<View> pagerList = new ArrayList<>();
        // Screens below the LARGE size class get an extra leading banner page.
        boolean isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (!isLargeScreen) {
            View featureBanner06 = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0606, null, false);
            pagerList.add(featureBanner06);
        }
        // One page per banner image, titled with the string at the same index.
        for (int i = 0; i < bannerImages.length; i++) {
            View page = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0419_v3, null, false);
            ImageView feature_pic = page.findViewById(R.id.feature_pic);
            TextView vip_banner_text = page.findViewById(R.id.vip_banner_text);
            feature_pic.setImageResource(bannerImages[i]);
            vip_banner_text.setText(bannerTitles[i]);
            pagerList.add(page);
        }
        // The adapter's items are replaced wholesale, so the banner shows exactly the pages built
        // here.
        adapter.items.clear();
        adapter.items.addAll(pagerList);
        featureBanner.addOnPageChangeListener(new EmptyPageChangeListener());
        featureBanner.setAdapter(adapter);
        // Start the banner on the feature page that matches the entry point
        int startItem = 0;
        if (fromSource == 7 || fromSource == 20 || fromSource == 28) {
            startItem = 1;
        } else if (fromSource == 31) {
            startItem = 2;
        } else if (fromSource == 30) {
            startItem = 3;
        } else if (fromSource == 32) {
            startItem = 5;
        }
        // Large screens lack the leading page, so the start index shifts down by one, floored at
        // 0. For example, fromSource 31 gives index 2 on a phone and 1 on a large screen;
        // auto-rolling starts after 3500 ms.
        featureBanner.startFromWithDelay((isLargeScreen ? Math.max(0, startItem - 1) : startItem), 3500L);

        exposureTracker = new FaqSection();
        if (Objects.equals(entryType, "welcome")) {
            // welcomeMode has to be set before bindViews, which uses the views from the root.
            exposureTracker.welcomeMode = true;
        }
        exposureTracker.bindViews(rootView);
        // If any cached SKU id, the yearly price cache, or (while the first-offer flag is on) the
        // first-offer price is missing, task 4 is posted on the main handler.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthSkuId())
            || TextUtils.isEmpty(App.instance.userPrefs.getYearSkuId())
            || TextUtils.isEmpty(App.instance.userPrefs.getLifetimeSkuId())
            || TextUtils.isEmpty(App.instance.userPrefs.getWeeklySkuId())
            || (AppPreferences.getLong("first_offer1") == 1L && TextUtils.isEmpty(App.instance.userPrefs.getFirstOfferPrice()))
            || TextUtils.isEmpty(App.instance.userPrefs.getYearPriceCache())) {
            App.instance.mainHandler.post(new VipBillingRunnable(this, 4));
        }
        // A missing account id or token schedules task 5 two seconds later.
        if (TextUtils.isEmpty(App.instance.userPrefs.getAccountId()) || TextUtils.isEmpty(App.instance.userPrefs.getAccountToken())) {
            App.instance.mainHandler.postDelayed(new VipBillingRunnable(this, 5), 2000L);
        }
        TextView countDown = findViewById(R.id.bottom_time);
        headerTitle = findViewById(R.id.title);
        // The countdown ends 24 hours after the stored start: 24*60*60*1000 = 86,400,000 ms added
        // to a long start time.
        long endTime = App.instance.userPrefs.getCountdownStart() + 24 * 60 * 60 * 1000L;
        startCountdown(endTime, countDown);
        ((TextView) rootView.findViewById(R.id.get_vip_access)).setText(R.string.access_no_limits);
        if (billingHelper != null) {
            billingHelper.showPlayServicesError();
        }
        if (Objects.equals(entryType, "welcome")) {
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            View titleLayout = rootView.findViewById(R.id.center_1013_title_layout);

            // View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no
            // scroll listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new VipScrollListener(this, scrollView, titleLayout));
            }
        } else {
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            View titleLayout = rootView.findViewById(R.id.center_1013_title_layout);

            if (scrollView != null && titleLayout != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    scrollView.setOnScrollChangeListener(new VipScrollListener(this, titleLayout, scrollView));
                }
            }
        }
        // Dark status-bar icons on phones, light ones on tablets.
        CommonUtils.setLightStatusBar(this, !CommonUtils.isTablet(this));

        // Pro users holding an annual or monthly plan see the yearly card selected; any other pro
        // user has selection locked on the lifetime card.
        if (App.instance.isProVersion() || selectedSku != -1) {
            if (App.instance.isProVersion()) {
                if (App.instance.userPrefs.isAnnualVip()) {
                    updateSkuSelection(R.id.vip_year);
                } else if (App.instance.userPrefs.isMonthlyVip()) {
                    updateSkuSelection(R.id.vip_year);
                } else {
                    canSelectSku = false;
                    updateSkuSelection(R.id.vip_all);
                }
            }
        } else {
            // Non-pro users see the seven-day container and its card preselected when the offer
            // applies with stored data; otherwise they see the yearly container with the yearly
            // card preselected.
            if (isFirstOfferEligible() && hasFirstOfferData()) {
                sevenDayContainer.setVisibility(View.VISIBLE);
                sevenDayContainerAlt.setVisibility(View.VISIBLE);
                yearlyContainer.setVisibility(View.GONE);
                yearlyContainerAlt.setVisibility(View.GONE);
                updateSkuSelection(R.id.vip_7day);
            } else {
                sevenDayContainer.setVisibility(View.GONE);
                sevenDayContainerAlt.setVisibility(View.GONE);
                yearlyContainer.setVisibility(View.VISIBLE);
                yearlyContainerAlt.setVisibility(View.VISIBLE);
                updateSkuSelection(R.id.vip_year);
            }
        }
    }

    /**
     * Toolbar back button; its routing mirrors handleBackPressed.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics.trackBackClick(entryType);
        if (fromSource == 56) {
            Analytics.getLogger().logEvent("vip_back_welcome");
            Analytics.getLogger().logEvent("vip_cancel_welcome");
            if (!App.instance.isProVersion()) {
                Analytics.getLogger().logEvent("vip_cancel_welcome_novip");
                Analytics.getLogger().logEvent("vip_back_welcome_novip");
            }
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("from", "splash");
            startActivity(intent);
            finish();
        } else {
            purchaseDialog = aa.SourceNames.showCloseDialog(this, sourceTag, fromSource, versionTag, infoExtra, billingHelper);
        }
    }

    @Override
    public void onClick(View v) {
        // The second block reuses the first block's ids, so taps on either copy of a card land in
        // the same case.
        switch (v.getId()) {
            case R.id.privacy_policy:
                // Any exception, such as no app able to open the page, is swallowed, so the tap
                // then does nothing.
                try {
                    startActivity(
                        new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://appvendor.example/privacy-policy")
                        )
                    );
                } catch (Exception ignored) {
                }
                break;
            case R.id.user_agreement:
                try {
                    startActivity(
                        new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.appvendor.example/terms-of-use/")
                        )
                    );
                } catch (Exception ignored) {
                }
                break;
            case R.id.vip_7day:
            case R.id.vip_all:
            case R.id.vip_month:
            case R.id.vip_weekly:
            case R.id.vip_year:
                // Lifetime pro holders have canSelectSku cleared, so their taps leave the
                // selection unchanged.
                if (canSelectSku) {
                    updateSkuSelection(v.getId());
                }
                break;
            case R.id.vip_btn:
                // Whole seconds on the page, capped at 300; a 42.9 s stay gives 42 and logs
                // "vip_continue_normal_42" outside the welcome flow.
                long stayDuration = (System.currentTimeMillis() - pageOpenTime) / 1000;
                if (stayDuration > 300) {
                    stayDuration = 300;
                }
                if (!Objects.equals(entryType, "welcome")) {
                    Analytics.getLogger().logEvent("vip_continue_normal_" + stayDuration);
                }
                // The purchase starts only once a plan is selected, but the continue events below
                // are logged either way.
                if (billingHelper != null && selectedSku != -1) {
                    billingHelper.startPurchase(
                        entryType,
                        selectedSku,
                        sourceTag,
                        fromSource,
                        versionTag,
                        infoExtra,
                        vipType,
                        stayDuration
                    );
                }
                if (Objects.equals(entryType, "welcome")) {
                    Analytics.getLogger().logEvent("vip_continue_welcome");
                }
                InvoiceUtils.logEvent("vip_continue").logEvent("vip_continue" + versionTag);
                Analytics.trackContinueClick(fromSource, entryType, sourceTag);
                break;
            default:
                break;
        }
    }

    /**
     * Resets every card in both blocks to the unselected look, then highlights the clicked card
     * and records vipType and selectedSku. It finishes by updating the button. An id that matches
     * no plan leaves all cards unselected and selectedSku unchanged.
     */
    public final void updateSkuSelection(int clickedId) {
        int selectedTextColor = ContextCompat.getColor(this, R.color.vip_billing_sku_title_selected);
        int selectedPriceColor = ContextCompat.getColor(this, R.color.vip_billing_sku_accent);
        int selectedWeeklyColor = ContextCompat.getColor(this, R.color.vip_billing_sku_title_selected);
        int unselectedTitleColor = ContextCompat.getColor(this, R.color.vip_billing_sku_text_unselected);
        int unselectedPriceColor = ContextCompat.getColor(this, R.color.vip_billing_sku_price_unselected);
        int oldPriceColor = ContextCompat.getColor(this, R.color.vip_billing_sku_old_price);

        // The hint is filled only for the seven-day card when the offer applies. The regular price
        // comes from the stored offer name, or else from the yearly price text, and the hint is
        // hidden when either price is empty.
        if (bottomHint != null) {
            if (clickedId == R.id.vip_7day && isFirstOfferEligible() && hasFirstOfferData()) {
                String firstOfferPrice = App.instance.userPrefs.getFirstOfferPrice();
                String regularPrice = App.instance.userPrefs.getOfferName();
                if (TextUtils.isEmpty(regularPrice)) {
                    regularPrice = yearPriceInfo != null ? yearPriceInfo.price : "";
                }
                if (!TextUtils.isEmpty(firstOfferPrice) && !TextUtils.isEmpty(regularPrice)) {
                    String hint = getString(R.string.vip_first_offer_bottom_hint, firstOfferPrice, regularPrice);
                    bottomHint.setText(hint);
                    bottomHint.setVisibility(View.VISIBLE);
                } else {
                    bottomHint.setVisibility(View.GONE);
                }
            } else {
                bottomHint.setVisibility(View.GONE);
            }
        }

        // Returns when the core views are missing; the bottom hint above has already been updated
        // by then.
        if (monthPrice == null || yearPriceWeek == null || allPrice == null) {
            return;
        }
        // The seven-day and weekly cards are reset only while visible; hidden ones keep their
        // previous colors.
        if (sevenDayCard != null && sevenDayCard.getVisibility() == View.VISIBLE) {
            sevenDayBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
            sevenDayBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
            sevenDayTitleNum.setTextColor(unselectedTitleColor);
            sevenDayTitleNumAlt.setTextColor(unselectedTitleColor);
            sevenDayTitle.setTextColor(unselectedTitleColor);
            sevenDayTitleAlt.setTextColor(unselectedTitleColor);
            sevenDayPriceWeek.setTextColor(unselectedPriceColor);
            sevenDayPriceWeekAlt.setTextColor(unselectedPriceColor);
            sevenDayPrice.setTextColor(unselectedPriceColor);
            sevenDayPriceAlt.setTextColor(unselectedPriceColor);
        }
        monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        monthBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        yearBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        allBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        allBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
        if (weeklyCard != null && weeklyCard.getVisibility() == View.VISIBLE) {
            weeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
            weeklyBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_unselected);
            weeklyTitleNum.setTextColor(unselectedTitleColor);
            weeklyTitleNumAlt.setTextColor(unselectedTitleColor);
            weeklyPriceWeekSymbol.setTextColor(unselectedTitleColor);
            weeklyPriceWeekSymbolAlt.setTextColor(unselectedTitleColor);
            weeklyPriceWeek.setTextColor(unselectedTitleColor);
            weeklyPriceWeekAlt.setTextColor(unselectedTitleColor);
            weeklyPrice.setTextColor(unselectedPriceColor);
            weeklyPriceAlt.setTextColor(unselectedPriceColor);
            weeklyWeek.setTextColor(unselectedPriceColor);
            weeklyWeekAlt.setTextColor(unselectedPriceColor);
            weeklyPriceOld.setTextColor(unselectedPriceColor);
            weeklyPriceOldAlt.setTextColor(unselectedPriceColor);
        }
        monthPriceWeek.setTextColor(unselectedTitleColor);
        yearPriceWeek.setTextColor(unselectedTitleColor);
        allPriceWeek.setTextColor(unselectedTitleColor);
        monthTitle.setTextColor(unselectedTitleColor);
        yearTitle.setTextColor(unselectedTitleColor);
        allTitle.setTextColor(unselectedTitleColor);
        monthTitleNum.setTextColor(unselectedTitleColor);
        yearTitleNum.setTextColor(unselectedTitleColor);
        allTitleNum.setTextColor(unselectedTitleColor);
        monthPriceWeekSymbol.setTextColor(unselectedTitleColor);
        yearPriceWeekSymbol.setTextColor(unselectedTitleColor);
        allPriceWeekSymbol.setTextColor(unselectedTitleColor);

        monthPriceWeekAlt.setTextColor(unselectedTitleColor);
        yearPriceWeekAlt.setTextColor(unselectedTitleColor);
        allPriceWeekAlt.setTextColor(unselectedTitleColor);
        monthTitleAlt.setTextColor(unselectedTitleColor);
        yearTitleAlt.setTextColor(unselectedTitleColor);
        allTitleAlt.setTextColor(unselectedTitleColor);
        monthTitleNumAlt.setTextColor(unselectedTitleColor);
        yearTitleNumAlt.setTextColor(unselectedTitleColor);
        allTitleNumAlt.setTextColor(unselectedTitleColor);
        monthPriceWeekSymbolAlt.setTextColor(unselectedTitleColor);
        yearPriceWeekSymbolAlt.setTextColor(unselectedTitleColor);
        allPriceWeekSymbolAlt.setTextColor(unselectedTitleColor);
        allPrice.setTextColor(unselectedTitleColor);
        allPriceAlt.setTextColor(unselectedTitleColor);

        monthPrice.setTextColor(unselectedPriceColor);
        yearPrice.setTextColor(unselectedPriceColor);
        monthWeek.setTextColor(unselectedPriceColor);
        yearWeek.setTextColor(unselectedPriceColor);
        allWeek.setTextColor(unselectedPriceColor);

        monthPriceAlt.setTextColor(unselectedPriceColor);
        yearPriceAlt.setTextColor(unselectedPriceColor);
        monthWeekAlt.setTextColor(unselectedPriceColor);
        yearWeekAlt.setTextColor(unselectedPriceColor);
        allWeekAlt.setTextColor(unselectedPriceColor);

        monthPriceOld.setTextColor(unselectedPriceColor);
        yearPriceOld.setTextColor(unselectedPriceColor);
        allPriceOld.setTextColor(unselectedPriceColor);
        monthPriceOldAlt.setTextColor(unselectedPriceColor);
        yearPriceOldAlt.setTextColor(unselectedPriceColor);
        allPriceOldAlt.setTextColor(unselectedPriceColor);
        // Weekly: selectedSku 37 with the monthly/annual "already VIP" texts, and the button
        // disabled for both kinds of subscriber.
        if (clickedId == R.id.vip_weekly) {
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            weeklyBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            weeklyBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            weeklyTitleNum.setTextColor(selectedTextColor);
            weeklyTitleNumAlt.setTextColor(selectedTextColor);
            weeklyPriceWeekSymbol.setTextColor(selectedPriceColor);
            weeklyPriceWeekSymbolAlt.setTextColor(selectedPriceColor);
            weeklyPriceWeek.setTextColor(selectedPriceColor);
            weeklyPriceWeekAlt.setTextColor(selectedPriceColor);
            weeklyPrice.setTextColor(selectedWeeklyColor);
            weeklyPriceAlt.setTextColor(selectedWeeklyColor);
            weeklyWeek.setTextColor(selectedWeeklyColor);
            weeklyWeekAlt.setTextColor(selectedWeeklyColor);
            weeklyPriceOld.setTextColor(oldPriceColor);
            weeklyPriceOldAlt.setTextColor(oldPriceColor);
            vipType = "normal";
            selectedSku = 37;
            updateActionButton(
                R.string.you_are_monthly_vip_now,
                R.string.you_are_annual_vip_now,
                false,
                false
            );
        } else if (clickedId == R.id.vip_7day) {
            // Seven-day offer: vipType becomes "first7day" and selectedSku 36, which
            // updateActionButton checks to show the offer price on the button.
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            sevenDayBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            sevenDayBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            sevenDayTitleNum.setTextColor(selectedTextColor);
            sevenDayTitleNumAlt.setTextColor(selectedTextColor);
            sevenDayTitle.setTextColor(selectedTextColor);
            sevenDayTitleAlt.setTextColor(selectedTextColor);
            sevenDayPriceWeek.setTextColor(selectedPriceColor);
            sevenDayPriceWeekAlt.setTextColor(selectedPriceColor);
            sevenDayPrice.setTextColor(selectedPriceColor);
            sevenDayPriceAlt.setTextColor(selectedPriceColor);
            vipType = "first7day";
            selectedSku = 36;
            updateActionButton(
                R.string.upgrade_to_annual_vip,
                R.string.you_are_annual_vip_now,
                true,
                false
            );
        } else if (clickedId == R.id.vip_month) {
            // Month: the purchase id comes from monthPriceInfo, so refreshPrices must have run
            // first.
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            monthBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            monthTitle.setTextColor(selectedTextColor);
            monthTitleAlt.setTextColor(selectedTextColor);
            monthTitleNum.setTextColor(selectedTextColor);
            monthTitleNumAlt.setTextColor(selectedTextColor);
            monthPriceWeek.setTextColor(selectedPriceColor);
            monthPriceWeekAlt.setTextColor(selectedPriceColor);
            monthPriceWeekSymbol.setTextColor(selectedPriceColor);
            monthPriceWeekSymbolAlt.setTextColor(selectedPriceColor);

            monthPrice.setTextColor(selectedWeeklyColor);
            monthPriceAlt.setTextColor(selectedWeeklyColor);
            monthWeek.setTextColor(selectedWeeklyColor);
            monthWeekAlt.setTextColor(selectedWeeklyColor);
            monthPriceOld.setTextColor(oldPriceColor);
            monthPriceOldAlt.setTextColor(oldPriceColor);
            vipType = "normal";
            selectedSku = monthPriceInfo.id;
            updateActionButton(
                R.string.you_are_monthly_vip_now,
                R.string.you_are_annual_vip_now,
                false,
                false
            );
        } else if (clickedId == R.id.vip_year) {
            // Year: the purchase id comes from yearPriceInfo; monthly subscribers get an enabled
            // upgrade button.
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            yearBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            yearTitle.setTextColor(selectedTextColor);
            yearTitleAlt.setTextColor(selectedTextColor);
            yearTitleNum.setTextColor(selectedTextColor);
            yearTitleNumAlt.setTextColor(selectedTextColor);
            yearPriceWeek.setTextColor(selectedPriceColor);
            yearPriceWeekAlt.setTextColor(selectedPriceColor);
            yearPriceWeekSymbol.setTextColor(selectedPriceColor);
            yearPriceWeekSymbolAlt.setTextColor(selectedPriceColor);

            yearPrice.setTextColor(selectedWeeklyColor);
            yearPriceAlt.setTextColor(selectedWeeklyColor);
            yearWeek.setTextColor(selectedWeeklyColor);
            yearWeekAlt.setTextColor(selectedWeeklyColor);
            yearPriceOld.setTextColor(oldPriceColor);
            yearPriceOldAlt.setTextColor(oldPriceColor);
            vipType = "normal";
            selectedSku = yearPriceInfo.id;
            updateActionButton(
                R.string.upgrade_to_annual_vip,
                R.string.you_are_annual_vip_now,
                true,
                false
            );
        } else if (clickedId == R.id.vip_all) {
            // Lifetime hides the cancel-anytime note, and the button stays enabled for both
            // subscriber kinds.
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.INVISIBLE);
            }
            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            allBgAlt.setBackgroundResource(R.drawable.vip_bg_sku_v5_selected);
            allTitle.setTextColor(selectedTextColor);
            allTitleAlt.setTextColor(selectedTextColor);
            allTitleNum.setTextColor(selectedTextColor);
            allTitleNumAlt.setTextColor(selectedTextColor);
            allPriceWeek.setTextColor(selectedPriceColor);
            allPriceWeekAlt.setTextColor(selectedPriceColor);
            allPriceWeekSymbol.setTextColor(selectedPriceColor);
            allPriceWeekSymbolAlt.setTextColor(selectedPriceColor);

            allPrice.setTextColor(selectedPriceColor);
            allPriceAlt.setTextColor(selectedPriceColor);
            allWeek.setTextColor(selectedWeeklyColor);
            allWeekAlt.setTextColor(selectedWeeklyColor);
            allPriceOld.setTextColor(oldPriceColor);
            allPriceOldAlt.setTextColor(oldPriceColor);
            vipType = "normal";
            selectedSku = lifetimePriceInfo.id;
            updateActionButton(
                R.string.upgrade_to_lifetime_vip,
                R.string.upgrade_to_lifetime_vip,
                true,
                true
            );
        }
    }

    /**
     * Pro users with an annual plan get yearTextRes and yearEnabled; monthly ones get monthTextRes
     * and monthEnabled; other pro users get the lifetime text with the button disabled. Non-pro
     * users always get an enabled button. It reads "start for" plus the first-offer price when
     * selectedSku is 36 and offer data exists, and the plain continue text otherwise.
     */
    public final void updateActionButton(int monthTextRes, int yearTextRes, boolean monthEnabled, boolean yearEnabled) {
        if (App.instance.isProVersion()) {
            if (App.instance.userPrefs.isAnnualVip()) {
                vipButtonText.setText(yearTextRes);
                vipButton.setEnabled(yearEnabled);
            } else if (App.instance.userPrefs.isMonthlyVip()) {
                vipButtonText.setText(monthTextRes);
                vipButton.setEnabled(monthEnabled);
            } else {
                vipButtonText.setText(R.string.you_are_lifetime_vip_now);
                vipButton.setEnabled(false);
            }
        } else {
            if (selectedSku == 36 && hasFirstOfferData()) {
                String firstOfferPrice = App.instance.userPrefs.getFirstOfferPrice();
                String ctaText = App.instance.getResources().getString(R.string.start_for, firstOfferPrice);
                vipButtonText.setText(ctaText);
            } else {
                vipButtonText.setText(R.string.vip_continue);
            }
            vipButton.setEnabled(true);
        }
    }

    /**
     * Loads the original month, year and lifetime prices and writes them into both blocks, showing
     * spinners and disabling cards whose price is missing. It then fills the weekly card from
     * stored preferences and reports whether all core prices are present.
     */
    public final void refreshPrices() {
        monthPriceInfo = VipPriceTestManager.get()
            .getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL);
        yearPriceInfo = VipPriceTestManager.get()
            .getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL);
        lifetimePriceInfo = VipPriceTestManager.get()
            .getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL);

        String monthPriceText = monthPriceInfo.price;
        String yearPriceText = yearPriceInfo.price;
        String allPriceText = lifetimePriceInfo.price;

        // Rough per-week prices in micros by integer division: a yearly price of 51,990,000 micros
        // / 52 = 999,807, shown as about 0.9998; a monthly 9,990,000 / 4 = 2,497,500.
        long monthWeekPrice = monthPriceInfo.priceMicros / 4;
        long yearWeekPrice = yearPriceInfo.priceMicros / 52;

        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        String symbol = InvoiceManager.getInstance().currencySymbolFor(currencyCode);

        String firstOfferPrice = App.instance.userPrefs.getFirstOfferPrice();

        // The seven-day card's visibility depends on eligibility alone, not on whether offer data
        // is stored.
        int offerVisibility = isFirstOfferEligible() ? View.VISIBLE : View.GONE;

        if (sevenDayCard != null) {
            sevenDayCard.setVisibility(offerVisibility);
        }
        if (sevenDayCardAlt != null) {
            sevenDayCardAlt.setVisibility(offerVisibility);
        }
        // Logs "show" at most once per instance, and only when Analytics reports a first show for
        // this entry type.
        if (!hasLoggedShow && Analytics.isFirstShow(entryType)) {
            Analytics.trackEvent(entryType, "show", false);
            hasLoggedShow = true;
        }

        // The offer card shows just the offer price in its price-week field, hiding its title,
        // price, spinner and symbol; the subtitle embeds the same price.
        if (isFirstOfferEligible()) {
            sevenDayLoading.setVisibility(View.GONE);
            sevenDayLoadingAlt.setVisibility(View.GONE);
            sevenDayTitle.setVisibility(View.GONE);
            sevenDayTitleAlt.setVisibility(View.GONE);
            sevenDayPrice.setVisibility(View.GONE);
            sevenDayPriceAlt.setVisibility(View.GONE);
            if (sevenDayPriceWeekSymbol != null) {
                sevenDayPriceWeekSymbol.setVisibility(View.GONE);
            }
            if (sevenDayPriceWeekSymbolAlt != null) {
                sevenDayPriceWeekSymbolAlt.setVisibility(View.GONE);
            }

            sevenDayPriceWeek.setText(firstOfferPrice);
            sevenDayPriceWeekAlt.setText(firstOfferPrice);
            String value = App.instance.getResources().getString(R.string._7_days_subtitle, firstOfferPrice);
            sevenDaySub.setText(value);
            sevenDaySubAlt.setText(value);
        }

        // With no monthly price the spinner shows and both monthly cards are disabled, so they
        // cannot be tapped until a price arrives.
        if (TextUtils.isEmpty(monthPriceText)) {
            monthLoading.setVisibility(View.VISIBLE);
            monthLoadingAlt.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            monthPriceAlt.setVisibility(View.INVISIBLE);
            monthPriceWeek.setVisibility(View.INVISIBLE);
            monthPriceWeekAlt.setVisibility(View.INVISIBLE);
            monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
            monthPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            monthWeek.setVisibility(View.INVISIBLE);
            monthWeekAlt.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
            monthCardAlt.setEnabled(false);
        } else {
            monthPrice.setText(monthPriceText);
            monthPriceAlt.setText(monthPriceText);
            monthLoading.setVisibility(View.INVISIBLE);
            monthLoadingAlt.setVisibility(View.INVISIBLE);
            monthPrice.setVisibility(View.VISIBLE);
            monthPriceAlt.setVisibility(View.VISIBLE);
            monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
            monthPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            monthWeek.setVisibility(View.VISIBLE);
            monthWeekAlt.setVisibility(View.VISIBLE);
            monthCardAlt.setEnabled(true);
            monthCard.setEnabled(true);
            monthPriceWeek.setVisibility(View.VISIBLE);
            monthPriceWeekAlt.setVisibility(View.VISIBLE);
            // Zero micros blanks the per-week text and symbol instead of showing 0.
            if (monthWeekPrice == 0) {
                monthPriceWeek.setText("");
                monthPriceWeekAlt.setText("");
                monthPriceWeekSymbol.setText("");
                monthPriceWeekSymbolAlt.setText("");
            } else {
                // Converts micros to units, e.g. 2,497,500 becomes 2.4975 before formatting.
                String monthWeekValue = CommonUtils.formatPrice(monthWeekPrice * 1.0 / 1000_000d);
                monthPriceWeek.setText(monthWeekValue);
                monthPriceWeekAlt.setText(monthWeekValue);
                monthPriceWeekSymbol.setText(symbol);
                monthPriceWeekSymbolAlt.setText(symbol);
            }
        }

        // The yearly card needs both the current price text and the cached yearly price; if either
        // is empty it stays in the loading state.
        if (!TextUtils.isEmpty(yearPriceText) && !TextUtils.isEmpty(App.instance.userPrefs.getYearPriceCache())) {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearPriceWeek.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            yearLoadingAlt.setVisibility(View.GONE);
            yearPriceAlt.setVisibility(View.VISIBLE);
            yearPriceWeekAlt.setVisibility(View.VISIBLE);
            yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
            yearPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            yearWeek.setVisibility(View.VISIBLE);
            yearWeekAlt.setVisibility(View.VISIBLE);
            yearCardAlt.setEnabled(true);
            if (yearWeekPrice == 0) {
                yearPriceWeek.setText("");
                yearPriceWeekAlt.setText("");
                yearPriceWeekSymbol.setText("");
                yearPriceWeekSymbolAlt.setText("");
            } else {
                String yearWeekValue = CommonUtils.formatPrice(yearWeekPrice * 1.0 / 1000_000d);
                yearPriceWeek.setText(yearWeekValue);
                yearPriceWeekAlt.setText(yearWeekValue);
                yearPriceWeekSymbol.setText(symbol);
                yearPriceWeekSymbolAlt.setText(symbol);
            }
            yearPrice.setText(yearPriceText);
            yearPriceAlt.setText(yearPriceText);
        } else {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearPriceWeek.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
            yearLoadingAlt.setVisibility(View.VISIBLE);
            yearPriceAlt.setVisibility(View.INVISIBLE);
            yearPriceWeekAlt.setVisibility(View.INVISIBLE);
            yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
            yearPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            yearWeek.setVisibility(View.INVISIBLE);
            yearWeekAlt.setVisibility(View.INVISIBLE);
            yearCardAlt.setEnabled(false);
        }

        // Lifetime has no per-week price; only the total is shown, and the symbol view stays
        // INVISIBLE.
        if (TextUtils.isEmpty(allPriceText)) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
            allLoadingAlt.setVisibility(View.VISIBLE);
            allPriceAlt.setVisibility(View.INVISIBLE);
            allPriceWeekSymbol.setVisibility(View.INVISIBLE);
            allPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            allCardAlt.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            allLoadingAlt.setVisibility(View.GONE);
            allPriceAlt.setVisibility(View.VISIBLE);
            allPriceWeekSymbol.setVisibility(View.INVISIBLE);
            allPriceWeekSymbolAlt.setVisibility(View.INVISIBLE);
            allCardAlt.setEnabled(true);

            allPrice.setText(allPriceText);
            allPriceAlt.setText(allPriceText);
            allPriceWeekSymbol.setText(symbol);
            allPriceWeekSymbolAlt.setText(symbol);
            allPrice.setText(allPriceText);
            allPriceAlt.setText(allPriceText);
        }

        String weeklyPriceText = App.instance.userPrefs.getWeeklyPrice();
        long weeklyPriceMicros = App.instance.userPrefs.getWeeklyPriceMicros();
        // Availability is decided by the stored text before the micros override below, so positive
        // micros alone do not enable the card.
        boolean hasWeekly = !TextUtils.isEmpty(weeklyPriceText);
        // Positive micros rebuild the label as symbol plus formatted value; for example, 2,990,000
        // micros gives 2.99 after the symbol.
        if (weeklyPriceMicros > 0) {
            double weeklyValue = weeklyPriceMicros / 1000_000d;
            String weeklySymbol = InvoiceManager.getInstance()
                .currencySymbolFor(App.instance.userPrefs.getCurrencyCode());
            weeklyPriceText = new StringBuilder(weeklySymbol)
                .append(CommonUtils.formatPriceValue(weeklyValue))
                .toString();
        }
        if (weeklyLoading != null) {
            weeklyLoading.setVisibility(hasWeekly ? View.INVISIBLE : View.VISIBLE);
        }
        if (weeklyLoadingAlt != null) {
            weeklyLoadingAlt.setVisibility(hasWeekly ? View.INVISIBLE : View.VISIBLE);
        }
        if (weeklyCard != null) {
            weeklyCard.setEnabled(hasWeekly);
        }
        if (weeklyCardAlt != null) {
            weeklyCardAlt.setEnabled(hasWeekly);
        }

        if (weeklyPriceWeekSymbol != null) {
            weeklyPriceWeekSymbol.setVisibility(View.GONE);
        }
        if (weeklyPriceWeekSymbolAlt != null) {
            weeklyPriceWeekSymbolAlt.setVisibility(View.GONE);
        }
        if (weeklyPriceWeek != null) {
            weeklyPriceWeek.setVisibility(hasWeekly ? View.VISIBLE : View.INVISIBLE);
            if (hasWeekly) {
                weeklyPriceWeek.setText(weeklyPriceText);
            }
        }
        if (weeklyPriceWeekAlt != null) {
            weeklyPriceWeekAlt.setVisibility(hasWeekly ? View.VISIBLE : View.INVISIBLE);
            if (hasWeekly) {
                weeklyPriceWeekAlt.setText(weeklyPriceText);
            }
        }
        // True only when month, year, the yearly cache and lifetime prices are all present; the
        // weekly price does not count.
        boolean hasData = !(TextUtils.isEmpty(monthPriceText)
            || TextUtils.isEmpty(yearPriceText)
            || TextUtils.isEmpty(App.instance.userPrefs.getYearPriceCache())
            || TextUtils.isEmpty(allPriceText));
        offerShown = Analytics.updateOfferTracking(entryType, offerShown, hasData);
    }

    /**
     * An expired deadline hides the countdown and switches the labels to best offer. The header
     * always gets the badge title below, and the timer starts only while time remains.
     */
    public void startCountdown(long targetTime, TextView countdownText) {
        long countDown = targetTime - System.currentTimeMillis();
        if (countDown <= 0) {
            countdownText.setText("00:00:00");
            countdownText.setVisibility(View.GONE);
            headerTitle.setText(R.string.get_premium);
            bestOfferText.setText(R.string.best_offer);
            bestOfferTextAlt.setText(R.string.best_offer);
            if (subtitle != null) {
                subtitle.setText(R.string.best_offer);
            }
            if (subtitleAlt != null) {
                subtitleAlt.setText(R.string.best_offer);
            }
        }
        // Looks for "PRO" in the localized title; when it is absent, the title is shown as plain
        // text.
        String title = getString(R.string.upgrade_to_pro_for_unlimited_access);
        String badgeText = "PRO";
        int proIndex = title.indexOf(badgeText);
        if (proIndex < 0) {
            headerTitle.setText(title);
        } else {
            // Replace the "PRO" word in the title with the badge image
            SpannableStringBuilder span = new SpannableStringBuilder(title);
            Drawable badgeDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.vip_billing_pro_badge
            );
            if (badgeDrawable == null) {
                headerTitle.setText(title);
            } else {
                // 51x28 dp converted to pixels and truncated, e.g. 153x84 px at density 3.0;
                // bounds are required before an ImageSpan draws the drawable.
                int badgeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, getResources().getDisplayMetrics());
                int badgeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
                badgeDrawable.setBounds(0, 0, badgeWidth, badgeHeight);
                ImageSpan imageSpan = new ImageSpan(badgeDrawable, ImageSpan.ALIGN_CENTER);
                // The span covers exactly the three "PRO" characters, so the badge image is drawn
                // in their place.
                span.setSpan(imageSpan, proIndex, proIndex + badgeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerTitle.setText(span);
            }
        }
        if (countDown <= 0) {
            return;
        }
        // Started only with the remaining milliseconds; a past deadline returned above.
        countdownTimer = new VipCountdownTimer(this, countDown, countdownText);
        countdownTimer.start();
    }

    /**
     * Dispatches on the event type, using runOnUiThread so that view work runs on the main thread
     * whichever thread delivers the event.
     */
    @Override
    public void onEvent(EventMessage message) {
        int type = message.type;
        if (type == 102) {
            runOnUiThread(new VipBillingRunnable(this, 0));
        } else if (type == 103) {
            runOnUiThread(new VipBillingRunnable(this, 1));
        } else if (type == 103) {
            if (purchaseDialog != null && purchaseDialog.isVisible()) {
                purchaseDialog.dismiss();
            }
        } else if (hasPendingResult && type == 502) {
            runOnUiThread(new VipBillingRunnable(this, 2));
        } else if (type == 107) {
            DialogUtils.instance.logVipWelcomeOk(this);
        }
    }

    /**
     * Logs whole seconds on the page, capped at 300, then disconnects the billing client created
     * in initView.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        long duration = (System.currentTimeMillis() - pageOpenTime) / 1000;
        if (duration > 300) {
            duration = 300;
        }
        Analytics.getLogger().logEvent("vip_stay_normal_" + duration);
        if (billingHelper != null) {
            billingHelper.disconnectClient();
        }
    }

    /**
     * Restore: needs a network and a live activity. Each accepted tap posts task 6 at once, task 7
     * after 2 s, and one more task after 3 s.
     */
    @Override
    public void onRightClicked(View v) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
        } else {
            if (!isFinishing()) {
                // The toast and restore analytics fire on every tap, including taps the debounce
                // below ignores.
                Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
                Analytics.trackRestoreClick(entryType);
                long currentTime = System.currentTimeMillis();
                // Ignore repeated restore taps within four seconds
                if (currentTime - lastRestoreClickTime > 4000) {
                    // Only accepted taps move the timestamp: taps at t and t+3 s run once, and a
                    // tap at t+4.5 s runs again.
                    lastRestoreClickTime = currentTime;
                    App.instance.mainHandler.post(new VipBillingRunnable(this, 6));
                    App.instance.mainHandler.postDelayed(new VipBillingRunnable(this, 7), 2000L);
                    App.instance.mainHandler.postDelayed(new androidx.activity.d_2(26, this), 3000L);
                }
            }
        }
    }
}
