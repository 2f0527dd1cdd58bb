/*
 * Shows a subscription offer with three plans (month, year and all), each drawn in two matching
 * view sets, plus a 24-hour countdown and a row of feature links. initView binds every view, logs
 * the show events and fills prices from stored preferences through refreshViews. When the year or
 * all price is still missing, it schedules price loaders, and refreshViews runs again whenever an
 * event of type 102 or 103 arrives. Tapping a plan card stores its plan code in selectedType, and
 * the main button passes that code to BillingManager.startPurchase. The countdown is measured from
 * a start time kept in preferences and is redrawn while the activity is resumed, driven by
 * countdownTimer and the two runnables.
 */
package com.cyveria.invoice.billing;

import aa.DelayedPriceLoader;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.PriceLoader;
import aa.SourceNames;
import aa.ToolbarStyler;
import analytics.Analytics;
import analytics.Analytics;

import android.content.Intent;
import android.graphics.Paint;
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

import invoice.invoicemaker.estimatemaker.billingapp.R;

import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;

import com.cyveria.invoice.InvoiceUtils;

import analytics.Analytics;
import event.EventMessage;

/**
 * The activity is its own listener for plan cards, the buy button, the feature rows and the
 * toolbar (close and restore). Every view field is assigned only in initView, so refreshViews,
 * selectItem and the countdown depend on it having run first.
 */
public class VipBillingActivityNew4 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Each price and title view exists twice, with suffix 1 and 2, and every update in this class
     * writes both copies with the same values and alpha so they never differ.
     */
    public TextView vipMonthPrice1, vipMonthRealPrice1;
    public TextView vipYearPrice1, vipYearRealPrice1;
    public TextView vipYearOriginPrice1;
    public TextView vipAllPrice1, vipAllRealPrice1;
    public TextView vipAllOriginPrice1;
    public TextView vipButtonText;
    public View vipMonthTitle1;
    public View vipMonthTitleUnit1;
    public View vipYearTitle1;
    public View vipYearTitleUnit1;
    public View vipAllTitle1;
    public View vipAllTitleUnit1;
    public TextView vipMonthPrice2, vipMonthRealPrice2;
    public TextView vipYearPrice2, vipYearRealPrice2;
    public TextView vipYearOriginPrice2;
    public TextView vipAllPrice2, vipAllRealPrice2;
    public TextView vipAllOriginPrice2;
    public View vipButton;
    public LottieAnimationView arrowAnimation;
    public View vipMonthTitle2;
    public View vipMonthTitleUnit2;
    public View vipYearTitle2;
    public View vipYearTitleUnit2;
    public View vipAllTitle2;
    public View vipAllTitleUnit2;
    /**
     * -1 means no plan is chosen. selectItem sets 5 for month, 6 for year and 7 for all, and these
     * codes go unchanged to startPurchase.
     */
    public int selectedType = -1;
    public View vipMonth1, vipYear1, vipAll1, vipMonthLoading1, vipYearLoading1, vipAllLoading1;
    public View vipMonth2, vipYear2, vipAll2, vipMonthLoading2, vipYearLoading2, vipAllLoading2;
    public BillingManager billingClient;
    /**
     * Time in ms of the last restore tap that passed the 4-second throttle. It starts at 0, so the
     * first tap always passes.
     */
    public long lastRestoreTime;
    public String sourceName = "";
    /**
     * Set from the launching intent in initView. The value stays -1 when the "from" extra is
     * absent, and it is forwarded to SourceNames, startPurchase and the feature screen.
     */
    public int from = -1;
    public String info = "";
    /**
     * Appended to the show, close and continue event names and also passed to startPurchase and to
     * the feature screen.
     */
    public String suffix = "_n4";

    public TextView vipHour1, vipHour2;
    public TextView vipMinute1, vipMinute2;
    public TextView vipSecond1, vipSecond2;
    /**
     * Started in onResume with countdownRestarter wrapped inside it. It is stopped in onStop, and
     * by updateCountdown once the window has ended or the remaining time is out of range.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);

    /**
     * Removes any pending countdownUpdater before posting a new one 100 ms later, so repeated
     * ticks never queue more than one redraw. Exceptions from the handler are swallowed so a tick
     * cannot crash the screen.
     */
    public final Runnable countdownRestarter = new Runnable() {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownUpdater);
                App.instance.handler.postDelayed(countdownUpdater, 100);
            } catch (Exception e) {
                // ignore
            }
        }
    };
    /**
     * Main-handler task that redraws the countdown digits. The boolean returned by updateCountdown
     * is ignored here.
     */
    public final Runnable countdownUpdater = new Runnable() {
        @Override
        public final void run() {
            updateCountdown();
        }
    };

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getResID() {
        // A separate layout is chosen when CommonUtils.isCnLocale() is true. Both layouts must contain every id
        // looked up in initView.
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_new4_cn;
        }
        return R.layout.activity_vip_billing_new4;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View root) {
        // Created before any view work so the purchase and restore paths can reach it. onDestroy
        // disconnects it.
        billingClient = new BillingManager(this);
        vipButton = root.findViewById(R.id.vip_btn);
        vipButtonText = root.findViewById(R.id.vip_btn_text);

        arrowAnimation = root.findViewById(R.id.arrow_animation);

        vipMonthTitle1 = root.findViewById(R.id.vip_month_title1);
        vipMonthTitleUnit1 = root.findViewById(R.id.vip_month_title_unit1);
        vipYearTitle1 = root.findViewById(R.id.vip_year_title1);
        vipYearTitleUnit1 = root.findViewById(R.id.vip_year_title_unit1);
        vipAllTitle1 = root.findViewById(R.id.vip_all_title1);
        vipAllTitleUnit1 = root.findViewById(R.id.vip_all_title_unit1);
        vipMonthPrice1 = root.findViewById(R.id.vip_month_price1);
        vipMonthRealPrice1 = root.findViewById(R.id.vip_month_realprice1);

        vipYearPrice1 = root.findViewById(R.id.vip_year_price1);
        vipYearRealPrice1 = root.findViewById(R.id.vip_year_realprice1);
        vipYearOriginPrice1 = root.findViewById(R.id.vip_year_origin_price1);

        vipAllPrice1 = root.findViewById(R.id.vip_all_price1);
        vipAllRealPrice1 = root.findViewById(R.id.vip_all_realprice1);
        vipAllOriginPrice1 = root.findViewById(R.id.vip_all_origin_price1);

        vipMonth1 = root.findViewById(R.id.vip_month1);
        vipYear1 = root.findViewById(R.id.vip_year1);
        vipAll1 = root.findViewById(R.id.vip_all1);
        vipMonthLoading1 = root.findViewById(R.id.vip_month_loading1);
        vipYearLoading1 = root.findViewById(R.id.vip_year_loading1);
        vipAllLoading1 = root.findViewById(R.id.vip_all_loading1);

        vipMonthTitle2 = root.findViewById(R.id.vip_month_title2);
        vipMonthTitleUnit2 = root.findViewById(R.id.vip_month_title_unit2);
        vipYearTitle2 = root.findViewById(R.id.vip_year_title2);
        vipYearTitleUnit2 = root.findViewById(R.id.vip_year_title_unit2);
        vipAllTitle2 = root.findViewById(R.id.vip_all_title2);
        vipAllTitleUnit2 = root.findViewById(R.id.vip_all_title_unit2);

        vipMonthPrice2 = root.findViewById(R.id.vip_month_price2);
        vipMonthRealPrice2 = root.findViewById(R.id.vip_month_realprice2);

        vipYearPrice2 = root.findViewById(R.id.vip_year_price2);
        vipYearRealPrice2 = root.findViewById(R.id.vip_year_realprice2);
        vipYearOriginPrice2 = root.findViewById(R.id.vip_year_origin_price2);

        vipAllPrice2 = root.findViewById(R.id.vip_all_price2);
        vipAllRealPrice2 = root.findViewById(R.id.vip_all_realprice2);
        vipAllOriginPrice2 = root.findViewById(R.id.vip_all_origin_price2);

        vipMonth2 = root.findViewById(R.id.vip_month2);
        vipYear2 = root.findViewById(R.id.vip_year2);
        vipAll2 = root.findViewById(R.id.vip_all2);
        vipMonthLoading2 = root.findViewById(R.id.vip_month_loading2);
        vipYearLoading2 = root.findViewById(R.id.vip_year_loading2);
        vipAllLoading2 = root.findViewById(R.id.vip_all_loading2);

        // Starts the arrow animation as soon as its composition is loaded. onDestroy removes this
        // listener again.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        from = getIntent().getIntExtra("from", -1);
        // getStringExtra gives null when the extra is absent. The TextUtils.isEmpty check below
        // accepts null, so no default is needed.
        info = getIntent().getStringExtra("info");
        sourceName = SourceNames.getSourceName(from, suffix);
        int barValue = App.instance.prefs.getVipShowCount();
        // Both show events carry the value "sourceName#count", where count is the stored show
        // counter. The second event uses the suffixed name so this screen can be counted
        // separately.
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), sourceName, "#", barValue));
        Analytics.getInstance().logEvent(new StringBuilder("vip_show").append(suffix).toString(), "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), sourceName, "#", barValue));
        // The template event is sent only when the intent supplied info, and only one second
        // later. It reads sourceName and info from the fields at the moment it runs.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics.logTemplate(new StringBuilder().append(sourceName).append("#"), info, Analytics.getInstance(), "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        // One listener serves the button, all six plan cards and the feature rows. onClick tells
        // them apart by view id.
        vipButton.setOnClickListener(this);

        vipMonth1.setOnClickListener(this);
        vipYear1.setOnClickListener(this);
        vipAll1.setOnClickListener(this);

        vipMonth2.setOnClickListener(this);
        vipYear2.setOnClickListener(this);
        vipAll2.setOnClickListener(this);

        ((TextView) root.findViewById(R.id.vip_detail)).setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = root.findViewById(R.id.toolbar);
        // Gives the toolbar a transparent background and a white close icon. The right button is
        // then turned into the restore button: its background is cleared, set to the outlined
        // drawable, and given the restore text.
        ToolbarStyler.style(toolbarView, R.color.transparent, R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));

        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbarView);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbarView.setOnToolbarClickListener(this);

        View statusBarHolder = root.findViewById(R.id.statusbar_holder);
        // The holder view is sized to the status bar height, so the content below it starts
        // beneath the status bar.
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);


        // The hour, minute and second fields each hold a tens view (suffix 1) and a units view
        // (suffix 2), which setDigits fills.
        vipHour1 = root.findViewById(R.id.vip_hour1);
        vipHour2 = root.findViewById(R.id.vip_hour2);
        vipMinute1 = root.findViewById(R.id.vip_minute1);
        vipMinute2 = root.findViewById(R.id.vip_minute2);
        vipSecond1 = root.findViewById(R.id.vip_second1);
        vipSecond2 = root.findViewById(R.id.vip_second2);

        // Feature rows are not kept in fields. They only need the click listener, and onClick maps
        // their ids to a type for the detail screen.
        View vipTemplate = root.findViewById(R.id.vip_template);
        View vipCustom = root.findViewById(R.id.vip_custom);
        View vipInv = root.findViewById(R.id.vip_inv);
        View vipEst = root.findViewById(R.id.vip_est);
        View vipClient = root.findViewById(R.id.vip_client);
        View vipItems = root.findViewById(R.id.vip_items);
        View vipTax = root.findViewById(R.id.vip_tax);
        View vipBusiness = root.findViewById(R.id.vip_business);
        View vipSign = root.findViewById(R.id.vip_sign);
        View vipPay = root.findViewById(R.id.vip_pay);
        View vipReport = root.findViewById(R.id.vip_report);

        vipTemplate.setOnClickListener(this);
        vipCustom.setOnClickListener(this);
        vipInv.setOnClickListener(this);
        vipEst.setOnClickListener(this);
        vipClient.setOnClickListener(this);
        vipItems.setOnClickListener(this);
        vipTax.setOnClickListener(this);
        vipBusiness.setOnClickListener(this);
        vipSign.setOnClickListener(this);
        vipPay.setOnClickListener(this);
        vipReport.setOnClickListener(this);

        // Runs before the loaders are scheduled. Cached prices appear at once, while missing ones
        // show spinners with their cards disabled.
        refreshViews();

        // Loaders are scheduled only for an empty year or all price; the month price has no loader
        // here. PriceLoader runs on the next main-loop turn and DelayedPriceLoader after 2 s. The
        // empty then-branches mean nothing is scheduled when a value is cached.
        if (!TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
        } else {
            App.instance.handler.post(new PriceLoader(this));
        }
        if (!TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
        } else {
            App.instance.handler.postDelayed(new DelayedPriceLoader(this), 2000);
        }

        // The start time is written only while it is still 0, so the 24-hour window keeps running
        // across later openings instead of restarting.
        if (App.instance.prefs.getCountdownStartTime() == 0) {
            App.instance.prefs.setCountdownStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Resets all six cards to the unselected background with 0.8 alpha and dims their texts to
     * 0.5. It then raises the chosen plan in both copies to full alpha with the selected
     * background. An id matching no plan leaves everything dimmed and selectedType unchanged.
     */
    public final void selectItem(int view) {
        // Only the first copy's cards are checked. The remaining views are assumed to be bound
        // whenever these are.
        if (vipMonth1 == null || vipYear1 == null || vipAll1 == null) {
            return;
        }
        vipMonth1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipYear1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipAll1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

        vipMonth2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipYear2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipAll2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

        vipMonth1.setAlpha(0.8f);
        vipYear1.setAlpha(0.8f);
        vipAll1.setAlpha(0.8f);
        vipMonth2.setAlpha(0.8f);
        vipYear2.setAlpha(0.8f);
        vipAll2.setAlpha(0.8f);

        vipMonthTitle1.setAlpha(0.5f);
        vipMonthTitleUnit1.setAlpha(0.5f);
        vipMonthPrice1.setAlpha(0.5f);
        vipMonthRealPrice1.setAlpha(0.5f);
        vipMonthTitle2.setAlpha(0.5f);
        vipMonthTitleUnit2.setAlpha(0.5f);
        vipMonthPrice2.setAlpha(0.5f);
        vipMonthRealPrice2.setAlpha(0.5f);

        vipYearTitle1.setAlpha(0.5f);
        vipYearTitleUnit1.setAlpha(0.5f);
        vipYearPrice1.setAlpha(0.5f);
        vipYearRealPrice1.setAlpha(0.5f);
        vipYearOriginPrice1.setAlpha(0.5f);
        vipYearTitle2.setAlpha(0.5f);
        vipYearTitleUnit2.setAlpha(0.5f);
        vipYearPrice2.setAlpha(0.5f);
        vipYearRealPrice2.setAlpha(0.5f);
        vipYearOriginPrice2.setAlpha(0.5f);

        vipAllTitle1.setAlpha(0.5f);
        vipAllTitleUnit1.setAlpha(0.5f);
        vipAllPrice1.setAlpha(0.5f);
        vipAllRealPrice1.setAlpha(0.5f);
        vipAllOriginPrice1.setAlpha(0.5f);
        vipAllTitle2.setAlpha(0.5f);
        vipAllTitleUnit2.setAlpha(0.5f);
        vipAllPrice2.setAlpha(0.5f);
        vipAllRealPrice2.setAlpha(0.5f);
        vipAllOriginPrice2.setAlpha(0.5f);

        // An id from either copy selects the same plan, which keeps both copies in step. For
        // example, tapping vip_year2 also highlights vip_year1 and sets selectedType to 6.
        if (view == R.id.vip_month1 || view == R.id.vip_month2) {
            vipMonth1.setAlpha(1f);
            vipMonthTitle1.setAlpha(1f);
            vipMonthTitleUnit1.setAlpha(1f);
            vipMonthPrice1.setAlpha(1f);
            vipMonthRealPrice1.setAlpha(1f);
            vipMonth1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            vipMonth2.setAlpha(1f);
            vipMonthTitle2.setAlpha(1f);
            vipMonthTitleUnit2.setAlpha(1f);
            vipMonthPrice2.setAlpha(1f);
            vipMonthRealPrice2.setAlpha(1f);
            vipMonth2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            selectedType = 5;
        } else if (view == R.id.vip_year1 || view == R.id.vip_year2) {
            vipYear1.setAlpha(1f);
            vipYearTitle1.setAlpha(1f);
            vipYearTitleUnit1.setAlpha(1f);
            vipYearPrice1.setAlpha(1f);
            vipYearRealPrice1.setAlpha(1f);
            vipYearOriginPrice1.setAlpha(1f);
            vipYear1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            vipYear2.setAlpha(1f);
            vipYearTitle2.setAlpha(1f);
            vipYearTitleUnit2.setAlpha(1f);
            vipYearPrice2.setAlpha(1f);
            vipYearRealPrice2.setAlpha(1f);
            vipYearOriginPrice2.setAlpha(1f);
            vipYear2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            selectedType = 6;
        } else if (view == R.id.vip_all1 || view == R.id.vip_all2) {
            vipAll1.setAlpha(1f);
            vipAllTitle1.setAlpha(1f);
            vipAllTitleUnit1.setAlpha(1f);
            vipAllPrice1.setAlpha(1f);
            vipAllRealPrice1.setAlpha(1f);
            vipAllOriginPrice1.setAlpha(1f);
            vipAll1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            vipAll2.setAlpha(1f);
            vipAllTitle2.setAlpha(1f);
            vipAllTitleUnit2.setAlpha(1f);
            vipAllPrice2.setAlpha(1f);
            vipAllRealPrice2.setAlpha(1f);
            vipAllOriginPrice2.setAlpha(1f);
            vipAll2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);

            selectedType = 7;
        }
    }

    /**
     * Each plan block depends on stored preference strings. An empty price shows the spinner,
     * hides the price text with INVISIBLE so the card keeps its layout size, and disables the card
     * so it cannot be selected without a price.
     */
    public final void refreshViews() {
        String originPrice;
        String realPrice;

        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            vipMonthLoading1.setVisibility(View.VISIBLE);
            vipMonthRealPrice1.setVisibility(View.INVISIBLE);
            vipMonth1.setEnabled(false);

            vipMonthLoading2.setVisibility(View.VISIBLE);
            vipMonthRealPrice2.setVisibility(View.INVISIBLE);
            vipMonth2.setEnabled(false);
        } else {
            vipMonthLoading1.setVisibility(View.GONE);
            vipMonthRealPrice1.setVisibility(View.VISIBLE);
            vipMonth1.setEnabled(true);

            vipMonthLoading2.setVisibility(View.GONE);
            vipMonthRealPrice2.setVisibility(View.VISIBLE);
            vipMonth2.setEnabled(true);

            realPrice = App.instance.prefs.getMonthPrice();
            vipMonthRealPrice1.setText(realPrice);
            vipMonthRealPrice2.setText(realPrice);

            h_2.b(vipMonthRealPrice1, 10, 16);
            h_2.b(vipMonthRealPrice2, 10, 16);
        }

        // The year card needs both the current and the original price. If either is missing, both
        // copies stay in the loading state.
        if (!TextUtils.isEmpty(App.instance.prefs.getYearPrice()) && !TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            vipYearLoading1.setVisibility(View.GONE);
            vipYearPrice1.setVisibility(View.VISIBLE);
            vipYearRealPrice1.setVisibility(View.VISIBLE);
            vipYearOriginPrice1.setVisibility(View.VISIBLE);
            vipYear1.setEnabled(true);

            vipYearLoading2.setVisibility(View.GONE);
            vipYearPrice2.setVisibility(View.VISIBLE);
            vipYearRealPrice2.setVisibility(View.VISIBLE);
            vipYearOriginPrice2.setVisibility(View.VISIBLE);
            vipYear2.setEnabled(true);

            originPrice = App.instance.prefs.getYearOriginPrice();
            realPrice = App.instance.prefs.getYearPrice();
            final String currency = App.instance.prefs.getYearPriceCurrency();
            // The yearly price in micros is divided by 12 for the per-month line. For example,
            // 59,990,000 gives 4,999,166, which is passed to PriceFormatter with the divisor
            // 1,000,000. A value under 12, including 0 when unset, yields 0 and leaves the
            // per-month text blank.
            final long yearOne = App.instance.prefs.getYearPriceMicros();
            if (yearOne / 12 == 0) {
                vipYearPrice1.setText("");
                vipYearPrice2.setText("");
            } else {
                // per-month price of the yearly plan, from micros
                String price = PriceFormatter.format(yearOne / 12, 1.0, 1000000.0, currency);
                vipYearPrice1.setText(getResources().getString(R.string.vip_price_month, price));
                vipYearPrice2.setText(getResources().getString(R.string.vip_price_month, price));
            }
            vipYearRealPrice1.setText(realPrice);
            vipYearOriginPrice1.setText(originPrice);
            vipYearRealPrice2.setText(realPrice);
            vipYearOriginPrice2.setText(originPrice);
            // setFlags replaces the whole flag set, so anti-aliasing is added again next to the
            // strike-through flag.
            vipYearOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vipYearOriginPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            h_2.b(vipYearRealPrice1, 10, 16);
            h_2.b(vipYearOriginPrice1, 8, 12);
            h_2.b(vipYearRealPrice2, 10, 16);
            h_2.b(vipYearOriginPrice2, 8, 12);
        } else {
            vipYearLoading1.setVisibility(View.VISIBLE);
            vipYearPrice1.setVisibility(View.INVISIBLE);
            vipYearRealPrice1.setVisibility(View.INVISIBLE);
            vipYearOriginPrice1.setVisibility(View.INVISIBLE);
            vipYear1.setEnabled(false);

            vipYearLoading2.setVisibility(View.VISIBLE);
            vipYearPrice2.setVisibility(View.INVISIBLE);
            vipYearRealPrice2.setVisibility(View.INVISIBLE);
            vipYearOriginPrice2.setVisibility(View.INVISIBLE);
            vipYear2.setEnabled(false);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            vipAllLoading1.setVisibility(View.VISIBLE);
            vipAllRealPrice1.setVisibility(View.INVISIBLE);
            vipAllOriginPrice1.setVisibility(View.INVISIBLE);
            vipAll1.setEnabled(false);

            vipAllLoading2.setVisibility(View.VISIBLE);
            vipAllRealPrice2.setVisibility(View.INVISIBLE);
            vipAllOriginPrice2.setVisibility(View.INVISIBLE);
            vipAll2.setEnabled(false);
        } else {
            vipAllLoading1.setVisibility(View.GONE);
            vipAllRealPrice1.setVisibility(View.VISIBLE);
            vipAllOriginPrice1.setVisibility(View.VISIBLE);
            vipAll1.setEnabled(true);

            vipAllLoading2.setVisibility(View.GONE);
            vipAllRealPrice2.setVisibility(View.VISIBLE);
            vipAllOriginPrice2.setVisibility(View.VISIBLE);
            vipAll2.setEnabled(true);

            // The local names are reused here. originPrice holds getAllPrice and goes into the
            // real-price views, while realPrice holds getAllOriginPrice and goes into the
            // struck-through views.
            originPrice = App.instance.prefs.getAllPrice();
            realPrice = App.instance.prefs.getAllOriginPrice();
            vipAllRealPrice1.setText(originPrice);
            vipAllOriginPrice1.setText(realPrice);
            vipAllRealPrice2.setText(originPrice);
            vipAllOriginPrice2.setText(realPrice);
            vipAllOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vipAllOriginPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            h_2.b(vipAllRealPrice1, 10, 16);
            h_2.b(vipAllOriginPrice1, 8, 12);
            h_2.b(vipAllRealPrice2, 10, 16);
            h_2.b(vipAllOriginPrice2, 8, 12);
        }

        // Preselects the year plan on the first refresh for non-VIP users. Later refreshes keep
        // the user's choice because selectedType is no longer -1.
        if (!(App.instance.isVip()) && selectedType == -1) {
            selectItem(R.id.vip_year1);
        }
        // VIP users get a disabled button showing the already-bought text. Everyone else gets the
        // discount text with "30%" filled into the string.
        if (App.instance.isVip()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "30%"));
            vipButton.setEnabled(true);
        }
    }

    /**
     * Writes the tens and units digits of tNum into two views. For example, 7 gives "0" and "7",
     * and 21 gives "2" and "1". Values of 100 or more lose their higher digits, and a null view
     * makes the call do nothing.
     */
    public final void setDigits(final TextView tvNum1, final TextView tvNum2, final long tNum) {
        if (null != tvNum1 && null != tvNum2) {
            final long num1 = tNum / 10 % 10;
            final long num2 = tNum / 1 % 10;
            tvNum1.setText("" + num1);
            tvNum2.setText("" + num2);
        }
    }

    // 24-hour offer countdown, counted from the stored start time
    public final boolean updateCountdown() {
        try {
            boolean result = false;
            // If no start time is stored (value 0), the current time is saved and used, so the
            // countdown starts from a full 24 hours.
            long leftTime = App.instance.prefs.getCountdownStartTime();
            if (leftTime == 0) {
                leftTime = System.currentTimeMillis();
                App.instance.prefs.setCountdownStartTime(leftTime);
            }
            // Remaining time equals the start time plus 24 h, minus now. Example: start 10:00:00
            // and now 12:30:15 give 77,385,000 ms, which becomes 21 h, 29 min and 45 s below.
            leftTime = (leftTime + 24 * 60 * 60 * 1000) - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + Long.toString(leftTime));
            if (leftTime <= 0) {
                setDigits(vipHour1, vipHour2, 0);
                setDigits(vipMinute1, vipMinute2, 0);
                setDigits(vipSecond1, vipSecond2, 0);
                countdownTimer.stop();
            } else if (leftTime >= (24 * 60 * 60 * 1000)) {
                setDigits(vipHour1, vipHour2, 0);
                setDigits(vipMinute1, vipMinute2, 0);
                setDigits(vipSecond1, vipSecond2, 0);
                countdownTimer.stop();
            } else {
                // With the trace above, 77,385 s mod 60 gives 45, and 1,289 min mod 60 gives 29.
                // Hours are below 24 in this branch, so the mod 60 never changes them.
                final long tSeconds = (leftTime / 1000) % 60;
                final long tMinutes = (leftTime / (1000 * 60)) % 60;
                final long tHours = (leftTime / (1000 * 60 * 60)) % 60;
                setDigits(vipHour1, vipHour2, tHours);
                setDigits(vipMinute1, vipMinute2, tMinutes);
                setDigits(vipSecond1, vipSecond2, tSeconds);
                result = true;
            }
            // Returns true only while time remains. Any exception yields false instead of
            // propagating.
            return result;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Toolbar close: logs the suffixed vip_close event, then finishes the activity.
     */
    @Override
    public void onBackClicked(View backBtn) {
        Analytics.create("vip_close").logEvent(new StringBuilder("vip_close").append(suffix).toString());
        finish();
    }

    /**
     * Lets the superclass handle back navigation first, then logs vip_close with the suffix
     * through Analytics.log.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics analytics = Analytics.create("vip_close");
        Analytics.log(new StringBuilder("vip_close"), suffix, analytics);
    }

    @Override
    public void onClick(View v) {
        final int viewID = v.getId();
        switch (viewID) {
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1:
            case R.id.vip_month2:
            case R.id.vip_year2:
            case R.id.vip_all2:
                selectItem(viewID);
                break;
            case R.id.vip_btn:
                // A purchase starts only when a billing client exists and a plan has been chosen,
                // but vip_continue is logged on every press, including presses that start nothing.
                if (billingClient != null && selectedType != -1) {
                    billingClient.startPurchase(selectedType, sourceName, from, suffix, info);
                }
                Analytics analytics = Analytics.create("vip_continue");
                Analytics.log(new StringBuilder("vip_continue"), suffix, analytics);
                break;
            case R.id.vip_template:
            case R.id.vip_custom:
            case R.id.vip_inv:
            case R.id.vip_est:
            case R.id.vip_client:
            case R.id.vip_items:
            case R.id.vip_tax:
            case R.id.vip_business:
            case R.id.vip_sign:
            case R.id.vip_pay:
            case R.id.vip_report:
                // Maps each feature row to a type from 1 to 10, with vip_inv and vip_est both
                // using 3. An unknown id keeps 0, though every id routed here has its own case.
                int type = 0;
                switch (viewID) {
                    case R.id.vip_template:
                        type = 1;
                        break;
                    case R.id.vip_custom:
                        type = 2;
                        break;
                    case R.id.vip_inv:
                    case R.id.vip_est:
                        type = 3;
                        break;
                    case R.id.vip_client:
                        type = 4;
                        break;
                    case R.id.vip_items:
                        type = 5;
                        break;
                    case R.id.vip_tax:
                        type = 6;
                        break;
                    case R.id.vip_business:
                        type = 7;
                        break;
                    case R.id.vip_sign:
                        type = 8;
                        break;
                    case R.id.vip_pay:
                        type = 9;
                        break;
                    case R.id.vip_report:
                        type = 10;
                        break;
                    default:
                        break;
                }
                // The detail screen receives from, type, and the suffix value under the "info"
                // key.
                Intent i = new Intent(this, VipBillingActivitySecond.class);
                i.putExtra("from", from);
                i.putExtra("info", suffix);
                i.putExtra("type", type);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Disconnects billing, removes the composition listener and cancels a running arrow animation
     * so nothing keeps using this activity after it is destroyed.
     */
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

    /**
     * Events 102 and 103 both rebuild the price cards. runOnUiThread makes sure the view updates
     * happen on the main thread, whatever thread delivered the event.
     */
    @Override
    public void onEvent(EventMessage msg) {
        if (msg.type == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshViews();
                }
            });
        } else if (msg.type == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshViews();
                }
            });
        }
    }

    /**
     * Draws the digits right away so they are correct before the first tick, then starts the
     * timer. onStop stops it again, so no ticks run while the screen is hidden.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateCountdown();
        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(countdownRestarter));
    }

    /**
     * The toast and the adfree_restore event happen on every tap. Only taps more than 4 s after
     * the last accepted one go on to billing. For example, with one accepted at 0 s, a tap at 3.5
     * s is dropped and a tap at 4.2 s goes through.
     */
    @Override
    public void onRightClicked(View backBtn) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        final long now = System.currentTimeMillis();
        if (now - lastRestoreTime <= 4000) {
            return;
        }
        lastRestoreTime = now;

        // Connect runs on the next main-loop turn and reconnect 2 s later. Each runs only when the
        // network is available; otherwise it logs a failure with the reason none_network.
        App.instance.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (billingClient != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingClient.connectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });

        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (billingClient != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingClient.reconnectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    /**
     * Stops countdown ticks while the screen is not visible. onResume starts them again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }

}
