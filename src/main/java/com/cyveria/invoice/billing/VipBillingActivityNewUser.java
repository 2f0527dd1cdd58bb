/*
 * Shows a paywall with month, year and lifetime plans and starts a purchase for the plan the user
 * picks. The plans are drawn twice, in two tile groups with identical child ids, and every change
 * is applied to both groups together. initView binds the views, reads the launch extras, logs the
 * show events, fills in prices through refreshPrices and then highlights the year plan through
 * selectSku. selectSku stores the chosen product id in selectedSku, and the continue button passes
 * that id to BillingManager. Back, restore and bus events schedule NewUserRunnable or NewUserTask
 * work, and onDestroy logs the time on screen and disconnects the billing client.
 */
package com.cyveria.invoice.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.activity.GuideActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;
import analytics.Analytics;
import androidx.core.content.ContextCompat;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Toolbar back and right-button callbacks arrive through OnToolbarClick. Plan tiles, the continue
 * button and the two legal links all go through onClick.
 */
public class VipBillingActivityNewUser extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Time in milliseconds of the last restore request that passed the throttle. It starts at 0,
     * so the first tap in onRightClicked always gets through the 4000 ms check.
     */
    public long lastRefreshTime;

    public static final int DEFAULT_MODE = 0;
    public final String billingMode = "normal";
    /**
     * Created in initView. It is used for the close dialog and for starting purchases, and
     * onDestroy disconnects its client.
     */
    public BillingManager billingHelper;

    /**
     * Views of the first tile group (vip_sku1). Each one has a sku2 twin in the second group that
     * receives the same text, visibility and color.
     */
    public TextView monthPrice;
    public TextView monthPriceWeek;
    public TextView yearPrice;
    public TextView yearPriceWeek;
    public TextView allPrice;
    public TextView allPriceWeek;
    public TextView monthPriceOld;
    public TextView yearPriceOld;
    public TextView allPriceOld;

    /**
     * Twins of the first group's price views, looked up under vip_sku2. refreshPrices and
     * selectSku update them in step with the first group.
     */
    public TextView sku2MonthPrice;
    public TextView sku2MonthPriceWeek;
    public TextView sku2YearPrice;
    public TextView sku2YearPriceWeek;
    public TextView sku2AllPrice;
    public TextView sku2AllPriceWeek;
    public TextView sku2MonthPriceOld;
    public TextView sku2YearPriceOld;
    public TextView sku2AllPriceOld;

    public TextView monthWeek;
    public TextView yearWeek;
    public TextView allWeek;

    public TextView sku2MonthWeek;
    public TextView sku2YearWeek;
    public TextView sku2AllWeek;

    public View monthOption;
    public View yearOption;
    public View allOption;

    /**
     * While this is false, onEvent ignores event code 502.
     */
    public boolean isReferralPending = false;

    /**
     * Combined with fromType to build sourceTag. It is also appended to the "vip_show" event name
     * and passed to the close dialog and to startPurchase.
     */
    public final String variant = "3";

    /**
     * Product id of the highlighted plan, copied from a PriceInfo id in selectSku. At -1 the
     * continue button starts no purchase and onResume does not re-highlight.
     */
    public int selectedSku = -1;
    /**
     * Built in initView from fromType and variant, and sent with the analytics and purchase calls.
     */
    public String sourceTag = "";
    /**
     * Read from the "from" intent extra, with -1 when the extra is absent. The value 56 changes
     * how back and close behave.
     */
    public int fromType = -1;
    /**
     * Read from the "info" intent extra, so it is null when the extra is absent. TextUtils.isEmpty
     * treats null as empty, so no info runnable is posted in that case.
     */
    public String infoMessage = "";
    /**
     * Holds the dialog that handleBackPressed returns.
     */
    public CustomDialog dialog;
    public TextView monthTitle, monthTitleNum, monthPriceWeekSymbol;
    public TextView yearTitle, yearTitleNum, yearPriceWeekSymbol;
    public TextView allTitle, allTitleNum, allPriceWeekSymbol;
    public View monthBg, yearBg, allBg;
    public TextView sku2MonthTitle, sku2MonthTitleNum, sku2MonthPriceWeekSymbol;
    public TextView sku2YearTitle, sku2YearTitleNum, sku2YearPriceWeekSymbol;
    public TextView sku2AllTitle, sku2AllTitleNum, sku2AllPriceWeekSymbol;
    public View sku2MonthBg, sku2YearBg, sku2AllBg;
    public View sku2Month, sku2Year, sku2All;
    public View sku2MonthLoading, sku2YearLoading, sku2AllLoading;
    /**
     * Set at the start of initView. onClick and onDestroy turn it into whole seconds spent on
     * screen.
     */
    public long startTime = 0;

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Scales the view up to 103% and back around its centre, taking one second each way. It
     * reverses and repeats indefinitely until the view's animation is cleared.
     */
    public static void applyBreathingAnimation(final View view) {
        Animation breathe = new ScaleAnimation(1.0f, 1.03f, 1.0f, 1.03f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        breathe.setDuration(1000);
        breathe.setRepeatMode(ScaleAnimation.REVERSE);
        breathe.setRepeatCount(ScaleAnimation.INFINITE);
        breathe.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(breathe);
    }


    // 判断是否是短屏设备
    public boolean isShortScreen = false;

    @Override
    public int getResID() {
        // Chooses the layout from the display's height-to-width ratio and sets isShortScreen,
        // which initView reads later. A 1080×1920 screen gives 1.777…, which is ≤ 1.78, so it gets
        // the short layout. A 1080×2340 screen gives about 2.17, so it gets the regular one. If no
        // WindowManager is returned, the regular layout is used and isShortScreen stays false.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            float width = outMetrics.widthPixels;
            float height = outMetrics.heightPixels;
            if (height * 1f / width <= 1.78) {
                isShortScreen = true;
                return R.layout.activity_vip_billing_new_user_short2;
            }
        }
        return R.layout.activity_vip_billing_new_user2;
    }

    @Override
    public void handleBackPressed() {
        // The back press is always logged. For fromType 56 the user is sent to GuideActivity
        // tagged "splash" before normal back handling. For any other source the screen stays open
        // and the close dialog is shown instead.
        Analytics.logVipBack("welcome");
        if (fromType == 56) {
            logEvent("vip_wel_back");
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("from", "splash");
            startActivity(intent);
            super.handleBackPressed();
            return;
        }
        dialog = aa.SourceNames.showCloseDialog(this, sourceTag, fromType, variant, infoMessage, billingHelper);
    }

    public TextView privacyPolicy;
    public TextView userAgreement;
    public View cancelAnytimeLayout;
    public View bottomLayout;
    public TextView continueText;
    public View continueButton;

    @Override
    public void initView(View parentView) {
        // The open time is recorded before any setup, so the continue and stay durations include
        // the whole setup.
        startTime = System.currentTimeMillis();
        billingHelper = new BillingManager(this);

        continueButton = parentView.findViewById(R.id.vip_btn);
        continueText = parentView.findViewById(R.id.vip_btn_text);
        privacyPolicy = parentView.findViewById(R.id.privacy_policy);
        cancelAnytimeLayout = parentView.findViewById(R.id.cancel_anytime_layout);
        userAgreement = parentView.findViewById(R.id.user_agreement);
        bottomLayout = parentView.findViewById(R.id.bottom_layout);
        // Pro users and short-screen layouts get no pulse. isShortScreen is only ever set by
        // getResID during layout selection.
        if (!App.instance.isProUser() && !isShortScreen) {
            // 给bottomLayout加个呼吸灯效果
            applyBreathingAnimation(bottomLayout);
        }

        privacyPolicy.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        TextView infoText = parentView.findViewById(R.id.bottom_text);

        // Both tile groups use the same child ids. Each lookup below is therefore scoped to its
        // own group root, because a lookup on parentView would always find the first group's view.
        View sku1View = parentView.findViewById(R.id.vip_sku1);
        View sku2View = parentView.findViewById(R.id.vip_sku2);

        monthPrice = sku1View.findViewById(R.id.vip_month_price);
        monthPriceWeek = sku1View.findViewById(R.id.vip_month_price_week);
        yearPrice = sku1View.findViewById(R.id.vip_year_price);
        yearPriceWeek = sku1View.findViewById(R.id.vip_year_price_week);
        allPrice = sku1View.findViewById(R.id.vip_all_price);
        allPriceWeek = sku1View.findViewById(R.id.vip_all_price_week);
        monthWeek = sku1View.findViewById(R.id.vip_month_week);
        // The "/week" suffix is set only for month and year. allWeek and its twin keep whatever
        // text the layout gives them.
        monthWeek.setText("/" + getString(R.string.week));

        monthPriceOld = sku1View.findViewById(R.id.vip_month_price_old);
        yearWeek = sku1View.findViewById(R.id.vip_year_week);
        yearWeek.setText("/" + getString(R.string.week));
        yearPriceOld = sku1View.findViewById(R.id.vip_year_price_old);
        allWeek = sku1View.findViewById(R.id.vip_all_week);
        allPriceOld = sku1View.findViewById(R.id.vip_all_price_old);

        monthTitle = sku1View.findViewById(R.id.vip_month_title);
        yearTitle = sku1View.findViewById(R.id.vip_year_title);
        allTitle = sku1View.findViewById(R.id.vip_all_title);
        monthTitleNum = sku1View.findViewById(R.id.vip_month_title_num);
        yearTitleNum = sku1View.findViewById(R.id.vip_year_title_num);
        allTitleNum = sku1View.findViewById(R.id.vip_all_title_num);

        monthPriceWeekSymbol = sku1View.findViewById(R.id.vip_month_price_week_symbol);
        yearPriceWeekSymbol = sku1View.findViewById(R.id.vip_year_price_week_symbol);
        allPriceWeekSymbol = sku1View.findViewById(R.id.vip_all_price_week_symbol);

        monthBg = sku1View.findViewById(R.id.vip_month_bg);
        yearBg = sku1View.findViewById(R.id.vip_year_bg);
        allBg = sku1View.findViewById(R.id.vip_all_bg);
        monthOption = sku1View.findViewById(R.id.vip_month);
        yearOption = sku1View.findViewById(R.id.vip_year);
        allOption = sku1View.findViewById(R.id.vip_all);
        monthLoading = sku1View.findViewById(R.id.vip_month_loading);
        yearLoading = sku1View.findViewById(R.id.vip_year_loading);
        allLoading = sku1View.findViewById(R.id.vip_all_loading);

        sku2MonthPrice = sku2View.findViewById(R.id.vip_month_price);
        sku2MonthPriceWeek = sku2View.findViewById(R.id.vip_month_price_week);
        sku2YearPrice = sku2View.findViewById(R.id.vip_year_price);
        sku2YearPriceWeek = sku2View.findViewById(R.id.vip_year_price_week);
        sku2AllPrice = sku2View.findViewById(R.id.vip_all_price);
        sku2AllPriceWeek = sku2View.findViewById(R.id.vip_all_price_week);
        sku2MonthWeek = sku2View.findViewById(R.id.vip_month_week);
        sku2MonthWeek.setText("/" + getString(R.string.week));

        sku2MonthPriceOld = sku2View.findViewById(R.id.vip_month_price_old);
        sku2YearWeek = sku2View.findViewById(R.id.vip_year_week);
        sku2YearWeek.setText("/" + getString(R.string.week));
        sku2YearPriceOld = sku2View.findViewById(R.id.vip_year_price_old);
        sku2AllWeek = sku2View.findViewById(R.id.vip_all_week);
        sku2AllPriceOld = sku2View.findViewById(R.id.vip_all_price_old);

        sku2MonthTitle = sku2View.findViewById(R.id.vip_month_title);
        sku2YearTitle = sku2View.findViewById(R.id.vip_year_title);
        sku2AllTitle = sku2View.findViewById(R.id.vip_all_title);
        sku2MonthTitleNum = sku2View.findViewById(R.id.vip_month_title_num);
        sku2YearTitleNum = sku2View.findViewById(R.id.vip_year_title_num);
        sku2AllTitleNum = sku2View.findViewById(R.id.vip_all_title_num);

        sku2MonthPriceWeekSymbol = sku2View.findViewById(R.id.vip_month_price_week_symbol);
        sku2YearPriceWeekSymbol = sku2View.findViewById(R.id.vip_year_price_week_symbol);
        sku2AllPriceWeekSymbol = sku2View.findViewById(R.id.vip_all_price_week_symbol);

        sku2MonthBg = sku2View.findViewById(R.id.vip_month_bg);
        sku2YearBg = sku2View.findViewById(R.id.vip_year_bg);
        sku2AllBg = sku2View.findViewById(R.id.vip_all_bg);
        sku2Month = sku2View.findViewById(R.id.vip_month);
        sku2Year = sku2View.findViewById(R.id.vip_year);
        sku2All = sku2View.findViewById(R.id.vip_all);

        sku2MonthLoading = sku2View.findViewById(R.id.vip_month_loading);
        sku2YearLoading = sku2View.findViewById(R.id.vip_year_loading);
        sku2AllLoading = sku2View.findViewById(R.id.vip_all_loading);

        // Old prices get a strike-through. Only monthPriceOld is null-checked; when it exists, the
        // other five old-price views are used without a check.
        if (monthPriceOld != null) {
            monthPriceOld.setPaintFlags(monthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            yearPriceOld.setPaintFlags(yearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            allPriceOld.setPaintFlags(allPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            sku2MonthPriceOld.setPaintFlags(sku2MonthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sku2YearPriceOld.setPaintFlags(sku2YearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sku2AllPriceOld.setPaintFlags(sku2AllPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", -1);
        infoMessage = intent.getStringExtra("info");
        sourceTag = android.support.v4.media.session.h_2.B(fromType, variant);
        // The stored show count is joined to sourceTag with "#". For example, tag T and count 3
        // give "T#3". The same value is logged under both "vip_show" and "vip_show3".
        int count = App.instance.userPrefs.getShowCount();
        Analytics.logVipShow(fromType, "welcome", sourceTag);
        logEvent("vip_show_welcome");
        logEvent("vip_show", "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), sourceTag, "#", count));
        logEvent("vip_show" + variant, "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(), sourceTag, "#", count));
        // NewUserRunnable mode 3 runs one second later, and only when the intent carried a
        // non-empty info message.
        if (!TextUtils.isEmpty(infoMessage)) {
            App.instance.mainHandler.postDelayed(new NewUserRunnable(this, 3), 1000);
        }

        // Tiles in both groups share the three plan ids, so a tap on either group's tile reaches
        // the same onClick case.
        continueButton.setOnClickListener(this);
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        allOption.setOnClickListener(this);
        sku2Month.setOnClickListener(this);
        sku2Year.setOnClickListener(this);
        sku2All.setOnClickListener(this);


        View more = parentView.findViewById(R.id.more);
        more.setOnClickListener(new SendClickListener(12, this, more));
        parentView.findViewById(R.id.close).setOnClickListener(new com.google.android.material.sidesheet.d_2(19, this));

        // The two spacer views are set to the status bar height, so the content below them starts
        // under the bar.
        View statusbar = parentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layoutParams);
        View statusbar2 = parentView.findViewById(R.id.statusbar_holder2);
        ViewGroup.LayoutParams layoutParams2 = statusbar2.getLayoutParams();
        layoutParams2.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar2.setLayoutParams(layoutParams2);

        // This must run before selectSku below, because it loads the PriceInfo objects whose ids
        // selectSku copies into selectedSku.
        refreshPrices();

        // A fresh price request through BillingManager2 is made only when the welcome page is
        // enabled.
        if (CommonUtils.isWelcomePageEnabled()) {
            BillingManager2.getInstance().startRequest("welcome_page");
        }

        // NewUserTask mode 1 runs six seconds after setup.
        App.instance.mainHandler.postDelayed(new NewUserTask(this, 1), 1000 * 6);

        viewHelper = new FaqSection();
        viewHelper.welcomeMode = true;
        viewHelper.bindViews(parentView);
        CommonUtils.setStatusBarLightMode(this, true);

        TextView title = parentView.findViewById(R.id.title);
        String welcomeText = getString(R.string.upgrade_to_vip_your_business_v2_1);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(welcomeText);
        // Only the first "PRO" in the localized title is replaced. Its three characters are
        // covered by a 36×20 dp centred badge, so for "PRO" at index 11 the span covers 11 to 14.
        // A translation without "PRO", or a badge drawable that fails to load, leaves the title as
        // plain text.
        int proIndex = welcomeText.indexOf("PRO");
        if (proIndex != -1) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vip_billing_pro_badge);
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                titleBuilder.setSpan(span, proIndex, proIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        title.setText(titleBuilder);
        TextView title2 = parentView.findViewById(R.id.title2);
        TextView title8 = parentView.findViewById(R.id.title8);
        // title2 and title8 each get the small badge appended after their existing layout text.
        title2.setText(buildPriceWithBadge(title2));
        title8.setText(buildPriceWithBadge(title8));

        if (billingHelper != null) {
            billingHelper.showPlayServicesError();
        }
        // The year plan is preselected on every launch. onResume later re-applies whatever plan
        // selectedSku holds.
        selectSku(R.id.vip_year);

        scrollView = parentView.findViewById(R.id.scrollView);
        View centerTitleLayout = parentView.findViewById(R.id.center_1013_title_layout);
        // View.setOnScrollChangeListener exists only from API 23. Below that, no scroll listener
        // is attached, imgBg stays unbound and no banner image is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new NewUserScrollListener(this, centerTitleLayout));
            imgBg = parentView.findViewById(R.id.img_bg);
            String language = App.instance.getResources().getConfiguration().locale.getLanguage();
            // 判断是否是英文
            boolean isEn = "en".equals(language);
            // An English locale gets the alternate banner image; every other language gets the
            // default one.
            if (isEn) {
                imgBg.setImageResource(R.drawable.vip_new_user_banner_img_us);
            } else {
                imgBg.setImageResource(R.drawable.vip_new_user_banner_img);
            }
        }

        // When a referral reward is pending, both groups' titles switch to the referral gift text
        // and both off30 views are shown. refreshPrices checks the same flag to load D30 prices.
        if (App.instance.userPrefs.hasReferralReward()) {
            showRewardDialog(this);
            TextView sku1Title = sku1View.findViewById(R.id.title);
            TextView sku2Title = sku2View.findViewById(R.id.title);
            sku1Title.setText(R.string.referral_gift);
            sku2Title.setText(R.string.referral_gift);
            View sku1Off = sku1View.findViewById(R.id.off30);
            View sku2Off = sku2View.findViewById(R.id.off30);
            sku1Off.setVisibility(View.VISIBLE);
            sku2Off.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All event logging in this class ends here. A null bundle is reported as a plain event;
     * otherwise the bundle is sent along with the name.
     */
    public void logEvent(String name, Bundle params) {
        if (params != null) {
            Analytics.getReporter().reportBundleEvent(params, name);
        } else {
            Analytics.getReporter().reportEvent(name);
        }
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    public ScrollView scrollView;

    public ImageView imgBg;

    /**
     * welcomeShown is the state that Analytics.logPriceReady returns, fed back in on the next
     * call. criticalReadyLogged and fullReadyLogged keep each ready event to at most one log per
     * activity instance.
     */
    public boolean welcomeShown = false;
    public boolean criticalReadyLogged = false;
    public boolean fullReadyLogged = false;

    public boolean slideLogged = false;
    public boolean timeoutLogged = false;
    public FaqSection viewHelper;

    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Filled in by refreshPrices. selectSku dereferences these to read the plan ids, so they must
     * be loaded before the first selectSku call.
     */
    public PriceInfo monthPriceInfo;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;

    @Override
    public void onBackClicked(View view) {
        Analytics.logVipBack("welcome");
        logEvent("vip_back_welcome");
        if (!App.instance.isProUser()) {
            logEvent("vip_back_welcome_novip");
        }
        if (fromType == 56) {
            logEvent("vip_wel_close");
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("from", "splash");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRightClicked(View view) {
        // Without a network the user gets a toast and nothing else happens.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFinishing()) {
            // The "checking" toast and the restore log fire on every tap, but the scheduled work
            // runs at most once per 4 seconds. Taps at 0 s and 3 s run it once, while taps at 0 s
            // and 5 s run it twice.
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
            Analytics.logVipRestore("welcome");
            long current = System.currentTimeMillis();
            if (current - lastRefreshTime <= 4000) {
                return;
            }
            lastRefreshTime = current;
            // NewUserRunnable mode 4 runs at once, mode 5 after 2 s, and NewUserTask mode 0 after
            // 3 s.
            App.instance.mainHandler.post(new NewUserRunnable(this, 4));
            App.instance.mainHandler.postDelayed(new NewUserRunnable(this, 5), 2000);
            App.instance.mainHandler.postDelayed(new NewUserTask(this, 0), 3000);
        }
    }

    public final void refreshPrices() {
        // A pending referral reward loads D30 prices for all three plans; otherwise the ORIGINAL
        // prices are loaded.
        if (App.instance.userPrefs.hasReferralReward()) {
            monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D30);
            yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D30);
            lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D30);
        } else {
            monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL);
            yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL);
            lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL);
        }
        String monthPriceText = monthPriceInfo.price;
        String yearPriceText = yearPriceInfo.price;
        String allPriceText = lifetimePriceInfo.price;
        // Weekly prices in micros come from integer division, by 4 for month and by 52 for year. A
        // monthly price of 9,990,000 micros gives 2,497,500, shown as formatPrice(2.4975). A
        // yearly price of 59,990,000 micros gives 1,153,653, with the remainder of 44 dropped.
        long month4WeekPriceMicros = monthPriceInfo.priceMicros / 4;
        long year52WeekPriceMicros = yearPriceInfo.priceMicros / 52;
        long allPriceMicros = lifetimePriceInfo.priceMicros;
        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        String currencySymbol = InvoiceManager.getInstance().currencySymbolFor(currencyCode);

        // Empty month price text means the price is not loaded yet. Both groups then show the
        // spinner, hide the texts and disable the tile, so a tap on it is not dispatched.
        if (TextUtils.isEmpty(monthPriceText)) {
            monthLoading.setVisibility(View.VISIBLE);
            sku2MonthLoading.setVisibility(View.VISIBLE);

            monthPrice.setVisibility(View.INVISIBLE);
            sku2MonthPrice.setVisibility(View.INVISIBLE);
            monthPriceWeek.setVisibility(View.INVISIBLE);
            sku2MonthPriceWeek.setVisibility(View.INVISIBLE);
            if (monthPriceWeekSymbol != null) {
                monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2MonthPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }

            monthWeek.setVisibility(View.INVISIBLE);
            sku2MonthWeek.setVisibility(View.INVISIBLE);
            monthOption.setEnabled(false);
            sku2Month.setEnabled(false);
        } else {
            monthPrice.setText(monthPriceText);
            sku2MonthPrice.setText(monthPriceText);

            monthLoading.setVisibility(View.INVISIBLE);
            sku2MonthLoading.setVisibility(View.INVISIBLE);

            monthPrice.setVisibility(View.VISIBLE);
            sku2MonthPrice.setVisibility(View.VISIBLE);

            if (monthPriceWeekSymbol != null) {
                monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2MonthPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }

            monthWeek.setVisibility(View.VISIBLE);
            sku2MonthWeek.setVisibility(View.VISIBLE);

            sku2Month.setEnabled(true);
            monthOption.setEnabled(true);

            monthPriceWeek.setVisibility(View.VISIBLE);
            sku2MonthPriceWeek.setVisibility(View.VISIBLE);

            // A weekly amount of 0 micros, which happens for any monthly price below 4 micros,
            // blanks the weekly text and symbol instead of showing zero.
            if (month4WeekPriceMicros == 0) {
                monthPriceWeek.setText("");
                sku2MonthPriceWeek.setText("");
                if (monthPriceWeekSymbol != null) {
                    monthPriceWeekSymbol.setText("");
                    sku2MonthPriceWeekSymbol.setText("");
                }
            } else {
                String weekPriceText = CommonUtils.formatPrice(month4WeekPriceMicros * 1.0 / 1000000);
                monthPriceWeek.setText(weekPriceText);
                sku2MonthPriceWeek.setText(weekPriceText);
                if (monthPriceWeekSymbol != null) {
                    monthPriceWeekSymbol.setText(currencySymbol);
                    sku2MonthPriceWeekSymbol.setText(currencySymbol);
                }
            }
        }

        // The year tile shows its prices only when both the year price text and the saved referral
        // code are non-empty. Otherwise both groups show the loading state and the tile is
        // disabled.
        if (!TextUtils.isEmpty(yearPriceText) && !TextUtils.isEmpty(App.instance.userPrefs.getReferralCode())) {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearPriceWeek.setVisibility(View.VISIBLE);
            yearOption.setEnabled(true);

            sku2YearLoading.setVisibility(View.GONE);
            sku2YearPrice.setVisibility(View.VISIBLE);
            sku2YearPriceWeek.setVisibility(View.VISIBLE);

            if (monthPriceWeekSymbol != null) {
                yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2YearPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }

            yearWeek.setVisibility(View.VISIBLE);
            sku2YearWeek.setVisibility(View.VISIBLE);
            sku2Year.setEnabled(true);

            // With 0 micros per week, which happens for any yearly price below 52 micros, the
            // weekly text and symbol are blanked.
            if (year52WeekPriceMicros == 0) {
                yearPriceWeek.setText("");
                sku2YearPriceWeek.setText("");
                if (monthPriceWeekSymbol != null) {
                    yearPriceWeekSymbol.setText("");
                    sku2YearPriceWeekSymbol.setText("");
                }
            } else {
                String weekPriceText = CommonUtils.formatPrice(year52WeekPriceMicros * 1.0 / 1000000);
                yearPriceWeek.setText(weekPriceText);
                sku2YearPriceWeek.setText(weekPriceText);
                if (monthPriceWeekSymbol != null) {
                    yearPriceWeekSymbol.setText(currencySymbol);
                    sku2YearPriceWeekSymbol.setText(currencySymbol);
                }
            }

            yearPrice.setText(yearPriceText);
            sku2YearPrice.setText(yearPriceText);
        } else {
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearPriceWeek.setVisibility(View.INVISIBLE);
            yearOption.setEnabled(false);

            sku2YearLoading.setVisibility(View.VISIBLE);
            sku2YearPrice.setVisibility(View.INVISIBLE);
            sku2YearPriceWeek.setVisibility(View.INVISIBLE);

            if (monthPriceWeekSymbol != null) {
                yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2YearPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }

            yearWeek.setVisibility(View.INVISIBLE);
            sku2YearWeek.setVisibility(View.INVISIBLE);
            sku2Year.setEnabled(false);
        }


        // The lifetime tile has no weekly figure. Its main price is re-formatted from micros
        // rather than taken from the store price string, so 99,990,000 micros becomes
        // formatPrice(99.99), with the currency symbol set separately.
        if (TextUtils.isEmpty(allPriceText)) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            allOption.setEnabled(false);

            sku2AllLoading.setVisibility(View.VISIBLE);
            sku2AllPrice.setVisibility(View.INVISIBLE);

            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2AllPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }


            sku2All.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allOption.setEnabled(true);

            sku2AllLoading.setVisibility(View.GONE);
            sku2AllPrice.setVisibility(View.VISIBLE);

            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setVisibility(View.INVISIBLE);
                sku2AllPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }

            sku2All.setEnabled(true);


            String allPriceTextShow = CommonUtils.formatPrice(allPriceMicros * 1.0 / 1000000);
            allPrice.setText(allPriceTextShow);
            sku2AllPrice.setText(allPriceTextShow);
            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setText(currencySymbol);
                sku2AllPriceWeekSymbol.setText(currencySymbol);
            }
        }

        // Pro users see the already-bought text and a disabled button. onResume repeats the same
        // check.
        if (App.instance.isProUser()) {
            continueText.setText(R.string.vip_btn_alreadybuy);
            continueButton.setEnabled(false);
        } else {
            continueText.setText(R.string.vip_continue);
            continueButton.setEnabled(true);
        }

        // "ready" requires the same conditions as the three branches above: month, year and
        // lifetime prices plus a saved referral code.
        boolean ready = !TextUtils.isEmpty(monthPriceText) && !TextUtils.isEmpty(yearPriceText) &&
                !TextUtils.isEmpty(App.instance.userPrefs.getReferralCode()) && !TextUtils.isEmpty(allPriceText);
        BillingManager2.getInstance().getClass();
        // The critical-ready event depends only on BillingManager2 already having user info, not
        // on the prices above.
        if (BillingManager2.hasAnyUserInfo() && !criticalReadyLogged) {
            criticalReadyLogged = true;
            logEvent("billing_price_welcome_critical_ready");
        }
        if (ready && !fullReadyLogged) {
            fullReadyLogged = true;
            logEvent("billing_price_welcome_full_ready");
        }
        // The previous welcomeShown goes in, and the value to keep comes back out.
        welcomeShown = Analytics.logPriceReady("welcome", welcomeShown, ready);
    }

    public void showRewardDialog(final Context context) {
    }

    /**
     * Builds the label's text with an inline badge. A space is appended to the label,
     * InvoiceUtils.concat combines the result with another space, and a 30×14 dp bottom-aligned
     * image covers the last character of the built text. The top bound of -2 raises the image by 2
     * px. If the drawable fails to load, the text is returned without a badge.
     */
    public final SpannableStringBuilder buildPriceWithBadge(TextView mTextView) {
        String sourceString = mTextView.getText().toString() + " ";
        SpannableStringBuilder builder = new SpannableStringBuilder(InvoiceUtils.concat(sourceString, " "));
        Drawable drawable = ContextCompat.getDrawable(mTextView.getContext(), R.drawable.vip_new_user_ic_new);
        if (drawable != null) {
            drawable.setBounds(0, -2,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mTextView.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mTextView.getResources().getDisplayMetrics())
            );
            int start = builder.length() - 1;
            int end = builder.length();
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If no app can open the page, the exception is swallowed and the tap does nothing.
            case R.id.privacy_policy:
                try {
                    Intent privacy = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app-maker.example/privacy-policy"));
                    startActivity(privacy);
                } catch (Exception ex2) {
                }
                break;
            case R.id.user_agreement:
                try {
                    Intent term = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.app-maker.example/terms-of-use/"));
                    startActivity(term);
                } catch (Exception ex3) {
                }
                break;
            // Tiles from both groups arrive here, because they share these ids.
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
                selectSku(v.getId());
                break;
            case R.id.vip_btn:
                // Whole seconds since initView, capped at 300, become part of the event name. For
                // example, 452 s gives "vip_continue_welcome_300".
                long time = (System.currentTimeMillis() - startTime) / 1000;
                if (time > 300) {
                    time = 300;
                }
                logEvent("vip_continue_welcome_" + time);

                // A purchase starts only when a plan has been chosen. The continue events below
                // are logged even when no purchase starts.
                if (billingHelper != null && selectedSku != -1) {
                    billingHelper.startPurchase("welcome", selectedSku, sourceTag, fromType, variant, infoMessage,
                            billingMode, time);
                }
                Analytics.logVipContinue(fromType, "welcome", sourceTag);
                logEvent("vip_continue_welcome");
                break;
        }
    }

    public final void selectSku(int skuResId) {
        // Returns early when the price views are not bound yet, for example if this is called
        // before initView.
        if (monthPrice == null || yearPriceWeek == null || allPrice == null) {
            return;
        }
        // All six tiles are first reset to the unselected look; then only the chosen plan is
        // recolored in both groups. An id matching no plan leaves every tile unselected and
        // selectedSku unchanged.
        monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        sku2MonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        sku2YearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        allBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        sku2AllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);

        monthPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        yearPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        allPriceWeek.setTextColor(Color.parseColor("#7A192234"));

        monthTitle.setTextColor(Color.parseColor("#7A192234"));
        yearTitle.setTextColor(Color.parseColor("#7A192234"));
        allTitle.setTextColor(Color.parseColor("#7A192234"));

        monthTitleNum.setTextColor(Color.parseColor("#7A192234"));
        yearTitleNum.setTextColor(Color.parseColor("#7A192234"));
        allTitleNum.setTextColor(Color.parseColor("#7A192234"));

        if (monthPriceWeekSymbol != null) {
            monthPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            yearPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            allPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
        }

        sku2MonthPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        sku2YearPriceWeek.setTextColor(Color.parseColor("#7A192234"));
        sku2AllPriceWeek.setTextColor(Color.parseColor("#7A192234"));

        sku2MonthTitle.setTextColor(Color.parseColor("#7A192234"));
        sku2YearTitle.setTextColor(Color.parseColor("#7A192234"));
        sku2AllTitle.setTextColor(Color.parseColor("#7A192234"));

        sku2MonthTitleNum.setTextColor(Color.parseColor("#7A192234"));
        sku2YearTitleNum.setTextColor(Color.parseColor("#7A192234"));
        sku2AllTitleNum.setTextColor(Color.parseColor("#7A192234"));

        if (monthPriceWeekSymbol != null) {
            sku2MonthPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            sku2YearPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));
            sku2AllPriceWeekSymbol.setTextColor(Color.parseColor("#7A192234"));

        }

        allPrice.setTextColor(Color.parseColor("#7A192234"));
        sku2AllPrice.setTextColor(Color.parseColor("#7A192234"));

        monthPrice.setTextColor(Color.parseColor("#7A192234"));
        yearPrice.setTextColor(Color.parseColor("#7A192234"));
        monthWeek.setTextColor(Color.parseColor("#7A192234"));
        yearWeek.setTextColor(Color.parseColor("#7A192234"));
        allWeek.setTextColor(Color.parseColor("#7A192234"));

        sku2MonthPrice.setTextColor(Color.parseColor("#7A192234"));
        sku2YearPrice.setTextColor(Color.parseColor("#7A192234"));
        sku2MonthWeek.setTextColor(Color.parseColor("#7A192234"));
        sku2YearWeek.setTextColor(Color.parseColor("#7A192234"));
        sku2AllWeek.setTextColor(Color.parseColor("#7A192234"));

        if (monthPriceOld != null) {
            monthPriceOld.setTextColor(Color.parseColor("#7A192234"));
            yearPriceOld.setTextColor(Color.parseColor("#7A192234"));
            allPriceOld.setTextColor(Color.parseColor("#7A192234"));

            sku2MonthPriceOld.setTextColor(Color.parseColor("#7A192234"));
            sku2YearPriceOld.setTextColor(Color.parseColor("#7A192234"));
            sku2AllPriceOld.setTextColor(Color.parseColor("#7A192234"));
        }

        // The month and year plans show the cancel-anytime layout. The lifetime plan hides it with
        // INVISIBLE, which keeps its space in the layout.
        if (skuResId == R.id.vip_month) {
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);
            sku2MonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);

            monthTitle.setTextColor(Color.parseColor("#192234"));
            sku2MonthTitle.setTextColor(Color.parseColor("#192234"));

            monthTitleNum.setTextColor(Color.parseColor("#192234"));
            sku2MonthTitleNum.setTextColor(Color.parseColor("#192234"));

            monthPriceWeek.setTextColor(Color.parseColor("#FF7B00"));
            sku2MonthPriceWeek.setTextColor(Color.parseColor("#FF7B00"));

            if (monthPriceWeekSymbol != null) {
                monthPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));
                sku2MonthPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));
            }
            monthPrice.setTextColor(Color.parseColor("#192234"));
            sku2MonthPrice.setTextColor(Color.parseColor("#192234"));
            monthWeek.setTextColor(Color.parseColor("#192234"));
            sku2MonthWeek.setTextColor(Color.parseColor("#192234"));

            if (monthPriceOld != null) {
                monthPriceOld.setTextColor(Color.parseColor("#800A0B37"));
                sku2MonthPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            }
            // The stored id comes from the loaded PriceInfo, not from the view id, so
            // startPurchase receives the product id.
            selectedSku = monthPriceInfo.id;
        } else if (skuResId == R.id.vip_year) {
            if (cancelAnytimeLayout != null) {
                cancelAnytimeLayout.setVisibility(View.VISIBLE);
            }
            yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);
            sku2YearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);

            yearTitle.setTextColor(Color.parseColor("#192234"));
            sku2YearTitle.setTextColor(Color.parseColor("#192234"));

            yearTitleNum.setTextColor(Color.parseColor("#192234"));
            sku2YearTitleNum.setTextColor(Color.parseColor("#192234"));

            yearPriceWeek.setTextColor(Color.parseColor("#FF7B00"));
            sku2YearPriceWeek.setTextColor(Color.parseColor("#FF7B00"));

            if (monthPriceWeekSymbol != null) {
                yearPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));
                sku2YearPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));

            }
            yearPrice.setTextColor(Color.parseColor("#192234"));
            sku2YearPrice.setTextColor(Color.parseColor("#192234"));
            yearWeek.setTextColor(Color.parseColor("#192234"));
            sku2YearWeek.setTextColor(Color.parseColor("#192234"));

            if (monthPriceOld != null) {
                yearPriceOld.setTextColor(Color.parseColor("#800A0B37"));
                sku2YearPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            }

            selectedSku = yearPriceInfo.id;
        } else if (skuResId == R.id.vip_all) {
            if (cancelAnytimeLayout != null)
                cancelAnytimeLayout.setVisibility(View.INVISIBLE);
            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);
            sku2AllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_selected);

            allTitle.setTextColor(Color.parseColor("#192234"));
            sku2AllTitle.setTextColor(Color.parseColor("#192234"));

            allTitleNum.setTextColor(Color.parseColor("#192234"));
            sku2AllTitleNum.setTextColor(Color.parseColor("#192234"));

            // In the lifetime tile the total price takes the accent color, while the weekly text
            // keeps the dark color.
            allPriceWeek.setTextColor(Color.parseColor("#192234"));
            sku2AllPriceWeek.setTextColor(Color.parseColor("#192234"));

            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));
                sku2AllPriceWeekSymbol.setTextColor(Color.parseColor("#FF7B00"));

            }
            allPrice.setTextColor(Color.parseColor("#FF7B00"));
            sku2AllPrice.setTextColor(Color.parseColor("#FF7B00"));
            allWeek.setTextColor(Color.parseColor("#192234"));
            sku2AllWeek.setTextColor(Color.parseColor("#192234"));
            if (monthPriceOld != null) {
                allPriceOld.setTextColor(Color.parseColor("#800A0B37"));
                sku2AllPriceOld.setTextColor(Color.parseColor("#800A0B37"));
            }
            selectedSku = lifetimePriceInfo.id;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the highlight when the screen returns: 0, 1 and 2 map to the month, year and
        // lifetime tiles. Any other value, including -1, leaves the highlight as it is.
        switch (selectedSku) {
            case 0:
                selectSku(R.id.vip_month);
                break;
            case 1:
                selectSku(R.id.vip_year);
                break;
            case 2:
                selectSku(R.id.vip_all);
                break;
        }
        // The null check covers onResume running before the views are bound. Pro status is read
        // again because it may have changed while the user was away.
        if (continueText != null && continueButton != null) {
            if (App.instance.isProUser()) {
                continueText.setText(R.string.vip_btn_alreadybuy);
                continueButton.setEnabled(false);
            } else {
                continueText.setText(R.string.vip_continue);
                continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same 300-second cap as in onClick gives event names such as "vip_stay_welcome_300".
        long time = (System.currentTimeMillis() - startTime) / 1000;
        if (time > 300) {
            time = 300;
        }
        logEvent("vip_stay_welcome_" + time);
        // Releases the billing connection that was opened in initView.
        if (billingHelper != null) {
            billingHelper.disconnectClient();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Codes 102 and 103 run NewUserRunnable modes 0 and 1 through runOnUiThread, because the
        // UI changes must happen on the main thread.
        if (event.code == 102) {
            runOnUiThread(new NewUserRunnable(this, 0));
        } else if (event.code == 103) {
            runOnUiThread(new NewUserRunnable(this, 1));
        } else if (event.code == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        } else if (isReferralPending && event.code == 502) {
            runOnUiThread(new NewUserRunnable(this, 2));
        } else if (event.code == 107) {
            DialogUtils.instance.showRateDialog(this);
        }
    }

    /**
     * Logs an event with no parameters by passing a null bundle to the central overload.
     */
    public void logEvent(String name) {
        logEvent(name, (Bundle) null);
    }

    /**
     * Wraps one key and value into a new Bundle and hands it to the central overload.
     */
    public void logEvent(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(name, params);
    }

}
