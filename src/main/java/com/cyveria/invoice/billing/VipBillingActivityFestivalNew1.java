/*
 * Runs a festival paywall screen with three purchasable plans: monthly, yearly and lifetime.
 * initView binds the views, logs the show events, styles the toolbar and calls refreshPrices.
 * refreshPrices fills each plan card from prices cached in App.instance.prefs, or shows a spinner
 * and disables the card until a price arrives. EventMessage types 102 and 103 trigger another
 * refresh. selectPlan records the chosen plan code in selectedPlan, which the buy button hands to
 * BillingManager.startPurchase, and the toolbar's right button starts a restore that is throttled
 * to one per four seconds. A countdown to the festival end time is redrawn while the screen is
 * resumed and is visible only during the final 24 hours.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.PriceRefresher;
import aa.PriceRetryRunnable;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import event.EventMessage;

/**
 * Serves both as the toolbar listener (close and restore) and as the click listener for the buy
 * button and the three plan cards.
 */
public class VipBillingActivityFestivalNew1 extends BaseActivity implements ToolbarView.OnToolbarClick,
        View.OnClickListener {
    /**
     * Plan code passed to startPurchase: 5 is monthly, 6 is yearly, 7 is lifetime, and -1 means
     * nothing is selected yet, which blocks purchase in onClick.
     */
    public int selectedPlan = -1;
    public BillingManager billingHelper;
    public View vipBtn;
    public TextView vipBtnText;
    public LottieAnimationView arrowAnimation;
    public TextView vipMonthTitle;
    public TextView vipMonthTitleUnit;
    public TextView vipYearTitle;
    public TextView vipYearTitleUnit;
    public ImageView vipAllTitle;
    public TextView vipAllTitleUnit;
    public TextView vipMonthPrice;
    public TextView vipMonthRealPrice;
    public TextView vipYearPrice;
    public TextView vipYearRealPrice;
    public TextView vipYearOriginPrice;
    public TextView vipAllPrice;
    public TextView vipAllRealPrice;
    public TextView vipAllOriginPrice;
    public View vipMonth;
    public View vipYear;
    public View vipAll;
    public TextView vipYearTop;
    public ProgressBar vipMonthLoading;
    public ProgressBar vipYearLoading;
    public ProgressBar vipAllLoading;
    /**
     * Source name built from fromType and suffix in initView. It tags the show events and is
     * passed to startPurchase.
     */
    public String pageTag = "";

    public View vipTimeGroup;
    public TextView vipHour1;
    public TextView vipHour2;
    public TextView vipMinute1;
    public TextView vipMinute2;
    public TextView vipSecond1;
    public TextView vipSecond2;
    /**
     * Absolute end time in epoch milliseconds, read once in initView and compared with the current
     * time on each countdown tick.
     */
    public long endTimeMillis;

    /**
     * Value of the "from" intent extra, with -1 when it is absent.
     */
    public int fromType = -1;
    /**
     * Appended to several analytics event names so this screen's events can be told apart from the
     * shared ones.
     */
    public String suffix = "_cn1";
    /**
     * Epoch milliseconds of the last restore that was accepted. It starts at 0, so the first tap
     * always passes the four-second throttle.
     */
    public long lastRestoreTime;
    /**
     * Optional "info" intent extra. It may be null; it is logged only when non-empty and is
     * forwarded to startPurchase.
     */
    public String info = "";

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_festival_new2_cn;
        }
        return R.layout.activity_vip_billing_festival_new2;
    }

    /**
     * Every view field must be bound before refreshPrices runs at the end, because refreshPrices
     * and selectPlan dereference them directly.
     */
    @Override
    public void initView(View view) {
        billingHelper = new BillingManager(this);

        vipBtn = view.findViewById(R.id.vip_btn);
        vipBtnText = view.findViewById(R.id.vip_btn_text);
        arrowAnimation = view.findViewById(R.id.arrow_animation);
        vipMonthTitle = view.findViewById(R.id.vip_month_title);
        vipMonthTitleUnit = view.findViewById(R.id.vip_month_title_unit);
        vipYearTitle = view.findViewById(R.id.vip_year_title);
        vipYearTitleUnit = view.findViewById(R.id.vip_year_title_unit);
        vipAllTitle = view.findViewById(R.id.vip_all_title);
        vipAllTitleUnit = view.findViewById(R.id.vip_all_title_unit);
        vipMonthPrice = view.findViewById(R.id.vip_month_price);
        vipMonthRealPrice = view.findViewById(R.id.vip_month_realprice);
        vipYearPrice = view.findViewById(R.id.vip_year_price);
        vipYearRealPrice = view.findViewById(R.id.vip_year_realprice);
        vipYearOriginPrice = view.findViewById(R.id.vip_year_origin_price);
        vipAllPrice = view.findViewById(R.id.vip_all_price);
        vipAllRealPrice = view.findViewById(R.id.vip_all_realprice);
        vipAllOriginPrice = view.findViewById(R.id.vip_all_origin_price);
        vipMonth = view.findViewById(R.id.vip_month);
        vipYear = view.findViewById(R.id.vip_year);
        vipAll = view.findViewById(R.id.vip_all);
        vipYearTop = view.findViewById(R.id.vip_year_top);
        vipMonthLoading = view.findViewById(R.id.vip_month_loading);
        vipYearLoading = view.findViewById(R.id.vip_year_loading);
        vipAllLoading = view.findViewById(R.id.vip_all_loading);

        // Playback waits until the Lottie composition has loaded; starting earlier would have
        // nothing to play. The null check covers a callback that arrives after teardown.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });
        fromType = getIntent().getIntExtra("from", -1);
        // getStringExtra returns null when the extra is missing; the later TextUtils.isEmpty check
        // treats null as empty.
        info = getIntent().getStringExtra("info");
        pageTag = SourceNames.getSourceName(fromType, suffix);
        int showType = App.instance.prefs.getVipShowType();
        // Logs the same show event twice, once under the plain name and once under the suffixed
        // name, with a value such as "tag#2" built from pageTag and the stored show type.
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", pageTag + "#" + showType);
        Analytics.getInstance().logEventWithParam("vip_show" + suffix, "key_vip_show", pageTag + "#" + showType);

        // The extra show event carrying info is sent one second later on the app handler, and only
        // when info is non-empty.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics.logAppended(
                            new StringBuilder().append(pageTag).append("#"), info,
                            Analytics.getInstance(), "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }
        vipBtn.setOnClickListener(this);
        vipMonth.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipAll.setOnClickListener(this);

        TextView tvDetail = view.findViewById(R.id.vip_detail);
        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbar,
                R.color.transparent,
                R.drawable.ic_close_white,
                R.drawable.ripple_cycle_20dp,
                true);
        // Clears the right-button background before applying the transparent 8dp shape.
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);

        // Sizes the placeholder view to the system status bar height so content starts below the
        // status bar.
        View holder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = holder.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        holder.setLayoutParams(lp);

        vipHour1 = view.findViewById(R.id.vip_hour1);
        vipHour2 = view.findViewById(R.id.vip_hour2);
        vipMinute1 = view.findViewById(R.id.vip_minute1);
        vipMinute2 = view.findViewById(R.id.vip_minute2);
        vipSecond1 = view.findViewById(R.id.vip_second1);
        vipSecond2 = view.findViewById(R.id.vip_second2);
        vipTimeGroup = findViewById(R.id.vip_time_group);

        endTimeMillis = SourceNames.getFestivalEndTime();

        // The first refresh also preselects the yearly plan for non-VIP users, because
        // selectedPlan is still -1 here.
        refreshPrices();
        // Gives the yearly card's top label a fixed highlight style, independent of which plan is
        // selected.
        vipYearTop.setBackgroundResource(R.drawable.shape_vip_festival_new_item_highlight_bg);
        vipYearTop.setTextColor(Color.WHITE);
        int color = Color.parseColor("#DC7346");
        vipMonthLoading.setIndeterminateTintList(
                ColorStateList.valueOf(color));
        vipYearLoading.setIndeterminateTintList(
                ColorStateList.valueOf(color));
        vipAllLoading.setIndeterminateTintList(
                ColorStateList.valueOf(color));
        // When no yearly price is cached, PriceRefresher is posted right away with this activity.
        // A missing lifetime price gets PriceRetryRunnable two seconds later.
        if (TextUtils.isEmpty(App.instance.prefs.getYearlyPrice())) {
            App.instance.handler.post(new PriceRefresher(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new PriceRetryRunnable(this), 2000);
        }
    }
    /**
     * Resets all three cards to the unselected look (plain background, 50% alpha, black text),
     * then restores the chosen card to full alpha with its real price in the accent color. An id
     * that matches no card leaves every card dimmed and selectedPlan unchanged. The null guard
     * returns early if the card views are not bound yet.
     */
    public final void selectPlan(int id) {
        if (vipMonth == null || vipYear == null || vipAll == null) {
            return;
        }
        vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        vipYear.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        vipAll.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);

        int color = Color.parseColor("#DC7346");
        vipMonthTitle.setAlpha(0.5f);
        vipMonthTitleUnit.setAlpha(0.5f);
        vipMonthPrice.setAlpha(0.5f);
        vipMonthRealPrice.setAlpha(0.5f);
        vipYearTitle.setAlpha(0.5f);
        vipYearTitleUnit.setAlpha(0.5f);
        vipYearPrice.setAlpha(0.5f);
        vipYearOriginPrice.setAlpha(0.5f);
        vipYearRealPrice.setAlpha(0.5f);
        vipAllTitle.setAlpha(0.5f);
        vipAllTitleUnit.setAlpha(0.5f);
        vipAllPrice.setAlpha(0.5f);
        vipAllOriginPrice.setAlpha(0.5f);
        vipAllRealPrice.setAlpha(0.5f);

        vipMonthTitle.setTextColor(Color.BLACK);
        vipMonthTitleUnit.setTextColor(Color.BLACK);
        vipMonthPrice.setTextColor(Color.BLACK);
        vipMonthRealPrice.setTextColor(Color.BLACK);
        vipYearTitle.setTextColor(Color.BLACK);
        vipYearTitleUnit.setTextColor(Color.BLACK);
        vipYearPrice.setTextColor(Color.BLACK);
        vipYearOriginPrice.setTextColor(Color.BLACK);
        vipYearRealPrice.setTextColor(Color.BLACK);
        vipAllTitle.setImageTintList(
                ColorStateList.valueOf(Color.BLACK));
        vipAllTitleUnit.setTextColor(Color.BLACK);
        vipAllPrice.setTextColor(Color.BLACK);
        vipAllOriginPrice.setTextColor(Color.BLACK);
        vipAllRealPrice.setTextColor(Color.BLACK);

        if (id == R.id.vip_month) {
            vipMonthTitle.setAlpha(1f);
            vipMonthTitleUnit.setAlpha(1f);
            vipMonthPrice.setAlpha(1f);
            vipMonthRealPrice.setAlpha(1f);
            vipMonthTitle.setTextColor(Color.BLACK);
            vipMonthTitleUnit.setTextColor(Color.BLACK);
            vipMonthPrice.setTextColor(Color.BLACK);
            vipMonthRealPrice.setTextColor(color);
            vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedPlan = 5;
        } else if (id == R.id.vip_year) {
            vipYearTitle.setAlpha(1f);
            vipYearTitleUnit.setAlpha(1f);
            vipYearPrice.setAlpha(1f);
            vipYearRealPrice.setAlpha(1f);
            vipYearTitle.setTextColor(Color.BLACK);
            vipYearTitleUnit.setTextColor(Color.BLACK);
            vipYearPrice.setTextColor(Color.BLACK);
            vipYearOriginPrice.setTextColor(Color.BLACK);
            vipYearRealPrice.setTextColor(color);
            vipYear.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedPlan = 6;
        } else if (id == R.id.vip_all) {
            vipAllTitle.setAlpha(1f);
            vipAllTitleUnit.setAlpha(1f);
            vipAllPrice.setAlpha(1f);
            vipAllRealPrice.setAlpha(1f);
            vipAllTitle.setImageTintList(
                    ColorStateList.valueOf(Color.BLACK));
            vipAllTitleUnit.setTextColor(Color.BLACK);
            vipAllPrice.setTextColor(Color.BLACK);
            vipAllOriginPrice.setTextColor(Color.BLACK);
            vipAllRealPrice.setTextColor(color);
            vipAll.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedPlan = 7;
        }
    }

    /**
     * Reads the cached prices on every call, so it can run repeatedly as prices arrive. Each card
     * shows a spinner and is disabled (not clickable) while its price is empty, and shows its
     * price texts once the price exists.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthlyPrice())) {
            vipMonthLoading.setVisibility(View.VISIBLE);
            vipMonthRealPrice.setVisibility(View.INVISIBLE);
            vipMonth.setEnabled(false);
        } else {
            vipMonthLoading.setVisibility(View.GONE);
            vipMonthRealPrice.setVisibility(View.VISIBLE);
            vipMonth.setEnabled(true);
            String monthPrice = App.instance.prefs.getMonthlyPrice();
            vipMonthRealPrice.setText(monthPrice);
            h_2.b(vipMonthRealPrice, 10, 16);
        }

        // The yearly card needs both the discounted and the original price; if either is missing,
        // it stays in the loading state.
        if (!TextUtils.isEmpty(App.instance.prefs.getYearlyPrice()) &&
                !TextUtils.isEmpty(App.instance.prefs.getYearlyOriginPrice())) {
            vipYearLoading.setVisibility(View.GONE);
            vipYearPrice.setVisibility(View.VISIBLE);
            vipYearRealPrice.setVisibility(View.VISIBLE);
            vipYearOriginPrice.setVisibility(View.VISIBLE);
            vipYear.setEnabled(true);
            String priceYear = App.instance.prefs.getYearlyOriginPrice();
            String priceYearOff = App.instance.prefs.getYearlyPrice();
            String countryName = App.instance.prefs.getYearlyPriceCurrency();

            long year = App.instance.prefs.getYearlyPriceMicros();
            // Per-month figure for the yearly plan, using integer division of the micro-unit
            // price. For example, 59,990,000 micros / 12 = 4,999,166, which is formatted with
            // divisor 1,000,000 in the yearly currency.
            long month = year / 12;

            // Any yearly price below 12 micros, including 0, divides to 0, and the per-month line
            // is left blank.
            if (month == 0) {
                vipYearPrice.setText("");
            } else {
                String monthPrice = PriceFormatter.format(month, 1.0, 1000000, countryName);
                vipYearPrice.setText(getResources()
                        .getString(R.string.vip_price_month, monthPrice));
            }
            vipYearRealPrice.setText(priceYearOff);
            vipYearOriginPrice.setText(priceYear);
            // setFlags replaces the paint's existing flags, so anti-aliasing is set again
            // alongside the strike-through.
            vipYearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(vipYearRealPrice, 10, 16);
            h_2.b(vipYearOriginPrice, 8, 12);
        } else {
            vipYearLoading.setVisibility(View.VISIBLE);
            vipYearPrice.setVisibility(View.INVISIBLE);
            vipYearRealPrice.setVisibility(View.INVISIBLE);
            vipYearOriginPrice.setVisibility(View.INVISIBLE);
            vipYear.setEnabled(false);
        }

        // The lifetime card's state depends only on the discounted lifetime price; the original
        // price is shown as-is, even if it is empty.
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllRealPrice.setVisibility(View.INVISIBLE);
            vipAllOriginPrice.setVisibility(View.INVISIBLE);
            vipAll.setEnabled(false);
        } else {
            vipAllLoading.setVisibility(View.GONE);
            vipAllRealPrice.setVisibility(View.VISIBLE);
            vipAllOriginPrice.setVisibility(View.VISIBLE);
            vipAll.setEnabled(true);
            String lifePrice = App.instance.prefs.getLifetimePrice();
            String priceOffLife = App.instance.prefs.getLifetimeOriginPrice();
            vipAllRealPrice.setText(lifePrice);
            vipAllOriginPrice.setText(priceOffLife);
            vipAllOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(vipAllRealPrice, 10, 16);
            h_2.b(vipAllOriginPrice, 8, 12);
        }

        // Preselects the yearly plan only while nothing has been chosen, so later refreshes keep
        // the user's selection. This runs even if the yearly card is still disabled for lack of a
        // price.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(R.id.vip_year);
        }

        // A VIP user sees the "already bought" label and a disabled buy button; anyone else sees
        // the discount label with "30%".
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(
                    getResources().getString(R.string.vip_get_x_off, "30%"));
            vipBtn.setEnabled(true);
        }
    }

    /**
     * Toolbar close button: logs the suffixed close event and finishes the activity.
     */
    @Override
    public void onBackClicked(View view) {
        Analytics.create("vip_close").logEvent("vip_close" + suffix);
        finish();
    }

    /**
     * Restore. The toast and the restore event fire on every tap, even a throttled one. The
     * billing client is connected immediately and reconnected two seconds later, and each step
     * checks the network first and logs a failure when offline.
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");

            long now = System.currentTimeMillis();
            // Taps at 10,000 ms and then 13,000 ms differ by 3,000, which is at most 4,000, so the
            // second tap returns here. lastRestoreTime is not updated, so the window counts from
            // the last accepted tap.
            if (now - lastRestoreTime <= 4000) {
                // 4s
                return;
            }
            lastRestoreTime = now;
            App.instance.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // The null check guards against a billing helper that is missing when the
                    // posted task runs.
                    if (billingHelper != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingHelper.connectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (billingHelper != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingHelper.reconnectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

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
     * Both event types only trigger a price refresh. runOnUiThread moves the view updates onto the
     * main thread, whichever thread delivered the event.
     */
    @Override
    public void onEvent(EventMessage event) {
        if (event.type == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshPrices();
                }
            });
        } else if (event.type == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshPrices();
                }
            });
        }
    }

    /**
     * Drives countdown updates between onResume and onStop, wrapping refreshTask on each start.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000);
    /**
     * Removes any pending countdownTask before posting a new one, so overlapping ticks leave at
     * most one update queued. The update runs 100 ms later on the main handler, and exceptions are
     * swallowed.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownTask); // 防重复
                App.instance.handler.postDelayed(countdownTask, 100);
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        updateCountdown();
        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(refreshTask));
    }

    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }

    /**
     * refreshTask refers to this field; that works even though it is declared later, because the
     * reference is read only when the task runs.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            updateCountdown();
        }
    };

    /**
     * Shows the countdown only while 0 ≤ remaining ≤ 86,400,000 ms (24 hours) and hides it both
     * before that window and after the end time passes. Any exception during the update is
     * ignored.
     */
    public final void updateCountdown() {
        if (vipTimeGroup == null) return;

        try {
            long now = System.currentTimeMillis();
            long remaining = endTimeMillis - now;
            // the countdown is only shown during the last day
            if (remaining <= 86400000L && remaining >= 0) {
                // For example, remaining = 3,723,500 ms gives totalSeconds 3723, second 3,
                // totalMinutes 62, minute 2, and totalHours 1, so the display reads 01:02:03.
                long totalSeconds = remaining / 1000;
                long second = totalSeconds % 60; // 秒
                long totalMinutes = totalSeconds / 60;
                long minute = totalMinutes % 60; // 分
                long totalHours = totalSeconds / 3600;
                long hour = totalHours % 60; // 时

                // Each unit is split into two single-digit text views.
                setTimeDigits(vipHour1, vipHour2, hour);
                setTimeDigits(vipMinute1, vipMinute2, minute);
                setTimeDigits(vipSecond1, vipSecond2, second);

                vipTimeGroup.setVisibility(View.VISIBLE);
            } else {
                vipTimeGroup.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the tens digit and the ones digit of value into two views; it returns early if either
     * view is null. A value of 7 shows "0" and "7", and 42 shows "4" and "2"; only the last two
     * digits ever appear.
     */
    public final void setTimeDigits(TextView tensTv, TextView onesTv, long value) {
        if (tensTv == null || onesTv == null  ) return;
        long tens = value / 10 % 10;
        long ones = value / 1 % 10;
        tensTv.setText("" + tens);
        onesTv.setText("" + ones);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to either the buy button or one of the plan cards.
        switch (v.getId()) {
            case R.id.vip_btn:
                // A purchase starts only when a plan is selected, but the continue event is logged
                // on every tap of the button.
                if (billingHelper != null && selectedPlan != -1) {
                    billingHelper.startPurchase(selectedPlan, pageTag, fromType, suffix, info);
                }
                Analytics.logAppended(new StringBuilder("vip_continue"), suffix, Analytics.create("vip_continue"));
                break;
            case R.id.vip_month:
            case R.id.vip_year:
            // All three cards share selectPlan, which uses the id to decide which card to
            // highlight.
            case R.id.vip_all:
                selectPlan(v.getId());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.logAppended(new StringBuilder("vip_close"), suffix, Analytics.create("vip_close"));

    }
}
