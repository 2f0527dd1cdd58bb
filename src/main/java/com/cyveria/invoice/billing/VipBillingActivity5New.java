/*
 * Shows a paywall with three plan tiles (month, year, lifetime), fills them with discounted and
 * original prices, highlights one plan and starts a purchase for it through BillingManager.
 * initView binds the views, records when the offer was first shown, logs analytics, schedules
 * VipBilling5Task jobs and calls loadPrices. loadPrices fills the price texts and picks a default
 * plan through selectPlan, which sets selectedPriceId and the button state through
 * updatePurchaseButton. Shared flags connect the handlers: selectedPriceId is read by the purchase
 * tap, clickable gates tile taps, and retentionShown lets the retention dialog appear at most
 * once. A 24-hour countdown runs on handler and is removed in onDestroy.
 */
package com.cyveria.invoice.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import event.EventMessage;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.VipRetentionDialog;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;

/**
 * Paywall screen; it also acts as the toolbar click target and the click listener for the tiles,
 * the purchase button and the two link texts.
 */
public class VipBillingActivity5New extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int ZERO_VALUE = 0;

    public View purchaseButton;
    public TextView purchaseButtonText;
    public View monthButton;
    public View yearButton;
    public View allButton;
    public TextView allPrice;
    public TextView allPriceWeek;
    public TextView allPriceOld;
    public TextView allTitle;
    public View allBg;
    public TextView yearPrice;
    public TextView yearPriceWeek;
    public TextView yearPriceOld;
    public TextView yearTitle;
    public TextView yearTitleNum;
    public View yearBg;
    public TextView monthPrice;
    public TextView monthPriceWeek;
    public TextView monthPriceOld;
    public TextView monthTitle;
    public TextView monthTitleNum;
    public View monthBg;
    public TextView privacyPolicyView;
    public TextView userAgreementView;
    public BillingManager presenter;
    public View cancelAnytimeLayout;
    public View hoursDigit1;
    public View hoursDigit2;
    public View minutesDigit1;
    public View minutesDigit2;
    public View secondsDigit1;
    public View secondsDigit2;
    /**
     * Source code taken from the "from" intent extra; stays -1 when the extra is absent, and is
     * passed to analytics and to the purchase call.
     */
    public int fromSource = -1;
    /**
     * Value of the "info" extra; getStringExtra can replace the initial "" with null, and every
     * read goes through TextUtils.isEmpty or is passed on as is.
     */
    public String extraInfo = "";
    public String trackingKey = "";

    /**
     * Result of Analytics.checkEligibility, fed the previous value and whether all six price
     * strings are non-empty.
     */
    public boolean pricesReady = false;
    public PriceInfo monthInfo;
    public PriceInfo yearInfo;
    public PriceInfo lifetimeInfo;
    public PriceInfo monthOriginalInfo;
    public PriceInfo yearOriginalInfo;
    public final String variant = "5new";
    /**
     * Set to false only for pro users who are neither lifetime nor annual, and after that onClick
     * ignores taps on the plan tiles.
     */
    public boolean clickable = true;
    /**
     * Shared by handleBackPressed, onBackClicked and the delayed check in onRightClicked, each of
     * which shows the retention dialog only while this is false and sets it first, so the dialog
     * is shown at most once per screen.
     */
    public boolean retentionShown = false;
    /**
     * Starts at 0, so the first right-toolbar tap always passes the 4-second debounce.
     */
    public long lastRightClickTime;
    /**
     * PriceInfo id of the highlighted plan; -1 means none is chosen yet, which blocks the purchase
     * and lets loadPrices pick the year plan.
     */
    public int selectedPriceId = -1;

    @Override
    public int getResID() {
        // Picks the tall or short layout from the screen's height-to-width ratio; the short layout
        // is also used when no WindowManager is available.
        int r = R.layout.activity_vip_billing5;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            float dv = screenHeight * 1.0f / screenWidth;
            // Example: 1080x1920 gives about 1.778, which is at most 1.78, so the short layout is
            // used; 1080x2340 gives about 2.167, so the tall layout is used.
            boolean isShort = dv <= 1.78;

            if (isShort) {
                r = R.layout.activity_vip_billing5_short;
            } else {
                r = R.layout.activity_vip_billing5;
            }
        } else {
            r = R.layout.activity_vip_billing5_short;
        }
        return r;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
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
    public void initView(View rootView) {
        // Stores the first time the offer is shown, so the 24-hour countdown runs from that moment
        // and later visits keep the stored start.
        if (App.instance.userPrefs.getLimitedOfferStartTime() == 0) {
            App.instance.userPrefs.setLimitedOfferStartTime(System.currentTimeMillis());
        }
        presenter = new BillingManager(this);
        purchaseButton = rootView.findViewById(R.id.vip_btn);
        purchaseButtonText = rootView.findViewById(R.id.vip_btn_text);
        monthButton = rootView.findViewById(R.id.vip_month);
        yearButton = rootView.findViewById(R.id.vip_year);
        allButton = rootView.findViewById(R.id.vip_all);
        monthPrice = rootView.findViewById(R.id.vip_month_price);
        yearPrice = rootView.findViewById(R.id.vip_year_price);
        allPrice = rootView.findViewById(R.id.vip_all_price);
        monthPriceOld = rootView.findViewById(R.id.vip_month_price_old);
        yearPriceOld = rootView.findViewById(R.id.vip_year_price_old);
        allPriceOld = rootView.findViewById(R.id.vip_all_price_old);
        monthPriceWeek = rootView.findViewById(R.id.vip_month_price_week);
        yearPriceWeek = rootView.findViewById(R.id.vip_year_price_week);
        allPriceWeek = rootView.findViewById(R.id.vip_all_price_week);
        monthTitle = rootView.findViewById(R.id.vip_month_title);
        yearTitle = rootView.findViewById(R.id.vip_year_title);
        allTitle = rootView.findViewById(R.id.vip_all_title);
        monthTitleNum = rootView.findViewById(R.id.vip_month_title_num);
        yearTitleNum = rootView.findViewById(R.id.vip_year_title_num);
        monthBg = rootView.findViewById(R.id.vip_month_bg);
        yearBg = rootView.findViewById(R.id.vip_year_bg);
        allBg = rootView.findViewById(R.id.vip_all_bg);
        privacyPolicyView = rootView.findViewById(R.id.privacy_policy);
        cancelAnytimeLayout = rootView.findViewById(R.id.cancel_anytime_layout);
        userAgreementView = rootView.findViewById(R.id.user_agreement);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        fromSource = getIntent().getIntExtra("from", -1);
        extraInfo = getIntent().getStringExtra("info");
        // The key is added to the show events along with the scan count: a key "K" with scanCount
        // 3 is sent as "K#3".
        trackingKey = android.support.v4.media.session.h_2.B(fromSource, variant);
        int scanCount = App.instance.userPrefs.getScanCount();
        Analytics.logPlanShown(fromSource, "old30", trackingKey);
        Analytics.getReporter().reportEvent("vip_show", "key_vip_show", trackingKey + "#" + scanCount);
        Analytics.getReporter().reportEvent("vip_show" + variant, "key_vip_show", trackingKey + "#" + scanCount);
        if (!TextUtils.isEmpty(extraInfo)) {
            // Posted only when an "info" extra arrived, and run one second later on the app's main
            // handler.
            App.instance.mainHandler.postDelayed(new VipBilling5Task(this, 3), 1000);
        }
        purchaseButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        View statusBar = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(params);
        hoursDigit1 = rootView.findViewById(R.id.limited_banner_time_hours1);
        hoursDigit2 = rootView.findViewById(R.id.limited_banner_time_hours2);
        minutesDigit1 = rootView.findViewById(R.id.limited_banner_time_minutes1);
        minutesDigit2 = rootView.findViewById(R.id.limited_banner_time_minutes2);
        secondsDigit1 = rootView.findViewById(R.id.limited_banner_time_seconds1);
        secondsDigit2 = rootView.findViewById(R.id.limited_banner_time_seconds2);
        // Milliseconds left in the 24-hour window. Example: started 10 hours ago gives 14 hours
        // left, so the countdown is posted; a start time lying ahead of the clock gives more than
        // 24 hours, so nothing is posted.
        long diff = (App.instance.userPrefs.getLimitedOfferStartTime() + 24 * 60 * 60 * 1000) - System.currentTimeMillis();
        if (diff > 0 && diff <= 24 * 60 * 60 * 1000) {
            handler.post(countdownRunnable);
        }
        rootView.findViewById(R.id.close).setOnClickListener(v -> {
            onBackClicked(v);
        });
        // Runs after every view is bound, because loadPrices writes into the price views and
        // selectPlan restyles all tiles.
        loadPrices();
        // If the cached year prices are missing from preferences, task 4 is posted at once;
        // missing month prices post task 5 two seconds later.
        if (TextUtils.isEmpty(App.instance.userPrefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearNoDiscountPrice())) {
            App.instance.mainHandler.post(new VipBilling5Task(this, 4));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getMonthNoDiscountPrice())) {
            App.instance.mainHandler.postDelayed(new VipBilling5Task(this, 5), 2000);
        }
        BillingManager manager = presenter;
        if (manager != null) {
            manager.showPlayServicesError();
        }
    }

    /**
     * Reads the discounted and original PriceInfo for each plan, writes each non-empty price
     * string into its view, adds per-week figures, picks a plan, and updates pricesReady. An empty
     * price leaves that view's layout text in place.
     */
    public final void loadPrices() {
        monthInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D30);
        yearInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D30);
        lifetimeInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D30);
        monthOriginalInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL);
        yearOriginalInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL);
        PriceInfo lifetimeOriginalInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL);

        String monthPriceText = monthInfo.price;
        String yearPriceText = yearInfo.price;
        String lifetimePriceText = lifetimeInfo.price;
        String monthNoDiscountPriceText = monthOriginalInfo.price;
        String yearNoDiscountPriceText = yearOriginalInfo.price;
        String lifetimeNoDiscountPriceText = lifetimeOriginalInfo.price;

        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        String currencySymbol = InvoiceManager.getInstance().currencySymbolFor(currencyCode);
        if (!TextUtils.isEmpty(monthPriceText)) {
            monthPrice.setText(monthPriceText);
        }
        if (!TextUtils.isEmpty(monthNoDiscountPriceText)) {
            monthPriceOld.setText(monthNoDiscountPriceText);
        }
        if (!TextUtils.isEmpty(yearPriceText)) {
            yearPrice.setText(yearPriceText);
        }
        if (!TextUtils.isEmpty(yearNoDiscountPriceText)) {
            yearPriceOld.setText(yearNoDiscountPriceText);
        }
        if (!TextUtils.isEmpty(lifetimePriceText)) {
            allPrice.setText(lifetimePriceText);
        }
        if (!TextUtils.isEmpty(lifetimeNoDiscountPriceText)) {
            allPriceOld.setText(lifetimeNoDiscountPriceText);
        }
        // setFlags replaces the paint's flags, so the old prices keep only strike-through and
        // anti-aliasing.
        monthPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        yearPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        allPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A priceMicros of 0 leaves the weekly line unset; lifetime never gets a weekly figure.
        if (monthInfo.priceMicros != 0) {
            // Micros to units, then a month counted as four weeks: 9,990,000 micros gives 9.99 / 4
            // = 2.4975, shown as the currency symbol plus "2.50", with the decimal mark of the
            // default locale.
            double monthPerWeek = monthInfo.priceMicros / 1000000D / 4D;
            monthPriceWeek.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", monthPerWeek));
        }
        if (yearInfo.priceMicros != 0) {
            // A year counted as 52 weeks: 29,990,000 micros gives 29.99 / 52 ≈ 0.5767, shown as
            // "0.58".
            double yearPerWeek = yearInfo.priceMicros / 1000000D / 52D;
            yearPriceWeek.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", yearPerWeek));
        }
        // Non-pro users get the year plan only when nothing is selected yet, so a later reload
        // keeps their choice; pro users always get their own plan highlighted, and other pro users
        // get lifetime with tiles locked.
        if (!App.instance.isProUser() && selectedPriceId == -1) {
            selectPlan(R.id.vip_year);
        } else if (App.instance.isProUser()) {
            if (App.instance.userPrefs.isLifetimeVip()) {
                selectPlan(R.id.vip_all);
            } else if (App.instance.userPrefs.isAnnualVip()) {
                selectPlan(R.id.vip_year);
            } else {
                clickable = false;
                selectPlan(R.id.vip_all);
            }
        }
        boolean pricesReadyTemp = !TextUtils.isEmpty(monthPriceText) && !TextUtils.isEmpty(yearPriceText) && !TextUtils.isEmpty(lifetimePriceText)
                && !TextUtils.isEmpty(monthNoDiscountPriceText) && !TextUtils.isEmpty(yearNoDiscountPriceText) && !TextUtils.isEmpty(lifetimeNoDiscountPriceText);
        pricesReady = Analytics.checkEligibility("old30", pricesReady, pricesReadyTemp);
    }

    /**
     * Runs the countdown task; it is created with the activity, so it exists before initView posts
     * to it.
     */
    public final Handler handler = new Handler();
    public final VipBilling5Task countdownRunnable = new VipBilling5Task(this, 6);

    /**
     * Resets every tile to the unselected look, then highlights the one matching planId, stores
     * its PriceInfo id and updates the button. An unknown id leaves all tiles unselected and
     * selectedPriceId unchanged.
     */
    public final void selectPlan(int planId) {
        final int SELECTED_TEXT_COLOR_SELECTED = Color.parseColor("#192234");
        final int SELECTED_TEXT_COLOR_UNSELECTED = Color.parseColor("#7A192234");
        final int SELECTED_TEXT_COLOR_RED = Color.parseColor("#DCB00B");
        final int PRICE_TEXT_COLOR_UNSELECTED = Color.parseColor("#7A192234");

        monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_unselected);
        yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_unselected);

        allBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_unselected);
        monthPriceWeek.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);
        yearPriceWeek.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);
        allPriceWeek.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);

        monthTitle.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);
        yearTitle.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);
        allTitle.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);

        monthTitleNum.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);
        yearTitleNum.setTextColor(SELECTED_TEXT_COLOR_UNSELECTED);

        monthPrice.setTextColor(PRICE_TEXT_COLOR_UNSELECTED);
        yearPrice.setTextColor(PRICE_TEXT_COLOR_UNSELECTED);

        allPrice.setTextColor(PRICE_TEXT_COLOR_UNSELECTED);

        // yearPrice is already used above this check, so the branch always runs once the views are
        // bound.
        if (yearPrice != null) {
            if (planId == R.id.vip_month) {
                if (cancelAnytimeLayout != null) {
                    cancelAnytimeLayout.setVisibility(View.VISIBLE);
                }
                // The id comes from the PriceInfo loaded in loadPrices, so selectPlan must not run
                // before loadPrices has set monthInfo, yearInfo and lifetimeInfo.
                selectedPriceId = monthInfo.id;
                monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v10_selected);

                monthTitle.setTextColor(SELECTED_TEXT_COLOR_SELECTED);
                monthTitleNum.setTextColor(SELECTED_TEXT_COLOR_SELECTED);

                monthPriceWeek.setTextColor(SELECTED_TEXT_COLOR_RED);
                updatePurchaseButton(R.string.you_are_monthly_vip_now, R.string.you_are_annual_vip_now, false, false);
            } else if (planId == R.id.vip_year) {
                if (cancelAnytimeLayout != null) {
                    cancelAnytimeLayout.setVisibility(View.VISIBLE);
                }
                selectedPriceId = yearInfo.id;
                yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v10_selected);

                yearTitle.setTextColor(SELECTED_TEXT_COLOR_SELECTED);
                yearTitleNum.setTextColor(SELECTED_TEXT_COLOR_SELECTED);

                yearPriceWeek.setTextColor(SELECTED_TEXT_COLOR_RED);
                updatePurchaseButton(R.string.upgrade_to_annual_vip, R.string.you_are_annual_vip_now, true, false);
            } else if (planId == R.id.vip_all) {
                if (cancelAnytimeLayout != null) {
                    // INVISIBLE rather than GONE keeps the layout space, so the tiles do not move
                    // when switching to lifetime.
                    cancelAnytimeLayout.setVisibility(View.INVISIBLE);
                }
                selectedPriceId = lifetimeInfo.id;
                allBg.setBackgroundResource(R.drawable.vip_bg_sku_v10_selected);

                allTitle.setTextColor(SELECTED_TEXT_COLOR_SELECTED);
                allPrice.setTextColor(SELECTED_TEXT_COLOR_RED);
                updatePurchaseButton(R.string.upgrade_to_lifetime_vip, R.string.upgrade_to_lifetime_vip, true, true);
            }
        }
    }

    /**
     * For non-pro users both text and flag pairs are ignored and the button shows the continue
     * text, enabled. Lifetime members get the year pair, annual members get the month pair, and
     * other pro users get a fixed text with the button disabled. Example: an annual member picking
     * lifetime receives upgrade_to_lifetime_vip as monthTextId with monthClickable true, so the
     * button is enabled.
     */
    public final void updatePurchaseButton(int monthTextId, int yearTextId, boolean monthClickable, boolean yearClickable) {
        if (App.instance.isProUser()) {
            if (App.instance.userPrefs.isLifetimeVip()) {
                purchaseButtonText.setText(yearTextId);
                purchaseButton.setEnabled(yearClickable);
            } else if (App.instance.userPrefs.isAnnualVip()) {
                purchaseButtonText.setText(monthTextId);
                purchaseButton.setEnabled(monthClickable);
            } else {
                purchaseButtonText.setText(R.string.you_are_lifetime_vip_now);
                purchaseButton.setEnabled(false);
            }
        } else {
            purchaseButtonText.setText(R.string.vip_continue);
            purchaseButton.setEnabled(true);
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Without a network connection nothing else runs, including the delayed retention check
        // below.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFinishing()) {
            // The toast and the log run on every tap, and only the status check tasks are
            // debounced.
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
            Analytics.logRightClick("old30");
            final long currentTime = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted tap return here and do not schedule the
            // retention check either.
            if (currentTime - lastRightClickTime <= 4000) {
                return;
            }
            lastRightClickTime = currentTime;
            App.instance.mainHandler.post(new VipBilling5Task(this, 7));
            // Task 7 runs at once and task 0 two seconds later on the app's main handler.
            App.instance.mainHandler.postDelayed(new VipBilling5Task(this, 0), 2000L);
        }

        // Three seconds after an accepted tap (or any tap while finishing), the retention dialog
        // appears if the user is still not pro, the screen is open and the dialog has not been
        // shown.
        App.instance.mainHandler.postDelayed(() -> {
            if (!App.instance.isProUser() && !isFinishing() && !retentionShown) {
                retentionShown = true;
                new VipRetentionDialog().show(this, trackingKey, ZERO_VALUE, true, new VipRetentionListener(this));
            }
        }, 3000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the billing connection opened by the BillingManager made in initView.
            presenter.disconnectClient();
        }
        if (handler != null && countdownRunnable != null) {
            // Stops the countdown so it does not keep posting after the screen is destroyed.
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        int code = msg.code;
        // Codes 102 and 103 each run a task on the UI thread, 107 logs the welcome confirmation,
        // and other codes are ignored.
        if (code == 102) {
            runOnUiThread(new VipBilling5Task(this, 1));
        } else if (code == 103) {
            runOnUiThread(new VipBilling5Task(this, 2));
        } else if (code != 103) {
            if (code == 107) {
                DialogUtils.instance.logVipWelcomeOk(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                // Tile taps are ignored once clickable is false, so a locked pro screen keeps its
                // highlight.
                if (clickable) {
                    selectPlan(v.getId());
                }
                break;
            case R.id.vip_btn:
                // A purchase starts only when the billing manager exists and a plan id was stored
                // by selectPlan; the continue analytics below are logged either way.
                if (presenter != null && selectedPriceId != -1) {
                    String uuid = trackingKey;
                    int fromType = fromSource;
                    presenter.startPurchase("old30", selectedPriceId, uuid, fromType, variant, extraInfo, null, 0L);
                }
                com.cyveria.invoice.InvoiceUtils.logEvent("vip_continue").reportEvent("vip_continue" + variant);
                Analytics.logContinue(fromSource, "old30", trackingKey);
                break;
            case R.id.privacy_policy:
                // Any exception from startActivity, such as when no app can open the link, is
                // caught and the tap does nothing.
                try {
                    Intent intent_pp = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://vendor.example/privacy-policy"));
                    startActivity(intent_pp);
                } catch (Exception e) {
                }
                break;
            case R.id.user_agreement:
                try {
                    Intent intent_ua = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.vendor.example/terms-of-use/"));
                    startActivity(intent_ua);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleBackPressed() {
        Analytics.logBackPress("old30");
        if (!retentionShown) {
            retentionShown = true;
            new VipRetentionDialog().show(this, trackingKey, ZERO_VALUE, false, new VipRetentionListener(this));
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    public void onBackClicked(View v) {
        Analytics.logBackPress("old30");
        if (!retentionShown) {
            retentionShown = true;
            new VipRetentionDialog().show(this, trackingKey, ZERO_VALUE, false, new VipRetentionListener(this));
        } else {
            finish();
        }
    }
}
