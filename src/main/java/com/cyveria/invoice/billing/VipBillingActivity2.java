/*
 * Shows a subscription screen with three plans (month, year, all), each drawn in two parallel view
 * sets with suffixes 1 and 2 that are always updated together. initView binds the views, logs show
 * events, wires every click to onClick, fills prices through refreshPrices, and posts price sync
 * tasks when stored prices are missing. refreshPrices reads prices from App.instance.prefs, shows
 * spinners and disables tiles for missing ones, and preselects a plan. selectPlan highlights one
 * plan in both sets and stores its index in selectedPlan, which the buy button passes to
 * BillingManager.startPurchase. onEvent re-runs refreshPrices on the UI thread, restore taps
 * reconnect the billing client, and onDestroy disconnects it.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import aa.BannerPageListener;
import helpers.DelayedPriceSyncTask;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import helpers.PriceSyncTask;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.h_2;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;


import com.cyveria.invoice.util.CommonUtils;

import java.util.ArrayList;

import com.cyveria.invoice.InvoiceUtils;

import event.EventMessage;

import adapter.BannerPagerAdapter;

/**
 * Serves as the toolbar handler and as the single click listener for the buy button, the six plan
 * tiles and the eleven feature rows, with onClick dispatching on the view id.
 */
public class VipBillingActivity2 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int defaultIndex = 0;

    public TextView vipBtnText;
    public TextView bannerText;
    public View vipBtn;
    public LottieAnimationView arrowAnimation;
    /**
     * Holds the close dialog returned by SourceNames.showCloseDialog from either back path, so
     * that onEvent can dismiss it later; it is null until the first back action.
     */
    public CustomDialog dialog;

    /**
     * First set of plan views; selectPlan dims or restores each title, unit, price and real-price
     * view here together with its twin in the second set.
     */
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
    public TextView vipAllPrice1;
    public TextView vipAllRealPrice1;
    public View vipMonth1;
    public View vipYear1;
    public View vipAll1;
    public View vipMonthLoading1;
    public View vipYearLoading1;
    public View vipAllLoading1;

    /**
     * Second set mirroring the first; refreshPrices and selectPlan apply every visibility,
     * enabled, text and alpha change to both sets so they never diverge.
     */
    public View vipMonthTitle2;
    public View vipMonthTitleUnit2;
    public View vipYearTitle2;
    public View vipYearTitleUnit2;
    public View vipAllTitle2;
    public View vipAllTitleUnit2;
    public TextView vipMonthPrice2;
    public TextView vipMonthRealPrice2;
    public TextView vipYearPrice2;
    public TextView vipYearRealPrice2;
    public TextView vipAllPrice2;
    public TextView vipAllRealPrice2;
    public View vipMonth2;
    public View vipYear2;
    public View vipAll2;
    public View vipMonthLoading2;
    public View vipYearLoading2;
    public View vipAllLoading2;

    /**
     * Created in initView and null before it, which is why the buy and restore paths check it
     * before use.
     */
    public BillingManager billingController;
    /**
     * Wall-clock millis of the last restore tap that was acted on; it starts at 0, so the first
     * tap always passes the 4-second check.
     */
    public long lastRestoreTime;

    /**
     * Selected plan index: -1 none, 0 month, 1 year, 2 all; while it is -1 the buy button starts
     * no purchase.
     */
    public int selectedPlan = -1;
    /**
     * Built in initView from fromSource and type; used as the prefix of show-event labels and
     * passed on to the purchase call and the close dialog.
     */
    public String trackKey = "";
    /**
     * Read from the "from" intent extra, staying -1 when the extra is absent.
     */
    public int fromSource = -1;
    /**
     * Appended to event names, so with this initial value the type-specific show event is
     * "vip_show2"; it is also sent to the second screen as its "info" extra.
     */
    public String type = "2";
    /**
     * Replaced in initView by the "info" extra, which is null when absent; every read goes through
     * TextUtils.isEmpty or is passed on, and isEmpty treats null as empty.
     */
    public String info = "";

    /**
     * initView inflates one banner page per entry here, so adding a drawable adds a page.
     */
    public int[] bannerImages = new int[]{
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_1,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_2,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_3,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_4,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_5,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_6,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_7,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_8,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_9,
            invoice.invoicemaker.estimatemaker.billingapp.R.drawable.vip_0517_top_banner_10
    };

    /**
     * Holds ten captions, as many as bannerImages has pictures; initView shows the first, and
     * later captions are left to BannerPageListener, which receives this activity.
     */
    public int[] bannerTexts = new int[]{
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_professional_templates_0,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.template_edit_guide,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_professional_templates_1,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_professional_templates_2,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_professional_templates_3,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_unlimited_tax,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_professional_templates_4,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_unlimited_sign,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_unlimited_terms_payment,
            invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_unlimited_report
    };

    @Override
    public int getResID() {
        // Both layouts must contain every id looked up in initView, because the lookups are
        // dereferenced without null checks.
        return CommonUtils.isCnLocale() ? invoice.invoicemaker.estimatemaker.billingapp.R.layout.activity_vip_billing2_cn : invoice.invoicemaker.estimatemaker.billingapp.R.layout.activity_vip_billing2;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return invoice.invoicemaker.estimatemaker.billingapp.R.color.black;
    }

    @Override
    public void initView(View view) {
        // Created before any listener is attached, so the buy, restore and close paths find it
        // already set.
        billingController = new BillingManager(this);

        vipBtn = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_btn);
        vipBtnText = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_btn_text);
        arrowAnimation = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.arrow_animation);

        vipMonthTitle1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_title1);
        vipMonthTitleUnit1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_title_unit1);
        vipYearTitle1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_title1);
        vipYearTitleUnit1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_title_unit1);
        vipAllTitle1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_title1);
        vipAllTitleUnit1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_title_unit1);

        vipMonthPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_price1);
        vipMonthRealPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_realprice1);
        vipYearPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_price1);
        vipYearRealPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_realprice1);
        vipAllPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_price1);
        vipAllRealPrice1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_realprice1);
        vipMonth1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month1);
        vipYear1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year1);
        vipAll1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all1);
        vipMonthLoading1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_loading1);
        vipYearLoading1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_loading1);
        vipAllLoading1 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_loading1);

        vipMonthTitle2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_title2);
        vipMonthTitleUnit2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_title_unit2);
        vipYearTitle2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_title2);
        vipYearTitleUnit2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_title_unit2);
        vipAllTitle2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_title2);
        vipAllTitleUnit2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_title_unit2);

        vipMonthPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_price2);
        vipMonthRealPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_realprice2);
        vipYearPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_price2);
        vipYearRealPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_realprice2);
        vipAllPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_price2);
        vipAllRealPrice2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_realprice2);
        vipMonth2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month2);
        vipYear2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year2);
        vipAll2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all2);
        vipMonthLoading2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month_loading2);
        vipYearLoading2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year_loading2);
        vipAllLoading2 = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all_loading2);

        // The arrow plays only after its composition has loaded; onDestroy removes this listener
        // and cancels a running animation.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // Extras are read before trackKey is built, since SourceNames.getSourceName needs
        // fromSource.
        fromSource = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        trackKey = SourceNames.getSourceName(fromSource, type);

        // The same label, built from trackKey, "#" and the stored show count, is logged under the
        // generic event and again under the type-suffixed event.
        int count = App.instance.prefs.getShowCount();
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), trackKey, "#", count));
        Analytics.getInstance().logEvent("vip_show" + type, "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), trackKey, "#", count));
        // The template-show event is only logged when info is non-empty, one second after setup,
        // with trackKey plus "#" and info as its parts.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.log(new StringBuilder().append(trackKey).append("#"), info,
                            Analytics.getInstance(), "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        // All six plan tiles share this activity as listener; while refreshPrices keeps a tile
        // disabled, its clicks do not reach onClick.
        vipBtn.setOnClickListener(this);
        vipMonth1.setOnClickListener(this);
        vipYear1.setOnClickListener(this);
        vipAll1.setOnClickListener(this);
        vipMonth2.setOnClickListener(this);
        vipYear2.setOnClickListener(this);
        vipAll2.setOnClickListener(this);

        TextView vipDetail = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_detail);
        // Lets the detail text scroll inside its own bounds instead of needing a surrounding
        // scroll container.
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The toolbar gets a transparent background, a close icon and a right-hand restore button;
        // taps arrive in onBackClicked and onRightClicked.
        ToolbarView actionBarToolbar = (ToolbarView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.toolbar);
        ToolbarStyler.style(actionBarToolbar, invoice.invoicemaker.estimatemaker.billingapp.R.color.transparent, invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_close_half_bg, invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ripple_cycle_20dp, true);
        actionBarToolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_button_half_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_12dp, actionBarToolbar);
        actionBarToolbar.setToolbarRightBtnText(App.instance.getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.restore));
        actionBarToolbar.setOnToolbarClickListener(this);

        // Sizes the placeholder view to the real status bar height so that content starts just
        // below it.
        View statusBarHolder = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(lp);

        View vipTemplate = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_template);
        View vipCustom = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_custom);
        View vipInv = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_inv);
        View vipEst = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_est);
        View vipClient = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_client);
        View vipItems = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_items);
        View vipTax = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_tax);
        View vipBusiness = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_business);
        View vipSign = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_sign);
        View vipPay = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_pay);
        View vipReport = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_report);

        // Each feature row opens VipBillingActivitySecond; onClick turns the row id into a numeric
        // type for that screen.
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

        // Must run after every plan view above is bound, because refreshPrices dereferences all
        // plan fields without null checks.
        refreshPrices();

        AutoRollViewPager featureBanner = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_feature_banner);
        bannerText = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_banner_text);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        ArrayList<View> items = new ArrayList<>();
        // Inflates one page per banner image with no parent, so the pages stay unattached until
        // the pager adapter places them.
        for (int i = 0; i < bannerImages.length; i++) {
            View layout = LayoutInflater.from(this).inflate(invoice.invoicemaker.estimatemaker.billingapp.R.layout.vip_feature_layout, null, false);
            ImageView pic = layout.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.feature_pic);
            pic.setImageResource(bannerImages[i]);
            items.add(layout);
        }
        adapter.setViews(items);
        featureBanner.setAdapter(adapter);
        featureBanner.start();
        // Sets the first caption directly, since the page listener attached below only reacts to
        // later page changes.
        bannerText.setText(bannerTexts[0]);
        featureBanner.addOnPageChangeListener(new BannerPageListener(this));

        // If any of the month, year or year-real prices is empty, a PriceSyncTask is posted at
        // once; an empty all-plan price separately posts a DelayedPriceSyncTask after 2000 ms.
        // Both receive this activity.
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearRealPrice())) {
            App.instance.handler.post(new PriceSyncTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new DelayedPriceSyncTask(this), 2000);
        }
    }

    /**
     * Resets all six tiles to the unselected background and dims all 24 price and title views to
     * half alpha, then restores the chosen plan's views and background in both sets and records
     * its index. For example, vip_year2 brightens the eight year views and sets selectedPlan to 1.
     * An unknown id leaves everything dimmed and selectedPlan unchanged.
     */
    public final void selectPlan(int btn) {

        // Three of the bound views stand in for all of them; if they are not bound yet, nothing
        // changes and selectedPlan keeps its value.
        if (vipMonthPrice1 == null || vipYearRealPrice1 == null || vipAllPrice1 == null) {
            return;
        }

        vipMonth1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);
        vipMonth2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);
        vipYear1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);
        vipYear2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);
        vipAll1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);
        vipAll2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_v2);

        vipMonthTitle1.setAlpha(0.5f);
        vipMonthTitle2.setAlpha(0.5f);
        vipMonthTitleUnit1.setAlpha(0.5f);
        vipMonthTitleUnit2.setAlpha(0.5f);
        vipMonthPrice1.setAlpha(0.5f);
        vipMonthPrice2.setAlpha(0.5f);
        vipMonthRealPrice1.setAlpha(0.5f);
        vipMonthRealPrice2.setAlpha(0.5f);

        vipYearTitle1.setAlpha(0.5f);
        vipYearTitle2.setAlpha(0.5f);
        vipYearTitleUnit1.setAlpha(0.5f);
        vipYearTitleUnit2.setAlpha(0.5f);
        vipYearPrice1.setAlpha(0.5f);
        vipYearPrice2.setAlpha(0.5f);
        vipYearRealPrice1.setAlpha(0.5f);
        vipYearRealPrice2.setAlpha(0.5f);

        vipAllTitle1.setAlpha(0.5f);
        vipAllTitle2.setAlpha(0.5f);
        vipAllTitleUnit1.setAlpha(0.5f);
        vipAllTitleUnit2.setAlpha(0.5f);
        vipAllPrice1.setAlpha(0.5f);
        vipAllPrice2.setAlpha(0.5f);
        vipAllRealPrice1.setAlpha(0.5f);
        vipAllRealPrice2.setAlpha(0.5f);

        // Both ids of a plan lead to the same branch, so a tap in either set selects the plan in
        // both.
        switch (btn) {
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month2:
                vipMonthTitle1.setAlpha(1);
                vipMonthTitle2.setAlpha(1);
                vipMonthTitleUnit1.setAlpha(1);
                vipMonthTitleUnit2.setAlpha(1);
                vipMonthPrice1.setAlpha(1);
                vipMonthPrice2.setAlpha(1);
                vipMonthRealPrice1.setAlpha(1);
                vipMonthRealPrice2.setAlpha(1);
                vipMonth1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                vipMonth2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                selectedPlan = 0;
                break;
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year2:
                vipYearTitle1.setAlpha(1);
                vipYearTitle2.setAlpha(1);
                vipYearTitleUnit1.setAlpha(1);
                vipYearTitleUnit2.setAlpha(1);
                vipYearPrice1.setAlpha(1);
                vipYearPrice2.setAlpha(1);
                vipYearRealPrice1.setAlpha(1);
                vipYearRealPrice2.setAlpha(1);
                vipYear1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                vipYear2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                selectedPlan = 1;
                break;
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all2:
                vipAllTitle1.setAlpha(1);
                vipAllTitle2.setAlpha(1);
                vipAllTitleUnit1.setAlpha(1);
                vipAllTitleUnit2.setAlpha(1);
                vipAllPrice1.setAlpha(1);
                vipAllPrice2.setAlpha(1);
                vipAllRealPrice1.setAlpha(1);
                vipAllRealPrice2.setAlpha(1);
                vipAll1.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                vipAll2.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_vip_item_bg_select_v3);
                selectedPlan = 2;
                break;
            default:
                break;
        }
    }

    /**
     * For each plan, an empty stored price shows the loading views, hides the price and disables
     * both tiles so they cannot be picked; otherwise the reverse happens and the text is filled
     * in. It then preselects the year plan and sets the buy button from the VIP state. Each call
     * rereads prefs, so onEvent can call it again after prices change.
     */
    public final void refreshPrices() {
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

            // The month tile prefers the real price and falls back to the plain month price when
            // the real price is empty.
            String monthPrefix = App.instance.prefs.getMonthPrice();
            String monthReal = App.instance.prefs.getMonthRealPrice();
            if (!TextUtils.isEmpty(App.instance.prefs.getMonthRealPrice())) {
                vipMonthRealPrice1.setText(monthReal);
                vipMonthRealPrice2.setText(monthReal);
            } else {
                vipMonthRealPrice1.setText(monthPrefix);
                vipMonthRealPrice2.setText(monthPrefix);
            }

            h_2.b(vipMonthRealPrice1, 10, 16);
            h_2.b(vipMonthRealPrice2, 10, 16);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            vipYearLoading1.setVisibility(View.VISIBLE);
            vipYearPrice1.setVisibility(View.INVISIBLE);
            vipYearRealPrice1.setVisibility(View.INVISIBLE);
            vipYear1.setEnabled(false);
            vipYearLoading2.setVisibility(View.VISIBLE);
            vipYearPrice2.setVisibility(View.INVISIBLE);
            vipYearRealPrice2.setVisibility(View.INVISIBLE);
            vipYear2.setEnabled(false);
        } else {
            vipYearLoading1.setVisibility(View.GONE);
            vipYearPrice1.setVisibility(View.VISIBLE);
            vipYearRealPrice1.setVisibility(View.VISIBLE);
            vipYear1.setEnabled(true);
            vipYearLoading2.setVisibility(View.GONE);
            vipYearPrice2.setVisibility(View.VISIBLE);
            vipYearRealPrice2.setVisibility(View.VISIBLE);
            vipYear2.setEnabled(true);

            String yearPrefix = App.instance.prefs.getYearPrice();
            // The per-month line is the stored year amount in micros divided by 12 with integer
            // division, so 59,990,000 gives 4,999,166, which is formatted with the year currency
            // code and inserted into the month-price string.
            String yearPriceCode = App.instance.prefs.getYearCurrency();
            long yearPriceMicros = App.instance.prefs.getYearAmountMicros();
            long monthPriceMicros = yearPriceMicros / 12;
            // A year amount below 12 micros, including 0 when none is stored, gives 0, and then
            // the per-month line is blanked instead of showing a zero price.
            if (monthPriceMicros != 0) {
                String s = PriceFormatter.format(monthPriceMicros, 1.0, 1E06, yearPriceCode);
                vipYearPrice1.setText(getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_price_month, s));
                vipYearPrice2.setText(getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_price_month, s));
            } else {
                vipYearPrice1.setText("");
                vipYearPrice2.setText("");
            }

            // The year real-price view shows the stored year price string as stored; only the
            // empty check on the year price decides whether this branch runs.
            vipYearRealPrice1.setText(yearPrefix);
            vipYearRealPrice2.setText(yearPrefix);

            h_2.b(vipYearRealPrice1, 14, 22);
            h_2.b(vipYearRealPrice2, 14, 22);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            vipAllLoading1.setVisibility(View.VISIBLE);
            vipAllRealPrice1.setVisibility(View.INVISIBLE);
            vipAll1.setEnabled(false);
            vipAllLoading2.setVisibility(View.VISIBLE);
            vipAllRealPrice2.setVisibility(View.INVISIBLE);
            vipAll2.setEnabled(false);
        } else {
            vipAllLoading1.setVisibility(View.GONE);
            vipAllRealPrice1.setVisibility(View.VISIBLE);
            vipAll1.setEnabled(true);
            vipAllLoading2.setVisibility(View.GONE);
            vipAllRealPrice2.setVisibility(View.VISIBLE);
            vipAll2.setEnabled(true);

            // The all-plan tile shows its stored price string directly, with no real-price
            // fallback.
            String allPrefix = App.instance.prefs.getAllPrice();
            vipAllRealPrice1.setText(allPrefix);
            vipAllRealPrice2.setText(allPrefix);

            h_2.b(vipAllRealPrice1, 10, 16);
            h_2.b(vipAllRealPrice2, 10, 16);
        }

        // Preselect the yearly plan when nothing is chosen yet
        if (!App.instance.isVip() && selectedPlan == -1) {
            // Runs only for non-VIP users with no choice yet, and then sets selectedPlan to 1, so
            // later refreshes keep whatever the user picked. The year tile is highlighted even
            // while it is disabled and its price is loading.
            selectPlan(invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year1);
        }

        // Because onEvent triggers this method again, the button follows the current VIP state on
        // each refresh: disabled with the already-bought text for VIP users, enabled otherwise.
        if (App.instance.isVip()) {
            vipBtnText.setText(invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    /**
     * The toolbar close button shows the close dialog instead of finishing the activity; whether
     * the screen closes depends on that dialog.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics.getInstance().logEvent("vip_close");
        dialog = SourceNames.showCloseDialog(this, trackKey, fromSource, type, info, billingController);
    }

    /**
     * super.onBackPressed is never called, so the system back action only opens the close dialog
     * and keeps the reference for onEvent.
     */
    @Override
    public void onBackPressed() {
        dialog = SourceNames.showCloseDialog(this, trackKey, fromSource, type, info, billingController);
        Analytics.getInstance().logEvent("vip_close");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A purchase starts only when a plan is selected and the controller exists, but the
            // "vip_continue" event is logged on every tap, including taps that start nothing.
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_btn:
                if(billingController != null && selectedPlan != -1){
                    billingController.startPurchase(selectedPlan, trackKey, fromSource, type, info);
                }
                Analytics analytics = Analytics.create("vip_continue");
                Analytics.log(new StringBuilder("vip_continue"), type, analytics);
                break;

            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_month2:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_year2:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all1:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_all2:
                selectPlan(v.getId());
                break;

            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_template:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_custom:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_inv:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_est:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_client:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_items:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_tax:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_business:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_sign:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_pay:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_report:
                // Maps each feature row to a numeric type for the second screen: invoice and
                // estimate rows share 3, and the others run 1 to 10. A row listed in the outer
                // cases but not here would be sent with 0.
                int value = 0;
                switch (v.getId()) {
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_template:
                        value = 1;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_custom:
                        value = 2;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_inv:
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_est:
                        value = 3;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_client:
                        value = 4;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_items:
                        value = 5;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_tax:
                        value = 6;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_business:
                        value = 7;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_sign:
                        value = 8;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_pay:
                        value = 9;
                        break;
                    case invoice.invoicemaker.estimatemaker.billingapp.R.id.vip_report:
                        value = 10;
                        break;
                    default:
                        break;
                }
                // The tapped feature goes in the "type" extra, while this activity's type string
                // goes in the "info" extra; for example, the tax row sends "from" as fromSource,
                // "info" as type and "type" as 6.
                Intent intent = new Intent(this, VipBillingActivitySecond.class);
                intent.putExtra("from", fromSource);
                intent.putExtra("info", type);
                intent.putExtra("type", value);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Every tap shows the restore toast and logs the event, even a tap that the time check below
     * then ignores; isFinishing stops both on a closing screen.
     */
    @Override
    public void onRightClicked(View v) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, invoice.invoicemaker.estimatemaker.billingapp.R.string.vip_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        // For example, with lastRestoreTime 10,000, a tap at 13,500 is 3,500 ms later and is
        // ignored without updating the time, so a tap at 14,001 goes through.
        final long end = System.currentTimeMillis();
        // Ignore repeated restore taps within 4 seconds
        if ((end - lastRestoreTime) <= 4000) {
            return;
        }
        lastRestoreTime = end;
        // Connect runs as soon as the handler picks it up and reconnect runs 2000 ms later; each
        // task reads billingController at run time and logs a no-network failure instead of
        // calling the client when offline.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (billingController != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingController.connectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (billingController != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingController.reconnectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingController != null) {
            billingController.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(final EventMessage ev) {
        if (ev.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (ev.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (ev.code == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }
}
