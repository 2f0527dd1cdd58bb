/*
 * Shows a subscription purchase screen that offers three plans (month, year and all) in two price
 * panels kept in step, and starts a purchase or a restore through BillingManager. initView binds
 * the views, sends show analytics, fills two auto-rolling banners and calls refreshPrices. It also
 * posts price-loading tasks when stored prices are empty. refreshPrices reads the prices from
 * App.instance.prefs and runs again on the UI thread whenever onEvent receives code 102 or 103.
 * selectPlan restyles all six plan rows and records the choice in selectedPlan, which the continue
 * button passes to startPurchase. onDestroy disconnects the billing client and stops the arrow
 * animation.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import analytics.Analytics;
import vip.CardLayoutTask;
import aa.DelayedPriceTask;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.BannerPageListener;
import aa.PriceFormatter;
import aa.PriceLoadTask;
import aa.SourceNames;
import aa.ToolbarStyler;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.content.ContextCompat;
import analytics.Analytics;

import com.cyveria.invoice.util.CommonUtils;
import event.EventMessage;
import adapter.BannerPagerAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * This instance handles the toolbar's close and restore buttons and every plan row and the
 * continue button, because initView registers it as the listener for all of them.
 */
public class VipBillingActivity1 extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public static final int DEFAULT_ID = 0;

    /**
     * Created at the start of initView and null-checked before each later use in restore, purchase
     * and teardown.
     */
    public BillingManager billingManager;
    /**
     * Selected plan: -1 means none, 0 month, 1 year, 2 all. Only selectPlan sets it, and the
     * continue button starts no purchase while it is -1.
     */
    public int selectedPlan = -1;
    /**
     * Time in epoch milliseconds of the last restore tap that was let through. It starts at 0, so
     * the first tap always passes the 4 second check.
     */
    public long lastRestoreClickTime;

    public LottieAnimationView arrowAnimation;

    public View vipButton;
    public TextView vipButtonText;

    /**
     * Plan rows of the first panel, registered with onClick in initView.
     */
    public View month1;
    public View year1;
    public View all1;

    /**
     * Plan rows of the second panel. They are looked up by the same vip_*1 ids inside vip_sku2, so
     * getId on them returns the first panel's ids.
     */
    public View month2;
    public View year2;
    public View all2;

    // price month
    public TextView monthPrice1;
    public TextView monthTitle1;
    public TextView monthRealPrice1;
    public View monthLoading1;
    public View monthCheck1;

    public TextView monthPrice2;
    public TextView monthTitle2;
    public TextView monthRealPrice2;
    public View monthLoading2;
    public View monthCheck2;

    // price year
    public TextView yearPrice1;
    public TextView yearTitle1;
    public TextView yearRealPrice1;
    public View yearLoading1;
    public View yearCheck1;

    public TextView yearPrice2;
    public TextView yearTitle2;
    public TextView yearRealPrice2;
    public View yearLoading2;
    public View yearCheck2;

    // price all
    public TextView allPrice1;
    public TextView allTitle1;
    public TextView allRealPrice1;
    public View allLoading1;
    public View allCheck1;

    public TextView allPrice2;
    public TextView allTitle2;
    public TextView allRealPrice2;
    public View allLoading2;
    public View allCheck2;

    public CustomDialog dialog;

    /**
     * Source name built by SourceNames from fromCode and versionSuffix. It is used in analytics
     * values and passed on to purchase and the close dialog.
     */
    public String pageName = "";
    /**
     * Entry code from the "from" intent extra. It stays -1 when the extra is absent.
     */
    public int fromCode = -1;
    /**
     * Free-form extra from the intent. It becomes null when the extra is missing, which the
     * isEmpty check in initView tolerates.
     */
    public String info = "";
    /**
     * Appended to event names and passed to the purchase and close-dialog calls, so their events
     * can be told apart from the unsuffixed ones.
     */
    public String versionSuffix = "_0312";

    /**
     * Text shown alongside the feature banner. It is cleared to empty once the banner is set up.
     */
    public TextView bannerText;

    /**
     * Picks the short layout on wider screens. For example, 1080x1920 gives 1920/1080 ≈ 1.778,
     * which is at most 1.78, so the short layout is used. 1080x2340 gives about 2.17, so the full
     * layout is used. When WindowManager is unavailable the full layout is used.
     */
    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
        	DisplayMetrics metrics = new DisplayMetrics();
        	wm.getDefaultDisplay().getMetrics(metrics);
        	int width = metrics.widthPixels;
        	int height = metrics.heightPixels;
		   // The float multiply keeps the ratio fractional. Integer division would truncate 1.778
		   // to 1 and pick the short layout on almost every screen.
		   if(height*1.0f/width <= 1.78){
			   return R.layout.activity_vip_billing1_short;
		   }
        }
        return R.layout.activity_vip_billing1;
    }
    
    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View contentView) {

        // Created before any listener or posted task is set up, so clicks, restore and onDestroy
        // all find it.
        billingManager = new BillingManager(this);

        vipButton = contentView.findViewById(R.id.vip_btn);
        vipButtonText = contentView.findViewById(R.id.vip_btn_text);
        arrowAnimation = contentView.findViewById(R.id.arrow_animation);
        // Both panels reuse the same child ids, so each lookup below is scoped to its own panel to
        // get separate views.
        View scene1 = contentView.findViewById(R.id.vip_sku1);
        View scene2 = contentView.findViewById(R.id.vip_sku2);

        monthTitle1 = scene1.findViewById(R.id.vip_month_title1);
        monthPrice1 = scene1.findViewById(R.id.vip_month_price1);
        monthRealPrice1 = scene1.findViewById(R.id.vip_month_realprice1);
        monthLoading1 = scene1.findViewById(R.id.vip_month_loading1);
        monthCheck1 = scene1.findViewById(R.id.vip_month_check1);

        yearTitle1 = scene1.findViewById(R.id.vip_year_title1);
        yearPrice1 = scene1.findViewById(R.id.vip_year_price1);
        yearRealPrice1 = scene1.findViewById(R.id.vip_year_realprice1);
        yearLoading1 = scene1.findViewById(R.id.vip_year_loading1);
        yearCheck1 = scene1.findViewById(R.id.vip_year_check1);

        allTitle1 = scene1.findViewById(R.id.vip_all_title1);
        allPrice1 = scene1.findViewById(R.id.vip_all_price1);
        allRealPrice1 = scene1.findViewById(R.id.vip_all_realprice1);
        allLoading1 = scene1.findViewById(R.id.vip_all_loading1);
        allCheck1 = scene1.findViewById(R.id.vip_all_check1);

        month1 = scene1.findViewById(R.id.vip_month1);
        year1 = scene1.findViewById(R.id.vip_year1);
        all1 = scene1.findViewById(R.id.vip_all1);

        // Same ids as the first panel, resolved inside scene2.
        monthTitle2 = scene2.findViewById(R.id.vip_month_title1);
        monthPrice2 = scene2.findViewById(R.id.vip_month_price1);
        monthRealPrice2 = scene2.findViewById(R.id.vip_month_realprice1);
        monthLoading2 = scene2.findViewById(R.id.vip_month_loading1);
        monthCheck2 = scene2.findViewById(R.id.vip_month_check1);

        yearTitle2 = scene2.findViewById(R.id.vip_year_title1);
        yearPrice2 = scene2.findViewById(R.id.vip_year_price1);
        yearRealPrice2 = scene2.findViewById(R.id.vip_year_realprice1);
        yearLoading2 = scene2.findViewById(R.id.vip_year_loading1);
        yearCheck2 = scene2.findViewById(R.id.vip_year_check1);

        allTitle2 = scene2.findViewById(R.id.vip_all_title1);
        allPrice2 = scene2.findViewById(R.id.vip_all_price1);
        allRealPrice2 = scene2.findViewById(R.id.vip_all_realprice1);
        allLoading2 = scene2.findViewById(R.id.vip_all_loading1);
        allCheck2 = scene2.findViewById(R.id.vip_all_check1);

        month2 = scene2.findViewById(R.id.vip_month1);
        year2 = scene2.findViewById(R.id.vip_year1);
        all2 = scene2.findViewById(R.id.vip_all1);

        // All six rows report to onClick, which passes their id on to selectPlan.
        month1.setOnClickListener(this);
        year1.setOnClickListener(this);
        all1.setOnClickListener(this);

        month2.setOnClickListener(this);
        year2.setOnClickListener(this);
        all2.setOnClickListener(this);
        
        vipButton.setOnClickListener(this);

        // Starts the arrow animation only once its Lottie composition has finished loading.
        // onDestroy removes this listener.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
            	if (arrowAnimation != null) {
            		arrowAnimation.playAnimation();
            	}
            }
        });

        // Both values are read before pageName is built and the show events are sent, because
        // those depend on them.
        fromCode = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");

        pageName = SourceNames.getSourceName(fromCode, versionSuffix);

        // The show event is sent twice, once under the plain name and once under the suffixed
        // name. Its value is pageName, "#" and the stored dialog source, for example "page#2".
        int dialogFrom = App.instance.prefs.getDialogFrom();
        Analytics.getInstance().sendEventWithParam("vip_show", "key_vip_show", pageName + "#" + dialogFrom);
        Analytics.getInstance().sendEventWithParam("vip_show" + versionSuffix, "key_vip_show", pageName + "#" + dialogFrom);
        // A second, detailed show event is logged 1000 ms later, only when info is non-empty.
        if (!TextUtils.isEmpty(info)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.log(new StringBuilder().append(pageName).append("#"), info,
                            analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000);
        }
        TextView detail = contentView.findViewById(R.id.vip_detail);
        // Lets long detail text scroll inside the TextView's own bounds.
        detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = contentView.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbar,
                R.color.transparent,
                R.drawable.ic_close_half_bg,
                R.drawable.ripple_cycle_20dp,
                true);
        // The restore button on the right gets a half-transparent rounded background on top of the
        // common styling.
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance,
                R.drawable.shape_button_half_transparent_1_8dp));

        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbar);

        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        // Left and right toolbar taps go to onBackClicked and onRightClicked.
        toolbar.setOnToolbarClickListener(this);

        // The placeholder is sized to the real status bar height so the content below it starts
        // under the status bar.
        View holder = contentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams holderParam = holder.getLayoutParams();
        holderParam.height = CommonUtils.getStatusBarHeight(App.instance);
        holder.setLayoutParams(holderParam);

        View v1 = findViewById(R.id.vip_invoice_card1);
        View v2 = findViewById(R.id.vip_invoice_card2);
        View v3 = findViewById(R.id.vip_invoice_card3);
        // Deferred with post so the card task runs later on the UI thread, after initView, rather
        // than before the cards have been laid out.
        v1.post(new CardLayoutTask(v1, v2, v3));

        View goalNo1 = findViewById(R.id.vip_goal_no1);
        View goalHighRate = findViewById(R.id.vip_goal_high_rate);
        // The code is lower-cased so "IN" or "ID" also match. Those two countries see the first
        // goal view and every other country sees the second, never both.
        String countryCode = CommonUtils.getCountryCode(this).toLowerCase();
        if (TextUtils.equals(countryCode, "in") ||
                TextUtils.equals(countryCode, "id")) {
            goalNo1.setVisibility(View.VISIBLE);
            goalHighRate.setVisibility(View.GONE);
        } else {
            goalNo1.setVisibility(View.GONE);
            goalHighRate.setVisibility(View.VISIBLE);
        }

        AutoRollViewPager rollViewPager = contentView.findViewById(R.id.vip_feedback_banner);
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
        ArrayList<View> views = new ArrayList<>();
        // Four feedback pages alternate between two layouts, so v7 and v8 are copies of v5 and v6.
        View v5 = LayoutInflater.from(this).inflate(R.layout.layout_vip_feedback1, null, false);
        View v6 = LayoutInflater.from(this).inflate(R.layout.layout_vip_feedback2, null, false);
        View v7 = LayoutInflater.from(this).inflate(R.layout.layout_vip_feedback1, null, false);
        View v8 = LayoutInflater.from(this).inflate(R.layout.layout_vip_feedback2, null, false);
        views.add(v5);
        views.add(v6);
        views.add(v7);
        views.add(v8);
        // give every feedback page the height of the taller layout
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Each layout is measured at the exact screen width with an unconstrained height to get
        // its natural height. Measuring v5 and v6 covers all four pages because v7 and v8 inflate
        // the same layouts.
        v5.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v6.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, heights of 400 px and 520 px give 520. Every page's group and the pager
        // itself get that height, so the pager never clips the taller page.
        int max = Math.max(v5.getMeasuredHeight(), v6.getMeasuredHeight());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            View feedbackGroup = view.findViewById(R.id.vip_feedback_group);
            ViewGroup.LayoutParams layParams = feedbackGroup.getLayoutParams();
            layParams.height = max;
            feedbackGroup.setLayoutParams(layParams);
        }
        ViewGroup.LayoutParams layoutParams = rollViewPager.getLayoutParams();
        layoutParams.height = max;
        rollViewPager.setLayoutParams(layoutParams);
        bannerAdapter.setViews(views);
        rollViewPager.setAdapter(bannerAdapter);
        rollViewPager.start();

        // First price pass. Empty prices show their loading views, and because selectedPlan is
        // still -1 the year plan is selected by default.
        refreshPrices();

        AutoRollViewPager bannerViewPager = contentView.findViewById(R.id.vip_feature_banner);
        bannerText = contentView.findViewById(R.id.vip_banner_text);
        BannerPagerAdapter imageAdapter = new BannerPagerAdapter();
        ArrayList<View> images = new ArrayList<>();
        // The intro layout comes first, followed by one page per entry in bannerImages, giving 11
        // pages.
        images.add(LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0426_0, null, false));
        for (int i = 0; i < bannerImages.length; i++) {
            View v9 = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_0419, null, false);
            ImageView imageView = v9.findViewById(R.id.feature_pic);
            imageView.setImageResource(bannerImages[i]);
            images.add(v9);
        }
        imageAdapter.setViews(images);
        bannerViewPager.setAdapter(imageAdapter);
        bannerViewPager.start();
        bannerText.setText("");
        // The page listener is given this activity, so it can reach its fields such as bannerText
        // and featureTitleIds.
        bannerViewPager.addOnPageChangeListener(new BannerPageListener(this));

        // When the month or year price is missing, loading starts at once. When the all price is
        // missing, loading is delayed 2000 ms. When all three are stored, nothing is posted.
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new PriceLoadTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new DelayedPriceTask(this), 2000);
        }
    }

    /**
     * Folds an entry code into a group number from 1 to 9 and returns 0 for any code not listed.
     * For example, 30 gives 1, 10 gives 3, 24 gives 5, 7 gives 0 and -1 gives 0.
     */
    public int getFrom(int fromCode) {
        int codeFrom = 0;
        if (fromCode == 28
                || fromCode == 29
                || fromCode == 30
                || fromCode == 31
                || fromCode == 32) {
            codeFrom = 1;
        } else if (fromCode == 1
                || fromCode == 2
                || fromCode == 3
                || fromCode == 16
                || fromCode == 17
                || fromCode == 18
                || fromCode == 19
                || fromCode == 26
                || fromCode == 48
                || fromCode == 41
                || fromCode == 40
                || fromCode == 39
                || fromCode == 38
                || fromCode == 37) {
            codeFrom = 2;
        } else if (fromCode == 9 || fromCode == 10) {
            codeFrom = 3;
        } else if (fromCode == 11 || fromCode == 12) {
            codeFrom = 4;
        } else if (fromCode == 24) {
            codeFrom = 5;
        } else if (fromCode == 4
                || fromCode == 5
                || fromCode == 6) {
            codeFrom = 6;
        } else if (fromCode == 23) {
            codeFrom = 7;
        } else if (fromCode == 21 || fromCode == 22) {
            codeFrom = 8;
        } else if (fromCode == 42
                || fromCode == 43
                || fromCode == 44) {
            codeFrom = 9;
        }
        return codeFrom;
    }

    /**
     * Works in two phases. Every row in both panels is first reset to the unselected look (dim 0.6
     * alpha, title color, normal background, check hidden), then the rows matching id get the
     * selected look. An id matching no plan leaves every row unselected and selectedPlan
     * unchanged.
     */
    public final void selectPlan(int id) {

        // Returns early when the price views have not been bound yet, because every later line
        // dereferences the row views.
        if (monthPrice1 == null ||
                yearRealPrice1 == null ||
                allPrice1 == null) {
            return;
        }
        int titleColor = Color.parseColor("#20305B");
        int priceColor = Color.parseColor("#FE6900");
        monthTitle1.setTextColor(titleColor);
        monthPrice1.setTextColor(titleColor);
        monthRealPrice1.setTextColor(titleColor);

        yearTitle1.setTextColor(titleColor);
        yearPrice1.setTextColor(titleColor);
        yearRealPrice1.setTextColor(titleColor);

        allTitle1.setTextColor(titleColor);
        allPrice1.setTextColor(titleColor);
        allRealPrice1.setTextColor(titleColor);

        monthTitle2.setTextColor(titleColor);
        monthPrice2.setTextColor(titleColor);
        monthRealPrice2.setTextColor(titleColor);

        yearTitle2.setTextColor(titleColor);
        yearPrice2.setTextColor(titleColor);
        yearRealPrice2.setTextColor(titleColor);

        allTitle2.setTextColor(titleColor);
        allPrice2.setTextColor(titleColor);
        allRealPrice2.setTextColor(titleColor);

        monthTitle1.setAlpha(0.6f);
        monthPrice1.setAlpha(0.6f);
        monthRealPrice1.setAlpha(0.6f);

        yearTitle1.setAlpha(0.6f);
        yearPrice1.setAlpha(0.6f);
        yearRealPrice1.setAlpha(0.6f);

        allTitle1.setAlpha(0.6f);
        allPrice1.setAlpha(0.6f);
        allRealPrice1.setAlpha(0.6f);

        monthTitle2.setAlpha(0.6f);
        monthPrice2.setAlpha(0.6f);
        monthRealPrice2.setAlpha(0.6f);

        yearTitle2.setAlpha(0.6f);
        yearPrice2.setAlpha(0.6f);
        yearRealPrice2.setAlpha(0.6f);

        allTitle2.setAlpha(0.6f);
        allPrice2.setAlpha(0.6f);
        allRealPrice2.setAlpha(0.6f);

        // Unselected sizes are 16, 18 and 12 dp. Only the selected plan's price is raised to 20
        // dp.
        monthTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        monthPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        monthRealPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        yearTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        yearPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        yearRealPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        allTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        allPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        allRealPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        monthTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        monthPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        monthRealPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        yearTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        yearPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        yearRealPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        allTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        allPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        allRealPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        month1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);
        year1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);
        all1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);

        month2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);
        year2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);
        all2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_normal);

        monthCheck1.setVisibility(View.GONE);
        yearCheck1.setVisibility(View.GONE);
        allCheck1.setVisibility(View.GONE);
        monthCheck2.setVisibility(View.GONE);
        yearCheck2.setVisibility(View.GONE);
        allCheck2.setVisibility(View.GONE);
        // Either panel's id selects the same plan, and both panels are highlighted together so
        // they always agree.
        if (id == R.id.vip_month1 || id == R.id.vip_month2) {
            monthTitle1.setAlpha(1.0f);
            monthPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            monthPrice1.setTextColor(priceColor);
            monthPrice1.setAlpha(1.0f);
            monthTitle2.setAlpha(1.0f);
            monthPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            monthPrice2.setTextColor(priceColor);
            monthPrice2.setAlpha(1.0f);
            month1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            month2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            monthCheck1.setVisibility(View.VISIBLE);
            monthCheck2.setVisibility(View.VISIBLE);
            selectedPlan = 0;
        } else if (id == R.id.vip_year1 || id == R.id.vip_year2) {
            yearTitle1.setAlpha(1.0f);
            yearPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            yearPrice1.setTextColor(priceColor);
            yearPrice1.setAlpha(1.0f);
            yearTitle2.setAlpha(1.0f);
            yearPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            yearPrice2.setTextColor(priceColor);
            yearPrice2.setAlpha(1.0f);
            year1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            year2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            yearCheck1.setVisibility(View.VISIBLE);
            yearCheck2.setVisibility(View.VISIBLE);
            selectedPlan = 1;
        } else if (id == R.id.vip_all1 || id == R.id.vip_all2) {
            allTitle1.setAlpha(1.0f);
            allPrice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            allPrice1.setTextColor(priceColor);
            allPrice1.setAlpha(1.0f);
            allTitle2.setAlpha(1.0f);
            allPrice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            allPrice2.setTextColor(priceColor);
            allPrice2.setAlpha(1.0f);
            all1.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            all2.setBackgroundResource(R.drawable.shape_v3_vip_item_bg_select);
            allCheck1.setVisibility(View.VISIBLE);
            allCheck2.setVisibility(View.VISIBLE);
            selectedPlan = 2;
        }
    }

    /**
     * For each plan, shows the loading view instead of the prices when the stored price is empty,
     * or otherwise fills both panels. It then ensures a plan is selected and sets the continue
     * button from the VIP state. Because it only reads prefs, it is safe to run again whenever new
     * prices arrive.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice())) {
            monthLoading1.setVisibility(View.VISIBLE);
            monthPrice1.setVisibility(View.GONE);
            monthRealPrice1.setVisibility(View.GONE);
            monthLoading2.setVisibility(View.VISIBLE);
            monthPrice2.setVisibility(View.GONE);
            monthRealPrice2.setVisibility(View.GONE);
        } else {
            monthLoading1.setVisibility(View.GONE);
            monthPrice1.setVisibility(View.VISIBLE);
            monthRealPrice1.setVisibility(View.VISIBLE);
            monthLoading2.setVisibility(View.GONE);
            monthPrice2.setVisibility(View.VISIBLE);
            monthRealPrice2.setVisibility(View.VISIBLE);

            String price = App.instance.prefs.getMonthPrice();
            String smallPrice = App.instance.getResources().getString(R.string.vip_price_month_small, price);
            monthRealPrice1.setText(smallPrice);
            monthRealPrice2.setText(smallPrice);

            // Daily price in micros, using integer division by 30. For example, 9,990,000 micros
            // gives 333,000 per day, which is formatted with the 1,000,000 micros-per-unit factor.
            long priceLong = App.instance.prefs.getMonthPriceMicros();
            double day = 30.0;
            long priceDay = priceLong / (long) day;
            String currency = App.instance.prefs.getCurrencyCode();
            // Micros below 30, including a stored 0, make priceDay 0, and then the full monthly
            // price string is shown instead.
            if (priceDay == 0) {
                monthPrice1.setText(price);
                monthPrice2.setText(price);
            } else {
                String dayPrice = PriceFormatter.format(priceDay, 1.0, 1000000, currency);
                String result = App.instance.getResources().getString(R.string.vip_price_day, dayPrice);
                monthPrice1.setText(result);
                monthPrice2.setText(result);
            }
        }

        // The year row stays in loading state until both the year price and the year price info
        // are stored.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPriceInfo())) {
            yearLoading1.setVisibility(View.VISIBLE);
            yearPrice1.setVisibility(View.GONE);
            yearRealPrice1.setVisibility(View.GONE);
            yearLoading2.setVisibility(View.VISIBLE);
            yearPrice2.setVisibility(View.GONE);
            yearRealPrice2.setVisibility(View.GONE);
        } else {
            yearLoading1.setVisibility(View.GONE);
            yearPrice1.setVisibility(View.VISIBLE);
            yearRealPrice1.setVisibility(View.VISIBLE);
            yearLoading2.setVisibility(View.GONE);
            yearPrice2.setVisibility(View.VISIBLE);
            yearRealPrice2.setVisibility(View.VISIBLE);

            String price = App.instance.prefs.getYearPrice();
            String smallPrice = App.instance.getResources().getString(R.string.vip_price_year_small, price);
            yearRealPrice1.setText(smallPrice);
            yearRealPrice2.setText(smallPrice);

            long priceLong = App.instance.prefs.getYearPriceMicros();
            // Example: 49,990,000 micros / 365 = 136,958 per day, because integer division drops
            // the remainder.
            long priceDay = priceLong / 365;
            String currency = App.instance.prefs.getCurrencyCode();
            if (priceDay == 0) {
                yearPrice1.setText(price);
                yearPrice2.setText(price);
            } else {
                String dayPrice = PriceFormatter.format(priceDay, 1.0, 1000000, currency);
                String result = App.instance.getResources().getString(R.string.vip_price_day, dayPrice);
                yearPrice1.setText(result);
                yearPrice2.setText(result);
            }
        }

        // The all plan has no per-day figure. Only its real-price views get the stored price text.
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            allLoading1.setVisibility(View.VISIBLE);
            allPrice1.setVisibility(View.GONE);
            allRealPrice1.setVisibility(View.GONE);
            allLoading2.setVisibility(View.VISIBLE);
            allPrice2.setVisibility(View.GONE);
            allRealPrice2.setVisibility(View.GONE);
        } else {
            allLoading1.setVisibility(View.GONE);
            allPrice1.setVisibility(View.VISIBLE);
            allRealPrice1.setVisibility(View.VISIBLE);
            allLoading2.setVisibility(View.GONE);
            allPrice2.setVisibility(View.VISIBLE);
            allRealPrice2.setVisibility(View.VISIBLE);

            String price = App.instance.prefs.getAllPrice();
            allRealPrice1.setText(price);
            allRealPrice2.setText(price);
        }

        // Defaults to the year plan the first time prices render, and keeps any choice the user
        // has already made.
        if (selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }

        // VIP users see the already-bought label, and the continue button is disabled so it cannot
        // start a purchase.
        if (App.instance.isVip()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(R.string.vip_continue);
            vipButton.setEnabled(true);
        }
    }

    /**
     * The close button does not finish the activity. It records vip_close and shows the close
     * dialog, which is kept in dialog.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics analytics = Analytics.getInstance();
        analytics.sendEvent("vip_close");
        dialog = SourceNames.showCloseDialog(this,
                pageName, fromCode, versionSuffix, info, billingManager);
    }

    /**
     * Restore sends a toast and an analytics event on every tap. Only the billing reconnect that
     * follows is limited to once per 4 seconds.
     */
    @Override
    public void onRightClicked(View v) {

        // Ignores taps that arrive while the activity is finishing, so no toast or billing work
        // starts.
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();

        Analytics.getInstance().sendEvent("adfree_restore");

        //limit restore fast click. 4 second.
        long now = System.currentTimeMillis();
        // For example, a tap 3,000 ms after the last accepted one returns here. A tap 4,001 ms
        // after it is accepted and resets the timer.
        long time = now - lastRestoreClickTime;
        if (time > 4 * 1000) {
            lastRestoreClickTime = now;
        } else {
            return;
        }

        // Connects at once and reconnects 2000 ms later. Each step checks the network on its own,
        // and logs a failure event instead of calling billing when there is no network.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (billingManager != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingManager.connectClient();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (billingManager != null) {
                    if (CommonUtils.isNetworkAvailable()) {
                        billingManager.reconnectClient();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);

    }

    /**
     * super is not called, so Back shows the close dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        dialog = SourceNames.showCloseDialog(this,
                pageName, fromCode, versionSuffix, info, billingManager);
        Analytics analytics = Analytics.getInstance();
        analytics.sendEvent("vip_close");
    }

    /**
     * Releases the billing connection and detaches the animation listener, cancelling the
     * animation if it is still running.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.disconnectClient();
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
     * Ten feature images, one banner page each, placed after the intro page.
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
            R.drawable.vip_0517_top_banner_10
    };

    /**
     * Holds 11 entries, as many as the feature banner has pages (the intro layout plus the ten
     * bannerImages). It has 0 in the slot that lines up with the intro page.
     */
    public int[] featureTitleIds = {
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
            R.string.vip_unlimited_report};

    /**
     * Codes 102 and 103 re-run refreshPrices through runOnUiThread, because it changes views and
     * the event may be delivered on another thread.
     */
    @Override
    public void onEvent(EventMessage message) {
        if (message.code == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (message.code == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPrices();
                }
            });
        } else if (message.code == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Second-panel rows carry the vip_*1 ids as well, so a tap on either panel lands in the same
     * cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_year1:
            case R.id.vip_month1:
            case R.id.vip_all1:
            case R.id.vip_year2:
            case R.id.vip_month2:
            case R.id.vip_all2:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                // A purchase starts only when billing exists and a plan is chosen, passing the
                // plan index and the source details along.
                if (billingManager != null && selectedPlan != -1) {
                    billingManager.startPurchase(selectedPlan, pageName, fromCode, versionSuffix,
                            info);
                }
                // The continue event is logged on every tap, including taps that start no
                // purchase.
                Analytics.log(new StringBuilder("vip_continue"), versionSuffix,
                        Analytics.obtain("vip_continue"));
                break;
            default:
                break;
        }
    }
}
