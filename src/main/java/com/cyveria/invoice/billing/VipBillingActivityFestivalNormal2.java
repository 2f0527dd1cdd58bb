/*
 * Shows a paywall with monthly, yearly and lifetime plans, a rolling feature banner and links to
 * feature pages, and starts a purchase or a restore through BillingManager. initView binds the
 * views, logs the show events, fills prices through refreshPrices and posts extra refresh
 * runnables when cached prices in userPrefs are still empty. refreshPrices turns each cached price
 * into a spinner or a visible, enabled price, then preselects the yearly plan for non-VIP users.
 * selectItem restyles the plans and stores selectedIndex, which onClick hands to startPurchase.
 * onEvent reruns refreshPrices on the UI thread for message ids 102 and 103, and onDestroy
 * disconnects the billing client and stops the arrow animation.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import aa.BannerPageListener;
import aa.DelayedRefreshRunnable;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PriceFormatter;
import aa.RefreshPricesRunnable;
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

import androidx.core.widget.h_2;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;


import com.cyveria.invoice.util.CommonUtils;

import java.util.ArrayList;

import com.cyveria.invoice.InvoiceUtils;

import event.EventMessage;

import adapter.BannerPagerAdapter;

/**
 * ToolbarView.OnToolbarClick supplies onBackClicked and onRightClicked for the toolbar, while
 * View.OnClickListener sends every plan, purchase-button and feature-row click to the single
 * onClick switch.
 */
public class VipBillingActivityFestivalNormal2 extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created in initView and used by the purchase button, by both restore runnables and by
     * onDestroy; every one of those uses checks it for null first.
     */
    public BillingManager billingHelper;
    public View vipBtn;
    public TextView vipBtnText;
    public TextView vipBannerText;
    /**
     * The group1 and group2 fields are looked up by the same ids inside two different containers,
     * so every visibility, text or colour change below is applied to both to keep them showing the
     * same state.
     */
    public TextView group1MonthTitle;
    public TextView group1MonthTitleUnit;
    public LottieAnimationView arrowAnimation;
    public TextView group1YearTitle;
    public TextView group1YearTitleUnit;
    public ImageView group1AllTitle;
    public TextView group1AllTitleUnit;
    public TextView group1MonthPrice;
    public TextView group1MonthRealPrice;
    public TextView group1YearPrice;
    public TextView group1YearRealPrice;
    public TextView group1AllPrice;
    public TextView group1AllRealPrice;
    public View group1MonthView;
    public View group1YearView;
    public View group1AllView;
    public ProgressBar group1MonthLoading;
    public ProgressBar group1YearLoading;
    public ProgressBar group1AllLoading;

    public TextView group2MonthTitle;
    public TextView group2MonthTitleUnit;
    public TextView group2YearTitle;
    public TextView group2YearTitleUnit;
    public ImageView group2AllTitle;
    public TextView group2AllTitleUnit;
    public TextView group2MonthPrice;
    public TextView group2MonthRealPrice;
    public TextView group2YearPrice;
    public TextView group2YearRealPrice;
    public TextView group2AllPrice;
    public TextView group2AllRealPrice;
    public View group2MonthView;
    public View group2YearView;
    public View group2AllView;
    public ProgressBar group2MonthLoading;
    public ProgressBar group2YearLoading;
    public ProgressBar group2AllLoading;
    /**
     * The vip_year_top view of each group gets its highlight background and black text once in
     * initView; selectItem never restyles it, so it looks the same whichever plan is chosen.
     */
    public TextView group1YearTop;
    public TextView group2YearTop;

    // 0 = month, 1 = year, 2 = lifetime, -1 = nothing selected
    public int selectedIndex = -1;
    /**
     * Read from the "from" intent extra, staying -1 when it is absent; passed on to startPurchase
     * and to VipBillingActivitySecond.
     */
    public int fromSource = -1;
    /**
     * Replaced in initView by getStringExtra, which gives null when the extra is missing;
     * TextUtils.isEmpty treats null and "" alike, so both skip the delayed template event.
     */
    public String info = "";
    /**
     * Starts at 0, so the first restore tap always passes the 4000 ms gap check, because
     * currentTimeMillis is far larger than 4000.
     */
    public long lastRestoreTime;
    /**
     * Built from fromSource and fromString by SourceNames; used as the prefix of event parameters
     * and passed to startPurchase.
     */
    public String fromName = "";

    /**
     * Suffix added to event names so this screen's events can be told apart, e.g. "vip_close" +
     * fromString gives "vip_close_bb2"; it is also sent as the "info" extra to
     * VipBillingActivitySecond.
     */
    public String fromString = "_bb2";
    /**
     * Ten drawables; initView inflates one banner page per entry, in this order.
     */
    public int[] bannerImages = {R.drawable.vip_0517_top_banner_1,
            R.drawable.vip_0517_top_banner_2, R.drawable.vip_0517_top_banner_3,
            R.drawable.vip_0517_top_banner_4, R.drawable.vip_0517_top_banner_5,
            R.drawable.vip_0517_top_banner_6,
            R.drawable.vip_0517_top_banner_7,
            R.drawable.vip_0517_top_banner_8,
            R.drawable.vip_0517_top_banner_9,
            R.drawable.vip_0517_top_banner_10};

    /**
     * Ten string ids, the same count as bannerImages, so each banner page index has a caption;
     * only index 0 is read in this class.
     */
    public int[] titleStrings = {R.string.vip_professional_templates_0, R.string.template_edit_guide,
            R.string.vip_professional_templates_1, R.string.vip_professional_templates_2, R.string.vip_professional_templates_3, R.string.vip_unlimited_tax,
            R.string.vip_professional_templates_4, R.string.vip_unlimited_sign, R.string.vip_unlimited_terms_payment, R.string.vip_unlimited_report};

    /**
     * Both layouts must contain every id that initView looks up, because the findViewById results
     * are used without null checks.
     */
    @Override
    public int getResID() {
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing_festival_normal2_cn;
        } else {
            return R.layout.activity_vip_billing_festival_normal2;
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

    /**
     * The order matters: the billing helper and all price views are bound before refreshPrices
     * runs, since refreshPrices and the selectItem call inside it dereference those fields.
     */
    @Override
    public void initView(View view) {

        // The manager is given this activity and kept for the whole screen's life until onDestroy
        // disconnects it.
        billingHelper = new BillingManager(this);

        vipBtn = view.findViewById(R.id.vip_btn);
        vipBtnText = (TextView) view.findViewById(R.id.vip_btn_text);
        arrowAnimation = (LottieAnimationView) view
                .findViewById(R.id.arrow_animation);

        // Both containers hold children with the same ids, so lookups are scoped to each container
        // to get two separate sets of views.
        View group1 = view.findViewById(R.id.vip_price_group1);
        View group2 = view.findViewById(R.id.vip_price_group2);

        group1YearTop = group1.findViewById(R.id.vip_year_top);
        group2YearTop = group2.findViewById(R.id.vip_year_top);

        group1MonthTitle = group1.findViewById(R.id.vip_month_title);
        group1MonthTitleUnit = group1.findViewById(R.id.vip_month_title_unit);
        group1YearTitle = group1.findViewById(R.id.vip_year_title);
        group1YearTitleUnit = group1.findViewById(R.id.vip_year_title_unit);
        group1AllTitle = group1.findViewById(R.id.vip_all_title);
        group1AllTitleUnit = group1.findViewById(R.id.vip_all_title_unit);
        group1MonthPrice = group1.findViewById(R.id.vip_month_price);
        group1MonthRealPrice = group1.findViewById(R.id.vip_month_realprice);
        group1YearPrice = group1.findViewById(R.id.vip_year_price);
        group1YearRealPrice = group1.findViewById(R.id.vip_year_realprice);
        group1AllPrice = group1.findViewById(R.id.vip_all_price);
        group1AllRealPrice = group1.findViewById(R.id.vip_all_realprice);
        group1MonthView = group1.findViewById(R.id.vip_month);
        group1YearView = group1.findViewById(R.id.vip_year);
        group1AllView = group1.findViewById(R.id.vip_all);
        group1MonthLoading = group1.findViewById(R.id.vip_month_loading);
        group1YearLoading = group1.findViewById(R.id.vip_year_loading);
        group1AllLoading = group1.findViewById(R.id.vip_all_loading);

        group2MonthTitle = group2.findViewById(R.id.vip_month_title);
        group2MonthTitleUnit = group2.findViewById(R.id.vip_month_title_unit);
        group2YearTitle = group2.findViewById(R.id.vip_year_title);
        group2YearTitleUnit = group2.findViewById(R.id.vip_year_title_unit);
        group2AllTitle = group2.findViewById(R.id.vip_all_title);
        group2AllTitleUnit = group2.findViewById(R.id.vip_all_title_unit);
        group2MonthPrice = group2.findViewById(R.id.vip_month_price);
        group2MonthRealPrice = group2.findViewById(R.id.vip_month_realprice);
        group2YearPrice = group2.findViewById(R.id.vip_year_price);
        group2YearRealPrice = group2.findViewById(R.id.vip_year_realprice);
        group2AllPrice = group2.findViewById(R.id.vip_all_price);
        group2AllRealPrice = group2.findViewById(R.id.vip_all_realprice);
        group2MonthView = group2.findViewById(R.id.vip_month);
        group2YearView = group2.findViewById(R.id.vip_year);
        group2AllView = group2.findViewById(R.id.vip_all);
        group2MonthLoading = group2.findViewById(R.id.vip_month_loading);
        group2YearLoading = group2.findViewById(R.id.vip_year_loading);
        group2AllLoading = group2.findViewById(R.id.vip_all_loading);

        // Playback starts from the composition-loaded callback; onDestroy removes this listener
        // and cancels the animation if it is still running.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // fromSource must be set before fromName, which is derived from it together with
        // fromString.
        fromSource = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        fromName = SourceNames.getSourceName(fromSource, fromString);
        // The event parameter is fromName, a "#" and this day count, e.g. fromName "home" with day
        // count 3 gives "home#3".
        int isDay = App.instance.userPrefs.getDayCount();
        // The same parameter is logged twice: once under the shared "vip_show" name and once under
        // the screen-specific "vip_show_bb2" name.
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), fromName, "#", isDay));
        Analytics.getInstance().logEventWithParam("vip_show" + fromString, "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), fromName, "#", isDay));
        // Only a non-empty info adds the "vip_show_tem" event, posted on the App handler to run
        // 1000 ms later with fromName and "#" as its prefix.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.logWithValue(new StringBuilder().append(fromName).append("#"), info, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }

        // All three plan views of both groups lead to selectItem through onClick; refreshPrices
        // disables a plan view while its price is missing, which blocks these clicks.
        vipBtn.setOnClickListener(this);
        group1MonthView.setOnClickListener(this);
        group1YearView.setOnClickListener(this);
        group1AllView.setOnClickListener(this);

        group2MonthView.setOnClickListener(this);
        group2YearView.setOnClickListener(this);
        group2AllView.setOnClickListener(this);

        // Lets a long detail text scroll inside its own TextView.
        TextView vipDetail = (TextView) view.findViewById(R.id.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = (ToolbarView) view
                .findViewById(R.id.toolbar);
        // The right toolbar button is labelled "restore" here and its taps arrive in
        // onRightClicked.
        ToolbarStyler.style(toolbarView, R.color.transparent, R.drawable.ic_close_half_bg, R.drawable.ripple_cycle_20dp, true);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbarView);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbarView.setOnToolbarClickListener(this);

        // The placeholder is sized to the system status bar height so the content below starts
        // under the bar.
        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layout = statusbar.getLayoutParams();
        layout.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layout);

        // Each of these eleven rows opens VipBillingActivitySecond with its own type number,
        // chosen in onClick.
        View vipTemplate = view.findViewById(R.id.vip_template);
        View vipCustom = view.findViewById(R.id.vip_custom);
        View vipInv = view.findViewById(R.id.vip_inv);
        View vipEst = view.findViewById(R.id.vip_est);
        View vipClient = view.findViewById(R.id.vip_client);
        View vipItems = view.findViewById(R.id.vip_items);
        View vipTax = view.findViewById(R.id.vip_tax);
        View vipBusiness = view.findViewById(R.id.vip_business);
        View vipSign = view.findViewById(R.id.vip_sign);
        View vipPay = view.findViewById(R.id.vip_pay);
        View vipReport = view.findViewById(R.id.vip_report);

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

        // On first display selectedIndex is still -1, so for a non-VIP user this call also
        // preselects the yearly plan.
        refreshPrices();

        // Each banner page is inflated with no parent and filled with one image, then the list is
        // handed to the adapter before the pager starts rolling.
        AutoRollViewPager mViewPager = (AutoRollViewPager) view.findViewById(R.id.vip_feature_banner);
        vipBannerText = (TextView) view.findViewById(R.id.vip_banner_text);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        ArrayList<View> lists = new ArrayList<View>();
        for (int i = 0; i < bannerImages.length; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView bannerImg = (ImageView) v.findViewById(R.id.feature_pic);
            bannerImg.setImageResource(bannerImages[i]);
            lists.add(v);
        }

        adapter.setViews(lists);
        mViewPager.setAdapter(adapter);
        mViewPager.start();
        // The first caption matches the first page; page changes after that are handed to
        // BannerPageListener.
        vipBannerText.setText(titleStrings[0]);
        mViewPager.addOnPageChangeListener(new BannerPageListener(this));

        group1YearTop.setBackgroundResource(R.drawable.shape_vip_festival_normal2_item_highlight_bg);
        group1YearTop.setTextColor(Color.BLACK);
        group2YearTop.setBackgroundResource(R.drawable.shape_vip_festival_normal2_item_highlight_bg);
        group2YearTop.setTextColor(Color.BLACK);

        // One tint is shared by all six loading spinners.
        int color = Color.parseColor("#FFDE2D");
        group1MonthLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        group1YearLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        group1AllLoading.setIndeterminateTintList(ColorStateList.valueOf(color));

        group2MonthLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        group2YearLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        group2AllLoading.setIndeterminateTintList(ColorStateList.valueOf(color));

        // If any of the month, yearly or yearly-original prices is missing, a
        // RefreshPricesRunnable is posted at once; a missing lifetime price instead posts a
        // DelayedRefreshRunnable after 2000 ms.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearOriginalPrice())) {
            App.instance.handler.post(new RefreshPricesRunnable(this));
        }

        if (TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedRefreshRunnable(this), 2000);
        }
    }

    // Highlights the chosen plan in both price groups and dims the others
    public final void selectItem(int focusView) {
        // Returns without doing anything if the views are not bound yet; only three fields are
        // checked, but initView binds all of them in the same pass.
        if (group1MonthPrice == null || group1YearRealPrice == null || group1AllPrice == null) {
            return;
        }

        // Every plan is first reset to the unselected background, half alpha and normalColor, and
        // only then is the chosen plan brightened, so the previous choice is cleared without being
        // tracked.
        group1MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);

        group1YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);

        group1AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);
        group2AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg);

        // priceColor is given only to the real-price text of the chosen plan; its other texts use
        // selectColor.
        int priceColor = Color.parseColor("#FF6B41");
        int normalColor = Color.parseColor("#FFFFFFFF");
        int selectColor = Color.parseColor("#FF000000");

        group1MonthTitle.setAlpha(0.5f);
        group2MonthTitle.setAlpha(0.5f);
        group1MonthTitleUnit.setAlpha(0.5f);
        group2MonthTitleUnit.setAlpha(0.5f);
        group1MonthPrice.setAlpha(0.5f);
        group2MonthPrice.setAlpha(0.5f);
        group1MonthRealPrice.setAlpha(0.5f);
        group2MonthRealPrice.setAlpha(0.5f);

        group1YearTitle.setAlpha(0.5f);
        group2YearTitle.setAlpha(0.5f);
        group1YearTitleUnit.setAlpha(0.5f);
        group2YearTitleUnit.setAlpha(0.5f);
        group1YearPrice.setAlpha(0.5f);
        group2YearPrice.setAlpha(0.5f);
        group1YearRealPrice.setAlpha(0.5f);
        group2YearRealPrice.setAlpha(0.5f);

        group1AllTitle.setAlpha(0.5f);
        group2AllTitle.setAlpha(0.5f);
        group1AllTitleUnit.setAlpha(0.5f);
        group2AllTitleUnit.setAlpha(0.5f);
        group1AllPrice.setAlpha(0.5f);
        group2AllPrice.setAlpha(0.5f);
        group1AllRealPrice.setAlpha(0.5f);
        group2AllRealPrice.setAlpha(0.5f);

        group1MonthTitle.setTextColor(normalColor);
        group2MonthTitle.setTextColor(normalColor);
        group1MonthTitleUnit.setTextColor(normalColor);
        group2MonthTitleUnit.setTextColor(normalColor);
        group1MonthPrice.setTextColor(normalColor);
        group2MonthPrice.setTextColor(normalColor);
        group1MonthRealPrice.setTextColor(normalColor);
        group2MonthRealPrice.setTextColor(normalColor);

        group1YearTitle.setTextColor(normalColor);
        group2YearTitle.setTextColor(normalColor);
        group1YearTitleUnit.setTextColor(normalColor);
        group2YearTitleUnit.setTextColor(normalColor);
        group1YearPrice.setTextColor(normalColor);
        group2YearPrice.setTextColor(normalColor);
        group1YearRealPrice.setTextColor(normalColor);
        group2YearRealPrice.setTextColor(normalColor);

        // The lifetime title is an ImageView, so it is coloured with an image tint instead of a
        // text colour.
        group1AllTitle.setImageTintList(ColorStateList.valueOf(normalColor));
        group2AllTitle.setImageTintList(ColorStateList.valueOf(normalColor));
        group1AllTitleUnit.setTextColor(normalColor);
        group2AllTitleUnit.setTextColor(normalColor);
        group1AllPrice.setTextColor(normalColor);
        group2AllPrice.setTextColor(normalColor);
        group1AllRealPrice.setTextColor(normalColor);
        group2AllRealPrice.setTextColor(normalColor);

        // focusView is a view id, not an index; both groups share the ids, so a click in either
        // group selects the plan in both. An id matching none of the three leaves every plan
        // dimmed and selectedIndex at its earlier value.
        if (focusView == R.id.vip_month) {
            group1MonthTitle.setAlpha(1f);
            group2MonthTitle.setAlpha(1f);
            group1MonthTitleUnit.setAlpha(1f);
            group2MonthTitleUnit.setAlpha(1f);
            group1MonthPrice.setAlpha(1f);
            group2MonthPrice.setAlpha(1f);
            group1MonthRealPrice.setAlpha(1f);
            group2MonthRealPrice.setAlpha(1f);
            group1MonthTitle.setTextColor(selectColor);
            group2MonthTitle.setTextColor(selectColor);
            group1MonthTitleUnit.setTextColor(selectColor);
            group2MonthTitleUnit.setTextColor(selectColor);
            group1MonthPrice.setTextColor(selectColor);
            group2MonthPrice.setTextColor(selectColor);
            group1MonthRealPrice.setTextColor(priceColor);
            group2MonthRealPrice.setTextColor(priceColor);
            group1MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2MonthView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            // The index stored here (0, 1 or 2) is what onClick passes to startPurchase.
            selectedIndex = 0;
        } else if (focusView == R.id.vip_year) {
            group1YearTitle.setAlpha(1f);
            group2YearTitle.setAlpha(1f);
            group1YearTitleUnit.setAlpha(1f);
            group2YearTitleUnit.setAlpha(1f);
            group1YearPrice.setAlpha(1f);
            group2YearPrice.setAlpha(1f);
            group1YearRealPrice.setAlpha(1f);
            group2YearRealPrice.setAlpha(1f);
            group1YearTitle.setTextColor(selectColor);
            group2YearTitle.setTextColor(selectColor);
            group1YearTitleUnit.setTextColor(selectColor);
            group2YearTitleUnit.setTextColor(selectColor);
            group1YearPrice.setTextColor(selectColor);
            group2YearPrice.setTextColor(selectColor);
            group1YearRealPrice.setTextColor(priceColor);
            group2YearRealPrice.setTextColor(priceColor);
            group1YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2YearView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedIndex = 1;
        } else if (focusView == R.id.vip_all) {
            group1AllTitle.setAlpha(1f);
            group2AllTitle.setAlpha(1f);
            group1AllTitleUnit.setAlpha(1f);
            group2AllTitleUnit.setAlpha(1f);
            group1AllPrice.setAlpha(1f);
            group2AllPrice.setAlpha(1f);
            group1AllRealPrice.setAlpha(1f);
            group2AllRealPrice.setAlpha(1f);
            group1AllTitle.setImageTintList(ColorStateList.valueOf(selectColor));
            group2AllTitle.setImageTintList(ColorStateList.valueOf(selectColor));
            group1AllTitleUnit.setTextColor(selectColor);
            group2AllTitleUnit.setTextColor(selectColor);
            group1AllPrice.setTextColor(selectColor);
            group2AllPrice.setTextColor(selectColor);
            group1AllRealPrice.setTextColor(priceColor);
            group2AllRealPrice.setTextColor(priceColor);
            group1AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            group2AllView.setBackgroundResource(R.drawable.shape_vip_festival_item_bg_select);
            selectedIndex = 2;
        }
    }

    /**
     * Each plan is handled on its own: an empty cached price shows the spinner, hides the price
     * and disables the plan view; a non-empty one does the reverse and fills the text. Runs from
     * initView and again on events 102 and 103, so it must be safe to call repeatedly.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())) {
            group1MonthLoading.setVisibility(View.VISIBLE);
            group1MonthRealPrice.setVisibility(View.INVISIBLE);
            group1MonthView.setEnabled(false);

            group2MonthLoading.setVisibility(View.VISIBLE);
            group2MonthRealPrice.setVisibility(View.INVISIBLE);
            group2MonthView.setEnabled(false);
        } else {
            group1MonthLoading.setVisibility(View.GONE);
            group1MonthRealPrice.setVisibility(View.VISIBLE);
            group1MonthView.setEnabled(true);

            group2MonthLoading.setVisibility(View.GONE);
            group2MonthRealPrice.setVisibility(View.VISIBLE);
            group2MonthView.setEnabled(true);

            // A non-empty discount replaces the normal monthly price in the real-price field, e.g.
            // month "4.99" with discount "2.99" shows "2.99"; an empty discount shows "4.99".
            String group1MonthString = App.instance.userPrefs.getMonthPrice();
            String discount = App.instance.userPrefs.getMonthDiscountPrice();
            if (TextUtils.isEmpty(App.instance.userPrefs.getMonthDiscountPrice())) {
                group1MonthRealPrice.setText(group1MonthString);
                group2MonthRealPrice.setText(group1MonthString);
            } else {
                group1MonthRealPrice.setText(discount);
                group2MonthRealPrice.setText(discount);
            }

            h_2.b(group1MonthRealPrice, 10, 16);
            h_2.b(group2MonthRealPrice, 10, 16);
        }

        if (TextUtils.isEmpty(App.instance.userPrefs.getYearPrice())) {
            group1YearLoading.setVisibility(View.VISIBLE);
            group1YearPrice.setVisibility(View.INVISIBLE);
            group1YearRealPrice.setVisibility(View.INVISIBLE);
            group1YearView.setEnabled(false);

            group2YearLoading.setVisibility(View.VISIBLE);
            group2YearPrice.setVisibility(View.INVISIBLE);
            group2YearRealPrice.setVisibility(View.INVISIBLE);
            group2YearView.setEnabled(false);
        } else {
            group1YearLoading.setVisibility(View.GONE);
            group1YearPrice.setVisibility(View.VISIBLE);
            group1YearRealPrice.setVisibility(View.VISIBLE);
            group1YearView.setEnabled(true);

            group2YearLoading.setVisibility(View.GONE);
            group2YearPrice.setVisibility(View.VISIBLE);
            group2YearRealPrice.setVisibility(View.VISIBLE);
            group2YearView.setEnabled(true);
            // The real-price field shows the full yearly string, while the price field shows a
            // per-month amount worked out from the yearly price in micros and its currency code.
            String yearPriceString = App.instance.userPrefs.getYearPrice();
            String yearCode = App.instance.userPrefs.getYearCurrency();
            long price = App.instance.userPrefs.getYearPriceMicros();
            long monthPrice = 0;
            // Integer division drops the remainder, e.g. 59990000 micros / 12 gives 4999166.
            monthPrice = price / 12;
            // Any yearly value from 0 to 11 micros, including 0 when none is stored, makes
            // monthPrice zero, and the per-month text is then left blank.
            if (monthPrice == 0) {
                group1YearPrice.setText("");
                group2YearPrice.setText("");
            } else {
                // The 1000 * 1000 argument matches the micros scale, so 4999166 micros stands for
                // about 4.999 currency units before formatting.
                String monthPriceString = PriceFormatter.format(monthPrice, 1, 1000 * 1000, yearCode);
                group1YearPrice.setText(getResources().getString(R.string.vip_price_month,
                        monthPriceString));
                group2YearPrice.setText(getResources().getString(R.string.vip_price_month,
                        monthPriceString));
            }

            group1YearRealPrice.setText(yearPriceString);
            group2YearRealPrice.setText(yearPriceString);

            h_2.b(group1YearRealPrice, 14, 22);
            h_2.b(group2YearRealPrice, 14, 22);
        }

        // The lifetime plan follows the same pattern with a single price string and no per-month
        // line.
        if (TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice())) {
            group1AllLoading.setVisibility(View.VISIBLE);
            group1AllRealPrice.setVisibility(View.INVISIBLE);
            group1AllView.setEnabled(false);

            group2AllLoading.setVisibility(View.VISIBLE);
            group2AllRealPrice.setVisibility(View.INVISIBLE);
            group2AllView.setEnabled(false);
        } else {
            group1AllLoading.setVisibility(View.GONE);
            group1AllRealPrice.setVisibility(View.VISIBLE);
            group1AllView.setEnabled(true);

            group2AllLoading.setVisibility(View.GONE);
            group2AllRealPrice.setVisibility(View.VISIBLE);
            group2AllView.setEnabled(true);

            String lifetimePrice = App.instance.userPrefs.getLifetimePrice();
            group1AllRealPrice.setText(lifetimePrice);
            group2AllRealPrice.setText(lifetimePrice);

            h_2.b(group1AllRealPrice, 10, 16);
            h_2.b(group2AllRealPrice, 10, 16);
        }

        // The default choice is made only while nothing is selected, so later refreshes keep the
        // user's own pick; it is made whether or not the yearly price has loaded yet.
        if (!App.instance.isVip() && selectedIndex == -1) {
            selectItem(R.id.vip_year);
        }

        // For a VIP user the button shows the already-bought text and is disabled, so the purchase
        // branch of onClick cannot be reached by a tap.
        if (App.instance.isVip()) {
            vipBtnText.setText(R.string.vip_btn_alreadybuy);
            vipBtn.setEnabled(false);
        } else {
            vipBtnText.setText(R.string.vip_continue);
            vipBtn.setEnabled(true);
        }
    }

    /**
     * The toolbar close button logs "vip_close" and "vip_close_bb2" and then finishes the screen.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics analytics = Analytics.log("vip_close");
        analytics.logEvent("vip_close" + fromString);
        finish();
    }

    /**
     * super runs first and may finish the screen, but the two close events are still logged
     * afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics analytics = Analytics.log("vip_close");
        Analytics.logWithSuffix(new StringBuilder().append("vip_close"), fromString, analytics);
    }

    /**
     * Plan views, the purchase button and the eleven feature rows all arrive here by id; any other
     * id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                selectItem(v.getId());
                break;
            case R.id.vip_btn:
                // A purchase starts only when a billing helper exists and a plan is selected,
                // while the "vip_continue" events below are logged either way.
                if (billingHelper != null && selectedIndex != -1) {
                    billingHelper.startPurchase(selectedIndex, fromName, fromSource, fromString, info);
                }
                Analytics analytics = Analytics.log("vip_continue");
                Analytics.logWithSuffix(new StringBuilder().append("vip_continue"), fromString, analytics);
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
                // Every id listed above has its own branch, so type always ends up between 1 and
                // 10; invoice and estimate both map to 3, e.g. tapping vip_tax sends 6.
                int type = 0;
                if (v.getId() == R.id.vip_template) {
                    type = 1;
                } else if (v.getId() == R.id.vip_custom) {
                    type = 2;
                } else if (v.getId() == R.id.vip_inv || v.getId() == R.id.vip_est) {
                    type = 3;
                } else if (v.getId() == R.id.vip_client) {
                    type = 4;
                } else if (v.getId() == R.id.vip_items) {
                    type = 5;
                } else if (v.getId() == R.id.vip_tax) {
                    type = 6;
                } else if (v.getId() == R.id.vip_business) {
                    type = 7;
                } else if (v.getId() == R.id.vip_sign) {
                    type = 8;
                } else if (v.getId() == R.id.vip_pay) {
                    type = 9;
                } else if (v.getId() == R.id.vip_report) {
                    type = 10;
                }
                Intent vipIntent = new Intent(VipBillingActivityFestivalNormal2.this, VipBillingActivitySecond.class);
                vipIntent.putExtra("from", fromSource);
                // The "info" extra carries this screen's fromString, not the info this screen
                // received.
                vipIntent.putExtra("info", fromString);
                vipIntent.putExtra("type", type);
                startActivity(vipIntent);
                break;
        }
    }


    /**
     * The billing client is disconnected and the Lottie listener removed when the screen is
     * destroyed, and a running animation is cancelled.
     */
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
    public final void onResume() {
        super.onResume();
    }

    /**
     * The toast and the "adfree_restore" event fire on every tap because they come before the time
     * check; only the billing work is throttled.
     */
    @Override
    public void onRightClicked(View v) {
        if (!isFinishing()) {
            Toast.makeText(VipBillingActivityFestivalNormal2.this, R.string.vip_restore,
                    Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            // ignore repeated restore taps within 4 seconds
            long clickTime = System.currentTimeMillis();
            // The gap is measured from the last accepted tap: taps at t, t+3000 and t+4500 run,
            // skip and run, since 4500 - 0 > 4000 while 3000 does not pass.
            if ((clickTime - lastRestoreTime) > 4000) {
                lastRestoreTime = clickTime;
            } else {
                return;
            }

            // Posts connectClient at once and reconnectClient after 2000 ms on the App handler;
            // each runnable checks the network first and logs "adfree_request_fail" with reason
            // "none_network" instead of calling the billing client when offline.
            App.instance.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (VipBillingActivityFestivalNormal2.this.billingHelper == null) {
                        return;
                    }

                    if (!CommonUtils.isNetworkAvailable()) {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    } else {
                        billingHelper.connectClient();
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VipBillingActivityFestivalNormal2.this.billingHelper == null) {
                        return;
                    }

                    if (!CommonUtils.isNetworkAvailable()) {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    } else {
                        billingHelper.reconnectClient();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Ids 102 and 103 both lead to refreshPrices; runOnUiThread runs it at once when already on
     * the UI thread and otherwise posts it there, because the method changes views. Every other id
     * is ignored.
     */
    @Override
    public void onEvent(EventMessage message) {
        if (message.id == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (message.id == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        }
    }
}
