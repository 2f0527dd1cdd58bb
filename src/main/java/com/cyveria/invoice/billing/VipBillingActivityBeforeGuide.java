/*
 * Shows a subscription paywall and, when it is closed, moves on to GuideActivity. getResID picks a
 * compact or full layout from the screen's aspect ratio. initView binds two mirrored plan panels
 * (month, year, lifetime), logs show analytics, builds a rolling feature banner and calls
 * refreshPrices. refreshPrices fills or blanks each plan from cached prices in App.instance.prefs
 * and reruns when onEvent sees codes 102 or 103. selectSku stores the chosen plan in
 * selectedIndex, which the continue button passes to BillingManager.startPurchase; the toolbar's
 * right button runs a throttled restore, and onDestroy disconnects billing.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import aa.BannerPageListener;
import common.DelayedRequestTask;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import common.PricesRequestTask;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.cyveria.invoice.activity.GuideActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;


import com.cyveria.invoice.util.CommonUtils;

import event.EventMessage;

import adapter.BannerPagerAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * One onClick serves both plan panels, the continue button and the feature tiles. The toolbar's
 * close and right buttons arrive through the ToolbarView callbacks.
 */
public class VipBillingActivityBeforeGuide extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Created in initView and used for purchase, restore and disconnect. Each caller checks it for
     * null first.
     */
    public BillingManager billing;

    /**
     * Equals the value getFrom returns for any type it does not list.
     */
    public static final int DEFAULT_FROM = 0;

    /**
     * -1 means no plan chosen; selectSku sets 0 for month, 1 for year and 2 for lifetime. A
     * purchase starts only when it is not -1, and refreshPrices picks year while it is still -1
     * and the user is not VIP.
     */
    public int selectedIndex = -1;
    /**
     * Set in initView from from and suffix. It prefixes every show-count analytics value and is
     * passed to startPurchase.
     */
    public String pageKey = "";
    /**
     * Taken from the int intent extra "from", or -1 when that extra is absent. It is forwarded to
     * startPurchase and to VipBillingActivitySecond.
     */
    public int from = -1;
    /**
     * May become null if the intent lacks "info"; TextUtils.isEmpty treats null as empty, so the
     * delayed analytics event is then skipped.
     */
    public String info = "";
    /**
     * Appended to event names such as "vip_show_open". It is also sent as the "info" extra when a
     * feature tile opens the second screen.
     */
    public String suffix = "_open";

    /**
     * Playback starts only from the composition-loaded callback added in initView. onDestroy
     * removes that callback and cancels any running playback.
     */
    public LottieAnimationView arrowAnimation;

    /**
     * Fields ending in 1 belong to panel vip_sku1 and those ending in 2 to vip_sku2. Both panels
     * use the same child ids, so every update writes both to keep them identical. A "Price" view
     * holds the struck-through regular month price or the per-month year figure, and a "RealPrice"
     * view holds the price shown as charged.
     */
    public TextView month1Price, month1RealPrice, year1Price, year1RealPrice, all1Price;
    public View month1, year1, all1;
    /**
     * Each loading view shows while its cached price is empty. The year12 ones cover only the
     * per-month figure, when the yearly micros divided by 12 come to 0.
     */
    public View month1Loading, year1Loading, year12Loading1, all1Loading;
    public TextView month2Price, month2RealPrice, year2Price, year2RealPrice, all2Price;
    public View month2, year2, all2;
    public View month2Loading, year2Loading, year12Loading2, all2Loading;
    public TextView vipBtnText;
    public View vipBtn;
    public TextView bannerText;
    /**
     * Wall-clock millis of the last accepted restore tap. It starts at 0, so the first tap always
     * passes the 4000 ms check.
     */
    public long lastRestoreTime;
    /**
     * Badge views: the month pair shows when a month offer price exists and is enabled; otherwise
     * the year and lifetime pairs show.
     */
    public View month1TitleTop;
    public View month2TitleTop;
    public View year1TitleTop;
    public View year2TitleTop;
    public View all1TitleTop;
    public View all2TitleTop;

    /**
     * Each image becomes one banner page placed after a fixed top page, so the banner has 11
     * pages.
     */
    public int[] bannerImages = {
            R.drawable.vip_0517_top_banner_1,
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

    /**
     * Eleven entries, the same count as banner pages. The first entry is 0 rather than a string
     * resource id.
     */
    public int[] featureTitles = {
            0,
            R.string.vip_professional_templates_0,
            R.string.template_edit_guide,
            R.string.vip_professional_templates_1,
            R.string.vip_professional_templates_2,
            R.string.vip_professional_templates_3,
            R.string.vip_unlimited_tax,
            R.string.vip_professional_templates_4,
            R.string.vip_unlimited_sign,
            R.string.vip_unlimited_terms_payment,
            R.string.vip_unlimited_report
    };

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Groups a feature type code into a source number; many codes share one group. For example, 29
     * gives 1, 5 gives 6, 23 gives 7, and any unlisted code such as 0, 7 or 20 gives 0. The local
     * variable shadows the field, so the field is never changed.
     */
    public int getFrom(int type) {
        int from = 0;
        switch (type) {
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
                from = 2;
                break;
            case 4:
            case 5:
            case 6:
                from = 6;
                break;
            case 9:
            case 10:
                from = 3;
                break;
            case 11:
            case 12:
                from = 4;
                break;
            case 21:
            case 22:
                from = 8;
                break;
            case 23:
                from = 7;
                break;
            case 24:
                from = 5;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                from = 1;
                break;
            case 42:
            case 43:
            case 44:
                from = 9;
                break;
            default:
                from = 0;
        }
        return from;
    }

    @Override
    public int getResID() {
        Display display = null;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int mScreenWidth = dm.widthPixels;
            int mScreenHeight = dm.heightPixels;
            // Height over width in pixels: 1080x1920 gives about 1.778, which is within 1.78 and
            // selects the short layout, while 1080x2340 gives about 2.17 and selects the full one.
            // If no WindowManager is returned, the full layout is used.
            float mRate = (float) mScreenHeight * 1.0f / mScreenWidth;
            // screens no taller than about 16:9 use the compact layout
            if (mRate <= 1.78) {
                return R.layout.activity_vip_billing3_short;
            }
        }
        return R.layout.activity_vip_billing3;
    }

    @Override
    public void initView(View view) {
        // Created before any listener is attached, so clicks and restore always find it set.
        billing = new BillingManager(this);
        vipBtn = view.findViewById(R.id.vip_btn);
        vipBtnText = (TextView) view.findViewById(R.id.vip_btn_text);
        arrowAnimation = view.findViewById(R.id.arrow_animation);

        // The two plan panels reuse the same child ids, so each lookup below is scoped to its own
        // container; a lookup on the root view would reach only one of them.
        View skuView1 = view.findViewById(R.id.vip_sku1);
        View skuView2 = view.findViewById(R.id.vip_sku2);

        month1Price = (TextView) skuView1.findViewById(R.id.vip_month_price1);
        month1RealPrice = (TextView) skuView1.findViewById(R.id.vip_month_realprice1);
        year1Price = (TextView) skuView1.findViewById(R.id.vip_year_price1);
        year1RealPrice = (TextView) skuView1.findViewById(R.id.vip_year_realprice1);
        all1Price = (TextView) skuView1.findViewById(R.id.vip_all_price1);
        month1 = skuView1.findViewById(R.id.vip_month1);
        year1 = skuView1.findViewById(R.id.vip_year1);
        all1 = skuView1.findViewById(R.id.vip_all1);
        month1Loading = skuView1.findViewById(R.id.vip_month_loading1);
        year1Loading = skuView1.findViewById(R.id.vip_year_loading1);
        year12Loading1 = skuView1.findViewById(R.id.vip_year_12_loading1);
        all1Loading = skuView1.findViewById(R.id.vip_all_loading1);

        month2Price = (TextView) skuView2.findViewById(R.id.vip_month_price1);
        month2RealPrice = (TextView) skuView2.findViewById(R.id.vip_month_realprice1);
        year2Price = (TextView) skuView2.findViewById(R.id.vip_year_price1);
        year2RealPrice = (TextView) skuView2.findViewById(R.id.vip_year_realprice1);
        all2Price = (TextView) skuView2.findViewById(R.id.vip_all_price1);
        month2 = skuView2.findViewById(R.id.vip_month1);
        year2 = skuView2.findViewById(R.id.vip_year1);
        all2 = skuView2.findViewById(R.id.vip_all1);
        month2Loading = skuView2.findViewById(R.id.vip_month_loading1);
        year2Loading = skuView2.findViewById(R.id.vip_year_loading1);
        year12Loading2 = skuView2.findViewById(R.id.vip_year_12_loading1);
        all2Loading = skuView2.findViewById(R.id.vip_all_loading1);

        month1TitleTop = skuView1.findViewById(R.id.vip_month_title_top1);
        month2TitleTop = skuView2.findViewById(R.id.vip_month_title_top1);
        year1TitleTop = skuView1.findViewById(R.id.vip_year_title_top1);
        year2TitleTop = skuView2.findViewById(R.id.vip_year_title_top1);
        all1TitleTop = skuView1.findViewById(R.id.vip_all_title_top1);
        all2TitleTop = skuView2.findViewById(R.id.vip_all_title_top1);

        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // Both values are read before pageKey is built, because building pageKey needs from.
        from = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");

        pageKey = SourceNames.getSourceName(from, suffix);
        // The stored count is incremented before logging, so the first display logs a value like
        // pageKey + "#1".
        int count = App.instance.prefs.getVipShowCount() + 1;
        App.instance.prefs.setVipShowCount(count);
        Analytics.getInstance().logParamEvent("vip_show", "key_vip_show", pageKey + "#" + count);
        // The same value is logged twice: under the plain event name and under the name with
        // suffix added.
        Analytics.getInstance().logParamEvent("vip_show" + suffix, "key_vip_show", pageKey + "#" + count);

        // Fires 1000 ms later and reads pageKey and info from the fields at that moment. It logs
        // "vip_show_tem" with pageKey + "#" followed by info.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logParamWithSuffix(new StringBuilder().append(pageKey).append("#"), info,
                            analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }
        vipBtn.setOnClickListener(this);
        month1.setOnClickListener(this);
        year1.setOnClickListener(this);
        all1.setOnClickListener(this);
        month2.setOnClickListener(this);
        year2.setOnClickListener(this);
        all2.setOnClickListener(this);
        TextView vipDetail = (TextView) view.findViewById(R.id.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only the month "Price" views are struck through; refreshPrices shows them only while a
        // month offer is active, as the crossed-out regular price.
        month1Price.setPaintFlags(month1Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        month2Price.setPaintFlags(month2Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ToolbarView toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbar, R.color.transparent, R.drawable.ic_close_half_bg, R.drawable.ripple_cycle_20dp, true);
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_half_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        // Sizes the placeholder to the status bar height so the content starts below it.
        final View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams1 = statusbarHolder.getLayoutParams();
        layoutParams1.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams1);

        View vip_template = view.findViewById(R.id.vip_template);
        View vip_custom = view.findViewById(R.id.vip_custom);
        View vip_inv = view.findViewById(R.id.vip_inv);
        View vip_est = view.findViewById(R.id.vip_est);
        View vip_client = view.findViewById(R.id.vip_client);
        View vip_items = view.findViewById(R.id.vip_items);
        View vip_tax = view.findViewById(R.id.vip_tax);
        View vip_business = view.findViewById(R.id.vip_business);
        View vip_sign = view.findViewById(R.id.vip_sign);
        View vip_pay = view.findViewById(R.id.vip_pay);
        View vip_report = view.findViewById(R.id.vip_report);

        // All eleven tiles open VipBillingActivitySecond through onClick, each with its own type
        // code.
        vip_template.setOnClickListener(this);
        vip_custom.setOnClickListener(this);
        vip_inv.setOnClickListener(this);
        vip_est.setOnClickListener(this);
        vip_client.setOnClickListener(this);
        vip_items.setOnClickListener(this);
        vip_tax.setOnClickListener(this);
        vip_business.setOnClickListener(this);
        vip_sign.setOnClickListener(this);
        vip_pay.setOnClickListener(this);
        vip_report.setOnClickListener(this);

        // Despite their names, these hold the month offer price and its enabled flag. The badge
        // choice uses the same condition that refreshPrices uses to show the offer.
        String defaultCurrency = App.instance.prefs.getMonthOfferPrice();
        boolean currency = App.instance.prefs.isMonthOfferEnabled();
        if (!TextUtils.isEmpty(defaultCurrency) && currency) {
            month1TitleTop.setVisibility(View.VISIBLE);
            month2TitleTop.setVisibility(View.VISIBLE);
            year1TitleTop.setVisibility(View.GONE);
            year2TitleTop.setVisibility(View.GONE);
            all1TitleTop.setVisibility(View.GONE);
            all2TitleTop.setVisibility(View.GONE);
        } else {
            month1TitleTop.setVisibility(View.GONE);
            month2TitleTop.setVisibility(View.GONE);
            year1TitleTop.setVisibility(View.VISIBLE);
            year2TitleTop.setVisibility(View.VISIBLE);
            all1TitleTop.setVisibility(View.VISIBLE);
            all2TitleTop.setVisibility(View.VISIBLE);
        }

        // Runs only after every price, loading and badge view above is bound, because it writes to
        // all of them and may call selectSku.
        refreshPrices();

        final AutoRollViewPager featureBanner = (AutoRollViewPager) view.findViewById(R.id.vip_feature_banner);
        bannerText = (TextView) view.findViewById(R.id.vip_banner_text);
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
        // Page order is the fixed top layout first and then one page per banner image, in array
        // order.
        ArrayList<View> views = new ArrayList<>();
        View feature_layout_top = LayoutInflater.from(this).inflate((R.layout.vip_feature_layout_0426_0), null, false);
        views.add(feature_layout_top);
        for (int i = 0; i < bannerImages.length; i++) {
            View featureLayout = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0419, null, false);
            ImageView featurePic = (ImageView) featureLayout.findViewById(R.id.feature_pic);
            featurePic.setImageResource(bannerImages[i]);
            views.add(featureLayout);
        }
        bannerAdapter.setViews(views);
        featureBanner.setAdapter(bannerAdapter);
        featureBanner.start();
        bannerText.setText("");
        featureBanner.addOnPageChangeListener(new BannerPageListener(this));

        // Requests prices when any value the month or year sections need is missing, which is the
        // same check that puts those sections into loading. The lifetime price is requested
        // separately, after 2000 ms.
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPriceInfo())) {
            App.instance.handler.post(new PricesRequestTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedRequestTask(this), 2000);
        }
        App.instance.prefs.markVipShown();
    }

    /**
     * Returns early while the price views are unbound. Otherwise it resets all six plan views and
     * then highlights the matching pair in both panels. Example: vip_year1 highlights year1 and
     * year2 and sets selectedIndex to 1. An unmatched id leaves every plan unhighlighted and
     * selectedIndex unchanged.
     */
    public final void selectSku(int id) {
        if (month1Price == null || year1RealPrice == null || all1Price == null) {
            return;
        }
        month1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        month2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        year1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        year2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        all1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        all2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        if (id == R.id.vip_month1 || id == R.id.vip_month2) {
            month1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            month2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            selectedIndex = 0;
        } else if (id == R.id.vip_year1 || id == R.id.vip_year2) {
            year1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            year2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            selectedIndex = 1;
        } else if (id == R.id.vip_all1 || id == R.id.vip_all2) {
            all1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            all2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v3);
            selectedIndex = 2;
        }
    }

    /**
     * Handles month, year and lifetime independently. An empty cached price shows that plan's
     * loading view and disables the plan so it cannot be selected; a cached price fills both
     * panels and enables the plan.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            month1Loading.setVisibility(View.VISIBLE);
            month1Price.setVisibility(View.INVISIBLE);
            month1RealPrice.setVisibility(View.INVISIBLE);
            month1.setEnabled(false);

            month2Loading.setVisibility(View.VISIBLE);
            month2Price.setVisibility(View.INVISIBLE);
            month2RealPrice.setVisibility(View.INVISIBLE);
            month2.setEnabled(false);
        } else {
            month1Loading.setVisibility(View.GONE);
            month1RealPrice.setVisibility(View.VISIBLE);
            month1.setEnabled(true);

            month2Loading.setVisibility(View.GONE);
            month2RealPrice.setVisibility(View.VISIBLE);
            month2.setEnabled(true);
            String discountPrice = App.instance.prefs.getMonthPrice();
            String defaultCurrency = App.instance.prefs.getMonthOfferPrice();

            month1Price.setText(discountPrice);
            month2Price.setText(discountPrice);
            // With no offer price, or with the offer disabled, the regular month price appears as
            // the real price and the struck view stays hidden. With an enabled offer, the regular
            // price is shown struck through and the offer price becomes the real price.
            if (TextUtils.isEmpty(App.instance.prefs.getMonthOfferPrice())) {
                month1Price.setVisibility(View.INVISIBLE);
                month2Price.setVisibility(View.INVISIBLE);
                month1RealPrice.setText(discountPrice);
                month2RealPrice.setText(discountPrice);
            } else {
                if (App.instance.prefs.isMonthOfferEnabled()) {
                    month1Price.setVisibility(View.VISIBLE);
                    month2Price.setVisibility(View.VISIBLE);
                    month1Price.setText(discountPrice);
                    month2Price.setText(discountPrice);
                    month1RealPrice.setText(defaultCurrency);
                    month2RealPrice.setText(defaultCurrency);
                } else {
                    month1Price.setVisibility(View.INVISIBLE);
                    month2Price.setVisibility(View.INVISIBLE);
                    month1RealPrice.setText(discountPrice);
                    month2RealPrice.setText(discountPrice);
                }
            }
        }
        // Both the yearly price text and its extra info must be cached before the year plan is
        // shown.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPriceInfo())) {
            year1Loading.setVisibility(View.VISIBLE);
            year1Price.setVisibility(View.INVISIBLE);
            year1RealPrice.setVisibility(View.INVISIBLE);
            year1.setEnabled(false);
            year2Loading.setVisibility(View.VISIBLE);
            year2Price.setVisibility(View.INVISIBLE);
            year2RealPrice.setVisibility(View.INVISIBLE);
            year2.setEnabled(false);
        } else {
            year1Loading.setVisibility(View.GONE);
            year1Price.setVisibility(View.VISIBLE);
            year1RealPrice.setVisibility(View.VISIBLE);
            year1.setEnabled(true);
            year2Loading.setVisibility(View.GONE);
            year2Price.setVisibility(View.VISIBLE);
            year2RealPrice.setVisibility(View.VISIBLE);
            year2.setEnabled(true);
            String defaultCurrency = App.instance.prefs.getYearPrice();
            String AVCurrency = App.instance.prefs.getYearCurrency();
            // Integer division truncates. For example, 59,990,000 micros gives 4,999,166 per
            // month, which PriceFormatter scales by 1,000,000 using the cached currency. Any value
            // below 12 gives 0, which keeps the per-month loading view up and blanks the text.
            long year = App.instance.prefs.getYearPriceMicros();
            // yearly price spread over 12 months, in micros
            long month = year / 12;
            if (month == 0) {
                year12Loading1.setVisibility(View.VISIBLE);
                year12Loading2.setVisibility(View.VISIBLE);
                year1Price.setText("");
                year2Price.setText("");
            } else {
                year12Loading1.setVisibility(View.GONE);
                year12Loading2.setVisibility(View.GONE);
                String format = PriceFormatter.format(month, 1.0, 1000.0 * 1000, AVCurrency);
                year1Price.setText(format);
                year2Price.setText(format);
            }
            year1RealPrice.setText(defaultCurrency);
            year2RealPrice.setText(defaultCurrency);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            all1Loading.setVisibility(View.VISIBLE);
            all1Price.setVisibility(View.INVISIBLE);
            all1.setEnabled(false);
            all2Loading.setVisibility(View.VISIBLE);
            all2Price.setVisibility(View.INVISIBLE);
            all2.setEnabled(false);
        } else {
            all1Loading.setVisibility(View.GONE);
            all1Price.setVisibility(View.VISIBLE);
            all1.setEnabled(true);
            all2Loading.setVisibility(View.GONE);
            all2Price.setVisibility(View.VISIBLE);
            all2.setEnabled(true);
            String price = App.instance.prefs.getLifetimePrice();

            all1Price.setText(price);
            all2Price.setText(price);
        }
        // Picks the year plan only when nothing is chosen yet, so later refreshes from onEvent
        // keep the user's choice. VIP users get no default selection.
        if (!App.instance.isVip() && selectedIndex == -1) {
            selectSku(R.id.vip_year1);
        }
        // A VIP user sees the already-bought text on a disabled button, so onClick never receives
        // vip_btn for them.
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    /**
     * The toolbar close button follows the same path as system back.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics.getInstance().logEvent("vip_close");
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("from", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * Logs the close, opens GuideActivity with the string extra "from" = "splash" and finishes.
     * The default back handling is not called.
     */
    @Override
    public void onBackPressed() {
        Analytics.getInstance().logEvent("vip_close");
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("from", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * Plan views only change the selection, the continue button may start a purchase, and feature
     * tiles open VipBillingActivitySecond. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_month1:
            case R.id.vip_month2:
            case R.id.vip_year1:
            case R.id.vip_year2:
            case R.id.vip_all1:
            case R.id.vip_all2:
                selectSku(view.getId());
                break;
            case R.id.vip_btn:
                if (billing != null) {
                    // The purchase starts only when billing exists and a plan is selected;
                    // selectedIndex maps to month, year or lifetime as set by selectSku.
                    if (selectedIndex != -1) {
                        billing.startPurchase(selectedIndex, pageKey, from, suffix, info);
                    }
                }
                // These events are logged on every tap, even when no purchase was started.
                Analytics analytics = Analytics.logEvent("vip_continue");
                Analytics.logWithSuffix(new StringBuilder().append("vip_continue"), suffix, analytics);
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
                // Maps a tile to a type from 1 to 10. Invoice and estimate both map to 3; for
                // example, vip_tax maps to 6.
                int type = 0;
                switch(view.getId()) {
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
                }
                Intent intent = new Intent(this, VipBillingActivitySecond.class);
                intent.putExtra("from", from);
                // The "info" extra carries suffix, not the info field received by this screen.
                intent.putExtra("info", suffix);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    /**
     * Disconnects billing and detaches the animation so no callback touches the animation view
     * after teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billing != null) {
            billing.disconnectClient();
        }

        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    /**
     * Codes 102 and 103 both rerun refreshPrices. It is posted to the UI thread because it changes
     * views; other codes are ignored.
     */
    @Override
    public void onEvent(EventMessage msg) {
        if (msg.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshPrices();
                }
            });
        } else if (msg.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshPrices();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the "adfree_restore" event happen on every tap; only the billing work
        // below is throttled.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            // Example: an accepted tap at 10,000 ms blocks a tap at 12,500 (a gap of 2,500). A tap
            // at 14,001 passes, because its gap of 4,001 exceeds 4000, and it becomes the new
            // lastRestoreTime.
            long currentTime = System.currentTimeMillis();
            // ignore repeated restore taps within 4 seconds
            if (currentTime - lastRestoreTime > 4000) {
                lastRestoreTime = currentTime;
                // Connects at once and then calls reconnectClient 2000 ms later. Each step checks
                // network availability on its own and logs "none_network" when offline.
                App.instance.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (billing != null) {
                            if (CommonUtils.isNetworkAvailable()) {
                                billing.connectClient();
                            } else {
                                Analytics.getInstance().logParamEvent("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                });
                App.instance.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (billing != null) {
                            if (CommonUtils.isNetworkAvailable()) {
                                billing.reconnectClient();
                            } else {
                                Analytics.getInstance().logParamEvent("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000);
            }
        }
    }
}
