/*
 * Shows a discounted premium-plan purchase screen with three plan cards (month, year, lifetime),
 * and starts a purchase through BillingManager for the card the user picks. initView binds the
 * views, logs the show event, loads prices through refreshPrices and only then calls selectSku.
 * That order matters because selectSku reads the PriceInfo fields that refreshPrices fills, and
 * the end of initView reads isDiscount30, which refreshPrices also sets. The selected product id
 * is kept in selectedSku and reused by onClick and onResume. A countdown runs on a Handler only
 * when END_VIP_TIME is less than a day away.
 */
package com.cyveria.invoice.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import com.google.android.material.sidesheet.d_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Implements both the toolbar callbacks and the plain click listener; a single onClick switch
 * serves the policy links, the three plan cards and the purchase button.
 */
public class VipBillingActivityDiscount extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Scene id "3" is added to the tracking key, used as the suffix of the second show event and
     * passed to startPurchase.
     */
    public final String sceneId = "3";
    public final String vipType = "normal";
    public BillingManager vipPresenter;
    public long startTime = 0;
    public View timerGroup;
    public View timeText;
    public TextView vipButtonText;
    public View vipButton;
    public TextView privacyPolicyView;
    public TextView userAgreementView;
    public View monthCard, yearCard, allCard;
    public TextView monthPrice;
    public TextView yearPrice;
    public TextView allPrice;
    public View monthBg, yearBg, allBg;
    public TextView monthPriceWeek, yearPriceWeek, allPriceWeek;
    public TextView monthPriceWeekSymbol, yearPriceWeekSymbol, allPriceWeekSymbol;
    public TextView monthWeek, yearWeek, allWeek;
    public TextView monthTitle, yearTitle, allTitle;
    public TextView monthTitleNum, yearTitleNum, allTitleNum;
    public TextView monthPriceOld, yearPriceOld, allPriceOld;
    public View monthLoading, yearLoading, allLoading;
    public ImageView off;
    /**
     * Holds a PriceInfo id, not a view id; -1 means no plan is selected yet, and the purchase
     * button does nothing while it stays -1.
     */
    public int selectedSku = -1;
    public String trackingKey = "";
    public int fromType = -1;
    public String info = "";
    public static Long START_VIP_TIME = 1765296000000L;
    /**
     * Epoch milliseconds compared with System.currentTimeMillis() in initTimerView to decide
     * whether the countdown shows.
     */
    public static Long END_VIP_TIME = 1766678400000L;
    /**
     * The default of true is only a placeholder; refreshPrices overwrites it before initView reads
     * it.
     */
    public boolean isDiscount30 = true;

    @Override
    public int getResID() {
        // If the WindowManager cannot be obtained, the aspect check is skipped and the taller
        // layout is used.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Height divided by width in the current orientation, for example 1920 / 1080 ≈ 1.777,
            // or 2340 / 1080 ≈ 2.167.
            double aspectRatio = heightPixels * 1.0f / widthPixels;
            // Screens no taller than about 16:9 get the short layout, so 1080x1920 takes it and
            // 1080x2340 falls through to the tall one.
            if (aspectRatio <= 1.78) {
                return R.layout.activity_vip_billing_discount_short;
            }
        }
        return R.layout.activity_vip_billing_discount;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initView(View view) {
        // Recorded first so the browse time sent with a purchase counts from when the screen was
        // built.
        startTime = System.currentTimeMillis();
        // Created before any price or selection work, because showPlayServicesError and the
        // purchase button both go through it.
        vipPresenter = new BillingManager(this);
        off = view.findViewById(R.id.off);
        vipButton = view.findViewById(R.id.vip_btn);
        vipButtonText = view.findViewById(R.id.vip_btn_text);
        privacyPolicyView = view.findViewById(R.id.privacy_policy);
        userAgreementView = view.findViewById(R.id.user_agreement);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        View sku1 = view.findViewById(R.id.vip_sku1);
        monthPrice = sku1.findViewById(R.id.vip_month_price);
        monthPriceWeek = sku1.findViewById(R.id.vip_month_price_week);
        yearPrice = sku1.findViewById(R.id.vip_year_price);
        yearPriceWeek = sku1.findViewById(R.id.vip_year_price_week);
        allPrice = sku1.findViewById(R.id.vip_all_price);
        allPriceWeek = sku1.findViewById(R.id.vip_all_price_week);

        monthWeek = sku1.findViewById(R.id.vip_month_week);
        monthWeek.setText("/" + getString(R.string.week));
        monthPriceOld = sku1.findViewById(R.id.vip_month_price_old);
        yearWeek = sku1.findViewById(R.id.vip_year_week);
        yearWeek.setText("/" + getString(R.string.week));
        yearPriceOld = sku1.findViewById(R.id.vip_year_price_old);
        allWeek = sku1.findViewById(R.id.vip_all_week);
        allPriceOld = sku1.findViewById(R.id.vip_all_price_old);

        monthTitle = sku1.findViewById(R.id.vip_month_title);
        yearTitle = sku1.findViewById(R.id.vip_year_title);
        allTitle = sku1.findViewById(R.id.vip_all_title);
        monthTitleNum = sku1.findViewById(R.id.vip_month_title_num);
        yearTitleNum = sku1.findViewById(R.id.vip_year_title_num);
        allTitleNum = sku1.findViewById(R.id.vip_all_title_num);

        monthPriceWeekSymbol = sku1.findViewById(R.id.vip_month_price_week_symbol);
        yearPriceWeekSymbol = sku1.findViewById(R.id.vip_year_price_week_symbol);
        allPriceWeekSymbol = sku1.findViewById(R.id.vip_all_price_week_symbol);

        monthBg = sku1.findViewById(R.id.vip_month_bg);
        yearBg = sku1.findViewById(R.id.vip_year_bg);
        allBg = sku1.findViewById(R.id.vip_all_bg);

        monthCard = sku1.findViewById(R.id.vip_month);
        yearCard = sku1.findViewById(R.id.vip_year);
        allCard = sku1.findViewById(R.id.vip_all);

        monthLoading = sku1.findViewById(R.id.vip_month_loading);
        yearLoading = sku1.findViewById(R.id.vip_year_loading);
        allLoading = sku1.findViewById(R.id.vip_all_loading);

        // The strike-through for all three old prices hangs on the month view being found; the
        // year and all views are then used without their own null checks.
        if (monthPriceOld != null) {
            monthPriceOld.setPaintFlags(monthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            yearPriceOld.setPaintFlags(yearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            allPriceOld.setPaintFlags(allPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Defaults to -1 when the launching intent carries no "from" extra.
        fromType = getIntent().getIntExtra("from", -1);
        // getStringExtra returns null when the extra is missing; the TextUtils.isEmpty check below
        // treats null and "" alike.
        info = getIntent().getStringExtra("info");
        trackingKey = h_2.B(fromType, sceneId);
        int launchCount = App.instance.userPrefs.getLaunchCount();
        Analytics.logShow(fromType, "christmas", trackingKey);
        // The general show event and the scene-specific one ("vip_show" + "3", so "vip_show3")
        // both carry trackingKey, "#" and the launch count, so a launch count of 7 ends the value
        // in "#7".
        logEvent("vip_show", "key_vip_show", trackingKey + "#" + launchCount);
        logEvent("vip_show" + sceneId, "key_vip_show", trackingKey + "#" + launchCount);
        // The toast task is posted only when an info extra was passed, and it runs one second
        // later on the app's main handler.
        if (!TextUtils.isEmpty(info)) {
            App.instance.mainHandler.postDelayed(new VipDiscountToastTask(this, 1), 1000);
        }

        vipButton.setOnClickListener(this);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);

        View more = view.findViewById(R.id.more);
        more.setOnClickListener(new SendClickListener(11, this, more));
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new d_2(18, this));

        // Sizes the placeholder view to the status bar height so the content starts below the
        // status bar.
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        int statusBarHeight = CommonUtils.getStatusBarHeight(App.instance);
        layoutParams.height = statusBarHeight;
        statusBarHolder.setLayoutParams(layoutParams);

        // Must run before selectSku below, which dereferences monthPriceInfo, yearPriceInfo and
        // lifetimePriceInfo; it also decides isDiscount30, which is read at the end of this
        // method.
        refreshPrices();

        // A countdown task with argument 1 is posted at once when any one of the five business
        // profile fields is empty.
        if (TextUtils.isEmpty(App.instance.userPrefs.getBusinessName()) || TextUtils.isEmpty(App.instance.userPrefs.getBusinessAddress()) ||
                TextUtils.isEmpty(App.instance.userPrefs.getBusinessPhone()) || TextUtils.isEmpty(App.instance.userPrefs.getBusinessEmail()) ||
                TextUtils.isEmpty(App.instance.userPrefs.getBusinessTaxId())) {
            App.instance.mainHandler.post(new VipDiscountCountdownTask(this, 1));
        }

        // A second task, with argument 2, is posted after two seconds when either the country code
        // or the language tag is empty.
        if (TextUtils.isEmpty(App.instance.userPrefs.getCountryCode()) || TextUtils.isEmpty(App.instance.userPrefs.getLanguageTag())) {
            App.instance.mainHandler.postDelayed(new VipDiscountCountdownTask(this, 2), 2000);
        }

        initTimerView(view);
        CommonUtils.updateStatusBar(this, true);
        if (vipPresenter != null) {
            vipPresenter.showPlayServicesError();
        }
        // The year card is preselected; if refreshPrices disabled it, the card still gets
        // highlighted and selectedSku still takes the year id.
        selectSku(R.id.vip_year);

        getWindow().setNavigationBarColor(Color.parseColor("#E6EDFF"));

        // The 40 variant hides the month card and uses a different discount badge, so only the
        // year and lifetime cards can be picked.
        if (!isDiscount30) {
            monthCard.setVisibility(View.GONE);
            off.setImageResource(R.drawable.discount_ic3);
        } else {
            monthCard.setVisibility(View.VISIBLE);
            off.setImageResource(R.drawable.discount_ic2);
        }
    }

    /**
     * Digit views of the countdown banner: two each for hours, minutes and seconds, bound in
     * initTimerView.
     */
    public View limitedBannerHours1;
    public View limitedBannerHours2;
    public View limitedBannerMinutes1;
    public View limitedBannerMinutes2;
    public View limitedBannerSeconds1;
    public View limitedBannerSeconds2;

    private void initTimerView(View view) {
        timerGroup = view.findViewById(R.id.timer_group);
        timeText = view.findViewById(R.id.time_text);
        limitedBannerHours1 = view.findViewById(R.id.limited_banner_time_hours1);
        limitedBannerHours2 = view.findViewById(R.id.limited_banner_time_hours2);
        limitedBannerMinutes1 = view.findViewById(R.id.limited_banner_time_minutes1);
        limitedBannerMinutes2 = view.findViewById(R.id.limited_banner_time_minutes2);
        limitedBannerSeconds1 = view.findViewById(R.id.limited_banner_time_seconds1);
        limitedBannerSeconds2 = view.findViewById(R.id.limited_banner_time_seconds2);

        // diff is the time left until END_VIP_TIME in milliseconds; 24 * 3600 * 1000 = 86,400,000,
        // so 3 hours left (10,800,000) starts the countdown, while 30 hours left or a time already
        // past shows the static text.
        long startVipTimeRightNow = System.currentTimeMillis();
        long endVipTimeRightNow = END_VIP_TIME;
        long diff = endVipTimeRightNow - startVipTimeRightNow;

        // The countdown is only shown during the last 24 hours of the offer
        if (diff > 0 && diff <= 24 * 3600 * 1000) {
            // Posted on this activity's own handler, not App.instance.mainHandler, so onDestroy
            // can remove it through that handler.
            handler.post(countdownTask);
        } else {
            // Outside the final day the digit group is removed from layout and the static time
            // text is shown in its place.
            timerGroup.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initializers run at construction, before initView, so handler and countdownTask
     * already exist when initTimerView posts the task.
     */
    public final Handler handler = new Handler();
    /**
     * A single task instance is kept, because removeCallbacks in onDestroy only matches the same
     * Runnable object that was posted.
     */
    public final VipDiscountCountdownTask countdownTask = new VipDiscountCountdownTask(this, 0);

    @Override
    public void onBackClicked(View view) {
        Analytics.logBackClick("christmas");
        finish();
    }

    @Override
    public void onRightClicked(View view) {
        // With no network the user only gets a toast, and neither analytics nor the refresh tasks
        // run.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // The checking toast and the retry event fire on every click, even when the throttle below
        // skips the refresh.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
            Analytics.logRetryClick("christmas");
            long nowTime = System.currentTimeMillis();
            // Refreshes are throttled to one per 4000 ms; lastRefreshTime starts at 0, so the
            // first click always passes, and a second click 3000 ms later is skipped.
            if (nowTime - lastRefreshTime > 1000 * 4) {
                lastRefreshTime = nowTime;
                // Three tasks are staggered: argument 3 runs at once, argument 4 after 2 seconds,
                // and a toast task with argument 2 after 3 seconds.
                App.instance.mainHandler.post(new VipDiscountCountdownTask(this, 3));
                App.instance.mainHandler.postDelayed(new VipDiscountCountdownTask(this, 4), 1000 * 2);
                App.instance.mainHandler.postDelayed(new VipDiscountToastTask(this, 2), 1000 * 3);
            }
        }
    }

    /**
     * Time of the last refresh that passed the throttle, in epoch milliseconds.
     */
    public long lastRefreshTime;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement:
                // If no app can open the link, startActivity throws and the catch swallows it, so
                // the tap does nothing.
                try {
                    Intent terms_of_Use = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms-of-use/"));
                    startActivity(terms_of_Use);
                } catch (Exception e) {
                }
                break;
            case R.id.privacy_policy:
                try {
                    Intent terms_of_Use = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy-policy"));
                    startActivity(terms_of_Use);
                } catch (Exception e) {
                }
                break;
            case R.id.vip_all:
            case R.id.vip_year:
            case R.id.vip_month:
                selectSku(view.getId());
                break;
            case R.id.vip_btn:
                // Whole seconds since initView, capped at 300; for example 420 seconds on the
                // screen is reported as 300.
                long browseTime = (System.currentTimeMillis() - startTime) / 1000;
                if (browseTime > 300) {
                    browseTime = 300;
                }
                // A purchase starts only once a plan is selected, but the purchase click below is
                // logged either way.
                if (vipPresenter != null && selectedSku != -1) {
                    vipPresenter.startPurchase("christmas", selectedSku, trackingKey, fromType, sceneId, info, vipType, browseTime);
                }
                Analytics.logPurchaseClick(fromType, "christmas", trackingKey);
                break;
        }
    }


    /**
     * Resets every card to the unselected style and then highlights the one whose view id is
     * passed. An id that matches no card leaves all three unselected and keeps the old
     * selectedSku.
     */
    public final void selectSku(int id) {
        // Returns early when the price views were not bound, which keeps the reset below from
        // dereferencing null views.
        if (monthPrice == null || yearPriceWeek == null || allPrice == null) {
            return;
        }

        // The reset runs on every call so that only one card is ever highlighted after a switch.
        monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_unselected);
        yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_unselected);
        allBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_unselected);

        monthPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        yearPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        allPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        monthTitle.setTextColor(Color.parseColor("#7A192234"));
        yearTitle.setTextColor(Color.parseColor("#7A192234"));
        allTitle.setTextColor(Color.parseColor("#7A192234"));
        monthTitleNum.setTextColor(Color.parseColor("#7A192234"));
        yearTitleNum.setTextColor(Color.parseColor("#7A192234"));
        allTitleNum.setTextColor(Color.parseColor("#7A192234"));
        if (monthPriceWeekSymbol != null) {
            monthPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            yearPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            allPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
        }

        allPrice.setTextColor(Color.parseColor("#7A192234"));
        monthPrice.setTextColor(Color.parseColor("#7A192234"));
        yearPrice.setTextColor(Color.parseColor("#7A192234"));
        monthWeek.setTextColor(Color.parseColor("#7A192234"));
        yearWeek.setTextColor(Color.parseColor("#7A192234"));
        allWeek.setTextColor(Color.parseColor("#7A192234"));
        monthPriceOld.setTextColor(Color.parseColor("#7A192234"));
        yearPriceOld.setTextColor(Color.parseColor("#7A192234"));
        allPriceOld.setTextColor(Color.parseColor("#7A192234"));

        // Each branch repeats the same pattern for one card and then copies that plan's PriceInfo
        // id into selectedSku, which startPurchase and onResume read.
        if (id == R.id.vip_month) {
            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_selected);
            monthTitle.setTextColor(Color.parseColor("#192234"));
            monthTitleNum.setTextColor(Color.parseColor("#192234"));
            monthPriceWeek.setTextColor(Color.parseColor("#F9582F"));
            monthPriceWeekSymbol.setTextColor(Color.parseColor("#F9582F"));
            monthPrice.setTextColor(Color.parseColor("#192234"));
            monthWeek.setTextColor(Color.parseColor("#192234"));
            monthPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            // monthPriceInfo is null until refreshPrices has run, so this must not be called
            // before it.
            selectedSku = monthPriceInfo.id;
            vipButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.vip_year) {
            yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_selected);
            yearTitle.setTextColor(Color.parseColor("#192234"));
            yearTitleNum.setTextColor(Color.parseColor("#192234"));
            yearPriceWeek.setTextColor(Color.parseColor("#F9582F"));
            yearPriceWeekSymbol.setTextColor(Color.parseColor("#F9582F"));
            yearPrice.setTextColor(Color.parseColor("#192234"));
            yearWeek.setTextColor(Color.parseColor("#192234"));
            yearPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            selectedSku = yearPriceInfo.id;
            vipButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.vip_all) {
            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v8_selected);
            allTitle.setTextColor(Color.parseColor("#192234"));
            allTitleNum.setTextColor(Color.parseColor("#192234"));
            allPriceWeek.setTextColor(Color.parseColor("#192234"));
            allPriceWeekSymbol.setTextColor(Color.parseColor("#F9582F"));
            allPrice.setTextColor(Color.parseColor("#F9582F"));
            allWeek.setTextColor(Color.parseColor("#192234"));
            allPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            selectedSku = lifetimePriceInfo.id;
            vipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the discount variant, loads the three PriceInfo records for it, fills each card with
     * its price or a loading state, sets the purchase button from the pro status and reports
     * billing eligibility to Analytics.
     */
    public final void refreshPrices() {
        long installTime = App.instance.userPrefs.getInstallTime();
        // The discount variant (30 or 40) is chosen once and then kept in the preferences
        long configVip = App.instance.userPrefs.getPriceTestStore();
        // A stored value of 0 means no variant has been picked yet. An install time of 0 picks 30
        // and anything else picks 40, and the choice is saved. On later calls a stored 30 gives
        // the 30 variant and any other stored value gives the 40 variant.
        if (configVip == 0) {
            isDiscount30 = installTime == 0;
            if (isDiscount30) {
                App.instance.userPrefs.setPriceTestStore(30L);
            } else {
                App.instance.userPrefs.setPriceTestStore(40L);
            }
        } else {
            isDiscount30 = configVip == 30;
        }

        if (isDiscount30) {
            monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D30);
            yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D30);
            lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D30);
        } else {
            monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D40);
            yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D40);
            lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D40);
        }

        // The month and year cards show these text prices as they are, while the lifetime text
        // only decides whether that card is still loading.
        String monthPriceTextSource = monthPriceInfo.price;
        String yearPriceTextSource = yearPriceInfo.price;
        String allPriceTextSource = lifetimePriceInfo.price;

        // Per-week amounts in micros, using integer division by 4 for a month and 52 for a year.
        // For example, 12,000,000 / 4 = 3,000,000, which shows as 3.0 after dividing by 1,000,000,
        // and 52,000,000 / 52 = 1,000,000, which shows as 1.0.
        long monthMicrosSource = monthPriceInfo.priceMicros / 4;
        long yearMicrosSource = yearPriceInfo.priceMicros / 52;
        long allPriceTextSourcePrice = lifetimePriceInfo.priceMicros;

        // The currency symbol comes from the user's saved currency code, not from the store
        // prices.
        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        InvoiceManager sharedInstance = InvoiceManager.getInstance();
        String dollarSymbol = sharedInstance.currencySymbolFor(currencyCode);
        // An empty price text puts the card in its loading state and disables it, so it cannot be
        // selected by a tap.
        if (TextUtils.isEmpty(monthPriceTextSource)) {
            monthLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            monthPriceWeek.setVisibility(View.INVISIBLE);
            monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
            monthWeek.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
        } else {
            monthPrice.setText(monthPriceTextSource);
            monthLoading.setVisibility(View.INVISIBLE);
            monthPrice.setVisibility(View.VISIBLE);
            monthPriceWeekSymbol.setVisibility(View.VISIBLE);
            monthWeek.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            monthPriceWeek.setVisibility(View.VISIBLE);
            // A zero per-week amount blanks both the amount and its currency symbol rather than
            // showing zero.
            if (monthMicrosSource == 0) {
                monthPriceWeek.setText("");
                monthPriceWeekSymbol.setText("");
            } else {
                String formatValue = CommonUtils.formatPrice(monthMicrosSource * 1.0 / 1000000L);
                monthPriceWeek.setText(formatValue);
                if (monthPriceWeekSymbol != null) {
                    monthPriceWeekSymbol.setText(dollarSymbol);
                }
            }
        }

        // The year card also stays in its loading state while the business tax id is empty, even
        // after its price has arrived.
        if (TextUtils.isEmpty(yearPriceTextSource) || TextUtils.isEmpty(App.instance.userPrefs.getBusinessTaxId())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearPriceWeek.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
            yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
            yearWeek.setVisibility(View.INVISIBLE);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearPriceWeek.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            yearPriceWeekSymbol.setVisibility(View.VISIBLE);
            yearWeek.setVisibility(View.VISIBLE);
            if (yearMicrosSource == 0) {
                yearPriceWeek.setText("");
                yearPriceWeekSymbol.setText("");
            } else {
                String formatValue = CommonUtils.formatPrice(yearMicrosSource * 1.0 / 1000000L);
                yearPriceWeek.setText(formatValue);
                if (monthPriceWeekSymbol != null) {
                    yearPriceWeekSymbol.setText(dollarSymbol);
                }
            }

            yearPrice.setText(yearPriceTextSource);
        }

        // The lifetime card shows the full price formatted from micros, with no per-week division.
        if (TextUtils.isEmpty(allPriceTextSource)) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
            allPriceWeekSymbol.setVisibility(View.INVISIBLE);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            allPriceWeekSymbol.setVisibility(View.VISIBLE);

            String formatValue = CommonUtils.formatPrice(allPriceTextSourcePrice * 1.0 / 1000000L);
            allPrice.setText(formatValue);
            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setText(dollarSymbol);
            }
        }

        // Pro users see the already-bought label and a disabled button; onResume repeats this
        // check whenever the screen comes back.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(R.string.vip_continue);
            vipButton.setEnabled(true);
        }

        // result is true only when all three price texts and the business tax id are present.
        boolean result = true;
        if (TextUtils.isEmpty(monthPriceTextSource) ||
                TextUtils.isEmpty(yearPriceTextSource) ||
                TextUtils.isEmpty(App.instance.userPrefs.getBusinessTaxId())
                ||
                TextUtils.isEmpty(allPriceTextSource)
        ) {
            result = false;
        }
        // Analytics receives both the previous flag and the new result, and the value it returns
        // becomes the new flag.
        billingEligible = Analytics.updateBillingEligible("christmas", billingEligible, result);
    }

    /**
     * Starts false and is updated only through Analytics.updateBillingEligible at the end of
     * refreshPrices.
     */
    public boolean billingEligible = false;


    @Override
    public final void onResume() {
        super.onResume();
        // Maps the stored PriceInfo id back to a card and redraws the highlight: 0 for month, 1 or
        // 25 for year, 2 for lifetime. Any other value, including -1, leaves the views as they
        // are.
        switch (selectedSku) {
            case 1:
            case 25:
                selectSku(R.id.vip_year);
                break;
            case 0:
                selectSku(R.id.vip_month);
                break;
            case 2:
                selectSku(R.id.vip_all);
                break;
        }
        // Guarded against null because the button views are only bound in initView.
        if (vipButtonText != null && vipButton != null) {
            if (App.instance.isProUser()) {
                vipButtonText.setText(R.string.vip_btn_alreadybuy);
                vipButton.setEnabled(false);
            } else {
                vipButtonText.setText(R.string.vip_continue);
                vipButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disconnects the billing client created in initView.
        if (vipPresenter != null) {
            vipPresenter.disconnectClient();
        }
        // Removes the pending countdown task so it no longer runs on this handler after the
        // activity is destroyed.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Logs the event name alone, because the two-argument overload receives a null bundle.
     */
    public void logEvent(String value) {
        logEvent(value, null);
    }

    /**
     * Wraps one key and value in a Bundle; initView passes "key_vip_show" here.
     */
    public void logEvent(String firebase, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logEvent(firebase, bundle);
    }

    /**
     * A non-null bundle goes to logWithParams, and otherwise only the event name is logged.
     */
    public void logEvent(String value, Bundle bundle) {
        if (bundle != null) {
            Analytics.getTracker().logWithParams(bundle, value);
        } else {
            Analytics.getTracker().logEventName(value);
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Codes 102 and 103 run the same toast task with argument 0 on the UI thread, 107 calls
        // DialogUtils, and any other code is ignored.
        int code = message.code;
        if (code == 102) {
            runOnUiThread(new VipDiscountToastTask(this, 0));
        } else if (code == 103) {
            runOnUiThread(new VipDiscountToastTask(this, 0));
        } else if (code == 107) {
            DialogUtils.instance.logVipWelcomeOk(this);
        }
    }

    /**
     * Filled by refreshPrices for the current discount variant; selectSku reads their ids and
     * refreshPrices reads their prices and micros.
     */
    public PriceInfo monthPriceInfo;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;

    /**
     * Logs the back click under the same "christmas" label as the toolbar back button, then defers
     * to the base class.
     */
    @Override
    public void handleBackPressed() {
        Analytics.logBackClick("christmas");
        super.handleBackPressed();
    }
}
