/*
 * Shows a subscription purchase screen with three plan cards (month, year and an all plan), a
 * restore action in the toolbar and a 24-hour countdown. initView binds the views, logs show
 * events, fills the cards from stored prices and asks for missing ones. Price-change events (ids
 * 102 and 103) re-run updatePrices on the UI thread. Card taps set selectedPlan, which the
 * continue button passes to BillingManager.startPurchase. The countdown is started in onResume and
 * stopped in onStop; each tick posts UpdateRunnable, which recomputes the remaining time from the
 * start time held in preferences.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import aa.DelayedInitTask;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.PostInitTask;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.h_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.content.ContextCompat;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;

import event.EventMessage;

/**
 * Registered as both the toolbar listener and the click listener for the continue button and the
 * three plan cards, so all taps arrive at onRightClicked, onBackClicked or onClick.
 */
public class VipBillingActivityNew3 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public View vipBtn;
    public TextView vipBtnText;
    public LottieAnimationView arrowAnimation;
    public View vipMonthTitle1;
    public View vipMonthTitleUnit1;
    public View vipYearTitle1;
    public View vipYearTitleUnit1;
    public View vipAllTitle1;
    public View vipAllTitleUnit1;
    public TextView vipMonthPrice1;
    public TextView vipMonthRealPrice1;
    public TextView vipYearPrice1;
    public TextView vipYearRealPrice1;
    public TextView vipYearOriginPrice1;
    public TextView vipAllPrice1;
    public TextView vipAllRealPrice1;
    public TextView vipAllOriginPrice1;
    public View vipMonth1;
    public View vipYear1;
    public View vipAll1;
    public View vipMonthLoading1;
    public View vipYearLoading1;
    public View vipAllLoading1;

    public BillingManager billingManager;
    /**
     * Plan code passed to startPurchase: 5 for month, 6 for year, 7 for the all plan, or -1 while
     * nothing is chosen, which also blocks purchase in onClick.
     */
    public int selectedPlan = -1;
    public String pageKey = "";
    public int fromSource = -1;
    public String info = "";
    /**
     * Appended to event names and passed to SourceNames and startPurchase, so every event from
     * this screen has both a plain and a suffixed form.
     */
    public String sourceSuffix = "_n3";

    /**
     * Time of the last restore that went through; it starts at 0, so the first tap always gets
     * past the 4000 ms check in onRightClicked.
     */
    public long lastRestoreTime;

    public TextView vipHour1;
    public TextView vipHour2;
    public TextView vipMinute1;
    public TextView vipMinute2;
    public TextView vipSecond1;
    public TextView vipSecond2;

    /**
     * Drives the one-second updates; it is stopped in onStop, and also by updateCountdown once
     * time has run out.
     */
    public final CountdownTimer countDownTimer = new CountdownTimer(1000L);

    @Override
    public int getResID() {
        // Chinese locales get their own layout; both must define every id that initView looks up,
        // because the fields are used without null checks.
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_new2_cn;
        }else {
            return R.layout.activity_vip_billing_new2;
        }
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        billingManager = new BillingManager(this);
        vipBtn = view.findViewById(R.id.vip_btn);
        vipBtnText = view.findViewById(R.id.vip_btn_text);
        arrowAnimation = view.findViewById(R.id.arrow_animation);
        vipMonthTitle1 = view.findViewById(R.id.vip_month_title1);
        vipMonthTitleUnit1 = view.findViewById(R.id.vip_month_title_unit1);
        vipYearTitle1 = view.findViewById(R.id.vip_year_title1);
        vipYearTitleUnit1 = view.findViewById(R.id.vip_year_title_unit1);
        vipAllTitle1 = view.findViewById(R.id.vip_all_title1);
        vipAllTitleUnit1 = view.findViewById(R.id.vip_all_title_unit1);
        vipMonthPrice1 = view.findViewById(R.id.vip_month_price1);
        vipMonthRealPrice1 = view.findViewById(R.id.vip_month_realprice1);
        vipYearPrice1 = view.findViewById(R.id.vip_year_price1);
        vipYearRealPrice1 = view.findViewById(R.id.vip_year_realprice1);
        vipYearOriginPrice1 = view.findViewById(R.id.vip_year_origin_price1);
        vipAllPrice1 = view.findViewById(R.id.vip_all_price1);
        vipAllRealPrice1 = view.findViewById(R.id.vip_all_realprice1);
        vipAllOriginPrice1 = view.findViewById(R.id.vip_all_origin_price1);
        vipMonth1 = view.findViewById(R.id.vip_month1);
        vipYear1 = view.findViewById(R.id.vip_year1);
        vipAll1 = view.findViewById(R.id.vip_all1);
        vipMonthLoading1 = view.findViewById(R.id.vip_month_loading1);
        vipYearLoading1 = view.findViewById(R.id.vip_year_loading1);
        vipAllLoading1 = view.findViewById(R.id.vip_all_loading1);

        // The listener plays the arrow animation once its composition has loaded; the null check
        // covers a call after the view field has been cleared.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        fromSource = getIntent().getIntExtra("from", -1);
        // May be null when the extra is absent; TextUtils.isEmpty below treats null and empty
        // alike, so no delayed event is sent.
        info = getIntent().getStringExtra("info");
        pageKey = SourceNames.getSourceName(fromSource, sourceSuffix);
        int vipTimes = App.instance.preferences.getVipTimes();
        // The value is the page key and the VIP count joined by '#', for example "home_n3#2"; it
        // is sent once under the plain event name and once with the suffix.
        Analytics.getInstance().sendEventWithParam("vip_show", "key_vip_show", pageKey + "#" + vipTimes);
        Analytics.getInstance().sendEventWithParam("vip_show" + sourceSuffix, "key_vip_show", pageKey + "#" + vipTimes);

        if (!TextUtils.isEmpty(info)) {
            // Sends the info value one second after the show events, using the same "pageKey#"
            // prefix.
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logWithParam(new StringBuilder().append(pageKey).append("#"), info, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000L);
        }

        vipBtn.setOnClickListener(this);
        vipMonth1.setOnClickListener(this);
        vipYear1.setOnClickListener(this);
        vipAll1.setOnClickListener(this);

        TextView detailTv = view.findViewById(R.id.vip_detail);
        // Allows the detail text to scroll inside its own TextView.
        detailTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbarView, R.color.transparent, R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);
        // Clears the right button background that the styler applied, then sets the transparent
        // rounded shape.
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbarView);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbarView.setOnToolbarClickListener(this);
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the content starts below it.
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(lp);

        vipHour1 = view.findViewById(R.id.vip_hour1);
        vipHour2 = view.findViewById(R.id.vip_hour2);
        vipMinute1 = view.findViewById(R.id.vip_minute1);
        vipMinute2 = view.findViewById(R.id.vip_minute2);
        vipSecond1 = view.findViewById(R.id.vip_second1);
        vipSecond2 = view.findViewById(R.id.vip_second2);

        // Runs before the fetch tasks below, so cards whose price is still missing show their
        // loading state and are disabled.
        updatePrices();

        // A missing year price posts PostInitTask at once, while a missing all price posts
        // DelayedInitTask after 2000 ms.
        if (TextUtils.isEmpty(App.instance.preferences.getYearPrice())) {
            App.instance.handler.post(new PostInitTask(this));
        }

        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            App.instance.handler.postDelayed(new DelayedInitTask(this), 2000L);
        }

        // Stores the first display time so the 24-hour countdown begins at the first visit and
        // does not restart on later visits.
        if (App.instance.preferences.getVipSpecialStartTime() == 0) {
            App.instance.preferences.setVipSpecialStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Dims all three cards (card alpha 0.8, texts 0.5, normal background), then restores full
     * alpha and the selected background on one card and records its plan code. Both the ...1 and
     * ...2 ids are accepted for each plan. Any other id leaves every card dimmed and selectedPlan
     * unchanged. The null check covers only the card containers, not their text views.
     */
    public final void selectPlan(int planType) {
        if (vipMonth1 == null || vipYear1 == null || vipAll1 == null) {
            return;
        }
        vipMonth1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipYear1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipAll1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

        vipMonth1.setAlpha(0.8f);
        vipYear1.setAlpha(0.8f);
        vipAll1.setAlpha(0.8f);

        vipMonthTitle1.setAlpha(0.5f);
        vipMonthTitleUnit1.setAlpha(0.5f);
        vipMonthPrice1.setAlpha(0.5f);
        vipMonthRealPrice1.setAlpha(0.5f);

        vipYearTitle1.setAlpha(0.5f);
        vipYearTitleUnit1.setAlpha(0.5f);
        vipYearPrice1.setAlpha(0.5f);
        vipYearRealPrice1.setAlpha(0.5f);
        vipYearOriginPrice1.setAlpha(0.5f);

        vipAllTitle1.setAlpha(0.5f);
        vipAllTitleUnit1.setAlpha(0.5f);
        vipAllPrice1.setAlpha(0.5f);
        vipAllRealPrice1.setAlpha(0.5f);
        vipAllOriginPrice1.setAlpha(0.5f);

        if (planType == R.id.vip_month1 || planType == R.id.vip_month2) {
            vipMonth1.setAlpha(1f);

            vipMonthTitle1.setAlpha(1f);
            vipMonthTitleUnit1.setAlpha(1f);
            vipMonthPrice1.setAlpha(1f);
            vipMonthRealPrice1.setAlpha(1f);

            vipMonth1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 5;

        } else if (planType == R.id.vip_year1 || planType == R.id.vip_year2) {
            vipYear1.setAlpha(1f);

            vipYearTitle1.setAlpha(1f);
            vipYearTitleUnit1.setAlpha(1f);
            vipYearPrice1.setAlpha(1f);
            vipYearRealPrice1.setAlpha(1f);
            vipYearOriginPrice1.setAlpha(1f);

            vipYear1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 6;

        } else if (planType == R.id.vip_all1 || planType == R.id.vip_all2) {
            vipAll1.setAlpha(1f);

            vipAllTitle1.setAlpha(1f);
            vipAllTitleUnit1.setAlpha(1f);
            vipAllPrice1.setAlpha(1f);
            vipAllRealPrice1.setAlpha(1f);
            vipAllOriginPrice1.setAlpha(1f);

            vipAll1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 7;
        }
    }

    /**
     * Created once per activity, so CountdownTimer always receives the same runnable and
     * removeCallbacks can find the pending update.
     */
    public final TickRunnable tickRunnable = new TickRunnable();
    public final UpdateRunnable updateRunnable = new UpdateRunnable();

    /**
     * On each tick it removes any pending UpdateRunnable and posts a new one 100 ms later, so at
     * most one update is waiting on the shared handler.
     */
    private final class TickRunnable implements Runnable {

        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(updateRunnable);
                App.instance.handler.postDelayed(updateRunnable, 100L);
            } catch (Exception e) {
            }
        }
    }

    private final class UpdateRunnable implements Runnable {

        @Override
        public final void run() {
            updateCountdown();
        }
    }

    /**
     * Re-run on each price event, so each card switches between a loading state (spinner shown,
     * texts hidden, card disabled) and a filled state based only on whether its stored prices are
     * empty. The year card needs both the real and the origin price.
     */
    public final void updatePrices() {
        if (TextUtils.isEmpty(App.instance.preferences.getMonthPrice())) {
            vipMonthLoading1.setVisibility(View.VISIBLE);
            vipMonthRealPrice1.setVisibility(View.INVISIBLE);
            vipMonth1.setEnabled(false);
        } else {
            vipMonthLoading1.setVisibility(View.GONE);
            vipMonthRealPrice1.setVisibility(View.VISIBLE);
            vipMonth1.setEnabled(true);
            String monthPrice = App.instance.preferences.getMonthPrice();
            vipMonthRealPrice1.setText(monthPrice);
            h_2.b(vipMonthRealPrice1, 10, 16);
        }

        if (TextUtils.isEmpty(App.instance.preferences.getYearPrice()) || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            vipYearLoading1.setVisibility(View.VISIBLE);
            vipYearPrice1.setVisibility(View.INVISIBLE);
            vipYearRealPrice1.setVisibility(View.INVISIBLE);
            vipYearOriginPrice1.setVisibility(View.INVISIBLE);
            vipYear1.setEnabled(false);
        } else {
            vipYearLoading1.setVisibility(View.GONE);
            vipYearPrice1.setVisibility(View.VISIBLE);
            vipYearRealPrice1.setVisibility(View.VISIBLE);
            vipYearOriginPrice1.setVisibility(View.VISIBLE);
            vipYear1.setEnabled(true);
            String yearOriginPrice = App.instance.preferences.getYearOriginPrice();
            String yearRealPrice = App.instance.preferences.getYearPrice();
            String yearCurrency = App.instance.preferences.getYearPriceCurrency();
            // Monthly equivalent of the yearly price, by integer division: 59,990,000 micros / 12
            // = 4,999,166. A value below 12 gives 0, and the per-month line is left blank.
            long price = App.instance.preferences.getYearPriceMicros() / 12;
            if (price == 0) {
                vipYearPrice1.setText("");
            } else {
                String priceDesc = PriceFormatter.format(price, 1.0, 1000000.0, yearCurrency);
                priceDesc = getResources().getString(R.string.vip_price_month, priceDesc);
                vipYearPrice1.setText(priceDesc);
            }
            vipYearRealPrice1.setText(yearRealPrice);
            vipYearOriginPrice1.setText(yearOriginPrice);
            // 17 is the platform's strike-through flag (16) together with anti-aliasing (1), so
            // the origin price is drawn crossed out.
            vipYearOriginPrice1.getPaint().setFlags(17);
            h_2.b(vipYearRealPrice1, 10, 16);
            h_2.b(vipYearOriginPrice1, 8, 12);
        }

        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            vipAllLoading1.setVisibility(View.VISIBLE);
            vipAllRealPrice1.setVisibility(View.INVISIBLE);
            vipAllOriginPrice1.setVisibility(View.INVISIBLE);
            vipAll1.setEnabled(false);
        } else {
            vipAllLoading1.setVisibility(View.GONE);
            vipAllRealPrice1.setVisibility(View.VISIBLE);
            vipAllOriginPrice1.setVisibility(View.VISIBLE);
            vipAll1.setEnabled(true);
            String allRealPrice = App.instance.preferences.getAllPrice();
            String allOriginPrice = App.instance.preferences.getAllOriginPrice();
            vipAllRealPrice1.setText(allRealPrice);
            vipAllOriginPrice1.setText(allOriginPrice);
            vipAllOriginPrice1.getPaint().setFlags(17);
            h_2.b(vipAllRealPrice1, 10, 16);
            h_2.b(vipAllOriginPrice1, 8, 12);
        }

        // The year card is preselected only when no plan has been chosen yet, so a later price
        // refresh keeps the user's choice.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }
        // A user who already has VIP sees the "already bought" text and a disabled button, so no
        // second purchase can start from here.
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    /**
     * Writes the tens digit into high and the units digit into low: 7 gives "0" and "7", 42 gives
     * "4" and "2". Values of 100 or more lose their hundreds digit.
     */
    public final void setDigits(TextView high, TextView low, long digits) {
        if (high == null || low == null) {
            return;
        }
        high.setText("" + ((digits / 10) % 10));
        low.setText("" + ((digits / 1) % 10));
    }

    // Countdown runs for 24 hours from the stored start time.
    public final boolean updateCountdown() {
        // Returns true while time is left. When time has run out, or when the stored start lies
        // later than now so that 24 hours or more remain, all digits are set to 0, the timer is
        // stopped and false is returned. Any exception is swallowed and also gives false.
        try {
            long startTime = App.instance.preferences.getVipSpecialStartTime();
            // Covers a start time that was not set in initView, so the countdown still starts at
            // the current time.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                App.instance.preferences.setVipSpecialStartTime(startTime);
            }
            startTime = startTime + (24 * 60 * 60 * 1000);

            long nowTime = System.currentTimeMillis();
            long leftTime = startTime - nowTime;
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0) {
                setDigits(vipHour1, vipHour2, 0);
                setDigits(vipMinute1, vipMinute2, 0);
                setDigits(vipSecond1, vipSecond2, 0);
                countDownTimer.stop();
                return false;
            } else if (leftTime >= (24 * 60 * 60 * 1000)) {
                setDigits(vipHour1, vipHour2, 0);
                setDigits(vipMinute1, vipMinute2, 0);
                setDigits(vipSecond1, vipSecond2, 0);
                countDownTimer.stop();
                return false;
            }
            // Example: leftTime 3,723,000 ms is 3,723 s, giving second 3, minute 62 % 60 = 2 and
            // hour 1, shown as 01:02:03. Since leftTime is under 24 hours here, hour stays below
            // 24 and its % 60 has no effect.
            long second = (leftTime / 1000) % 60;

            long minute = (leftTime / 1000) / 60 % 60;

            long hour = (leftTime / 1000) / 60 / 60 % 60;

            setDigits(vipHour1, vipHour2, hour);
            setDigits(vipMinute1, vipMinute2, minute);
            setDigits(vipSecond1, vipSecond2, second);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void onBackClicked(View v) {
        // The toolbar close button logs only the suffixed close event before finishing.
        Analytics.forEvent("vip_close").sendEvent("vip_close" + sourceSuffix);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key logs the close event through logWithSuffix after the default back
        // handling.
        super.onBackPressed();
        Analytics analytics = Analytics.forEvent("vip_close");
        Analytics.logWithSuffix(new StringBuilder("vip_close"), sourceSuffix, analytics);
    }

    @Override
    public void onRightClicked(final View v) {
        if (isFinishing()) {
            return;
        }
        // The toast and the adfree_restore event fire on every tap, even one that the 4000 ms
        // throttle below then drops.
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().sendEvent("adfree_restore");
        long now = System.currentTimeMillis();
        if (now - lastRestoreTime <= 4000) {
            return;
        }
        lastRestoreTime = now;
        // Connects the billing client at once, then posts a reconnect 2000 ms later. Each step
        // checks the network separately and logs adfree_request_fail with reason none_network when
        // there is none.
        App.instance.handler.post(new Runnable() {

            @Override
            public void run() {
                if (billingManager != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingManager.connectClient();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (billingManager != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingManager.reconnectClient();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_btn: {
                // A purchase starts only once a plan is chosen; the continue event is logged even
                // when it is not.
                if (billingManager != null && selectedPlan != -1) {
                    billingManager.startPurchase(selectedPlan, pageKey, fromSource, sourceSuffix, info);
                }
                Analytics analytics = Analytics.forEvent("vip_continue");
                Analytics.logWithSuffix(new StringBuilder("vip_continue"), sourceSuffix, analytics);
                break;
            }
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1: {
                // The view id is passed on directly; selectPlan maps it to the matching card and
                // plan code.
                selectPlan(v.getId());
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            // Disconnects the billing client and removes the animation listeners, so no callback
            // runs after the activity is destroyed.
            billingManager.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Both ids refresh the cards the same way; runOnUiThread is used because updatePrices
        // changes views and the event may arrive on another thread.
        if (message.id == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePrices();
                }
            });
        } else if (message.id == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePrices();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fills the digits at once so they are right before the first tick, which then keeps them
        // current.
        updateCountdown();
        countDownTimer.start(new CountdownTimer.CountdownTaskWrapper(tickRunnable));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping here and restarting in onResume means no ticks run while the screen is not
        // visible.
        countDownTimer.stop();
    }
}
