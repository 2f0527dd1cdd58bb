/*
 * Shows a subscription offer screen with two mirrored groups of three plan rows (month, year,
 * all), a 24-hour countdown, a buy button, feature rows that open a second screen, and a restore
 * button in the toolbar. initView binds every view, sends show analytics, queues price loading
 * tasks when cached prices are empty, and calls refreshPriceViews. refreshPriceViews reads prices
 * from App.instance.prefs and runs again on the UI thread whenever event code 102 or 103 arrives.
 * selectPriceItem records the chosen plan in selectedType, which the buy button passes to
 * BillingManager.startPurchase. The countdown start time lives in prefs; onResume starts
 * countdownTimer, onStop stops it, and each tick reaches updateCountTime through startTickRunnable
 * and updateTickRunnable.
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

import android.content.Intent;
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

import analytics.Analytics;

import androidx.core.content.ContextCompat;

import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;

import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Acts as both the toolbar listener and the click listener for every plan row, the buy button and
 * the feature rows, so onClick dispatches purely by view id.
 */
public class VipBillingActivityFestivalNew4 extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Purchase button; refreshPriceViews disables it and swaps its text when the user is already
     * VIP.
     */
    public View vipButton;
    public TextView btnText;
    public LottieAnimationView arrowAnimation;
    /**
     * The six countdown digit views come in tens/ones pairs filled by setCountdownDigits, which
     * tolerates a null pair if a layout lacks them.
     */
    public TextView hour1Text;
    public TextView hour2Text;
    public TextView minute1Text;
    public TextView minute2Text;
    public TextView second1Text;
    public TextView second2Text;

    // 一组
    public View monthView, yearView, allView;
    /**
     * Group-one views are looked up inside vip_price_group1; every text, colour, alpha and
     * visibility change below is applied to the matching group-two view too, so both groups always
     * show the same state.
     */
    public TextView monthTitle, monthTitleUnit;
    public TextView yearTitle, yearTitleUnit;
    public ImageView allTitleIcon;
    public TextView allTitleUnit;
    public TextView monthPrice, monthRealPrice, yearOriginPrice, yearPrice, yearRealPrice;
    public TextView allOriginPrice, allPrice, allRealPrice;
    public ProgressBar monthLoading, yearLoading, allLoading;
    public TextView yearTop;

    // 二组
    public View group2MonthView, group2YearView, group2AllView;
    /**
     * Group-two views use the same ids as group one but are looked up inside vip_price_group2.
     */
    public TextView group2MonthTitle, group2MonthTitleUnit;
    public TextView group2YearTitle, group2YearTitleUnit;
    public ImageView group2AllTitleIcon;
    public TextView group2AllTitleUnit;
    public TextView group2MonthPrice, group2MonthRealPrice, group2YearOriginPrice, group2YearPrice, group2YearRealPrice;
    public TextView group2AllOriginPrice, group2AllPrice, group2AllRealPrice;
    public ProgressBar group2MonthLoading, group2YearLoading, group2AllLoading;
    public TextView group2YearTop;

    /**
     * -1 means no plan chosen; selectPriceItem sets 5 for month, 6 for year and 7 for all. While
     * it is -1 the buy button starts no purchase, and refreshPriceViews selects the year row for
     * non-VIP users.
     */
    public int selectedType = -1;

    /**
     * Taken from the "from" intent extra, -1 when absent; forwarded to startPurchase and to the
     * second screen.
     */
    public int fromValue = -1;

    /**
     * Built from fromValue and variantSuffix by SourceNames in initView; used as the prefix of
     * analytics parameters and passed to startPurchase.
     */
    public String fromKey = "";

    /**
     * Overwritten in initView by getStringExtra("info"), which gives null when the extra is
     * missing; every read goes through TextUtils.isEmpty or is passed along as is.
     */
    public String info = "";

    /**
     * Appended to analytics event names so this screen's events are counted apart, e.g. "vip_show"
     * becomes "vip_show_bn4"; also passed to startPurchase and sent to the second screen.
     */
    public String variantSuffix = "_bn4";

    /**
     * Created first in initView with this activity; null checks in the click, restore and destroy
     * paths cover the time before that.
     */
    public BillingManager billingHelper;

    /**
     * Millisecond time of the last restore request that went through; starting at 0 lets the first
     * tap always pass the 4-second check.
     */
    public long lastRestoreTime;

    /**
     * Built with 1000L; started in onResume and stopped in onStop and whenever updateCountTime
     * finds the countdown over or out of range.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);

    public static final int defaultIndex = 0;

    /**
     * Each run removes any still-pending updateTickRunnable before posting a new one 100 ms later,
     * so no more than one update waits on the App handler even if ticks come quickly; any
     * exception is swallowed.
     */
    public final Runnable startTickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(updateTickRunnable);
                App.instance.handler.postDelayed(updateTickRunnable, 100L);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Ignores the boolean from updateCountTime; stopping the timer is left to updateCountTime
     * itself.
     */
    public final Runnable updateTickRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountTime();
        }
    };

    /**
     * Picks the CN layout when CommonUtils.isCnLocale is true, otherwise the default one; both
     * layouts must contain every id that initView looks up, because those lookups are used without
     * null checks.
     */
    @Override
    public int getResID() {
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_festival_new4_cn;
        }

        return R.layout.activity_vip_billing_festival_new4;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Order matters here: billingHelper is created first, and all price views are bound before
     * refreshPriceViews runs, since it dereferences them directly.
     */
    @Override
    public void initView(View view) {
        billingHelper = new BillingManager(this);

        vipButton = view.findViewById(R.id.vip_btn);
        btnText = view.findViewById(R.id.vip_btn_text);
        arrowAnimation = view.findViewById(R.id.arrow_animation);

        // 初始化两组价格视图
        View group1 = view.findViewById(R.id.vip_price_group1);
        // Both groups contain children with identical ids, so each lookup is scoped to its
        // container; a lookup on the root view would find only one of the two matches.
        View group2 = view.findViewById(R.id.vip_price_group2);

        // 一组
        yearTop = group1.findViewById(R.id.vip_year_top);
        group2YearTop = group2.findViewById(R.id.vip_year_top);
        monthTitle = group1.findViewById(R.id.vip_month_title);
        monthTitleUnit = group1.findViewById(R.id.vip_month_title_unit);
        yearTitle = group1.findViewById(R.id.vip_year_title);
        yearTitleUnit = group1.findViewById(R.id.vip_year_title_unit);
        allTitleIcon = group1.findViewById(R.id.vip_all_title);
        allTitleUnit = group1.findViewById(R.id.vip_all_title_unit);
        monthPrice = group1.findViewById(R.id.vip_month_price);
        monthRealPrice = group1.findViewById(R.id.vip_month_realprice);
        yearPrice = group1.findViewById(R.id.vip_year_price);
        yearRealPrice = group1.findViewById(R.id.vip_year_realprice);
        yearOriginPrice = group1.findViewById(R.id.vip_year_origin_price);
        allPrice = group1.findViewById(R.id.vip_all_price);
        allRealPrice = group1.findViewById(R.id.vip_all_realprice);
        allOriginPrice = group1.findViewById(R.id.vip_all_origin_price);
        monthView = group1.findViewById(R.id.vip_month);
        yearView = group1.findViewById(R.id.vip_year);
        allView = group1.findViewById(R.id.vip_all);
        monthLoading = group1.findViewById(R.id.vip_month_loading);
        yearLoading = group1.findViewById(R.id.vip_year_loading);
        allLoading = group1.findViewById(R.id.vip_all_loading);

        // 二组
        group2MonthTitle = group2.findViewById(R.id.vip_month_title);
        group2MonthTitleUnit = group2.findViewById(R.id.vip_month_title_unit);
        group2YearTitle = group2.findViewById(R.id.vip_year_title);
        group2YearTitleUnit = group2.findViewById(R.id.vip_year_title_unit);
        group2AllTitleIcon = group2.findViewById(R.id.vip_all_title);
        group2AllTitleUnit = group2.findViewById(R.id.vip_all_title_unit);
        group2MonthPrice = group2.findViewById(R.id.vip_month_price);
        group2MonthRealPrice = group2.findViewById(R.id.vip_month_realprice);
        group2YearPrice = group2.findViewById(R.id.vip_year_price);
        group2YearRealPrice = group2.findViewById(R.id.vip_year_realprice);
        group2YearOriginPrice = group2.findViewById(R.id.vip_year_origin_price);
        group2AllPrice = group2.findViewById(R.id.vip_all_price);
        group2AllRealPrice = group2.findViewById(R.id.vip_all_realprice);
        group2AllOriginPrice = group2.findViewById(R.id.vip_all_origin_price);
        group2MonthView = group2.findViewById(R.id.vip_month);
        group2YearView = group2.findViewById(R.id.vip_year);
        group2AllView = group2.findViewById(R.id.vip_all);
        group2MonthLoading = group2.findViewById(R.id.vip_month_loading);
        group2YearLoading = group2.findViewById(R.id.vip_year_loading);
        group2AllLoading = group2.findViewById(R.id.vip_all_loading);

        // Playback starts only once the Lottie composition has loaded; the null check guards the
        // callback, and onDestroy removes this listener.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // -1 is the default when the caller passed no "from" extra.
        fromValue = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        fromKey = SourceNames.getSourceName(fromValue, variantSuffix);
        int vipType = App.instance.prefs.getVipType();
        // Sends the same show event twice, once under the plain name and once with variantSuffix,
        // each with the parameter "<fromKey>#<vipType>".
        Analytics.getInstance().sendEventWithParam("vip_show", "key_vip_show",
                fromKey + "#" + vipType);
        Analytics.getInstance().sendEventWithParam("vip_show" + variantSuffix,
                "key_vip_show",
                fromKey + "#" + vipType);
        // The template show event is sent only when info is non-empty, and 1000 ms later on the
        // App handler; the runnable reads fromKey and info as they are when it runs.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Analytics.sendWithInfo(new StringBuilder().append(fromKey).append("#"), info,
                            Analytics.getInstance(), "vip_show_tem", "key_vip_show");
                }
            }, 1000L);
        }
        // Rows in both groups share ids, so onClick receives vip_month, vip_year or vip_all from
        // either group and handles them alike.
        vipButton.setOnClickListener(this);
        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        allView.setOnClickListener(this);
        group2MonthView.setOnClickListener(this);
        group2YearView.setOnClickListener(this);
        group2AllView.setOnClickListener(this);

        TextView detailCn = view.findViewById(R.id.vip_detail);
        // Lets the detail text scroll inside its own bounds instead of growing the layout.
        detailCn.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
        // Gives the toolbar a transparent background and a close icon; its right button shows the
        // restore text, and clicks reach onBackClicked and onRightClicked.
        ToolbarStyler.style(toolbar, R.color.transparent, R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        // set statusbar
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        // The placeholder view is sized to the height CommonUtils reports for the status bar.
        ViewGroup.LayoutParams statusbarParams = statusbarHolder.getLayoutParams();
        statusbarParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(statusbarParams);

        hour1Text = view.findViewById(R.id.vip_hour1);
        hour2Text = view.findViewById(R.id.vip_hour2);
        minute1Text = view.findViewById(R.id.vip_minute1);
        minute2Text = view.findViewById(R.id.vip_minute2);
        second1Text = view.findViewById(R.id.vip_second1);
        second2Text = view.findViewById(R.id.vip_second2);

        // 初始化功能项点击事件
        View templateLayout = view.findViewById(R.id.vip_template);
        View customLayout = view.findViewById(R.id.vip_custom);
        View invLayout = view.findViewById(R.id.vip_inv);
        View estLayout = view.findViewById(R.id.vip_est);
        View clientLayout = view.findViewById(R.id.vip_client);
        View itemsLayout = view.findViewById(R.id.vip_items);
        View taxLayout = view.findViewById(R.id.vip_tax);
        View businessLayout = view.findViewById(R.id.vip_business);
        View signLayout = view.findViewById(R.id.vip_sign);
        View payLayout = view.findViewById(R.id.vip_pay);
        View reportLayout = view.findViewById(R.id.vip_report);

        templateLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        invLayout.setOnClickListener(this);
        estLayout.setOnClickListener(this);
        clientLayout.setOnClickListener(this);
        itemsLayout.setOnClickListener(this);
        taxLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

        // The first refresh uses whatever prices prefs already hold; any empty price leaves its
        // row on a spinner and disabled until an event 102 or 103 triggers another refresh.
        refreshPriceViews();

        // The year badge is styled in both groups so they look the same.
        yearTop.setBackgroundResource(R.drawable.shape_vip_festival_normal2_item_highlight_bg);
        yearTop.setTextColor(Color.BLACK);
        group2YearTop.setBackgroundResource(R.drawable.shape_vip_festival_normal2_item_highlight_bg);
        group2YearTop.setTextColor(Color.BLACK);

        // Tints all six loading spinners with one colour.
        int progressColor = Color.parseColor("#F1BD5B");
        monthLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        yearLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        allLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        group2MonthLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        group2YearLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        group2AllLoading.setIndeterminateTintList(ColorStateList.valueOf(progressColor));

        // PriceLoadTask is posted at once only when the cached year price is empty, and
        // PriceRetryTask 2000 ms later only when the cached all price is empty; an empty month
        // price alone queues no task here.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new PriceLoadTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new PriceRetryTask(this), 2000L);
        }

        // The countdown start is written only while prefs holds 0, so an existing start time is
        // reused and the 24-hour window is not restarted on each opening.
        if (App.instance.prefs.getCountdownStartTime() == 0L) {
            App.instance.prefs.setCountdownStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Resets all six rows in both groups to the unselected look (plain background, alpha 0.5,
     * white text), then highlights the row matching viewId. viewId must be vip_month, vip_year or
     * vip_all; any other id leaves every row dimmed and selectedType unchanged. Only the group-one
     * rows are null-checked.
     */
    public final void selectPriceItem(int viewId) {
        if (monthView == null || yearView == null || allView == null) {
            return;
        }

        monthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        yearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        allView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);

        // Colour for the real-price text of the chosen row.
        final int selectedTypeColor = Color.parseColor("#FF6B41");

        monthTitle.setAlpha(0.5f);
        monthTitleUnit.setAlpha(0.5f);
        monthPrice.setAlpha(0.5f);
        monthRealPrice.setAlpha(0.5f);
        group2MonthTitle.setAlpha(0.5f);
        group2MonthTitleUnit.setAlpha(0.5f);
        group2MonthPrice.setAlpha(0.5f);
        group2MonthRealPrice.setAlpha(0.5f);
        yearTitle.setAlpha(0.5f);
        yearTitleUnit.setAlpha(0.5f);
        yearPrice.setAlpha(0.5f);
        yearOriginPrice.setAlpha(0.5f);
        yearRealPrice.setAlpha(0.5f);
        group2YearTitle.setAlpha(0.5f);
        group2YearTitleUnit.setAlpha(0.5f);
        group2YearPrice.setAlpha(0.5f);
        group2YearOriginPrice.setAlpha(0.5f);
        group2YearRealPrice.setAlpha(0.5f);
        allTitleIcon.setAlpha(0.5f);
        allTitleUnit.setAlpha(0.5f);
        allPrice.setAlpha(0.5f);
        allOriginPrice.setAlpha(0.5f);
        allRealPrice.setAlpha(0.5f);
        group2AllTitleIcon.setAlpha(0.5f);
        group2AllTitleUnit.setAlpha(0.5f);
        group2AllPrice.setAlpha(0.5f);
        group2AllOriginPrice.setAlpha(0.5f);
        group2AllRealPrice.setAlpha(0.5f);

        monthTitle.setTextColor(Color.WHITE);
        monthTitleUnit.setTextColor(Color.WHITE);
        monthPrice.setTextColor(Color.WHITE);
        monthRealPrice.setTextColor(Color.WHITE);
        group2MonthTitle.setTextColor(Color.WHITE);
        group2MonthTitleUnit.setTextColor(Color.WHITE);
        group2MonthPrice.setTextColor(Color.WHITE);
        group2MonthRealPrice.setTextColor(Color.WHITE);
        yearTitle.setTextColor(Color.WHITE);
        yearTitleUnit.setTextColor(Color.WHITE);
        yearPrice.setTextColor(Color.WHITE);
        yearOriginPrice.setTextColor(Color.WHITE);
        yearRealPrice.setTextColor(Color.WHITE);
        group2YearTitle.setTextColor(Color.WHITE);
        group2YearTitleUnit.setTextColor(Color.WHITE);
        group2YearPrice.setTextColor(Color.WHITE);
        group2YearOriginPrice.setTextColor(Color.WHITE);
        group2YearRealPrice.setTextColor(Color.WHITE);
        allTitleIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        allTitleUnit.setTextColor(Color.WHITE);
        allPrice.setTextColor(Color.WHITE);
        allOriginPrice.setTextColor(Color.WHITE);
        allRealPrice.setTextColor(Color.WHITE);
        group2AllTitleIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        group2AllTitleUnit.setTextColor(Color.WHITE);
        group2AllPrice.setTextColor(Color.WHITE);
        group2AllOriginPrice.setTextColor(Color.WHITE);
        group2AllRealPrice.setTextColor(Color.WHITE);

        // The month row has no origin price view, so only four views per group are brightened.
        if (viewId == R.id.vip_month) {
            monthTitle.setAlpha(1f);
            monthTitleUnit.setAlpha(1f);
            monthPrice.setAlpha(1f);
            monthRealPrice.setAlpha(1f);
            group2MonthTitle.setAlpha(1f);
            group2MonthTitleUnit.setAlpha(1f);
            group2MonthPrice.setAlpha(1f);
            group2MonthRealPrice.setAlpha(1f);

            monthTitle.setTextColor(Color.BLACK);
            monthTitleUnit.setTextColor(Color.BLACK);
            monthPrice.setTextColor(Color.BLACK);
            group2MonthTitle.setTextColor(Color.BLACK);
            group2MonthTitleUnit.setTextColor(Color.BLACK);
            group2MonthPrice.setTextColor(Color.BLACK);

            monthRealPrice.setTextColor(selectedTypeColor);
            group2MonthRealPrice.setTextColor(selectedTypeColor);

            monthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            // The same code reaches startPurchase through onClick.
            selectedType = 5;
        } else if (viewId == R.id.vip_year) {
            // yearOriginPrice is not brightened here; it turns black but keeps alpha 0.5, and the
            // all row below does the same with its origin price.
            yearTitle.setAlpha(1f);
            yearTitleUnit.setAlpha(1f);
            yearPrice.setAlpha(1f);
            yearRealPrice.setAlpha(1f);
            group2YearTitle.setAlpha(1f);
            group2YearTitleUnit.setAlpha(1f);
            group2YearPrice.setAlpha(1f);
            group2YearRealPrice.setAlpha(1f);

            yearTitle.setTextColor(Color.BLACK);
            yearTitleUnit.setTextColor(Color.BLACK);
            yearPrice.setTextColor(Color.BLACK);
            yearOriginPrice.setTextColor(Color.BLACK);
            group2YearTitle.setTextColor(Color.BLACK);
            group2YearTitleUnit.setTextColor(Color.BLACK);
            group2YearPrice.setTextColor(Color.BLACK);
            group2YearOriginPrice.setTextColor(Color.BLACK);

            yearRealPrice.setTextColor(selectedTypeColor);
            group2YearRealPrice.setTextColor(selectedTypeColor);

            yearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedType = 6;
        } else if (viewId == R.id.vip_all) {
            allTitleIcon.setAlpha(1f);
            allTitleUnit.setAlpha(1f);
            allPrice.setAlpha(1f);
            allRealPrice.setAlpha(1f);
            group2AllTitleIcon.setAlpha(1f);
            group2AllTitleUnit.setAlpha(1f);
            group2AllPrice.setAlpha(1f);
            group2AllRealPrice.setAlpha(1f);

            allTitleIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            allTitleUnit.setTextColor(Color.BLACK);
            allPrice.setTextColor(Color.BLACK);
            allOriginPrice.setTextColor(Color.BLACK);
            group2AllTitleIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            group2AllTitleUnit.setTextColor(Color.BLACK);
            group2AllPrice.setTextColor(Color.BLACK);
            group2AllOriginPrice.setTextColor(Color.BLACK);

            allRealPrice.setTextColor(selectedTypeColor);
            group2AllRealPrice.setTextColor(selectedTypeColor);

            allView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedType = 7;
        }
    }

    /**
     * For each plan, an empty cached price shows the spinner, hides the price texts with INVISIBLE
     * so the row keeps its size, and disables the row so it cannot be clicked; a present price
     * does the reverse and fills the texts. It then applies the default selection and sets the buy
     * button for the VIP state.
     */
    public final void refreshPriceViews() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice.setVisibility(View.INVISIBLE);
            monthView.setEnabled(false);
            group2MonthLoading.setVisibility(View.VISIBLE);
            group2MonthRealPrice.setVisibility(View.INVISIBLE);
            group2MonthView.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice.setVisibility(View.VISIBLE);
            monthView.setEnabled(true);
            group2MonthLoading.setVisibility(View.GONE);
            group2MonthRealPrice.setVisibility(View.VISIBLE);
            group2MonthView.setEnabled(true);
            String monthText = App.instance.prefs.getMonthPrice();
            monthRealPrice.setText(monthText);
            group2MonthRealPrice.setText(monthText);
            h_2.b(monthRealPrice, 10, 16);
            h_2.b(group2MonthRealPrice, 10, 16);
        }

        // The year row needs both the year price and the year origin price; if either is empty the
        // whole row stays loading.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearOriginPrice.setVisibility(View.INVISIBLE);
            yearView.setEnabled(false);
            group2YearLoading.setVisibility(View.VISIBLE);
            group2YearPrice.setVisibility(View.INVISIBLE);
            group2YearRealPrice.setVisibility(View.INVISIBLE);
            group2YearOriginPrice.setVisibility(View.INVISIBLE);
            group2YearView.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearView.setEnabled(true);
            group2YearLoading.setVisibility(View.GONE);
            group2YearPrice.setVisibility(View.VISIBLE);
            group2YearRealPrice.setVisibility(View.VISIBLE);
            group2YearOriginPrice.setVisibility(View.VISIBLE);
            group2YearView.setEnabled(true);
            String yearText = App.instance.prefs.getYearOriginPrice();
            String yearRealText = App.instance.prefs.getYearPrice();
            String currency = App.instance.prefs.getCurrencyCode();
            // Yearly price in micros spread over 12 months
            long price = App.instance.prefs.getYearPriceMicros() / 12;
            // Zero when the stored micros are 0 or below 12; the per-month text is then left empty
            // rather than showing a zero price.
            if (price == 0L) {
                yearPrice.setText("");
                group2YearPrice.setText("");
            } else {
                String text = PriceFormatter.format(price, 1.0, 1000000.0, currency);
                yearPrice.setText(getResources().getString(R.string.vip_price_month, text));
                group2YearPrice.setText(getResources().getString(R.string.vip_price_month, text));
            }
            yearRealPrice.setText(yearRealText);
            yearOriginPrice.setText(yearText);
            group2YearRealPrice.setText(yearRealText);
            group2YearOriginPrice.setText(yearText);
            // setFlags replaces every paint flag with just strike-through and anti-alias, so the
            // origin price is drawn crossed out.
            yearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            group2YearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(yearRealPrice, 10, 16);
            h_2.b(yearOriginPrice, 8, 12);
            h_2.b(group2YearRealPrice, 10, 16);
            h_2.b(group2YearOriginPrice, 8, 12);
        }

        // Only the all price is checked; the origin text is shown as read, even when empty.
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allOriginPrice.setVisibility(View.INVISIBLE);
            allView.setEnabled(false);
            group2AllLoading.setVisibility(View.VISIBLE);
            group2AllRealPrice.setVisibility(View.INVISIBLE);
            group2AllOriginPrice.setVisibility(View.INVISIBLE);
            group2AllView.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allRealPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allView.setEnabled(true);
            group2AllLoading.setVisibility(View.GONE);
            group2AllRealPrice.setVisibility(View.VISIBLE);
            group2AllOriginPrice.setVisibility(View.VISIBLE);
            group2AllView.setEnabled(true);
            String allRealText = App.instance.prefs.getAllPrice();
            String originText = App.instance.prefs.getAllOriginPrice();
            allRealPrice.setText(allRealText);
            allOriginPrice.setText(originText);
            group2AllRealPrice.setText(allRealText);
            group2AllOriginPrice.setText(originText);
            allOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            group2AllOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h_2.b(allRealPrice, 10, 16);
            h_2.b(allOriginPrice, 8, 12);
            h_2.b(group2AllRealPrice, 10, 16);
            h_2.b(group2AllOriginPrice, 8, 12);
        }

        // Applies the year row as the default only while nothing is chosen, so a later refresh
        // keeps the user's choice.
        if (!App.instance.isVip() && selectedType == -1) {
            selectPriceItem(R.id.vip_year);
        }

        // A VIP user gets the already-bought text and a disabled button; others get the discount
        // text built with "30%".
        if (App.instance.isVip()) {
            btnText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            btnText.setText(getResources().getString(R.string.vip_get_x_off, "30%"));
            vipButton.setEnabled(true);
        }
    }

    // Shows the tens digit and the ones digit of value
    public final void setCountdownDigits(TextView tensText, TextView onesText, long value) {
        if (tensText == null || onesText == null) {
            return;
        }
        // Keeps only the last two digits: 7 shows "0" and "7", 23 shows "2" and "3", and 123 would
        // show "2" and "3"; callers pass hours 0–23 and minutes or seconds 0–59.
        tensText.setText("" + (value / 10) % 10);
        onesText.setText("" + (value / 1) % 10);
    }

    /**
     * Returns true while the countdown is running, and false when it has ended, when the remaining
     * time is out of range, or when an exception occurs.
     */
    public final boolean updateCountTime() {
        try {
            long startTime = App.instance.prefs.getCountdownStartTime();
            // A missing start time starts the window now and stores it, as initView does.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                App.instance.prefs.setCountdownStartTime(startTime);
            }
            // The countdown runs for 24 hours from the saved start time
            long endTime = startTime + 24 * 60 * 60 * 1000L;
            long leftTime = endTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // After expiry all digits show zero and the timer stops; the stored start time is not
            // reset, so later calls keep landing here.
            if (leftTime <= 0L) {
                setCountdownDigits(hour1Text, hour2Text, 0L);
                setCountdownDigits(minute1Text, minute2Text, 0L);
                setCountdownDigits(second1Text, second2Text, 0L);
                countdownTimer.stop();
                return false;
            }
            // Only reachable when the saved start lies in the future, e.g. after the device clock
            // moved back; it is treated like an ended countdown.
            if (leftTime >= (24 * 60 * 60 * 1000L)) {
                setCountdownDigits(hour1Text, hour2Text, 0L);
                setCountdownDigits(minute1Text, minute2Text, 0L);
                setCountdownDigits(second1Text, second2Text, 0L);
                countdownTimer.stop();
                return false;
            }
            // Example: leftTime 3,723,500 ms gives 3,723 s, so seconds 3, minutes 62 % 60 = 2,
            // hours 1, shown as 01:02:03; hours stay below 24 here, so % 60 never changes them.
            long seconds = (leftTime / 1000) % 60;
            long minutes = (leftTime / 1000 / 60) % 60;
            long hours = (leftTime / 1000 / 60 / 60) % 60;
            setCountdownDigits(hour1Text, hour2Text, hours);
            setCountdownDigits(minute1Text, minute2Text, minutes);
            setCountdownDigits(second1Text, second2Text, seconds);
            return true;
        } catch (Exception e) {

        }
        // Reached only after a swallowed exception.
        return false;
    }

    @Override
    public void onBackClicked(View view) {
        Analytics.forEvent("vip_close").sendEvent("vip_close" + variantSuffix);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.sendWithSuffix(new StringBuilder("vip_close"), variantSuffix, Analytics.forEvent("vip_close"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all: {
                selectPriceItem(v.getId());
                break;
            }
            case R.id.vip_btn: {
                // Starts a purchase only when the billing helper exists and a plan is chosen; the
                // continue event is sent either way.
                if (billingHelper != null && selectedType != -1) {
                    billingHelper.startPurchase(selectedType, fromKey, fromValue, variantSuffix, info);
                }
                Analytics analytics = Analytics.forEvent("vip_continue");
                Analytics.sendWithSuffix(new StringBuilder("vip_continue"), variantSuffix, analytics);
                break;
            }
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
            case R.id.vip_report: {
                // 跳转到VipBillingActivitySecond
                int type = 0; // 默认类型
                switch (v.getId()) {
                    case R.id.vip_template:
                        type = 1; // 模板
                        break;
                    case R.id.vip_custom:
                        type = 2; // 自定义
                        break;
                    case R.id.vip_inv:
                    case R.id.vip_est:
                        type = 3; // Inv/Est
                        break;
                    case R.id.vip_client:
                        type = 4; // Client
                        break;
                    case R.id.vip_items:
                        type = 5; // Items
                        break;
                    case R.id.vip_tax:
                        type = 6; // Tax
                        break;
                    case R.id.vip_business:
                        type = 7; // Business
                        break;
                    case R.id.vip_sign:
                        type = 8; // Sign
                        break;
                    case R.id.vip_pay:
                        type = 9; // Pay
                        break;
                    case R.id.vip_report:
                        type = 10; // Report
                        break;
                }
                // The second screen gets fromValue under "from", variantSuffix under "info" and
                // the mapped type.
                Intent intent = new Intent(this, VipBillingActivitySecond.class);
                intent.putExtra("from", fromValue);
                intent.putExtra("info", variantSuffix);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(VipBillingActivityFestivalNew4.this,
                    R.string.vip_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().sendEvent("adfree_restore");
            long now = System.currentTimeMillis();
            // Ignore restore requests within 4 seconds of the last one
            if (now - lastRestoreTime <= 4000) {
                return;
            }
            lastRestoreTime = now;
            // connectClient runs now and reconnectClient 2000 ms later; each checks the network
            // first and, without one, only logs a failure event.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingHelper.connectClient();
                        } else {
                            Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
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
                            Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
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

    @Override
    public void onEvent(EventMessage message) {
        if (message.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPriceViews();
                }
            });
        } else if (message.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPriceViews();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateCountTime();
        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(startTickRunnable));
    }

    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }
}
