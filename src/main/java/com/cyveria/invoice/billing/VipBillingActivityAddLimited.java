/*
 * Subscription paywall that shows three plans (month, year and "all") in two identical plan rows,
 * keeps both rows in step, and starts a purchase for the chosen plan. Prices are read from the
 * cached values in App.instance.preferences; refreshPrices shows a spinner for any price that is
 * missing, and initView posts UiTask codes on the main handler to fill gaps. selectSku records the
 * chosen plan in selectedType, which the continue button passes to BillingManager.startPurchase.
 * Leaving through back or the toolbar goes through exitWithVipCheck, which can show an exit-offer
 * dialog once. Restore requests and bus events are turned into UiTask codes that run on the main
 * thread.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import callbacks.ActivityCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.content.ContextCompat;

import event.EventMessage;

import helpers.DialogHelper;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import listener.ToolbarActionListener;

import de.AppPreferences;

import purchase.LottieListener;
import purchase.UiTask;


import analytics.Analytics;

import task.RetryRunnable;

import aa.SourceNames;

public class VipBillingActivityAddLimited extends BaseActivity implements View.OnClickListener, ToolbarView.OnToolbarClick {


    /**
     * Gates event 502 in onEvent: its UI task runs only while this is true.
     */
    public boolean waitingForVip = false;

    /**
     * -1 means no plan is chosen, and onClick then skips startPurchase. selectSku sets it to 0,
     * yearTypeCode or allTypeCode.
     */
    public int selectedType = -1;

    /**
     * Views of the first plan row (vip_sku1) and the continue button. Every price and selection
     * change is applied to this row and the second one together.
     */
    public View vipBtn;
    public LottieAnimationView arrowAnimation;

    public TextView bottomText;

    public BillingManager billingHelper;

    public View monthOption, yearOption, allOption;
    public TextView monthPrice, monthPriceWeek, yearPrice, yearPriceWeek, allPrice;
    public View monthSelect, yearSelect, allSelect;
    public View monthLoading, yearLoading, allLoading;

    /**
     * Mirror of the first row, found under vip_sku2 with the same child ids, so each lookup has to
     * be scoped to its container.
     */
    public View secondMonthOption, secondYearOption, secondAllOption;
    public TextView secondMonthPrice, secondMonthPriceWeek, secondYearPrice, secondYearPriceWeek,
            secondAllPrice;
    public View secondMonthSelect, secondYearSelect, secondAllSelect;
    public View secondMonthLoading, secondYearLoading, secondAllLoading;

    public TextView vipBtnText;

    public AppCompatTextView titleText;

    /**
     * Built in initView from fromPage and lpSuffix, then passed to analytics, to startPurchase and
     * to the exit dialog.
     */
    public String sourceKey = "";
    /**
     * Read from the "from" intent extra, -1 when absent. It picks the title in initView and is
     * forwarded to purchase and analytics calls.
     */
    public int fromPage = -1;
    /**
     * getStringExtra returns null when the extra is absent, so this field can become null. The
     * TextUtils.isEmpty check in initView treats null and "" the same way.
     */
    public String info = "";
    public final String lpSuffix = "_lp";
    public final String typeNormal = "normal";

    public static final int DEFAULT_TYPE = 0;
    /**
     * Plan codes that selectSku copies into selectedType. refreshPrices resets them to 1 and 2 on
     * every call.
     */
    public int yearTypeCode = 1;
    public int allTypeCode = 2;

    /**
     * Starts at 0, so the first restore click always passes the 4-second check in onRightClicked.
     */
    public long lastRestoreClickTime;

    /**
     * Set in initView; onClick and onDestroy measure whole seconds from it.
     */
    public long enterTime = 0;

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getResID() {
        // Chooses the layout from height/width. For example, 1920/1080 ≈ 1.777 is ≤ 1.78 and gets
        // the short layout, while 2340/1080 ≈ 2.17 gets the tall one. A landscape screen has a
        // ratio below 1 and also gets the short layout. If no WindowManager is available, the tall
        // layout is returned.
        WindowManager w = (WindowManager) getSystemService(
                WINDOW_SERVICE);
        if (w != null) {
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            float screenRate = (float) (1.0f * heightPixels / widthPixels);
            // Wider screens use the compact layout
            if (screenRate <= 1.78f) {
                return R.layout.activity_vip_billing_add_limited_short;
            }
        }
        return R.layout.activity_vip_billing_add_limited;
    }


    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /******************************************Override Methods*****************************************/
    @Override
    public void initView(View view) {
        // Created before anything else, so billingHelper is always non-null later in this method.
        billingHelper = new BillingManager(this);
        enterTime = System.currentTimeMillis();


        vipBtn = view.findViewById(R.id.vip_btn);
        titleText = view.findViewById(R.id.title);

        vipBtnText = view.findViewById(R.id.vip_btn_text);

        arrowAnimation = view.findViewById(R.id.arrow_animation);

        // Both plan rows reuse the same child ids. Each findViewById must therefore run on vipSKu1
        // or vipSKu2, not on the root view.
        View vipSKu1 = view.findViewById(R.id.vip_sku1);
        View vipSKu2 = view.findViewById(R.id.vip_sku2);
        monthPrice = (vipSKu1.findViewById(R.id.vip_month_price));
        monthPriceWeek = (vipSKu1.findViewById(R.id.vip_month_price_week));
        yearPrice = (vipSKu1.findViewById(R.id.vip_year_price));
        yearPriceWeek = (vipSKu1.findViewById(R.id.vip_year_price_week));
        allPrice = (vipSKu1.findViewById(R.id.vip_all_price));
        monthSelect = (vipSKu1.findViewById(R.id.vip_month_select));
        yearSelect = (vipSKu1.findViewById(R.id.vip_year_select));
        allSelect = (vipSKu1.findViewById(R.id.vip_all_select));
        monthOption = (vipSKu1.findViewById(R.id.vip_month));
        yearOption = vipSKu1.findViewById(R.id.vip_year);
        allOption = vipSKu1.findViewById(R.id.vip_all);
        monthLoading = vipSKu1.findViewById(R.id.vip_month_loading);
        yearLoading = vipSKu1.findViewById(R.id.vip_year_loading);
        allLoading = vipSKu1.findViewById(R.id.vip_all_loading);

        secondMonthPrice = (vipSKu2.findViewById(R.id.vip_month_price));
        secondMonthPriceWeek = (vipSKu2.findViewById(R.id.vip_month_price_week));
        secondYearPrice = (vipSKu2.findViewById(R.id.vip_year_price));
        secondYearPriceWeek = (vipSKu2.findViewById(R.id.vip_year_price_week));
        secondAllPrice = (vipSKu2.findViewById(R.id.vip_all_price));
        secondMonthSelect = (vipSKu2.findViewById(R.id.vip_month_select));
        secondYearSelect = (vipSKu2.findViewById(R.id.vip_year_select));
        secondAllSelect = (vipSKu2.findViewById(R.id.vip_all_select));
        secondMonthOption = (vipSKu2.findViewById(R.id.vip_month));
        secondYearOption = vipSKu2.findViewById(R.id.vip_year);
        secondAllOption = vipSKu2.findViewById(R.id.vip_all);
        secondMonthLoading = vipSKu2.findViewById(R.id.vip_month_loading);
        secondYearLoading = vipSKu2.findViewById(R.id.vip_year_loading);
        secondAllLoading = vipSKu2.findViewById(R.id.vip_all_loading);


        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieListener(this, 3));

        // Preselects the year plan, so selectedType is valid before any click. bottomText is still
        // unbound at this point, which is why selectSku null-checks it.
        selectSku(R.id.vip_year);

        fromPage = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");

        // For example, "<source name>_lp" is then logged with the show count appended after "#".
        sourceKey = SourceNames.getSourceName(fromPage, lpSuffix);
        int showCount = App.instance.preferences.getVipShowCount();
        Analytics.logShow(fromPage, "limited", sourceKey);
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", sourceKey + "#" + showCount);
        // The same show event is logged twice, once plain and once with the "_lp" suffix.
        Analytics.getInstance().logEvent("vip_show" + lpSuffix, "key_vip_show", sourceKey + "#" + showCount);

        // The delayed UI task is scheduled only when an info string was passed in.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new UiTask(this, 4), 1000);
        }

        vipBtn.setOnClickListener(this);
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        allOption.setOnClickListener(this);
        secondMonthOption.setOnClickListener(this);
        secondYearOption.setOnClickListener(this);
        secondAllOption.setOnClickListener(this);

        // Lets long detail text scroll inside its TextView.
        TextView detailText = (TextView) view.findViewById(R.id.vip_detail);
        detailText.setMovementMethod(ScrollingMovementMethod.getInstance());

        bottomText = view.findViewById(R.id.bottom_text);

        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackGround(R.color.transparent);
        toolbar.setToolbarLeftResources(R.drawable.ic_close_half_bg);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnShow(false);
        toolbar.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(App.instance,
                        R.drawable.shape_button_half_transparent_1_8dp));
        toolbar.setToolbarRightBtnTextSize(
                App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        toolbar.setToolbarRightBtn1Res(R.drawable.ic_more_white);
        toolbar.setToolbarRightBtn1Show(true);
        // The left toolbar button leads to onBackClicked and the right button to onRightClicked,
        // through setOnToolbarClickListener(this).
        toolbar.setOnToolbarRight1ClickListener(new ToolbarActionListener(17, this, toolbar));

        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        // Sizes the placeholder to the status-bar height, so the content starts below the status
        // bar.
        ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(params);

        View vip1 = view.findViewById(R.id.vip_template);
        View vip2 = view.findViewById(R.id.vip_custom);
        View vip3 = view.findViewById(R.id.vip_inv);
        View vip4 = view.findViewById(R.id.vip_est);
        View vip5 = view.findViewById(R.id.vip_client);

        View vip6 = view.findViewById(R.id.vip_items);
        View vip7 = view.findViewById(R.id.vip_tax);
        View vip8 = view.findViewById(R.id.vip_business);
        View vip9 = view.findViewById(R.id.vip_sign);
        View vip10 = view.findViewById(R.id.vip_pay);
        View vip11 = view.findViewById(R.id.vip_report);

        // refreshPrices fills whatever is cached. If the month, year or year-original price is
        // missing, task 5 is posted at once. If the "all" price is missing, task 6 is posted after
        // 2 seconds.
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.preferences.getMonthPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginalPrice())
        ) {
            App.instance.handler.post(new UiTask(this, 5));
        }
        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            App.instance.handler.postDelayed(new UiTask(this, 6), 2000);
        }
        if (billingHelper != null) {
            billingHelper.showPlayServicesError();
        }

        // Title depends on the page that opened this screen
        switch (fromPage) {
            case 1:
            case 2:
                titleText.setText(R.string.limited_title_11);
                break;
            case 3:
                titleText.setText(R.string.limited_title_14);
                break;
            case 6:
                titleText.setText(R.string.limited_title_10);
                break;
            case 10:
                titleText.setText(R.string.limited_title_06);
                break;
            case 12:
                titleText.setText(R.string.limited_title_01);
                break;
            case 16:
            case 17:
                titleText.setText(R.string.limited_title_12);
                break;
            case 18:
                titleText.setText(R.string.limited_title_11);
                break;
            case 19:
                titleText.setText(R.string.limited_title_14);
                break;
            case 21:
                titleText.setText(R.string.limited_title_09);
                break;
            case 22:
                titleText.setText(R.string.limited_title_13);
                break;
            case 23:
                titleText.setText(R.string.limited_title_08);
                break;
            case 24:
                titleText.setText(R.string.limited_title_07);
                break;
            case 38:
                titleText.setText(R.string.limited_title_03);
                break;
            case 39:
                titleText.setText(R.string.limited_title_02);
                break;
            case 41:
                titleText.setText(R.string.limited_title_04);
                break;
            case 48:
                titleText.setText(R.string.limited_title_05);
                break;
        }
    }

    /**
     * Returns without change until the price views are bound. Otherwise it hides all six selection
     * marks and then shows the pair for the clicked plan. An id that matches no plan leaves every
     * mark hidden and selectedType unchanged.
     */
    public final void selectSku(int id) {
        if (monthPrice == null || yearPriceWeek == null
                || allPrice == null) {
            return;
        }
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        secondMonthSelect.setVisibility(View.GONE);
        secondYearSelect.setVisibility(View.GONE);
        secondAllSelect.setVisibility(View.GONE);
        if (id == R.id.vip_month) {
            monthSelect.setVisibility(View.VISIBLE);
            secondMonthSelect.setVisibility(View.VISIBLE);
            // bottomText appears for the month plan only when it already holds text. The year and
            // "all" plans always hide it.
            if (bottomText != null
                    && bottomText.getText() != null
                    && bottomText.getText().length() > 0) {
                bottomText.setVisibility(View.VISIBLE);
            }
            selectedType = 0;
        } else if (id == R.id.vip_year) {
            yearSelect.setVisibility(View.VISIBLE);
            secondYearSelect.setVisibility(View.VISIBLE);
            if (bottomText != null) {
                bottomText.setVisibility(View.GONE);
            }
            selectedType = yearTypeCode;
        } else if (id == R.id.vip_all) {
            allSelect.setVisibility(View.VISIBLE);
            secondAllSelect.setVisibility(View.VISIBLE);
            if (bottomText != null) {
                bottomText.setVisibility(View.GONE);
            }
            selectedType = allTypeCode;
        }

    }

    /**
     * Redraws both rows from cached preference values. Each price either shows its text or a
     * spinner with the price hidden (INVISIBLE keeps the layout size).
     */
    public final void refreshPrices() {
        long currentTime = System.currentTimeMillis();
        long monthTime = App.instance.preferences.getExitShowTime();
        long monthPaytime = App.instance.preferences.getMonthPayTime();
        long yeartime = App.instance.preferences.getYearPayTime();
        long moretime = App.instance.preferences.getMorePayTime();
        yearTypeCode = 1;
        allTypeCode = 2;
        if (TextUtils.isEmpty(App.instance.preferences.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            secondMonthLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            secondMonthPrice.setVisibility(View.INVISIBLE);
            monthPriceWeek.setVisibility(View.INVISIBLE);
            secondMonthPriceWeek.setVisibility(View.INVISIBLE);
        } else {
            monthPrice.setText(App.instance.preferences.getMonthPrice());
            secondMonthPrice.setText(App.instance.preferences.getMonthPrice());
            monthPriceWeek.setVisibility(View.VISIBLE);
            secondMonthPriceWeek.setVisibility(View.VISIBLE);
            String currencyCode = App.instance.preferences.getCurrencyCode();
            long monthPriceMicros = App.instance.preferences.getMonthPriceMicros();
            // The weekly month figure uses integer micros divided by 4. For example, 9,990,000 / 4
            // = 2,497,500, which gives 2.4975 formatted with the cached currency code. Below 4
            // micros the result is 0 and the text is cleared.
            long monthPriceWeekMicros = monthPriceMicros / 4;
            if (monthPriceWeekMicros == 0) {
                monthPriceWeek.setText("");
                secondMonthPriceWeek.setText("");
            } else {
                double monthPriceWeekWithUnit = monthPriceWeekMicros * 1.0 / 1000000;
                String monthPriceWeekSymbol = CommonUtils.formatPrice(currencyCode, monthPriceWeekWithUnit);
                monthPriceWeek.setText(monthPriceWeekSymbol);
                secondMonthPriceWeek.setText(monthPriceWeekSymbol);
            }
        }
        // The year row is shown only when both the year price and the original year price are
        // cached. Otherwise both rows show spinners.
        if (!TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                && !TextUtils.isEmpty(App.instance.preferences.getYearOriginalPrice())
        ) {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearPriceWeek.setVisibility(View.VISIBLE);
            secondYearLoading.setVisibility(View.GONE);
            secondYearPrice.setVisibility(View.VISIBLE);
            secondYearPriceWeek.setVisibility(View.VISIBLE);
            String YearPrice = App.instance.preferences.getYearPrice();
            String currencyCode = App.instance.preferences.getCurrencyCode();
            long yearPriceMicros = App.instance.preferences.getYearPriceMicros();
            // Weekly year figure: 49,990,000 / 52 = 961,346 micros (integer division), formatted
            // as 0.961346 in the cached currency.
            long yearPriceWeekMicros = yearPriceMicros / 52;
            if (yearPriceWeekMicros == 0) {
                yearPriceWeek.setText("");
                secondYearPriceWeek.setText("");
            } else {
                double yearPriceWeekWithUnit = yearPriceWeekMicros * 1.0 / 1000000;
                String yearWeekSymbol = CommonUtils.formatPrice(currencyCode, yearPriceWeekWithUnit);
                yearPriceWeek.setText(yearWeekSymbol);
                secondYearPriceWeek.setText(yearWeekSymbol);
            }

            yearPrice.setText(YearPrice);
            secondYearPrice.setText(YearPrice);
        } else {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearPriceWeek.setVisibility(View.INVISIBLE);
            secondYearLoading.setVisibility(View.VISIBLE);
            secondYearPrice.setVisibility(View.INVISIBLE);
            secondYearPriceWeek.setVisibility(View.INVISIBLE);
        }
        // The "all" plan shows only its cached price string, with no weekly breakdown.
        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            secondAllLoading.setVisibility(View.VISIBLE);
            secondAllPrice.setVisibility(View.INVISIBLE);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            secondAllLoading.setVisibility(View.GONE);
            secondAllPrice.setVisibility(View.VISIBLE);
            String morePrice = App.instance.preferences.getAllPrice();
            allPrice.setText(morePrice);
            secondAllPrice.setText(morePrice);
        }
        // For a VIP user only the label changes; the button's enabled state is left as it is.
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    @Override
    public void onBackClicked(View v) {
        // Logs the close before running the exit check.
        Analytics.logClose("limited");
        exitWithVipCheck();
    }

    // Leaves directly unless the exit offer dialog can still be shown
    public final void exitWithVipCheck() {
        // Each check that holds ends the screen at once. The dialog is reached only for a non-VIP
        // user who has not yet been shown it, since exit show time is still 0.
        if (App.instance.preferences.getVipState() == 2) {
            finish();
            return;
        }
        if (App.instance.isVip()) {
            finish();
            return;
        }
        if (app.analytics.AppPreferences.getLong("VIP0731") == 2) {
            finish();
            return;
        }
        if (App.instance.preferences.getExitShowTime() != 0) {
            finish();
            return;
        }
        long now = System.currentTimeMillis();
        long monthPayTime = App.instance.preferences.getMonthPayTime();
        long yearPayTime = App.instance.preferences.getYearPayTime();
        long morePayTime = App.instance.preferences.getMorePayTime();

        // Stamped before the dialog is shown, so any later call finishes through the check above
        // instead of offering the dialog again.
        App.instance.preferences.setExitShowTime(now);
        int vip1 = 0;
        int vip2 = 1;
        int vip3 = 2;
        // The first of the three pay times still at zero is stamped with now and picks the codes
        // passed to the dialog. For example, when the month time is 0 the dialog gets 5, 6, 7.
        // When all three are already set, the defaults 0, 1, 2 are used.
        if (monthPayTime == 0) {
            App.instance.preferences.setMonthPayTime(now);
            vip1 = 5;
            vip2 = 6;
            vip3 = 7;
        } else if (yearPayTime == 0) {
            App.instance.preferences.setYearPayTime(now);
            vip1 = 16;
            vip2 = 17;
            vip3 = 18;
        } else if (morePayTime == 0) {
            App.instance.preferences.setMorePayTime(now);
            vip1 = 11;
            vip2 = 12;
            vip3 = 13;
        }

        // The dialog receives the billing manager and the purchase context, so it can start its
        // own purchase. Its result comes back through ActivityCallback code 3.
        DialogHelper.INSTANCE.showLimitedExitDialog(this, billingHelper, vip1, vip2, vip3, sourceKey, fromPage, lpSuffix, info,
                new ActivityCallback(3, this));
    }

    @Override
    public void onRightClicked(View v) {
        // Without a network connection the restore is abandoned before anything is logged or
        // scheduled.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isFinishing()) {
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();

            // The restore is logged before the throttle, so repeated clicks inside 4 seconds are
            // still counted.
            Analytics.logVipRestore("limited");
            long currentTime = System.currentTimeMillis();
            // Ignore restore clicks repeated within 4 seconds
            if (currentTime - lastRestoreClickTime <= 4000) {
                return;
            }
            lastRestoreClickTime = currentTime;
            // Task 7 runs at once and task 0 runs 2 seconds later.
            App.instance.handler.post(new UiTask(this, 7));
            App.instance.handler.postDelayed(new UiTask(this, 0), 2000);
        }

        // Posted 3 seconds out when the restore went ahead. It is also posted when the activity is
        // finishing, because only the throttle's return skips it.
        App.instance.handler.postDelayed(new RetryRunnable(17, this), 3000);

    }


    /**
     * super.onBackPressed is not called. Closing depends on finish() inside exitWithVipCheck or on
     * the dialog it shows.
     */
    @Override
    public void onBackPressed() {
        exitWithVipCheck();
        Analytics.logClose("limited");
    }

    @Override
    public void onClick(View v) {
        // Plan rows from both containers share ids, so either copy of a plan selects it.
        switch (v.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                selectSku(v.getId());
                break;
            case R.id.vip_btn:
                long actionClickTime = System.currentTimeMillis();
                // Whole seconds since entry, capped at 300. For example, 125,400 ms gives 125 and
                // the event "vip_continue_limit_a_125"; after 10 minutes the event is "..._300".
                long actionTimeSinceEnter = (actionClickTime - enterTime) / 1000;
                if(actionTimeSinceEnter > 300) {
                    actionTimeSinceEnter = 300;
                }
                Log.e("TTTTTT", "action time since enter:  " + actionTimeSinceEnter + "    " + (actionClickTime - enterTime));
                Analytics.getInstance().reportEvent("vip_continue_limit_a_" + actionTimeSinceEnter);
                // The purchase starts only when a plan is chosen. The continue analytics below are
                // logged either way.
                if (billingHelper != null && selectedType != -1) {
                    billingHelper.startPurchase("limited", selectedType, sourceKey, fromPage,
                            lpSuffix, info, typeNormal, actionTimeSinceEnter);
                }
                Analytics.getInstance().reportEvent("vip_continue");
                Analytics.getInstance().reportEvent("vip_continue" + lpSuffix);
                Analytics.logContinue(fromPage, "limited", sourceKey);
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
                // Each feature view is mapped to a type number that is passed to
                // VipBillingActivitySecond. An id not listed in the inner switch keeps type 0.
                int type = 0;
                switch (v.getId()) {
                    case R.id.vip_template:
                        type = 1;
                        break;
                    case R.id.vip_custom:
                        type = 2;
                        break;
                    case R.id.vip_inv:
                        type = 3;
                        break;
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
                }

                // The second paywall gets the same source page and a fixed "limited" page name.
                // Its "info" extra carries lpSuffix, not this screen's info field.
                Intent intent = new Intent(this, VipBillingActivitySecond.class);
                intent.putExtra("from", fromPage);
                intent.putExtra("info", lpSuffix);
                intent.putExtra("page", "limited");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        long actionClickTime = System.currentTimeMillis();
        // Stay time uses the same 300-second cap as the continue click.
        long stayTimeSinceEnter = (actionClickTime - enterTime) / 1000;
        if(stayTimeSinceEnter > 300) {
            stayTimeSinceEnter = 300;
        }
        Analytics.getInstance().reportEvent("vip_stay_limit_" + stayTimeSinceEnter);
        if (billingHelper != null) {
            // Releases the billing connection opened by BillingManager in initView.
            billingHelper.disconnectClient();
        }
        if (arrowAnimation != null) {
            // Detaches the Lottie listener added in initView and stops a running animation, so no
            // callback reaches a destroyed activity.
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Maps event ids to UiTask codes. runOnUiThread runs the task at once on the main thread
        // or posts it there otherwise, so events can arrive on any thread. Ids not listed are
        // ignored.
        int what = event.id;
        switch (what) {
            case 102:
                runOnUiThread(new UiTask(this, 1));

                break;
            case 103:
                runOnUiThread(new UiTask(this, 2));
                break;
            case 502:
                if (waitingForVip) {
                    runOnUiThread(new UiTask(this, 3));
                }
                break;
            case 107:
                // Event 107 goes straight to DialogUtils without a UI-thread hop.
                DialogUtils.instance.logVipWelcomeOk(this);
                break;
        }

    }
}
