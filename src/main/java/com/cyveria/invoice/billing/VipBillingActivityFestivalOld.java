/*
 * Presents a festival-themed subscription screen with three plan cards (month, year, all), a
 * purchase button, a restore action in the toolbar and a countdown to the festival end. initView
 * binds the views, logs show events and calls refreshPrices, which fills each card from prices
 * cached in App.instance.prefs, or shows a spinner and disables the card while a price is missing.
 * Reload tasks are posted when prices are absent, and event codes 102 and 103 rerun refreshPrices
 * on the UI thread. Tapping a card calls selectPlan, which restyles all cards and stores the
 * product type in selectedIndex; the purchase button hands that value to BillingManager. onResume
 * starts countdownTimer with tickRunnable, which posts updateCountdownRunnable, and onStop stops
 * the timer.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.ReloadPricesDelayedTask;
import aa.ReloadPricesTask;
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

public class VipBillingActivityFestivalOld extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public View vipBtn;

    public TextView vipBtnText;
    public LottieAnimationView arrowAnimation;
    public TextView vipMonthTitle, vipMonthTitleUnit;
    public TextView vipYearTitle, vipYearTitleUnit;
    public ImageView vipAllTitle;
    public TextView vipAllTitleUnit;
    public TextView vipMonthPrice, vipMonthRealPrice, vipYearPrice, vipYearRealPrice, vipYearOriginPrice;
    public TextView vipAllPrice, vipAllRealPrice, vipAllOriginPrice;
    public View vipMonth, vipYear, vipAll, vipTimeGroup;

    public TextView vipYearTop;

    public ProgressBar vipMonthLoading;
    public ProgressBar vipYearLoading;
    public ProgressBar vipAllLoading;

    /**
     * Created in initView and disconnected in onDestroy; every use in this class checks it for
     * null first.
     */
    public BillingManager billingClient;

    public static final int EMPTY_FLAG = 0;
    // Product type of the selected plan, -1 when nothing is selected
    public int selectedIndex = -1;
    /**
     * Built in initView from fromSource and suffix; used as the prefix of show-event values and
     * passed to startPurchase.
     */
    public String sourceName = "";
    public int fromSource = -1;
    public String info = "";

    /**
     * Appended to analytics event names and passed to SourceNames.getSourceName and startPurchase,
     * so every suffixed event carries the same tag.
     */
    public String suffix = "_co1";

    /**
     * Time of the last restore tap that was let through. It starts at 0, so the first tap always
     * passes the 4000 ms check in onRightClicked.
     */
    public long lastRestoreTime;

    // Countdown
    public TextView hour1, hour2, minute1, minute2, second1, second2;
    /**
     * Read once in initView and compared with System.currentTimeMillis in updateCountdown, so both
     * are milliseconds on the same clock.
     */
    public long festivalEndTime;
    /**
     * Constructed with 1000L; started in onResume with tickRunnable and stopped in onStop.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);

    // Schedules a countdown refresh on the main handler
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            // Removing pending updates before reposting leaves at most one updateCountdownRunnable
            // queued from this path, so repeated ticks don't stack. Exceptions are swallowed so a
            // failed post never escapes into the timer.
            try {
                App.instance.handler.removeCallbacks(updateCountdownRunnable);
                App.instance.handler.postDelayed(updateCountdownRunnable, 100);
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public int getResID() {
        // The locale check picks one of two layouts. Both must define every id bound in initView,
        // because refreshPrices and selectPlan dereference most of those views without null
        // checks.
        return CommonUtils.isCnLocale()
                ? R.layout.activity_vip_billing_festival_old_cn
                : R.layout.activity_vip_billing_festival_old;
    }

    @Override
    public void initView(View view) {
        // The billing client is built first; onClick, onRightClicked and onDestroy all read it.
        billingClient = new BillingManager(this);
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

        // Lottie calls this listener once the animation composition has loaded, and playback
        // starts then. onDestroy removes the listener.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // The "from" extra defaults to -1 when absent. The "info" extra is null when absent, which
        // the TextUtils.isEmpty check below handles.
        fromSource = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        sourceName = SourceNames.getSourceName(fromSource, suffix);
        // The show count is appended after '#', so a source name S and a count of 3 log "S#3". The
        // event is logged twice, once plain and once under the suffixed event name.
        int n = App.instance.prefs.getVipShowCount();
        Analytics.getInstance()
                .logEventWithParam("vip_show", "key_vip_show", sourceName + "#" + n);
        Analytics.getInstance()
                .logEventWithParam("vip_show" + suffix, "key_vip_show", sourceName + "#" + n);
        if (!TextUtils.isEmpty(info)) {
            // The template show event is sent one second later, and only when the intent carried a
            // non-empty info string.
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logWithParam(new StringBuilder().append(sourceName).append("#"),
                            info, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        vipBtn.setOnClickListener(this);
        vipMonth.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipAll.setOnClickListener(this);

        TextView vipDetail = view.findViewById(R.id.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbar, R.color.transparent, R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);

        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(
                        App.instance,
                        R.drawable.shape_button_transparent_1_8dp));

        LayoutUtils.applyDimen(App.instance,
                R.dimen.size_12dp, toolbar);

        // The right toolbar button is the restore action, handled by onRightClicked through the
        // listener set next.
        toolbar.setToolbarRightBtnText(App.instance
                .getResources().
                        getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        // Size the placeholder to the status bar height
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        // The height change only takes effect once the params are handed back through
        // setLayoutParams.
        ViewGroup.LayoutParams lp = statusbarHolder.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(lp);

        hour1 = view.findViewById(R.id.vip_hour1);
        hour2 = view.findViewById(R.id.vip_hour2);
        minute1 = view.findViewById(R.id.vip_minute1);
        minute2 = view.findViewById(R.id.vip_minute2);
        second1 = view.findViewById(R.id.vip_second1);
        second2 = view.findViewById(R.id.vip_second2);
        vipTimeGroup = findViewById(R.id.vip_time_group);
        // Only assigned here, so a changed end time is not seen until initView runs again.
        festivalEndTime = SourceNames.getFestivalEndTime();

        // Needs every price view bound above. With no selection yet, it also preselects the year
        // plan for non-VIP users.
        refreshPrices();

        vipYearTop.setBackgroundResource(R.drawable.shape_vip_festival_old_item_highlight_bg);
        vipYearTop.setTextColor(Color.BLACK);
        // Same accent colour that selectPlan gives the selected card's real price.
        int loaderColor = Color.parseColor("#DC7346");
        vipMonthLoading.setIndeterminateTintList(ColorStateList.valueOf(loaderColor));
        vipYearLoading.setIndeterminateTintList(ColorStateList.valueOf(loaderColor));
        vipAllLoading.setIndeterminateTintList(ColorStateList.valueOf(loaderColor));

        // Reloads are only posted for a missing year or all price. A missing month price leaves
        // that card spinning until a later refreshPrices call finds it.
        if (TextUtils.isEmpty(App.instance.prefs.getSubYearPrice())) {
            App.instance.handler.post(new ReloadPricesTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getSubAllPrice())) {
            App.instance.handler.postDelayed(new ReloadPricesDelayedTask(this), 2000);
        }
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_btn:
                // A purchase starts only when a plan is selected and the client exists. The
                // vip_continue events are logged either way, so a tap with nothing selected still
                // counts.
                if (billingClient != null && selectedIndex != -1) {
                    billingClient.startPurchase(selectedIndex, sourceName, fromSource, suffix, info);
                }
                Analytics analytics = Analytics.logEvent("vip_continue");
                Analytics.logWithSuffix(new StringBuilder().append("vip_continue"),
                        suffix, analytics);
                break;
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                // All three cards share this branch; the view id decides which card is
                // highlighted.
                selectPlan(view.getId());
                break;
        }
    }

    /**
     * Resets all three cards to the unselected look (plain background, 0.5 alpha, black text),
     * then raises the chosen card to full alpha, tints its real price and records its product
     * type. Origin-price views stay at 0.5 alpha even on the selected card. An id that is none of
     * the three cards leaves every card dimmed and selectedIndex unchanged. The enabled state is
     * not checked, so refreshPrices can preselect the year card while its price is still loading.
     */
    public final void selectPlan(int planId) {
        // Returns silently when the card containers are not bound.
        if (vipMonth == null || vipYear == null || vipAll == null) {
            return;
        }

        vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg);
        vipYear.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg);
        vipAll.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg);
        int primaryColor = Color.parseColor("#DC7346");
        vipMonthTitle.setAlpha(0.5F);
        vipMonthTitleUnit.setAlpha(0.5F);
        vipMonthPrice.setAlpha(0.5F);
        vipMonthRealPrice.setAlpha(0.5F);
        vipYearTitle.setAlpha(0.5F);
        vipYearTitleUnit.setAlpha(0.5F);
        vipYearPrice.setAlpha(0.5F);
        vipYearOriginPrice.setAlpha(0.5F);
        vipYearRealPrice.setAlpha(0.5F);
        vipAllTitle.setAlpha(0.5F);
        vipAllTitleUnit.setAlpha(0.5F);
        vipAllPrice.setAlpha(0.5F);
        vipAllOriginPrice.setAlpha(0.5F);
        vipAllRealPrice.setAlpha(0.5F);

        vipMonthTitle.setTextColor(Color.BLACK);
        vipMonthTitleUnit.setTextColor(Color.BLACK);
        vipMonthPrice.setTextColor(Color.BLACK);
        vipMonthRealPrice.setTextColor(Color.BLACK);
        vipYearTitle.setTextColor(Color.BLACK);
        vipYearTitleUnit.setTextColor(Color.BLACK);
        vipYearPrice.setTextColor(Color.BLACK);
        vipYearOriginPrice.setTextColor(Color.BLACK);
        vipYearRealPrice.setTextColor(Color.BLACK);
        vipAllTitle.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        vipAllTitleUnit.setTextColor(Color.BLACK);
        vipAllPrice.setTextColor(Color.BLACK);
        vipAllOriginPrice.setTextColor(Color.BLACK);
        vipAllRealPrice.setTextColor(Color.BLACK);

        if (planId == R.id.vip_month) {
            vipMonthTitle.setAlpha(1.0F);
            vipMonthTitleUnit.setAlpha(1.0F);
            vipMonthPrice.setAlpha(1.0F);
            vipMonthRealPrice.setAlpha(1.0F);
            vipMonthTitle.setTextColor(Color.BLACK);
            vipMonthTitleUnit.setTextColor(Color.BLACK);
            vipMonthPrice.setTextColor(Color.BLACK);
            vipMonthRealPrice.setTextColor(primaryColor);

            vipMonth.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg_select);
            // 5, 17 and 18 are the only values stored in selectedIndex. onClick passes them
            // unchanged to startPurchase.
            selectedIndex = 5;
        } else if (planId == R.id.vip_year) {
            vipYearTitle.setAlpha(1.0F);
            vipYearTitleUnit.setAlpha(1.0F);
            vipYearPrice.setAlpha(1.0F);
            vipYearRealPrice.setAlpha(1.0F);

            vipYearTitle.setTextColor(Color.BLACK);
            vipYearTitleUnit.setTextColor(Color.BLACK);
            vipYearPrice.setTextColor(Color.BLACK);
            vipYearOriginPrice.setTextColor(Color.BLACK);
            vipYearRealPrice.setTextColor(primaryColor);

            vipYear.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg_select);
            selectedIndex = 17;
        } else if (planId == R.id.vip_all) {
            vipAllTitle.setAlpha(1.0F);
            vipAllTitleUnit.setAlpha(1.0F);
            vipAllPrice.setAlpha(1.0F);
            vipAllRealPrice.setAlpha(1.0F);

            vipAllTitle.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            vipAllTitleUnit.setTextColor(Color.BLACK);
            vipAllPrice.setTextColor(Color.BLACK);
            vipAllOriginPrice.setTextColor(Color.BLACK);
            vipAllRealPrice.setTextColor(primaryColor);

            vipAll.setBackgroundResource(R.drawable.shape_vip_festival_old_item_bg_select);
            selectedIndex = 18;
        }
    }

    @Override
    public void onRightClicked(View view) {
        // Ignored while finishing. The toast and restore event fire on every other tap. The
        // reconnect work below runs only if more than 4000 ms have passed since the last accepted
        // tap. For example, after an accepted tap at t=10000, a tap at 13000 is dropped (3000 ≤
        // 4000). A tap at 14500 goes through and becomes the new reference.
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long now = System.currentTimeMillis();
        if (now - lastRestoreTime <= 4000) {
            return;
        }
        lastRestoreTime = now;
        // connectClient runs right away and reconnectClient two seconds later. Each checks the
        // network when it runs and logs a none_network failure instead when offline.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (billingClient != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingClient.connectClient();
                    } else {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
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
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onBackClicked(View view) {
        // Closing from the toolbar logs vip_close and its suffixed form, then finishes.
        Analytics.logEvent("vip_close").logEvent("vip_close" + suffix);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back finishes through super first, then logs vip_close and passes the suffix to
        // logWithSuffix.
        super.onBackPressed();
        Analytics analytics = Analytics.logEvent("vip_close");
        Analytics.logWithSuffix(new StringBuilder().append("vip_close"),
                suffix, analytics);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disconnects billing and drops the Lottie listener so a late composition load cannot
        // restart playback after destruction.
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
    public void onEvent(EventMessage msg) {
        // Codes 102 and 103 both rerun refreshPrices. It is wrapped in runOnUiThread because
        // refreshPrices touches views and the event's thread is not fixed here.
        if (msg.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (msg.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        }
    }

    /**
     * Each card shows a spinner, hides its prices and is disabled while its cached price string is
     * empty; otherwise it shows the prices and is enabled. The year card needs both its price and
     * its origin price. Calling this again after prices arrive flips the cards to the loaded
     * state.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.prefs.getSubMonthPrice())) {
            vipMonthLoading.setVisibility(View.VISIBLE);
            vipMonthRealPrice.setVisibility(View.INVISIBLE);

            vipMonth.setEnabled(false);
        } else {
            vipMonthLoading.setVisibility(View.GONE);
            vipMonthRealPrice.setVisibility(View.VISIBLE);

            vipMonth.setEnabled(true);
            String subMonthLocalPrice = App.instance.prefs.getSubMonthPrice();
            vipMonthRealPrice.setText(subMonthLocalPrice);
            h_2.b(vipMonthRealPrice, 10, 16);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getSubYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getSubYearOriginPrice())) {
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
            String subYearLocalPriceFesOld = App.instance.prefs.getSubYearOriginPrice();

            String subYearLocalPrice = App.instance.prefs.getSubYearPrice();
            String subYearCurrencyCode = App.instance.prefs.getSubYearCurrencyCode();
            long subYearPriceMicros = App.instance.prefs.getSubYearPriceMicros();

            // Monthly equivalent of the yearly price in micros. For example, 23,990,000 micros /
            // 12 = 1,999,166, which PriceFormatter receives together with 1.0, 1000000.0 and the
            // currency code. A stored value of 0 to 11 micros gives 0 and leaves the line blank
            // instead of showing a zero price.
            long cost = subYearPriceMicros / 12;

            if (cost == 0) {
                vipYearPrice.setText("");
            } else {
                String costWithCurrency = PriceFormatter.format(cost,
                        1.0, 1000000.0, subYearCurrencyCode);
                vipYearPrice.setText(this.getResources().getString(R.string.vip_price_month, costWithCurrency));
            }

            vipYearRealPrice.setText(subYearLocalPrice);
            vipYearOriginPrice.setText(subYearLocalPriceFesOld);
            // The origin price is struck through beside the real price. setFlags replaces all
            // paint flags, so only these two remain set.
            vipYearOriginPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            h_2.b(vipYearRealPrice, 10, 16);
            h_2.b(vipYearOriginPrice, 8, 12);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getSubAllPrice())) {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllRealPrice.setVisibility(View.INVISIBLE);
            vipAllOriginPrice.setVisibility(View.INVISIBLE);

            vipAll.setEnabled(false);
        } else {
            vipAllLoading.setVisibility(View.GONE);
            vipAllRealPrice.setVisibility(View.VISIBLE);
            vipAllOriginPrice.setVisibility(View.VISIBLE);

            vipAll.setEnabled(true);
            String subAllLocalPrice = App.instance.prefs.getSubAllPrice();
            String subAllLocalPriceOld = App.instance.prefs.getSubAllOriginPrice();

            vipAllRealPrice.setText(subAllLocalPrice);
            vipAllOriginPrice.setText(subAllLocalPriceOld);
            vipAllOriginPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            h_2.b(vipAllRealPrice, 10, 16);
            h_2.b(vipAllOriginPrice, 8, 12);
        }

        // Preselects the year plan only for non-VIP users who have no selection yet, so a choice
        // already made survives later refreshes.
        if (!App.instance.isVip() && selectedIndex == -1) {
            selectPlan(R.id.vip_year);
        }

        // VIP users get a disabled button. Everyone else sees the discount label filled with the
        // fixed "40%".
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(getResources().getString(R.string.vip_get_x_off, "40%"));
            vipBtn.setEnabled(true);
        }
    }

    /**
     * Writes the last two decimal digits of value: 7 gives "0" and "7", 24 gives "2" and "4", and
     * 125 would show "2" and "5".
     */
    public final void setDigitPair(TextView tensView, TextView onesView, long value) {
        if (tensView == null || onesView == null) {
            return;
        }
        long tens = (value / 10) % 10;
        long ones = (value / 1) % 10;
        tensView.setText(tens + "");
        onesView.setText(ones + "");
    }

    // Update hour, minute and second, then feed to text view
    public final void updateCountdown() {
        if (vipTimeGroup == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            long diff = festivalEndTime - now;

            // diff must lie within 0 to 24 hours. Before the final day or after the end time, the
            // whole group is hidden and no digits are written.
            if (!(diff <= 24 * 60 * 60 * 1000 && diff >= 0)) {
                vipTimeGroup.setVisibility(View.GONE);
                return;
            }

            // diff is in milliseconds
            long totalSeconds = diff / 1000;
            // Example: a diff of 3,725,000 ms gives 3725 s, so sec is 5, 62 minutes gives min 2,
            // and hour is 1. The display reads 01:02:05.
            long sec = totalSeconds % 60;
            long totalMinutes = totalSeconds / 60;
            long min = totalMinutes % 60;
            long totalHours = totalSeconds / 3600;
            long hour = totalHours % 60;
            setDigitPair(hour1, hour2, hour);
            setDigitPair(minute1, minute2, min);
            setDigitPair(second1, second2, sec);
            // The group becomes visible only after all digits are written. Any exception skips
            // this and leaves the previous visibility.
            vipTimeGroup.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Kept as a field so tickRunnable's removeCallbacks matches the same instance it posted.
     */
    public final Runnable updateCountdownRunnable = new Runnable() {
        @Override
        public final void run() {
            updateCountdown();
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // Updates immediately so the digits are current on return instead of waiting for the first
        // tick.
        updateCountdown();

        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(tickRunnable));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the start in onResume, so no ticks are scheduled by the timer while the
        // activity is stopped.
        countdownTimer.stop();
    }
}
