/*
 * Shows a purchase screen with three plans (month, year and "all"), fills their prices from values
 * cached in App.instance.preferences, and runs a 24-hour countdown on six digit views. When a
 * price is missing, that plan shows a loader and cannot be tapped. PriceLoadTask and
 * PriceRetryTask are posted to load prices, and event codes 102 and 103 trigger a redraw through
 * updatePrices. selectPlan stores a plan code that the buy button passes to
 * BillingManager.startPurchase. The countdown start time is saved once in preferences, a ticker
 * started in onResume redraws it, and the ticker stops in onStop or when time runs out.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.PriceLoadTask;
import aa.PriceRetryTask;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.h_2;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;

import com.cyveria.invoice.InvoiceUtils;

import event.EventMessage;

/**
 * Implements the toolbar and view click interfaces so this one instance handles the close,
 * restore, plan and buy taps.
 */
public class VipBillingActivityNew2 extends BaseActivity implements
        ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Stays -1 until a plan is chosen, then holds 5, 6 or 7 for month, year or all; while it is -1
     * the buy button only logs.
     */
    public int selectedPlan = -1;

    public View vipButton;
    public TextView btnText;
    public LottieAnimationView arrowAnimation;

    public View monthTitle;
    public View monthTitleUnit;
    public View yearTitle;
    public View yearTitleUnit;
    public View allTitle;
    public View allTitleUnit;

    public TextView monthPrice;
    public TextView monthRealPrice;

    public TextView yearPrice;
    public TextView yearRealPrice;
    public TextView yearOriginPrice;

    public TextView allPrice;
    public TextView allRealPrice;
    public TextView allOriginPrice;

    public View monthItem;
    public View yearItem;
    public View allItem;

    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Created in initView, used for purchase and restore, and disconnected in onDestroy.
     */
    public BillingManager billingHelper;
    /**
     * Built from fromSource and suffix by SourceNames; sent with every show event and with the
     * purchase.
     */
    public String pageKey = "";
    /**
     * Time in milliseconds of the last restore tap that got through the 4-second throttle;
     * starting at 0 lets the first tap pass.
     */
    public long lastRestoreTime;
    /**
     * Taken from the "from" intent extra, or -1 when it is absent.
     */
    public int fromSource = -1;
    /**
     * getStringExtra returns null when "info" is absent, which TextUtils.isEmpty treats as empty.
     */
    public String info = "";

    /**
     * Appended to event names, such as "vip_show_n2", and passed to startPurchase.
     */
    public String suffix = "_n2";

    @Override
    public int getResID() {
        // Both layouts must contain every ID looked up in initView; otherwise findViewById returns
        // null and the later setter calls throw.
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_new2_cn;
        }
        return R.layout.activity_vip_billing_new2;
    }

    /**
     * Tens and ones digit views for hours, minutes and seconds, written by showTwoDigits.
     */
    public TextView hourTens;
    public TextView hourOnes;
    public TextView minuteTens;
    public TextView minuteOnes;
    public TextView secondTens;
    public TextView secondOnes;

    @Override
    public void initView(View parent) {
        billingHelper = new BillingManager(this);

        vipButton = parent.findViewById(R.id.vip_btn);
        btnText = (TextView) parent.findViewById(R.id.vip_btn_text);
        arrowAnimation = (LottieAnimationView) parent
                .findViewById(R.id.arrow_animation);

        monthTitle = parent.findViewById(R.id.vip_month_title1);
        monthTitleUnit = parent.findViewById(R.id.vip_month_title_unit1);
        yearTitle = parent.findViewById(R.id.vip_year_title1);
        yearTitleUnit = parent.findViewById(R.id.vip_year_title_unit1);
        allTitle = parent.findViewById(R.id.vip_all_title1);
        allTitleUnit = parent.findViewById(R.id.vip_all_title_unit1);

        monthPrice = (TextView) parent.findViewById(R.id.vip_month_price1);
        monthRealPrice = (TextView) parent
                .findViewById(R.id.vip_month_realprice1);

        yearPrice = (TextView) parent.findViewById(R.id.vip_year_price1);
        yearRealPrice = (TextView) parent
                .findViewById(R.id.vip_year_realprice1);
        yearOriginPrice = (TextView) parent
                .findViewById(R.id.vip_year_origin_price1);

        allPrice = (TextView) parent.findViewById(R.id.vip_all_price1);
        allRealPrice = (TextView) parent
                .findViewById(R.id.vip_all_realprice1);
        allOriginPrice = (TextView) parent
                .findViewById(R.id.vip_all_origin_price1);

        monthItem = parent.findViewById(R.id.vip_month1);
        yearItem = parent.findViewById(R.id.vip_year1);
        allItem = parent.findViewById(R.id.vip_all1);

        monthLoading = parent.findViewById(R.id.vip_month_loading1);
        yearLoading = parent.findViewById(R.id.vip_year_loading1);
        allLoading = parent.findViewById(R.id.vip_all_loading1);

        // Plays the arrow animation once its composition has loaded; onDestroy removes this
        // listener.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // Read before pageKey is built, because pageKey and the show events depend on fromSource.
        fromSource = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        pageKey = SourceNames.getSourceName(fromSource, suffix);
        int userId = App.instance.preferences.getUserId();

        // log
        Analytics.getInstance().logEvent(
                "vip_show",
                "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), pageKey, "#", userId));
        // The same payload is logged a second time under the suffixed name, so this screen variant
        // can be counted on its own.
        Analytics.getInstance().logEvent(
                "vip_show" + suffix,
                "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), pageKey, "#", userId));
        // The extra "vip_show_tem" event fires only when info is present, and 1 second later on
        // the app handler.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logWithPrefix(
                            new StringBuilder().append(pageKey).append("#"),
                            info, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000L);
        }

        // All four views go to onClick; only the "1" variants of the plan IDs are wired up here.
        vipButton.setOnClickListener(this);
        monthItem.setOnClickListener(this);
        yearItem.setOnClickListener(this);
        allItem.setOnClickListener(this);
        ((TextView) parent.findViewById(R.id.vip_detail))
                .setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = (ToolbarView) parent
                .findViewById(R.id.toolbar);
        // Close icon on the left (onBackClicked); the right button is labelled restore and leads
        // to onRightClicked.
        ToolbarStyler.style(toolbarView, R.color.transparent,
                R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);
        toolbarView.setToolbarRightBtnBackground(null);
        App app = App.instance;
        toolbarView.setToolbarRightBtnBackground(ContextCompat
                .getDrawable(app, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp,
                toolbarView);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(
                R.string.restore));
        toolbarView.setOnToolbarClickListener(this);

        View statusBar = parent.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams linearParams = statusBar.getLayoutParams();
        // Sizes the placeholder to the status bar height reported by CommonUtils.
        linearParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(linearParams);

        hourTens = (TextView) parent.findViewById(R.id.vip_hour1);
        hourOnes = (TextView) parent.findViewById(R.id.vip_hour2);

        minuteTens = (TextView) parent.findViewById(R.id.vip_minute1);
        minuteOnes = (TextView) parent.findViewById(R.id.vip_minute2);

        secondTens = (TextView) parent.findViewById(R.id.vip_second1);
        secondOnes = (TextView) parent.findViewById(R.id.vip_second2);

        // Must run after every price, loader and item view is looked up, since updatePrices
        // touches all of them.
        updatePrices();

        // A missing year price posts PriceLoadTask at once; a missing "all" price posts
        // PriceRetryTask after 2 seconds.
        if (TextUtils.isEmpty(App.instance.preferences.getYearPrice())) {
            App.instance.handler.post(new PriceLoadTask(this));
        }

        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            App.instance.handler.postDelayed(new PriceRetryTask(this), 2000L);
        }

        // Saves the countdown start only on the first visit, so later visits keep the same 24-hour
        // window instead of restarting it.
        long timestamp = App.instance.preferences.getCountdownStartTime();
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
            App.instance.preferences.setCountdownStartTime(timestamp);
        }
    }

    /**
     * First dims all three plans (item alpha 0.8, texts 0.5, plain background), then highlights
     * the one matching id. An unknown id leaves everything dimmed and selectedPlan unchanged.
     */
    public final void selectPlan(int id) {
        // Guards calls made before initView has looked up the views.
        if (monthItem == null || yearItem == null || allItem == null) {
            return;
        }
        monthItem.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        yearItem.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        allItem.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

        monthItem.setAlpha(0.8f);
        yearItem.setAlpha(0.8f);
        allItem.setAlpha(0.8f);
        monthTitle.setAlpha(0.5f);
        monthTitleUnit.setAlpha(0.5f);
        monthPrice.setAlpha(0.5f);
        monthRealPrice.setAlpha(0.5f);
        yearTitle.setAlpha(0.5f);
        yearTitleUnit.setAlpha(0.5f);
        yearPrice.setAlpha(0.5f);
        yearRealPrice.setAlpha(0.5f);
        yearOriginPrice.setAlpha(0.5f);
        allTitle.setAlpha(0.5f);
        allTitleUnit.setAlpha(0.5f);
        allPrice.setAlpha(0.5f);
        allRealPrice.setAlpha(0.5f);
        allOriginPrice.setAlpha(0.5f);

        // Both the "1" and "2" ID variants are accepted; month maps to 5, year to 6 and all to 7,
        // and these codes go to startPurchase.
        if (id == R.id.vip_month1 || id == R.id.vip_month2) {
            monthItem.setAlpha(1f);
            monthTitle.setAlpha(1f);
            monthTitleUnit.setAlpha(1f);
            monthPrice.setAlpha(1f);
            monthRealPrice.setAlpha(1f);
            monthItem.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 5;
        } else if (id == R.id.vip_year1 || id == R.id.vip_year2) {
            yearItem.setAlpha(1f);
            yearTitle.setAlpha(1f);
            yearTitleUnit.setAlpha(1f);
            yearPrice.setAlpha(1f);
            yearRealPrice.setAlpha(1f);
            yearOriginPrice.setAlpha(1f);
            yearItem.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 6;
        } else if (id == R.id.vip_all1 || id == R.id.vip_all2) {
            allItem.setAlpha(1f);
            allTitle.setAlpha(1f);
            allTitleUnit.setAlpha(1f);
            allPrice.setAlpha(1f);
            allRealPrice.setAlpha(1f);
            allOriginPrice.setAlpha(1f);
            allItem.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 7;
        }
    }

    /**
     * For each plan, an empty cached price shows the loader, hides the price texts and disables
     * the item so it cannot be picked; otherwise the texts are shown and filled.
     */
    public final void updatePrices() {
        if (TextUtils.isEmpty(App.instance.preferences.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice.setVisibility(View.INVISIBLE);
            monthItem.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice.setVisibility(View.VISIBLE);
            monthItem.setEnabled(true);
            String price = App.instance.preferences.getMonthPrice();
            monthRealPrice.setText(price);
            h_2.b(monthRealPrice, 10, 16);
        }

        // The year plan needs both its price and its origin price before it is shown.
        if (TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearOriginPrice.setVisibility(View.INVISIBLE);
            yearItem.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearItem.setEnabled(true);
            String originPrice = App.instance.preferences.getYearOriginPrice();
            String price = App.instance.preferences.getYearPrice();
            String currency = App.instance.preferences.getYearCurrency();
            // The yearly price in micros is divided by 12 for a monthly figure. For example,
            // 11,990,000 / 12 = 999,166 after integer truncation, which is formatted with the
            // 1,000,000 divisor and the currency.
            long pricesMd = App.instance.preferences.getYearPriceMicros();
            pricesMd = pricesMd / 12;
            // Zero, including any yearly value below 12 micros, leaves the monthly text blank.
            if (pricesMd == 0) {
                yearPrice.setText("");
            } else {
                String pricesMS = PriceFormatter.format(pricesMd, 1, 1000 * 1000, currency);
                yearPrice.setText(getResources().getString(
                        R.string.vip_price_month, pricesMS + ""));
            }

            yearRealPrice.setText(price);
            yearOriginPrice.setText(originPrice);
            // setFlags replaces all paint flags, so the anti-alias flag is set again next to
            // strike-through.
            yearOriginPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(yearRealPrice, 10, 16);
            h_2.b(yearOriginPrice, 8, 12);
        }

        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allOriginPrice.setVisibility(View.INVISIBLE);
            allItem.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allRealPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allItem.setEnabled(true);
            String price = App.instance.preferences.getAllPrice();
            String originPrice = App.instance.preferences.getAllOriginPrice();
            allRealPrice.setText(price);
            allOriginPrice.setText(originPrice);
            allOriginPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(allRealPrice, 10, 16);
            h_2.b(allOriginPrice, 8, 12);
        }

        // Picks year as the default on the first refresh only; once selectedPlan is set, later
        // refreshes keep the user's choice.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }

        // Existing VIP users see the already-bought label and a disabled button.
        if (App.instance.isVip()) {
            btnText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            btnText.setText(getResources().getString(R.string.vip_get_x_off, "30%"));
            vipButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                // Purchases only when a plan is chosen, but vip_continue is logged on every tap.
                if (billingHelper != null && selectedPlan != -1) {
                    billingHelper.startPurchase(selectedPlan, pageKey,
                            fromSource, suffix, info);
                }
                Analytics analytics = Analytics.create("vip_continue");
                Analytics.logEvent(new StringBuilder("vip_continue"), suffix, analytics);
                break;
            default:
                break;
        }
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
    public void onBackClicked(View v) {
        // Logs the suffixed close event and closes the screen.
        Analytics.create("vip_close").logEvent("vip_close" + suffix);
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and "adfree_restore" event happen on every tap; the throttle only blocks the
        // billing calls. For example, with the last accepted tap at 10,000, a tap at 13,500 (gap
        // 3,500) returns, and one at 14,001 proceeds.
        if (!isFinishing()) {
            Toast.makeText(VipBillingActivityNew2.this,
                    R.string.vip_restore,
                    Toast.LENGTH_SHORT).show();
            // log
            Analytics.getInstance().logEvent("adfree_restore");
            long restoreTime = System.currentTimeMillis();
            if (restoreTime - lastRestoreTime <= 4000L) {
                return;
            }
            lastRestoreTime = restoreTime;
            // connectClient runs at once and reconnectClient 2 seconds later; each runs only with
            // a network, and otherwise a "none_network" failure is logged.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingHelper.connectClient();
                        } else {
                            // log
                            Analytics.getInstance().logEvent(
                                    "adfree_request_fail", "reason",
                                    "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingHelper.reconnectClient();
                        } else {
                            // log
                            Analytics.getInstance().logEvent(
                                    "adfree_request_fail", "reason",
                                    "none_network");
                        }
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Releases the billing connection and stops the arrow animation when the activity is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    /**
     * Codes 102 and 103 both redraw the prices, posted to the UI thread so the view changes happen
     * there whatever thread delivers the event.
     */
    @Override
    public void onEvent(final EventMessage event) {
        switch (event.code) {
            case 102:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePrices();
                    }
                });
                break;
            case 103:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePrices();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Draws the countdown at once, then starts the ticker with scheduleTick; onStop stops it
     * again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateCountdown();
        ticker.start(new CountdownTimer.CountdownTaskWrapper(scheduleTick));
    }

    /**
     * Writes the last two decimal digits of value. For example, 47 gives "4" and "7", and 125
     * gives "2" and "5".
     */
    public final void showTwoDigits(TextView v1, TextView v2, long value) {
        if (v1 != null && v2 != null) {
            v1.setText("" + (value / 10) % 10);
            v2.setText("" + (value / 1) % 10);
        }
    }

    /**
     * The deadline is the saved start plus 86,400,000 ms. For example, 5,025,000 ms left gives
     * 5,025 s, so second is 45, minute is 83 % 60 = 23 and hour is 83 / 60 = 1, shown as 01:23:45.
     */
    public final boolean updateCountdown() {
        try {
            long current = App.instance.preferences.getCountdownStartTime();
            if (current == 0) {
                current = System.currentTimeMillis();
                App.instance.preferences.setCountdownStartTime(current);
            }
            long skuTimeStamp = current + 24L * 60 * 60 * 1000;
            long leftTime = skuTimeStamp - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // After the deadline the display shows all zeros, the ticker stops and false is
            // returned.
            if (leftTime <= 0) {
                showTwoDigits(hourTens, hourOnes, 0);
                showTwoDigits(minuteTens, minuteOnes, 0);
                showTwoDigits(secondTens, secondOnes, 0);
                ticker.stop();
                return false;
            }
            // A remainder of 24 hours or more means the saved start is at or after the current
            // time, which is handled the same way as expiry.
            if (leftTime >= 24L * 60 * 60 * 1000) {
                showTwoDigits(hourTens, hourOnes, 0);
                showTwoDigits(minuteTens, minuteOnes, 0);
                showTwoDigits(secondTens, secondOnes, 0);
                ticker.stop();
                return false;
            }
            long leftTimeSecond = leftTime / 1000;

            long second = leftTimeSecond % 60;
            long minute = leftTimeSecond / 60 % 60;
            long hour = leftTimeSecond / 60 / 60 % 60;

            showTwoDigits(hourTens, hourOnes, hour);
            showTwoDigits(minuteTens, minuteOnes, minute);
            showTwoDigits(secondTens, secondOnes, second);
            // Returns true while the countdown is still running; any exception falls through to
            // return false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        ticker.stop();
    }

    /**
     * Built with 1000 ms, started in onResume, and stopped in onStop or when the countdown ends.
     */
    public final CountdownTimer ticker = new CountdownTimer(1000L);
    /**
     * Removes any pending tickRunnable before posting a new one 100 ms later, so at most one tick
     * is queued on the shared handler.
     */
    public final Runnable scheduleTick = new Runnable() {
        public void run() {
            try {
                App.instance.handler.removeCallbacks(tickRunnable);
                App.instance.handler.postDelayed(tickRunnable, 100L);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Its boolean result is ignored; stopping the ticker is done inside updateCountdown.
     */
    public final Runnable tickRunnable = new Runnable() {
        public void run() {
            updateCountdown();
        }
    };

    @Override
    public void onBackPressed() {
        // Logs the suffixed close event after the default back handling; the toolbar close button
        // logs through onBackClicked instead.
        super.onBackPressed();
        Analytics analytics = Analytics.create("vip_close");
        Analytics.logEvent(new StringBuilder("vip_close"), suffix, analytics);
    }
}
