/*
 * Runs a subscription purchase screen that offers month, year and "all" tiers, each drawn twice
 * (once in the vip_sku1 container and once in vip_sku2) and always updated as a pair. initView
 * binds the views, logs show events, reads cached prices from App.instance.settings through
 * refreshPriceView and bindPrices, and posts refresh runnables when a cached price is empty;
 * onEvent repeats refreshPriceView later. Picking a tier stores a number in selectedSku, which the
 * continue button hands to BillingManager.startPurchase, while the toolbar's right button runs the
 * restore path. A countdown is redrawn by updateCountdown on every InvoiceManager time-change
 * callback, using a listener that initView registers and onDestroy removes.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import helpers.CountdownUpdateListener;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.BannerPageListener;
import aa.PriceFormatter;
import helpers.PriceRefreshRunnable;
import helpers.SkuRefreshRunnable;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

import ja.CountdownTimer;

import com.cyveria.invoice.util.CommonUtils;

import event.EventMessage;

import adapter.BannerPagerAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Acts as its own toolbar and view click listener, so every button on the screen is routed to
 * onRightClicked, onBackClicked or onClick.
 */
public class VipBillingActivityNewUserOff extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Fields ending in 1 come from vip_sku1 and fields ending in 2 from vip_sku2; both containers
     * use the same child ids, so every visibility, text or enabled change is made on both copies.
     */
    public View btnVip, year1, month1, all1, year2, month2, all2;
    public TextView monthPrice1, yearPrice1, monthRealPrice1, yearRealPrice1, allPrice1;
    public TextView monthPrice2, yearPrice2, monthRealPrice2, yearRealPrice2, allPrice2;
    /**
     * Created in initView and disconnected in onDestroy; the restore path calls connectClient and
     * then reconnectClient on it.
     */
    public BillingManager purchaseHelper;
    public TextView vipBtnText;
    public View year1Loading, month1Loading, all1Loading, year2Loading, month2Loading, all2Loading;
    public LottieAnimationView arrowAnimation;
    /**
     * Index 0 holds 0, so positions 1 to 10 run parallel to the type numbers 1 to 10 that onClick
     * sends for the feature rows.
     */
    public int[] featureTitleIds = {0
            , R.string.vip_professional_templates_0 // 1
            , R.string.template_edit_guide // 2
            , R.string.vip_professional_templates_1 // 3 
            , R.string.vip_professional_templates_2 // 4
            , R.string.vip_professional_templates_3 // 5 
            , R.string.vip_unlimited_tax // 6
            , R.string.vip_professional_templates_4 // 7 
            , R.string.vip_unlimited_sign // 8 
            , R.string.vip_unlimited_terms_payment // 9 
            , R.string.vip_unlimited_report // 10 
    };
    public TextView monthName1Top, monthName2Top, yearName1Top, yearName2Top, allName1Top, allName2Top;
    public View year1Loading12, year1Loading12_2;
    /**
     * -1 means no tier is chosen yet; refreshPriceView then picks the year tier, and the continue
     * button skips startPurchase while the value is still -1.
     */
    public int selectedSku = -1;
    /**
     * Built in initView from from and sourceSuffix, then attached to the show events and passed to
     * startPurchase.
     */
    public String eventKey = "";
    /**
     * Stays -1 when the launching intent has no "from" extra.
     */
    public int from = -1;
    /**
     * Becomes null when the intent has no "info" extra; the TextUtils.isEmpty check in initView
     * covers both null and "".
     */
    public String info = "";

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getResID() {
        // Picks the layout by height-to-width ratio: 1080x1920 gives about 1.777, which is at most
        // 1.78 and selects the short layout, while 1080x2340 gives about 2.167 and selects the
        // full one. A null WindowManager also falls back to the full layout.
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            float screenRatio = dm.heightPixels * 1.0f / dm.widthPixels;
            if (screenRatio <= 1.78) {
                return R.layout.activity_vip_billing_new_user_off_short;
            }
        }
        return R.layout.activity_vip_billing_new_user_off;
    }

    public TextView bannerText;

    @Override
    public void initView(View mainView) {
        purchaseHelper = new BillingManager(this);
        btnVip = mainView.findViewById(R.id.vip_btn);
        vipBtnText = mainView.findViewById(R.id.vip_btn_text);
        arrowAnimation = mainView.findViewById(R.id.arrow_animation); 

        // Both containers reuse the same inner ids, so each lookup must be scoped to skuCn1 or
        // skuCn2; calling mainView.findViewById would return the first match for both copies.
        View skuCn1 = mainView.findViewById(R.id.vip_sku1);
        View skuCn2 = mainView.findViewById(R.id.vip_sku2);
        monthPrice1 = skuCn1.findViewById(R.id.vip_month_price1);
        monthRealPrice1 = skuCn1.findViewById(R.id.vip_month_realprice1);
        yearPrice1 = skuCn1.findViewById(R.id.vip_year_price1);
        yearRealPrice1 = skuCn1.findViewById(R.id.vip_year_realprice1);
        allPrice1 = skuCn1.findViewById(R.id.vip_all_price1);
        month1 = skuCn1.findViewById(R.id.vip_month1);
        year1 = skuCn1.findViewById(R.id.vip_year1);
        all1 = skuCn1.findViewById(R.id.vip_all1);
        month1Loading = skuCn1.findViewById(R.id.vip_month_loading1);
        year1Loading = skuCn1.findViewById(R.id.vip_year_loading1);
        year1Loading12 = skuCn1.findViewById(R.id.vip_year_12_loading1);
        all1Loading = skuCn1.findViewById(R.id.vip_all_loading1);
        monthPrice2 = skuCn2.findViewById(R.id.vip_month_price1);
        monthRealPrice2 = skuCn2.findViewById(R.id.vip_month_realprice1);
        yearPrice2 = skuCn2.findViewById(R.id.vip_year_price1);
        yearRealPrice2 = skuCn2.findViewById(R.id.vip_year_realprice1);
        allPrice2 = skuCn2.findViewById(R.id.vip_all_price1);
        month2 = skuCn2.findViewById(R.id.vip_month1);
        year2 = skuCn2.findViewById(R.id.vip_year1);
        all2 = skuCn2.findViewById(R.id.vip_all1);
        month2Loading = skuCn2.findViewById(R.id.vip_month_loading1);
        year2Loading = skuCn2.findViewById(R.id.vip_year_loading1);
        year1Loading12_2 = skuCn2.findViewById(R.id.vip_year_12_loading1);
        all2Loading = skuCn2.findViewById(R.id.vip_all_loading1);

        monthName1Top = skuCn1.findViewById(R.id.vip_month_title_top1);
        monthName2Top = skuCn2.findViewById(R.id.vip_month_title_top1);
        yearName1Top = skuCn1.findViewById(R.id.vip_year_title_top1);
        yearName2Top = skuCn2.findViewById(R.id.vip_year_title_top1);
        allName1Top = skuCn1.findViewById(R.id.vip_all_title_top1);
        allName2Top = skuCn2.findViewById(R.id.vip_all_title_top1);

        // The arrow animation starts only once its composition has loaded; onDestroy removes this
        // listener.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        from = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        // The suffix chosen by region is used to build eventKey, is appended to the suffixed event
        // names and is passed to startPurchase and to the second billing screen.
        if (App.instance.settings.isCnRegion()) {
            sourceSuffix = "_85YJ";
        } else {
            sourceSuffix = "_85";
        }
        eventKey = SourceNames.getSourceName(from, sourceSuffix);

        int showCount = App.instance.settings.getShowCount();
        // Logs the same value twice, once under vip_show and once under the suffixed name; the
        // value is eventKey, "#" and the show count, for example "K#3" for key K and count 3.
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", eventKey + "#" + showCount);
        Analytics.getInstance().logEvent("vip_show" + sourceSuffix, "key_vip_show", eventKey + "#" + showCount);
        // The template-info event is sent only when info is non-empty, and it is delayed by 1000
        // ms on the app handler.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.logParamWithSuffix(new StringBuilder().append(eventKey).append("#"), info, Analytics.getInstance(), "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }
        btnVip.setOnClickListener(this);
        month1.setOnClickListener(this);
        year1.setOnClickListener(this);
        all1.setOnClickListener(this);
        month2.setOnClickListener(this);
        year2.setOnClickListener(this);
        all2.setOnClickListener(this);

        TextView detail = mainView.findViewById(R.id.vip_detail);
        detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Month list prices get a strike-through, but bindPrices keeps monthPrice1 and monthPrice2
        // invisible, so only the month real price is ever shown.
        monthPrice1.setPaintFlags(monthPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthPrice2.setPaintFlags(monthPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ToolbarView toolbar = mainView.findViewById(R.id.toolbar);
        // The toolbar's right button becomes the restore button; its clicks reach onRightClicked,
        // and the close icon's clicks reach onBackClicked.
        ToolbarStyler.style(toolbar, R.color.transparent, R.drawable.ic_close_half_bg, R.drawable.ripple_cycle_20dp, true);
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_half_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);

        // Sizes the placeholder to the status bar height so the content starts below the bar.
        View statusbarHolder = mainView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusbarHolder.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(lp);

        View vipTemplate = mainView.findViewById(R.id.vip_template);
        View vipCustom = mainView.findViewById(R.id.vip_custom);
        View vipInv = mainView.findViewById(R.id.vip_inv);
        View vipEst = mainView.findViewById(R.id.vip_est);
        View vipClient = mainView.findViewById(R.id.vip_client);
        View vipItems = mainView.findViewById(R.id.vip_items);
        View vipTax = mainView.findViewById(R.id.vip_tax);
        View vipBusiness = mainView.findViewById(R.id.vip_business);
        View vipSign = mainView.findViewById(R.id.vip_sign);
        View vipPay = mainView.findViewById(R.id.vip_pay);
        View vipReport = mainView.findViewById(R.id.vip_report);

        // Every feature row goes to onClick, which turns the row id into a type number and opens
        // the second billing screen.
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

        // Month and year tiers show a top badge and the "all" tier shows none; the year badge
        // fills vip_save with the literal "15%".
        monthName1Top.setVisibility(View.VISIBLE);
        monthName2Top.setVisibility(View.VISIBLE);
        yearName1Top.setVisibility(View.VISIBLE);
        yearName2Top.setVisibility(View.VISIBLE);
        allName1Top.setVisibility(View.GONE);
        allName2Top.setVisibility(View.GONE);

        monthName1Top.setText(R.string.vip_popluar);
        monthName2Top.setText(R.string.vip_popluar);
        yearName1Top.setText(getResources().getString(R.string.vip_save, "15%"));
        yearName2Top.setText(getResources().getString(R.string.vip_save, "15%"));

        // Fills prices from the cached settings and, when nothing is bought or chosen yet,
        // preselects the year tier.
        refreshPriceView();

        AutoRollViewPager autoRollViewPager = mainView.findViewById(R.id.vip_feature_banner);
        bannerText = mainView.findViewById(R.id.vip_banner_text);
        // Page 0 is an intro layout and each bannerDrawables entry adds one image page, so the ten
        // drawables give eleven pages.
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
        ArrayList<View> views = new ArrayList<>();
        views.add(LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0426_0, null, false));
        for (int i = 0; i < bannerDrawables.length; i++) {
            View imageView = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0419, null, false);
            ((ImageView) imageView.findViewById(R.id.feature_pic)).setImageResource(bannerDrawables[i]);
            views.add(imageView);
        }
        bannerAdapter.setViews(views);
        autoRollViewPager.setAdapter(bannerAdapter);
        autoRollViewPager.start();
        // The banner caption starts empty; BannerPageListener is given this activity when pages
        // change.
        bannerText.setText("");
        autoRollViewPager.addOnPageChangeListener(new BannerPageListener(this));

        // The countdown digits are looked up on the activity rather than on mainView.
        hour1 = (TextView) findViewById(R.id.vip_hour1);
        hour2 = (TextView) findViewById(R.id.vip_hour2);
        minute1 = (TextView) findViewById(R.id.vip_minute1);
        minute2 = (TextView) findViewById(R.id.vip_minute2);
        second1 = (TextView) findViewById(R.id.vip_second1);
        second2 = (TextView) findViewById(R.id.vip_second2);

        // The end time is the stored countdown base plus 3,600,000 ms, which is one hour.
        countEndTime = App.instance.settings.getCountdownBase() + 1 * 1000 * 60 * 60;
        // Runs from 0.99 down to 0 over 999 ms; updateCountdown restarts it on every tick, and
        // CountdownUpdateListener receives its frames.
        animator = ValueAnimator.ofFloat(0.99f, 0.0f);
        animator.addUpdateListener(new CountdownUpdateListener(this));
        animator.setDuration(999);

        // Must be paired with the removal in onDestroy; otherwise InvoiceManager would keep
        // calling into a destroyed activity.
        InvoiceManager.getInstance().addTimeChangeListener(timeChangeListener);

        // If any of the month, year or region cached prices is empty, a price refresh is posted at
        // once; these are the fields this check reads, not the new-user ones.
        if (TextUtils.isEmpty(App.instance.settings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.settings.getYearPrice())
                || TextUtils.isEmpty(App.instance.settings.getRegionPrice())) {
            App.instance.handler.post(new PriceRefreshRunnable(this));
        }

        // A missing "all" price triggers a SKU refresh after 2000 ms.
        if (TextUtils.isEmpty(App.instance.settings.getAllPrice())) {
            App.instance.handler.postDelayed(new SkuRefreshRunnable(this), 2 * 1000);
        }

        // Draws the countdown right away instead of waiting for the first time-change callback.
        updateCountdown();
    }

    /**
     * Does nothing until initView has bound the price views. It clears all six tier backgrounds,
     * then highlights both copies of the tapped tier, so tapping either copy selects the same
     * tier; an unknown id leaves everything unhighlighted and selectedSku unchanged.
     */
    public final void selectProduct(int id) {
        if (monthPrice1 != null && yearRealPrice1 != null && allPrice1 != null) {
            month1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
            month2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
            year1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
            year2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
            all1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
            all2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

            // The month tier maps to 0 in the CN region and to 22 elsewhere.
            if (id == R.id.vip_month1 || id == R.id.vip_month2) {
                month1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
                month2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
                if (App.instance.settings.isCnRegion()) {
                    selectedSku = 0;
                } else {
                    selectedSku = 22;
                }
            } else if (id == R.id.vip_year1 || id == R.id.vip_year2) {
                year1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
                year2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
                if (App.instance.settings.isCnRegion()) {
                    selectedSku = 1;
                } else {
                    selectedSku = 23;
                }
                selectedSku = 1;
            } else if (id == R.id.vip_all1 || id == R.id.vip_all2) {
                all1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
                all2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);

                // The "all" tier maps to 2 in the CN region and to 24 elsewhere.
                if (App.instance.settings.isCnRegion()) {
                    selectedSku = 2;
                } else {
                    selectedSku = 24;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public long lastRestoreTime;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing connection, the Lottie listener and animation, and the countdown
        // listener that were set up in initView.
        if (purchaseHelper != null) {
            purchaseHelper.disconnectClient();
        }

        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }

        InvoiceManager.getInstance().removeTimeChangeListener(timeChangeListener);
    }

    @Override
    public void onEvent(EventMessage message) {
        // Codes 102 and 103 both repaint prices, and the work is posted with runOnUiThread because
        // it touches views.
        if (message.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPriceView();
                }
            });
        } else if (message.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPriceView();
                }
            });
        }
    }

    public final void refreshPriceView() {
        // The CN region shows the standard cached prices and other regions show the new-user
        // prices; both read the same currency code.
        if (App.instance.settings.isCnRegion()) {
            bindPrices(App.instance.settings.getMonthPrice(), App.instance.settings.getYearPrice(), App.instance.settings.getCurrencyCode(),
                    App.instance.settings.getYearMicros(), App.instance.settings.getAllPrice());
        } else {
            bindPrices(App.instance.settings.getNewUserMonthPrice(), App.instance.settings.getNewUserYearPrice(), App.instance.settings.getCurrencyCode(),
                    App.instance.settings.getNewUserYearMicros(), App.instance.settings.getNewUserAllPrice());
        }
        // The year tier is chosen only while selectedSku is -1, so a later refresh keeps the
        // user's own choice.
        if (!App.instance.isBought() && selectedSku == -1) {
            selectProduct(R.id.vip_year1);
        }
        // Once a purchase exists, the continue button shows the already-bought text and is
        // disabled.
        if (App.instance.isBought()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            btnVip.setEnabled(false);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            btnVip.setEnabled(true);
        }
    }

    /**
     * Only the last two digits are written: 47 gives "4" and "7", and 125 gives "2" and "5".
     * Nothing is written if either view is null.
     */
    public final void setTwoDigits(TextView ten, TextView digit, long value) {
        if (ten != null && digit != null) {
            ten.setText("" + (value / 10) % 10);
            digit.setText("" + (value / 1) % 10);
        }
    }

    public TextView hour1;
    public TextView hour2;
    public TextView minute1;
    public TextView minute2;
    public TextView second1;
    public TextView second2;

    public long countEndTime;
    public ValueAnimator animator;

    /**
     * For each tier, an empty or null price shows the loading view, hides the price texts and
     * disables both tier views, so a tier cannot be tapped before its price arrives.
     */
    public final void bindPrices(String monthCngPrice, String yearCnyPrice, String currencyCode, long yearCnyPriceMicros, String allPrice) {
        if (TextUtils.isEmpty(monthCngPrice)) {
            month1Loading.setVisibility(View.VISIBLE);
            monthPrice1.setVisibility(View.INVISIBLE);
            monthRealPrice1.setVisibility(View.INVISIBLE);
            month1.setEnabled(false);
            month2Loading.setVisibility(View.VISIBLE);
            monthPrice2.setVisibility(View.INVISIBLE);
            monthRealPrice2.setVisibility(View.INVISIBLE);
            month2.setEnabled(false);
        } else {
            month1Loading.setVisibility(View.GONE);
            monthRealPrice1.setVisibility(View.VISIBLE);
            month1.setEnabled(true);
            month2Loading.setVisibility(View.GONE);
            monthRealPrice2.setVisibility(View.VISIBLE);
            month2.setEnabled(true);

            monthPrice1.setVisibility(View.INVISIBLE);
            monthPrice2.setVisibility(View.INVISIBLE);
            monthRealPrice1.setText(monthCngPrice);
            monthRealPrice2.setText(monthCngPrice);
        }
        if (TextUtils.isEmpty(yearCnyPrice)) {
            year1Loading.setVisibility(View.VISIBLE);
            yearPrice1.setVisibility(View.INVISIBLE);
            yearRealPrice1.setVisibility(View.INVISIBLE);
            year1.setEnabled(false);
            year2Loading.setVisibility(View.VISIBLE);
            yearPrice2.setVisibility(View.INVISIBLE);
            yearRealPrice2.setVisibility(View.INVISIBLE);
            year2.setEnabled(false);
        } else {
            year1Loading.setVisibility(View.GONE);
            yearPrice1.setVisibility(View.VISIBLE);
            yearRealPrice1.setVisibility(View.VISIBLE);
            year1.setEnabled(true);
            year2Loading.setVisibility(View.GONE);
            yearPrice2.setVisibility(View.VISIBLE);
            yearRealPrice2.setVisibility(View.VISIBLE);
            year2.setEnabled(true);

            // The per-month figure is the yearly micros divided by 12 using integer division:
            // 119,990,000 gives 9,999,166. Anything below 12 micros, including 0, gives 0, which
            // keeps the per-month loading views visible and clears the text.
            long monthPrice = yearCnyPriceMicros / 12;
            if (monthPrice == 0) {
                year1Loading12.setVisibility(View.VISIBLE);
                year1Loading12_2.setVisibility(View.VISIBLE);
                yearPrice1.setText("");
                yearPrice2.setText("");
            } else {
                year1Loading12.setVisibility(View.GONE);
                year1Loading12_2.setVisibility(View.GONE);
                // The same formatted string is written to both copies, so the two year tiers
                // always match.
                String formattedPrice = PriceFormatter.format(monthPrice, 1.0, 1000000.0, currencyCode);
                yearPrice1.setText(formattedPrice);
                yearPrice2.setText(formattedPrice);
            }
            yearRealPrice1.setText(yearCnyPrice);
            yearRealPrice2.setText(yearCnyPrice);
        }

        // The "all" tier has a single price text per copy, with no struck-through or per-month
        // line.
        if (TextUtils.isEmpty(allPrice)) {
            all1Loading.setVisibility(View.VISIBLE);
            allPrice1.setVisibility(View.INVISIBLE);
            all1.setEnabled(false);
            all2Loading.setVisibility(View.VISIBLE);
            allPrice2.setVisibility(View.INVISIBLE);
            all2.setEnabled(false);
        } else {
            all1Loading.setVisibility(View.GONE);
            allPrice1.setVisibility(View.VISIBLE);
            all1.setEnabled(true);
            all2Loading.setVisibility(View.GONE);
            allPrice2.setVisibility(View.VISIBLE);
            all2.setEnabled(true);
            allPrice1.setText(allPrice);
            allPrice2.setText(allPrice);
        }
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the adfree_restore event happen on every tap, but the connection work is
        // throttled: a tap within 4000 ms of the last accepted tap returns early. With
        // lastRestoreTime starting at 0, taps at t=0 and t=5000 are accepted and a tap at t=3000
        // is ignored.
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastRestoreTime) <= 4000) {
            return;
        }
        lastRestoreTime = currentTime;
        // The first attempt runs right away through connectClient and a second runs 2000 ms later
        // through reconnectClient; each checks the network itself and logs adfree_request_fail
        // when it is offline.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchaseHelper != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        purchaseHelper.connectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (purchaseHelper != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        purchaseHelper.reconnectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    public final void updateCountdown() {
        // hour1 is null until initView binds it, so callbacks that arrive earlier do nothing.
        if (hour1 != null) {
            try {
                long currentTime = System.currentTimeMillis();
                long remaining = countEndTime - currentTime;
                // More than one hour left, which happens when the stored base is in the future,
                // shows 60, 00 and 00 with the animator stopped; a negative value shows all zeros.
                if (remaining > 1000 * 60 * 60) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    setTwoDigits(hour1, hour2, 60);
                    setTwoDigits(minute1, minute2, 0);
                    setTwoDigits(second1, second2, 0);
                } else if (remaining < 0) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    setTwoDigits(hour1, hour2, 0);
                    setTwoDigits(minute1, minute2, 0);
                    setTwoDigits(second1, second2, 0);
                } else {
                    // Tracing 754,321 ms left: this gives 754 seconds, minutes 12 and
                    // secondsRemaining 34, so the first two digit pairs read 12 and 34.
                    long seconds = remaining / 1000;
                    long secondsRemaining = seconds % 60;
                    long minutes = (seconds / 60) % 60;
                    long hours = (seconds / 60 / 60) % 60;
                    // the hour and minute slots show minutes and seconds; the animator drives the last pair
                    setTwoDigits(hour1, hour2, minutes);
                    setTwoDigits(minute1, minute2, secondsRemaining);
                    if (animator != null) {
                        animator.cancel();
                        animator.start();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Images appear in this order after the intro page of the feature banner.
     */
    public int[] bannerDrawables = new int[]{R.drawable.vip_0517_top_banner_1,
            R.drawable.vip_0517_top_banner_2,
            R.drawable.vip_0517_top_banner_3,
            R.drawable.vip_0517_top_banner_4,
            R.drawable.vip_0517_top_banner_5,
            R.drawable.vip_0517_top_banner_6,
            R.drawable.vip_0517_top_banner_7,
            R.drawable.vip_0517_top_banner_8,
            R.drawable.vip_0517_top_banner_9,
            R.drawable.vip_0517_top_banner_10,
    };

    @Override
    public void onBackPressed() {
        // Logs vip_close plus the suffix after the default back handling has run.
        super.onBackPressed();
        Analytics tracker = Analytics.create("vip_close");
        Analytics.logWithSuffix(new StringBuilder().append("vip_close"), sourceSuffix, tracker);
    }

    @Override
    public void onBackClicked(View view) {
        // The close icon logs the suffixed vip_close event before finishing, the same event the
        // back key logs.
        Analytics.create("vip_close").logEvent("vip_close" + sourceSuffix);
        finish();
    }

    /**
     * Folds source codes into groups 1 to 9, and any code not listed gives 0; for example 26 gives
     * 2, 23 gives 7 and 43 gives 9.
     */
    public int getFrom(int from) {
        switch (from) {
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 26:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 48:
                return 2;
            case 4:
            case 5:
            case 6:
                return 6;
            case 9:
            case 10:
                return 3;
            case 11:
            case 12:
                return 4;
            case 21:
            case 22:
                return 8;
            case 23:
                return 7;
            case 24:
                return 5;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                return 1;
            case 42:
            case 43:
            case 44:
                return 9;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month1:
            case R.id.vip_month2:
            case R.id.vip_year1:
            case R.id.vip_year2:
            case R.id.vip_all1:
            case R.id.vip_all2:
                selectProduct(v.getId());
                break;
            case R.id.vip_btn:
                // A purchase starts only when the billing helper exists and a tier is chosen, but
                // the vip_continue event is logged on every tap.
                if (purchaseHelper != null && selectedSku != -1) {
                    purchaseHelper.startPurchase(selectedSku, eventKey, from, sourceSuffix, info);
                }
                Analytics tracker = Analytics.create("vip_continue");
                Analytics.logWithSuffix(new StringBuilder().append("vip_continue"), sourceSuffix, tracker);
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
                // Each feature row maps to a type from 1 to 10, with invoice and estimate rows
                // both mapping to 3; an unmatched id would leave type 0.
                int type = 0;
                switch (v.getId()) {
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
                }
                Intent intent = new Intent(this, VipBillingActivitySecond.class);
                intent.putExtra("from", from);
                // The "info" extra sent on receives sourceSuffix, not this screen's own info
                // field.
                intent.putExtra("info", sourceSuffix);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each time change posts updateCountdown through App.instance.handler, so the digit views are
     * changed on that handler's thread rather than on the callback's.
     */
    public CountdownTimer.TimeChangeListener timeChangeListener = new CountdownTimer.TimeChangeListener() {
        @Override
        public void onTimeChanged() {
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            });
        }
    };

    /**
     * Stays empty until initView sets "_85YJ" or "_85", so anything logged before that has no
     * suffix.
     */
    public String sourceSuffix = "";
}
