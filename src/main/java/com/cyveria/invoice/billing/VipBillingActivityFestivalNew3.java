/*
 * Shows a full-screen subscription offer with three plan cards, a purchase button, a restore
 * action in the toolbar and a one-day countdown, and it sends analytics events as the user moves
 * through it. initView looks up the views, logs the show event, wires the listeners and fills the
 * cards through updateView, which reads stored prices from App.instance.prefs. The price cards
 * stay disabled with a spinner until prices arrive; when events 102 or 103 come in, updateView
 * runs again on the UI thread. A tapped card sets selectedItem through selectItem, and the button
 * passes that code to BillingManager. The countdown starts in onResume and stops in onStop, and
 * its start time is kept in prefs.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.PriceLoadTask;
import aa.PriceRetryTask;
import aa.SourceNames;
import analytics.Analytics;
import aa.ToolbarStyler;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.InvoiceUtils;
import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivityFestivalNew3 extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public View vipButton;
    public TextView vipButtonText;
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
     * Plan code for the purchase, -1 until a card is chosen; selectItem sets it to 5 (month), 6
     * (year) or 7 (all), and the purchase button does nothing while it is still -1.
     */
    public int selectedItem = -1;
    public BillingManager billingClient;
    /**
     * Time of the last restore that was let through, in epoch milliseconds; it starts at 0, so the
     * first tap always goes through.
     */
    public long lastRestoreTime;
    public String source = "";
    public int from = -1;
    public String info = "";
    /**
     * Appended to analytics event names and to the source name, and passed on with each purchase,
     * so events from this screen can be told apart.
     */
    public String suffix = "_bn3";
    /**
     * Ticks once a second while the screen is resumed and drives refreshRunnable.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Uses a separate layout for the Chinese locale; both layouts must contain every view id that
     * initView looks up.
     */
    @Override
    public int getResID() {
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_festival_new2_cn;
        } else {
            return R.layout.activity_vip_billing_festival_new2;
        }
    }

    /**
     * Applies the look of one selected card in two passes: every card is first reset to
     * half-transparent white text on the normal background, and then only the card matching id is
     * raised to full opacity, black text, a highlighted real price and the selected background. If
     * id matches no card, all three stay dimmed and selectedItem keeps its old value. It does
     * nothing before initView has bound the three card views.
     */
    public final void selectItem(int id) {
        if (vipMonth == null || vipYear == null || vipAll == null) {
            return;
        }
        vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        vipYear.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        vipAll.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        int highlightColor = Color.parseColor("#FF6B41");
        ColorStateList tintOff = ColorStateList.valueOf(0xFFFFFFFF);
        ColorStateList tintOn = ColorStateList.valueOf(Color.BLACK);

        vipMonthTitle.setAlpha(0.5f);
        vipMonthTitleUnit.setAlpha(0.5f);
        vipMonthPrice.setAlpha(0.5f);
        vipMonthRealPrice.setAlpha(0.5f);

        vipYearTitle.setAlpha(0.5f);
        vipYearTitleUnit.setAlpha(0.5f);
        vipYearPrice.setAlpha(0.5f);
        // The origin price of the selected year or all card turns black but keeps this 0.5 alpha,
        // because the selected branch never raises it.
        vipYearOriginPrice.setAlpha(0.5f);
        vipYearRealPrice.setAlpha(0.5f);

        vipAllTitle.setAlpha(0.5f);
        vipAllTitleUnit.setAlpha(0.5f);
        vipAllPrice.setAlpha(0.5f);
        vipAllOriginPrice.setAlpha(0.5f);
        vipAllRealPrice.setAlpha(0.5f);

        vipMonthTitle.setTextColor(0xFFFFFFFF);
        vipMonthTitleUnit.setTextColor(0xFFFFFFFF);
        vipMonthPrice.setTextColor(0xFFFFFFFF);
        vipMonthRealPrice.setTextColor(0xFFFFFFFF);

        vipYearTitle.setTextColor(0xFFFFFFFF);
        vipYearTitleUnit.setTextColor(0xFFFFFFFF);
        vipYearPrice.setTextColor(0xFFFFFFFF);
        vipYearOriginPrice.setTextColor(0xFFFFFFFF);
        vipYearRealPrice.setTextColor(0xFFFFFFFF);

        // The all card's title is an image, so an image tint is used here instead of a text
        // colour.
        vipAllTitle.setImageTintList(tintOff);
        vipAllTitleUnit.setTextColor(0xFFFFFFFF);
        vipAllPrice.setTextColor(0xFFFFFFFF);
        vipAllOriginPrice.setTextColor(0xFFFFFFFF);
        vipAllRealPrice.setTextColor(0xFFFFFFFF);
        if (id == R.id.vip_month) {
            vipMonthTitle.setAlpha(1.0f);
            vipMonthTitleUnit.setAlpha(1.0f);
            vipMonthPrice.setAlpha(1.0f);
            vipMonthRealPrice.setAlpha(1.0f);

            vipMonthTitle.setTextColor(Color.BLACK);
            vipMonthTitleUnit.setTextColor(Color.BLACK);
            vipMonthPrice.setTextColor(Color.BLACK);
            vipMonthRealPrice.setTextColor(highlightColor);

            vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedItem = 5;
        } else if (id == R.id.vip_year) {
            vipYearTitle.setAlpha(1.0f);
            vipYearTitleUnit.setAlpha(1.0f);
            vipYearPrice.setAlpha(1.0f);
            vipYearRealPrice.setAlpha(1.0f);

            vipYearTitle.setTextColor(Color.BLACK);
            vipYearTitleUnit.setTextColor(Color.BLACK);
            vipYearPrice.setTextColor(Color.BLACK);
            vipYearOriginPrice.setTextColor(Color.BLACK);
            vipYearRealPrice.setTextColor(highlightColor);

            vipYear.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedItem = 6;
        } else if (id == R.id.vip_all) {
            vipAllTitle.setAlpha(1.0f);
            vipAllTitleUnit.setAlpha(1.0f);
            vipAllPrice.setAlpha(1.0f);
            vipAllRealPrice.setAlpha(1.0f);

            vipAllTitle.setImageTintList(tintOn);
            vipAllTitleUnit.setTextColor(Color.BLACK);
            vipAllPrice.setTextColor(Color.BLACK);
            vipAllOriginPrice.setTextColor(Color.BLACK);
            vipAllRealPrice.setTextColor(highlightColor);

            vipAll.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedItem = 7;
        }
    }

    /**
     * Shows each card as either loading or priced, based on whether its price string in prefs is
     * empty. It can run many times, on first display and after each billing event. A disabled card
     * ignores taps, so a plan can't be picked before its price is known.
     */
    public final void updateView() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            vipMonthLoading.setVisibility(View.VISIBLE);
            vipMonthRealPrice.setVisibility(View.INVISIBLE);
            vipMonth.setEnabled(false);
        } else {
            vipMonthLoading.setVisibility(View.GONE);
            vipMonthRealPrice.setVisibility(View.VISIBLE);
            vipMonth.setEnabled(true);
            String realPrice = App.instance.prefs.getMonthPrice();
            vipMonthRealPrice.setText(realPrice);
            h_2.b(vipMonthRealPrice, 10, 16);
        }
        // The year card needs both the sale price and the origin price before it leaves the
        // loading state.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            vipYearLoading.setVisibility(View.VISIBLE);
            vipYearPrice.setVisibility(View.INVISIBLE);
            vipYearRealPrice.setVisibility(View.INVISIBLE);
            vipYearOriginPrice.setVisibility(View.INVISIBLE);
            vipYear.setEnabled(false);
        } else {
            vipYearLoading.setVisibility(View.GONE);
            vipYearPrice.setVisibility(View.VISIBLE);
            vipYearRealPrice.setVisibility(View.VISIBLE);
            vipYearOriginPrice.setVisibility(View.VISIBLE);
            vipYear.setEnabled(true);
            String originPrice = App.instance.prefs.getYearOriginPrice();
            String realPrice = App.instance.prefs.getYearPrice();
            String currencyCode = App.instance.prefs.getCurrencyCode();
            // Micros are millionths of a currency unit; for example, 59,990,000 divided by 12
            // gives 4,999,165 as the monthly amount, passed together with the 1e6 divisor and the
            // currency code.
            long priceYear = App.instance.prefs.getYearPriceMicros();
            long monthAmount = priceYear / 12;
            // A yearly total under 12 micros, including a missing 0, gives a monthly amount of 0,
            // and then the per-month line is left blank.
            if (monthAmount == 0) {
                vipYearPrice.setText("");
            } else {
                String priceMonth = PriceFormatter.format(monthAmount, 1.0, 1e6, currencyCode);
                vipYearPrice.setText(getResources().getString(R.string.vip_price_month,
                        priceMonth));
            }
            vipYearRealPrice.setText(realPrice);
            vipYearOriginPrice.setText(originPrice);
            // The crossed-out origin price marks it as the price before the discount.
            vipYearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(vipYearRealPrice, 10, 16);
            h_2.b(vipYearOriginPrice, 8, 12);
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllRealPrice.setVisibility(View.INVISIBLE);
            vipAllOriginPrice.setVisibility(View.INVISIBLE);
            vipAll.setEnabled(false);
        } else {
            vipAllLoading.setVisibility(View.GONE);
            vipAllRealPrice.setVisibility(View.VISIBLE);
            vipAllOriginPrice.setVisibility(View.VISIBLE);
            vipAll.setEnabled(true);
            String realPrice = App.instance.prefs.getAllPrice();
            String originPrice = App.instance.prefs.getAllOriginPrice();
            vipAllRealPrice.setText(realPrice);
            vipAllOriginPrice.setText(originPrice);
            vipAllOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(vipAllRealPrice, 10, 16);
            h_2.b(vipAllOriginPrice, 8, 12);
        }
        // Chooses the year card by default only when the user isn't already VIP and nothing has
        // been selected yet, so a later refresh won't override the user's own choice.
        if (!App.instance.isVip()) {
            if (selectedItem == -1) {
                selectItem(R.id.vip_year);
            }
        }
        // A VIP user sees a bought label and a disabled button, so no second purchase can be
        // started.
        if (App.instance.isVip()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(R.string.vip_continue);
            vipButton.setEnabled(true);
        }
    }

    @Override
    public void initView(View rootView) {
        // The billing manager is created before any listener is wired, so the purchase and restore
        // handlers can rely on it.
        billingClient = new BillingManager(this);
        vipButton = rootView.findViewById(R.id.vip_btn);
        vipButtonText = (TextView) rootView.findViewById(R.id.vip_btn_text);
        arrowAnimation =
                (LottieAnimationView) rootView.findViewById(R.id.arrow_animation);
        vipMonthTitle = (TextView) rootView.findViewById(R.id.vip_month_title);
        vipMonthTitleUnit = (TextView) rootView.findViewById(R.id.vip_month_title_unit);
        vipYearTitle = (TextView) rootView.findViewById(R.id.vip_year_title);
        vipYearTitleUnit = (TextView) rootView.findViewById(R.id.vip_year_title_unit);
        vipAllTitle = (ImageView) rootView.findViewById(R.id.vip_all_title);
        vipAllTitleUnit = (TextView) rootView.findViewById(R.id.vip_all_title_unit);
        vipMonthPrice = (TextView) rootView.findViewById(R.id.vip_month_price);
        vipMonthRealPrice = (TextView) rootView.findViewById(R.id.vip_month_realprice);
        vipYearPrice = (TextView) rootView.findViewById(R.id.vip_year_price);
        vipYearRealPrice = (TextView) rootView.findViewById(R.id.vip_year_realprice);
        vipYearOriginPrice =
                (TextView) rootView.findViewById(R.id.vip_year_origin_price);
        vipAllPrice = (TextView) rootView.findViewById(R.id.vip_all_price);
        vipAllRealPrice = (TextView) rootView.findViewById(R.id.vip_all_realprice);
        vipAllOriginPrice =
                (TextView) rootView.findViewById(R.id.vip_all_origin_price);
        vipMonth = rootView.findViewById(R.id.vip_month);
        vipYear = rootView.findViewById(R.id.vip_year);
        vipAll = rootView.findViewById(R.id.vip_all);
        vipYearTop = (TextView) rootView.findViewById(R.id.vip_year_top);
        vipMonthLoading =
                (ProgressBar) rootView.findViewById(R.id.vip_month_loading);
        vipYearLoading =
                (ProgressBar) rootView.findViewById(R.id.vip_year_loading);
        vipAllLoading =
                (ProgressBar) rootView.findViewById(R.id.vip_all_loading);

        // Starts the arrow animation once its composition has loaded; onDestroy removes this
        // listener again.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        from = getIntent().getIntExtra("from", -1);
        // getStringExtra returns null if the extra is missing; the TextUtils.isEmpty check below
        // covers both null and an empty string.
        info = getIntent().getStringExtra("info");
        source = SourceNames.getSourceName(from, suffix);
        // The stored VIP type is joined to the source with a '#' as the value of the show event,
        // which is logged once under the shared name and once with the suffix added.
        int count = App.instance.prefs.getVipType();
        Analytics.getInstance().logEventWithValue("vip_show", "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), source, "#", count));
        Analytics.getInstance().logEventWithValue(
                new StringBuilder("vip_show").append(suffix).toString(), "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), source, "#", count));
        if (!TextUtils.isEmpty(info)) {
            // The extra info event is sent one second later through the app-wide handler, and only
            // when an info string was supplied.
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.log(new StringBuilder().append(source).append("#"),
                            info, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        vipButton.setOnClickListener(this);
        vipMonth.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipAll.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.vip_detail))
                .setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = (ToolbarView) rootView.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbar, R.color.transparent, R.drawable.ic_close_white,
                R.drawable.ripple_cycle_20dp, true);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        // The status bar holder is given the status bar's height so the content begins below it.
        View holder =
                rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        holder.setLayoutParams(layoutParams);

        // The countdown digit views are bound here, before onResume first calls updateCountTime;
        // setTimeDigits skips any that are still null.
        vipHour1 = (TextView) rootView.findViewById(R.id.vip_hour1);
        vipHour2 = (TextView) rootView.findViewById(R.id.vip_hour2);
        vipMinute1 = (TextView) rootView.findViewById(R.id.vip_minute1);
        vipMinute2 = (TextView) rootView.findViewById(R.id.vip_minute2);
        vipSecond1 = (TextView) rootView.findViewById(R.id.vip_second1);
        vipSecond2 = (TextView) rootView.findViewById(R.id.vip_second2);
        // Fills the cards with whatever prices are already cached before the loaders below are
        // started.
        updateView();

        vipYearTop.setBackgroundResource(
                R.drawable.shape_vip_festival_normal2_item_highlight_bg);
        vipYearTop.setTextColor(Color.BLACK);

        int progressColor = Color.parseColor("#F1BD5B");
        vipMonthLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        vipYearLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        vipAllLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));

        // Prices still missing are requested: the year price at once, the all price through a
        // retry task two seconds later. Either result comes back through onEvent, which calls
        // updateView.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new PriceLoadTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new PriceRetryTask(this), 2000);
        }

        // Seeds the countdown start the first time the screen is shown, so the one-day window is
        // counted from that first display and persists across later visits.
        if (App.instance.prefs.getCountdownStartTime() == 0) {
            App.instance.prefs.setCountdownStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        int type = event.type;
        switch (type) {
            case 103:
                VipBillingActivityFestivalNew3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
                break;
            case 102:
                VipBillingActivityFestivalNew3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                selectItem(v.getId());
                break;
            case R.id.vip_btn:
                if (billingClient != null && selectedItem != -1) {
                    billingClient.startPurchase(selectedItem, source, from, suffix, info);
                }
                Analytics analytics = Analytics.create("vip_continue");
                Analytics.log(new StringBuilder("vip_continue"), suffix, analytics);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onRightClicked(View v) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long currentTime = System.currentTimeMillis();
        // Ignore repeated restore taps within 4 seconds
        if (currentTime - lastRestoreTime <= 4000) {
            return;
        } else {
            lastRestoreTime = currentTime;
        }
        // A restore connects right away and reconnects two seconds later. Each attempt first
        // checks the network and logs a failure reason instead when there is none.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingClient.connectClient();
                    } else {
                        Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingClient.reconnectClient();
                    } else {
                        Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateCountTime();
        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(refreshRunnable));
    }

    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }

    /**
     * Run on each timer tick: it clears any pending countdownRunnable before posting a new one 100
     * ms later, so at most one update waits on the shared handler. Exceptions are swallowed.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownRunnable);
                App.instance.handler.postDelayed(countdownRunnable, 100);
            } catch (Exception ignored) {
            }
        }
    };

    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public final void run() {
            updateCountTime();
        }
    };

    public TextView vipHour1;
    public TextView vipHour2;
    public TextView vipMinute1;
    public TextView vipMinute2;
    public TextView vipSecond1;
    public TextView vipSecond2;

    /**
     * Writes the tens digit and the ones digit of time into two views; 7 shows as 0 and 7, 23 as 2
     * and 3, and anything from 100 up loses its higher digits. It does nothing if either view is
     * null.
     */
    public final void setTimeDigits(TextView digit1, TextView digit2, long time) {
        if (digit1 != null && digit2 != null) {
            long d1 = (time / 10) % 10;
            long d2 = (time / 1) % 10;
            digit1.setText(d1 + "");
            digit2.setText(d2 + "");
        }
    }

    // Counts down one day from the stored start time; returns false once it has run out
    public final boolean updateCountTime() {
        try {
            long createTime = App.instance.prefs.getCountdownStartTime();
            if (createTime == 0) {
                createTime = System.currentTimeMillis();
                App.instance.prefs.setCountdownStartTime(createTime);
            }
            // The remaining time is start plus 86,400,000 ms minus now. At or below 0 the offer
            // has expired; at a full day or more the start lies in the future, for example after
            // the clock was moved. In both cases 00:00:00 is shown and the timer stops.
            long time = createTime + 24 * 60 * 60 * 1000 - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + time);
            if (time <= 0L || time >= 24 * 60 * 60 * 1000) {
                setTimeDigits(vipHour1, vipHour2, 0);
                setTimeDigits(vipMinute1, vipMinute2, 0);
                setTimeDigits(vipSecond1, vipSecond2, 0);
                countdownTimer.stop();
                return false;
            }
            // Example: 3,725,000 ms left gives 3,725 s, so 5 seconds, 62 total minutes, 2 minutes
            // and 1 hour, shown as 01:02:05. The modulo on hours changes nothing, since fewer than
            // 24 hours are left.
            long totalSecond = time / 1000;
            long second = totalSecond % 60;
            long minuteSecond = totalSecond / 60;
            long minute = minuteSecond % 60;
            long hourSecond = minuteSecond / 60;
            long hour = hourSecond % 60;
            setTimeDigits(vipHour1, vipHour2, hour);
            setTimeDigits(vipMinute1, vipMinute2, minute);
            setTimeDigits(vipSecond1, vipSecond2, second);
            return true;
        } catch (Exception ignored) {
        }
        // Reached only after an exception; the digits keep their earlier text.
        return false;
    }

    @Override
    public void onBackClicked(View v) {
        Analytics.create("vip_close")
                .logEvent(new StringBuilder("vip_close").append(suffix).toString());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back press runs the default handling first and then logs the close event
        // through the suffixed log helper.
        super.onBackPressed();
        Analytics analytics = Analytics.create("vip_close");
        Analytics.log(new StringBuilder("vip_close"), suffix, analytics);
    }
}
