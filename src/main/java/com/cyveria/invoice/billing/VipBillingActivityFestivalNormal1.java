/*
 * An Android screen that sells a premium upgrade with three plans: monthly, yearly and one-off,
 * keyed by the ids vip_month, vip_year and vip_all. Each plan card appears twice, in two price
 * groups. initView binds both groups, logs that the page was shown, and calls refreshPrices.
 * refreshPrices fills the cards from prices cached in App.instance.prefs and shows spinners for
 * any price still missing. Tapping a card calls highlightPrice, which records the plan in
 * selectedIndex, and the main button passes that index to BillingManager.startPurchase. Price
 * events re-run refreshPrices on the UI thread, and onDestroy disconnects billing and stops the
 * arrow animation.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import helper.DelayedRefresher;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.BannerPageListener;
import aa.PriceFormatter;
import aa.PriceRefresher;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;


import com.cyveria.invoice.util.CommonUtils;

import java.util.ArrayList;

import event.EventMessage;

import adapter.BannerPagerAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivityFestivalNormal1 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Views of the first price group (vip_price_group1), bound in initView. highlightPrice and
     * refreshPrices always update each of them together with its twin ending in 2.
     */
    public TextView monthTitle;
    public TextView yearTitle;
    public TextView allTitle;
    public TextView monthRealPrice;
    public TextView yearPrice;
    public TextView yearRealPrice;
    public TextView allPrice;
    public TextView allRealPrice;
    public View monthView;
    public View yearView;
    public View allView;
    public TextView yearTitleTop;
    public TextView allTitleTop;
    public ProgressBar monthLoading;
    public ProgressBar yearLoading;
    public ProgressBar allLoading;

    /**
     * Twins of the group-one views, found by the same ids inside vip_price_group2. Any change to a
     * group-one view has to be repeated here, or the two groups will show different prices or
     * selections.
     */
    public TextView monthTitle2;
    public TextView yearTitle2;
    public TextView allTitle2;
    public TextView monthRealPrice2;
    public TextView yearPrice2;
    public TextView yearRealPrice2;
    public TextView allPrice2;
    public TextView allRealPrice2;
    public View monthView2;
    public View yearView2;
    public View allView2;
    public TextView yearTitleTop2;
    public TextView allTitleTop2;
    public ProgressBar monthLoading2;
    public ProgressBar yearLoading2;
    public ProgressBar allLoading2;

    public View vipBtn;
    public TextView vipBtnText;
    /**
     * Created in initView. Used for purchase in onClick, for restore in onRightClicked, and
     * disconnected in onDestroy.
     */
    public BillingManager billingHelper;

    /**
     * Selected plan: 0 is monthly, 1 is yearly, 2 is one-off, and -1 means none yet. Only
     * highlightPrice sets it, and onClick only starts a purchase when it is not -1.
     */
    public int selectedIndex = -1;

    /**
     * Analytics source label built from fromType and statSuffix in initView. It is passed on to
     * startPurchase.
     */
    public String sourceKey = "";
    /**
     * Entry-point code read from the "from" extra, with -1 when the extra is missing. It picks the
     * first banner page through getFrom and is forwarded to purchases and to the feature detail
     * screen.
     */
    public int fromType = -1;
    /**
     * Read from the "info" extra. getStringExtra can return null, so the code tests it only
     * through TextUtils.isEmpty, which treats null and "" as empty.
     */
    public String info = "";

    /**
     * Ten banner images, one page each, in page order. getFrom returns indices 0 to 9 into this
     * array, so the two must stay the same length if pages are added or removed.
     */
    public int[] bannerImages = {
            R.drawable.vip_0517_top_banner_1, R.drawable.vip_0517_top_banner_2,
            R.drawable.vip_0517_top_banner_3, R.drawable.vip_0517_top_banner_4,
            R.drawable.vip_0517_top_banner_5, R.drawable.vip_0517_top_banner_6,
            R.drawable.vip_0517_top_banner_7, R.drawable.vip_0517_top_banner_8,
            R.drawable.vip_0517_top_banner_9, R.drawable.vip_0517_top_banner_10
    };

    public TextView bannerText;
    /**
     * Captions paired by index with bannerImages. initView shows only index 0 directly.
     */
    public int[] bannerTexts = {
            R.string.vip_professional_templates_0, R.string.template_edit_guide,
            R.string.vip_professional_templates_1, R.string.vip_professional_templates_2,
            R.string.vip_professional_templates_3, R.string.vip_unlimited_tax,
            R.string.vip_professional_templates_4, R.string.vip_unlimited_sign,
            R.string.vip_unlimited_terms_payment, R.string.vip_unlimited_report
    };

    /**
     * Suffix appended to the analytics event names on this page, such as "vip_show_bb1" and
     * "vip_close_bb1". It is also passed to the purchase call and to the detail screen.
     */
    public String statSuffix = "_bb1";
    public LottieAnimationView arrowAnimation;

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_festival_normal1;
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
    public void initView(View view) {
        // BillingManager is created first so the restore and purchase handlers can use it as soon
        // as their listeners are attached further down.
        billingHelper = new BillingManager(this);
        vipBtn = view.findViewById(R.id.vip_btn);
        vipBtnText = (TextView) view.findViewById(R.id.vip_btn_text);
        arrowAnimation = (LottieAnimationView) view.findViewById(R.id.arrow_animation);
        // Both price groups use the same child ids, so each lookup is scoped to its group
        // container. A lookup on the whole view would return the same child for both groups.
        View group1 = view.findViewById(R.id.vip_price_group1);
        View group2 = view.findViewById(R.id.vip_price_group2);
        monthTitle = (TextView) group1.findViewById(R.id.vip_month_title);
        yearTitle = (TextView) group1.findViewById(R.id.vip_year_title);
        allTitle = (TextView) group1.findViewById(R.id.vip_all_title);
        monthRealPrice = (TextView) group1.findViewById(R.id.vip_month_realprice);
        yearPrice = (TextView) group1.findViewById(R.id.vip_year_price);
        yearRealPrice = (TextView) group1.findViewById(R.id.vip_year_realprice);
        allPrice = (TextView) group1.findViewById(R.id.vip_all_price);
        allRealPrice = (TextView) group1.findViewById(R.id.vip_all_realprice);
        monthView = group1.findViewById(R.id.vip_month);
        yearView = group1.findViewById(R.id.vip_year);
        allView = group1.findViewById(R.id.vip_all);
        yearTitleTop = (TextView) group1.findViewById(R.id.vip_year_title_top);
        allTitleTop = (TextView) group1.findViewById(R.id.vip_all_title_top);
        monthLoading = (ProgressBar) group1.findViewById(R.id.vip_month_loading);
        yearLoading = (ProgressBar) group1.findViewById(R.id.vip_year_loading);
        allLoading = (ProgressBar) group1.findViewById(R.id.vip_all_loading);

        monthTitle2 = (TextView) group2.findViewById(R.id.vip_month_title);
        yearTitle2 = (TextView) group2.findViewById(R.id.vip_year_title);
        allTitle2 = (TextView) group2.findViewById(R.id.vip_all_title);
        monthRealPrice2 = (TextView) group2.findViewById(R.id.vip_month_realprice);
        yearPrice2 = (TextView) group2.findViewById(R.id.vip_year_price);
        yearRealPrice2 = (TextView) group2.findViewById(R.id.vip_year_realprice);
        allPrice2 = (TextView) group2.findViewById(R.id.vip_all_price);
        allRealPrice2 = (TextView) group2.findViewById(R.id.vip_all_realprice);
        monthView2 = group2.findViewById(R.id.vip_month);
        yearView2 = group2.findViewById(R.id.vip_year);
        allView2 = group2.findViewById(R.id.vip_all);
        yearTitleTop2 = (TextView) group2.findViewById(R.id.vip_year_title_top);
        allTitleTop2 = (TextView) group2.findViewById(R.id.vip_all_title_top);
        monthLoading2 = (ProgressBar) group2.findViewById(R.id.vip_month_loading);
        yearLoading2 = (ProgressBar) group2.findViewById(R.id.vip_year_loading);
        allLoading2 = (ProgressBar) group2.findViewById(R.id.vip_all_loading);

        // The arrow animation starts only once its composition has loaded. The null check guards
        // against the field being cleared before the callback runs.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // Both extras are read before sourceKey is built, because SourceNames needs fromType.
        fromType = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");

        sourceKey = SourceNames.getSourceName(fromType, statSuffix);

        // The same "vip_show" event is logged twice, once plain and once under the suffixed name.
        // Both carry "sourceKey#sku", for example "someSource#3" when getSku() returns 3.
        int sku = App.instance.prefs.getSku();
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show",
                sourceKey + "#" + sku);
        Analytics.getInstance().logEventWithParam(new StringBuilder("vip_show").append(statSuffix).toString(), "key_vip_show",
                sourceKey + "#" + sku);

        // The template-info event is only sent when an "info" extra is present. It is posted to
        // the app handler and fires 1000 ms later, after the page has been set up.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logWithValue(new StringBuilder().append(sourceKey).append("#"), info, analytics,
                            "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        // One click listener serves the button and all six plan cards. Group-two cards reuse the
        // group-one ids, so onClick handles both groups through the same cases.
        vipBtn.setOnClickListener(this);
        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        allView.setOnClickListener(this);

        monthView2.setOnClickListener(this);
        yearView2.setOnClickListener(this);
        allView2.setOnClickListener(this);

        // The details text scrolls inside its own box through ScrollingMovementMethod, so long
        // text does not stretch the layout.
        TextView vipDetail = (TextView) view.findViewById(R.id.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        ToolbarView toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
        // ToolbarStyler gives the toolbar a transparent background, the close icon and the ripple
        // drawable. The right button then becomes the "restore" action handled in onRightClicked.
        ToolbarStyler.style(
                toolbar,
                R.color.transparent,
                R.drawable.ic_close_half_bg,
                R.drawable.ripple_cycle_20dp,
                true
                );

        toolbar.setToolbarRightBtnBackground(
                App.instance.getDrawable(R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);
        toolbar.setToolbarRightBtnText(
                App.instance.getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        // The placeholder view is sized to the status bar height so content starts below the bar.
        // The screen's getStatusBarColor returns black.
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);
        // These eleven feature rows all open VipBillingActivitySecond from onClick, each with its
        // own "type" number.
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

        // Prices are filled before the banner is built. If the user is not yet premium and nothing
        // is selected, refreshPrices also preselects the yearly card.
        refreshPrices();

        // getFrom picks the first banner page from the entry point. For example, fromType 23 gives
        // page 7 and a missing extra (-1) gives page 0.
        int startitem = getFrom(fromType);
        AutoRollViewPager viewpager = (AutoRollViewPager) view.findViewById(R.id.vip_feature_banner);
        bannerText = (TextView) view.findViewById(R.id.vip_banner_text);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        ArrayList<View> views = new ArrayList<>();
        // One inflated page per image, built in bannerImages order, so page index i shows
        // bannerImages[i].
        for (int i = 0; i < bannerImages.length; i++) {
            View itemview = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView pic = (ImageView) itemview.findViewById(R.id.feature_pic);
            pic.setImageResource(bannerImages[i]);
            views.add(itemview);
        }
        adapter.setViews(views);
        viewpager.setAdapter(adapter);
        // The start page is set before the auto-roll starts, so rolling begins from the page
        // chosen by getFrom.
        viewpager.setCurrentItem(startitem);
        viewpager.start();
        bannerText.setText(bannerTexts[0]);

        viewpager.addOnPageChangeListener(new BannerPageListener(this));
        // The yearly and one-off tag labels on both groups get the same highlight background and
        // black text. highlightPrice leaves these tag views alone, so their look does not change
        // with the selection.
        yearTitleTop.setBackgroundResource(R.drawable.shape_vip_festival_normal1_item_highlight_bg);
        yearTitleTop.setTextColor(Color.BLACK);
        yearTitleTop2.setBackgroundResource(R.drawable.shape_vip_festival_normal1_item_highlight_bg);
        yearTitleTop2.setTextColor(Color.BLACK);
        allTitleTop.setBackgroundResource(R.drawable.shape_vip_festival_normal1_item_highlight_bg);
        allTitleTop.setTextColor(Color.BLACK);
        allTitleTop2.setBackgroundResource(R.drawable.shape_vip_festival_normal1_item_highlight_bg);
        allTitleTop2.setTextColor(Color.BLACK);

        // All six loading spinners get the same tint. refreshPrices decides which of them are
        // visible.
        int blue = Color.parseColor("#FFDE2D");
        monthLoading.setIndeterminateTintList(ColorStateList.valueOf(blue));
        yearLoading.setIndeterminateTintList(ColorStateList.valueOf(blue));
        allLoading.setIndeterminateTintList(ColorStateList.valueOf(blue));

        monthLoading2.setIndeterminateTintList(ColorStateList.valueOf(blue));
        yearLoading2.setIndeterminateTintList(ColorStateList.valueOf(blue));
        allLoading2.setIndeterminateTintList(ColorStateList.valueOf(blue));

        // If the monthly or yearly price is not cached yet, a PriceRefresher is posted at once. A
        // missing one-off price is handled separately below with a 2000 ms delay.
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice()) || TextUtils
                .isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new PriceRefresher(this));
        }

        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedRefresher(this), 2000);
        }
    }

    /**
     * Dims every plan text on both groups to 50% alpha in white with the plain card background. It
     * then restores full alpha and the select background on the plan whose id matches, and stores
     * that plan's index in selectedIndex. An id that matches no plan leaves every card dimmed and
     * selectedIndex unchanged.
     */
    public final void highlightPrice(int id) {
        // Returns before any change if the group-one price views are not bound yet, for example if
        // this runs before initView has assigned them.
        if (monthRealPrice == null || yearRealPrice == null
                || allRealPrice == null) {
            return;
        }
        // Every card is reset first so that only one plan looks selected after the call, whichever
        // plan was selected before.
        monthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        monthView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        yearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        yearView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        allView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        allView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        int blue = Color.parseColor("#FF6B41");
        monthTitle.setAlpha(0.5f);
        monthTitle2.setAlpha(0.5f);
        monthRealPrice.setAlpha(0.5f);
        monthRealPrice2.setAlpha(0.5f);
        yearTitle.setAlpha(0.5f);
        yearTitle2.setAlpha(0.5f);
        yearPrice.setAlpha(0.5f);
        yearPrice2.setAlpha(0.5f);
        yearRealPrice.setAlpha(0.5f);
        yearRealPrice2.setAlpha(0.5f);
        allTitle.setAlpha(0.5f);
        allTitle2.setAlpha(0.5f);
        allPrice.setAlpha(0.5f);
        allPrice2.setAlpha(0.5f);
        allRealPrice.setAlpha(0.5f);
        allRealPrice2.setAlpha(0.5f);
        monthTitle.setTextColor(Color.WHITE);
        monthTitle2.setTextColor(Color.WHITE);
        monthRealPrice.setTextColor(Color.WHITE);
        monthRealPrice2.setTextColor(Color.WHITE);
        yearTitle.setTextColor(Color.WHITE);
        yearTitle2.setTextColor(Color.WHITE);
        yearPrice.setTextColor(Color.WHITE);
        yearPrice2.setTextColor(Color.WHITE);
        yearRealPrice.setTextColor(Color.WHITE);
        yearRealPrice2.setTextColor(Color.WHITE);
        allTitle.setTextColor(Color.WHITE);
        allTitle2.setTextColor(Color.WHITE);
        allPrice.setTextColor(Color.WHITE);
        allPrice2.setTextColor(Color.WHITE);
        allRealPrice.setTextColor(Color.WHITE);
        allRealPrice2.setTextColor(Color.WHITE);
        // The monthly card has no struck-out price view, so only its title and price change here.
        // The yearly and one-off branches also restore their second price line.
        if (id == R.id.vip_month) {
            monthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            monthView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            monthTitle.setAlpha(1f);
            monthTitle2.setAlpha(1f);
            monthRealPrice.setAlpha(1f);
            monthRealPrice2.setAlpha(1f);
            monthTitle.setTextColor(Color.BLACK);
            monthTitle2.setTextColor(Color.BLACK);
            monthRealPrice.setTextColor(blue);
            monthRealPrice2.setTextColor(blue);
            selectedIndex = 0;
        } else if (id == R.id.vip_year) {
            yearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            yearView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            yearTitle.setAlpha(1f);
            yearTitle2.setAlpha(1f);
            yearPrice.setAlpha(1f);
            yearPrice2.setAlpha(1f);
            yearRealPrice.setAlpha(1f);
            yearRealPrice2.setAlpha(1f);
            yearTitle.setTextColor(Color.BLACK);
            yearTitle2.setTextColor(Color.BLACK);
            yearPrice.setTextColor(Color.BLACK);
            yearPrice2.setTextColor(Color.BLACK);
            yearRealPrice.setTextColor(blue);
            yearRealPrice2.setTextColor(blue);
            selectedIndex = 1;
        } else if (id == R.id.vip_all) {
            allView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            allView2.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            allTitle.setAlpha(1f);
            allTitle2.setAlpha(1f);
            allPrice.setAlpha(1f);
            allPrice2.setAlpha(1f);
            allRealPrice.setAlpha(1f);
            allRealPrice2.setAlpha(1f);
            allTitle.setTextColor(Color.BLACK);
            allTitle2.setTextColor(Color.BLACK);
            allPrice.setTextColor(Color.BLACK);
            allPrice2.setTextColor(Color.BLACK);
            allRealPrice.setTextColor(blue);
            allRealPrice2.setTextColor(blue);
            selectedIndex = 2;
        }
    }

    /**
     * Updates each of the three plans the same way. A missing cached price shows the spinner,
     * hides the price and disables the card so it cannot be selected. A cached price hides the
     * spinner, shows the text and enables the card. It is safe to call repeatedly, as onEvent
     * does.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice.setVisibility(View.INVISIBLE);
            monthView.setEnabled(false);
            monthLoading2.setVisibility(View.VISIBLE);
            monthRealPrice2.setVisibility(View.INVISIBLE);
            monthView2.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice.setVisibility(View.VISIBLE);
            monthView.setEnabled(true);
            monthLoading2.setVisibility(View.GONE);
            monthRealPrice2.setVisibility(View.VISIBLE);
            monthView2.setEnabled(true);
            String priceStr2 = App.instance.prefs.getMonthPrice();
            monthRealPrice.setText(priceStr2);
            monthRealPrice2.setText(priceStr2);
        }

        // The yearly card shows two values: the full cached price string in yearRealPrice, and a
        // per-month figure worked out from the micros amount in yearPrice.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearView.setEnabled(false);
            yearLoading2.setVisibility(View.VISIBLE);
            yearPrice2.setVisibility(View.INVISIBLE);
            yearRealPrice2.setVisibility(View.INVISIBLE);
            yearView2.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearView.setEnabled(true);
            yearLoading2.setVisibility(View.GONE);
            yearPrice2.setVisibility(View.VISIBLE);
            yearRealPrice2.setVisibility(View.VISIBLE);
            yearView2.setEnabled(true);
            String priceStr = App.instance.prefs.getYearPrice();
            String currency = App.instance.prefs.getYearPriceCurrency();
            // yearly price shown as a per-month amount
            long price = App.instance.prefs.getYearPriceMicros() / 12;
            // The division by 12 drops any remainder. For example, 59,990,000 micros becomes
            // 4,999,166. Anything under 12 micros, including 0 when no micros value is stored,
            // gives 0, and the per-month line is then left blank instead of showing a zero.
            if (price == 0) {
                yearPrice.setText("");
                yearPrice2.setText("");
            } else {
                // The per-month amount is formatted with the currency code and placed into the
                // vip_price_month string, and the same text goes to both groups.
                String p = PriceFormatter.format(price, 1.0, 1E06, currency);
                yearPrice.setText(
                        getResources().getString(R.string.vip_price_month, p));
                yearPrice2.setText(
                        getResources().getString(R.string.vip_price_month, p));
            }
            yearRealPrice.setText(priceStr);
            yearRealPrice2.setText(priceStr);
        }

        // The one-off plan follows the same pattern as the monthly plan, with a single price line
        // per group.
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allView.setEnabled(false);
            allLoading2.setVisibility(View.VISIBLE);
            allRealPrice2.setVisibility(View.INVISIBLE);
            allView2.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allRealPrice.setVisibility(View.VISIBLE);
            allView.setEnabled(true);
            allLoading2.setVisibility(View.GONE);
            allRealPrice2.setVisibility(View.VISIBLE);
            allView2.setEnabled(true);
            String priceStr = App.instance.prefs.getLifetimePrice();
            allRealPrice.setText(priceStr);
            allRealPrice2.setText(priceStr);
        }
        // The yearly card is chosen by default only while nothing has been picked. Later
        // refreshes, such as those triggered by price events, keep the user's choice. Premium
        // users get no default selection.
        if (!App.instance.isVip() && selectedIndex == -1) {
            highlightPrice(R.id.vip_year);
        }
        // A user who is already premium sees the "already bought" text and a disabled button, so
        // the purchase path in onClick cannot be reached from the button.
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Disconnecting the billing client and clearing the Lottie listener ensures neither calls
        // back into this finished screen.
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            // The animation is only cancelled if it is running, and the listener removal above
            // runs either way.
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Event types 102 and 103 both lead to the same full price refresh. runOnUiThread makes
        // sure the view updates happen on the main thread, whatever thread delivers the event.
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

    @Override
    public void onBackClicked(View view) {
        // The toolbar close button logs "vip_close" with the suffix and then finishes the screen.
        Analytics.forEvent("vip_close").logEvent(new StringBuilder("vip_close").append(statSuffix).toString());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the default back handling first and then logs the same close
        // event as the toolbar button.
        super.onBackPressed();
        Analytics analytics = Analytics.forEvent("vip_close");
        Analytics.logWithSuffix(new StringBuilder("vip_close"), statSuffix, analytics);
    }

    @Override
    public void onRightClicked(View view) {
        // Restore taps are ignored while the screen is finishing, because the posted billing work
        // would run after teardown.
        if (isFinishing()) {
            return;
        }
        // The toast and the "adfree_restore" event happen on every tap, before the throttle. Only
        // the billing work below is limited.
        Toast.makeText(
                this,
                R.string.vip_restore,
                Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long currentTimeMillis = System.currentTimeMillis();
        // Billing work runs at most once per 4000 ms, counted from the last accepted tap. For
        // example, with taps at 10,000 and 13,000 ms, the second tap is dropped (3,000 ≤ 4,000)
        // and lastRestoreTime stays at 10,000. The field starts at 0, so the first tap always
        // passes.
        if (currentTimeMillis - lastRestoreTime <= 4000) {
            return;
        }
        lastRestoreTime = currentTimeMillis;
        // connectClient is called at once, and reconnectClient is called 2000 ms later. Each call
        // first checks billingHelper and the network, and logs "none_network" instead when there
        // is no connection.
        App.instance.handler.post(new Runnable() {

            @Override
            public final void run() {
                if (billingHelper == null) {
                    return;
                }
                if (CommonUtils.isNetworkAvailable()) {
                    billingHelper.connectClient();
                } else {
                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                if (billingHelper == null) {
                    return;
                }
                if (CommonUtils.isNetworkAvailable()) {
                    billingHelper.reconnectClient();
                } else {
                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                }
            }
        }, 2000);
    }

    /**
     * Time in milliseconds of the last restore tap that passed the throttle in onRightClicked. It
     * starts at 0.
     */
    public long lastRestoreTime;

    @Override
    public void onClick(View v) {
        // Both price groups share the plan ids, so a tap on either copy of a card reaches the same
        // case.
        switch (v.getId()) {
            case R.id.vip_btn:
                // A purchase starts only when a plan is selected, with selectedIndex 0, 1 or 2 as
                // set by highlightPrice. The "vip_continue" event is logged either way, even when
                // no purchase starts.
                if (billingHelper != null && selectedIndex != -1) {
                    billingHelper.startPurchase(selectedIndex, sourceKey, fromType, statSuffix, info);
                }
                Analytics analytics2 = Analytics.forEvent("vip_continue");
                Analytics.logWithSuffix(new StringBuilder("vip_continue"), statSuffix, analytics2);
                break;
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                highlightPrice(v.getId());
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
                // Maps each feature row to a "type" number for the detail screen: rows 1 to 10 in
                // declaration order, except that vip_inv and vip_est both give 3. The starting 0
                // is always overwritten, because only these eleven ids reach this branch.
                int part = 0;
                switch (v.getId()) {
                    case R.id.vip_template:
                        part = 1;
                        break;
                    case R.id.vip_custom:
                        part = 2;
                        break;
                    case R.id.vip_inv:
                    case R.id.vip_est:
                        part = 3;
                        break;
                    case R.id.vip_client:
                        part = 4;
                        break;
                    case R.id.vip_items:
                        part = 5;
                        break;
                    case R.id.vip_tax:
                        part = 6;
                        break;
                    case R.id.vip_business:
                        part = 7;
                        break;
                    case R.id.vip_sign:
                        part = 8;
                        break;
                    case R.id.vip_pay:
                        part = 9;
                        break;
                    case R.id.vip_report:
                        part = 10;
                        break;
                }
                // The "info" extra sent to the detail screen is statSuffix, not this screen's info
                // field. "from" forwards the original entry-point code.
                Intent intent = new Intent(VipBillingActivityFestivalNormal1.this, VipBillingActivitySecond.class);
                intent.putExtra("from", fromType);
                intent.putExtra("info", statSuffix);
                intent.putExtra("type", part);
                startActivity(intent);
                break;
        }
    }

    // Maps the entry point to the banner page shown first.
    public int getFrom(int fromType) {
        // Any entry code not listed, including -1 when no "from" extra was given, falls through to
        // page 0. Every result is between 0 and 9, a valid index into bannerImages. For example,
        // fromType 30 gives page 1 and 43 gives page 9.
        int index = 0;
        switch (fromType) {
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
                index = 2;
                break;
            case 4:
            case 5:
            case 6:
                index = 6;
                break;
            case 9:
            case 10:
                index = 3;
                break;
            case 11:
            case 12:
                index = 4;
                break;
            case 21:
            case 22:
                index = 8;
                break;
            case 23:
                index = 7;
                break;
            case 24:
                index = 5;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                index = 1;
                break;
            case 42:
            case 43:
            case 44:
                index = 9;
                break;
        }
        return index;
    }
}
