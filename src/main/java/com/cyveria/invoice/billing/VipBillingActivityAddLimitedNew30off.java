/*
 * Shows a limited-time 30%-off subscription screen that offers monthly, yearly and lifetime plans
 * and starts a purchase for the plan the user picks. initView binds two parallel sets of plan
 * cards, fills them through refreshPrices and then preselects the yearly plan through selectSku,
 * which stores the chosen plan's price id in selectedPriceId. The continue button passes that id,
 * together with a source tag built from the launching intent, to a BillingManager that initView
 * creates and onDestroy disconnects. Tasks posted on the app's main handler and bus events routed
 * through onEvent run follow-up work back on this activity. The open time is kept so that stay
 * time can be reported in seconds.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.sidesheet.d_2;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.LimitTypeMonthlyBean;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import compat.ResourceCompat;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the plan cards, the continue button and the two policy links, and
 * takes toolbar back and right-button clicks through ToolbarView.OnToolbarClick.
 */
public class VipBillingActivityAddLimitedNew30off extends BaseActivity implements View.OnClickListener, ToolbarView.OnToolbarClick {

    public static final int STATE_DEFAULT = 0;

    /**
     * Created in initView, null-checked before each use, and disconnected in onDestroy.
     */
    public BillingManager billingHelper;
    public View vipButton;
    public TextView vipButtonText;

    public TextView privacyPolicyView;
    public TextView userAgreementView;
    /**
     * Primary card set, looked up under vip_sku1. Every selection and price update made to it is
     * repeated on the alt* set below.
     */
    public View monthCard;
    public View yearCard;
    public View allCard;
    public TextView monthPrice;
    public TextView monthPriceWeek;
    public TextView yearPrice;
    public TextView yearPriceWeek;
    public TextView allPrice;
    public TextView allPriceWeek;
    public TextView monthWeek;
    public TextView monthPriceOld;
    public TextView yearWeek;
    public TextView yearPriceOld;
    public TextView allPriceOld;
    public TextView monthTitle;
    public TextView yearTitle;
    public TextView allTitle;
    public TextView monthTitleNum;
    public TextView yearTitleNum;
    public TextView allTitleNum;
    public TextView monthPriceWeekSymbol;
    public TextView yearPriceWeekSymbol;
    public TextView allPriceWeekSymbol;
    public View monthBg;
    public View yearBg;
    public View allBg;
    public View yearSelect;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Second card set, looked up under vip_sku2. If the layout has no vip_sku2, these fields point
     * at the same views as the primary set, and each mirrored call simply runs twice on one view.
     */
    public View altMonthCard;
    public View altYearCard;
    public View altAllCard;
    public TextView altMonthPrice;
    public TextView altMonthPriceWeek;
    public TextView altYearPrice;
    public TextView altYearPriceWeek;
    public TextView altAllPrice;
    public TextView altAllPriceWeek;
    public TextView altMonthWeek;
    public TextView altMonthPriceOld;
    public TextView altYearWeek;
    public TextView altYearPriceOld;
    public TextView altAllPriceOld;
    public TextView altMonthTitle;
    public TextView altYearTitle;
    public TextView altAllTitle;
    public TextView altMonthTitleNum;
    public TextView altYearTitleNum;
    public TextView altAllTitleNum;
    public TextView altMonthPriceWeekSymbol;
    public TextView altYearPriceWeekSymbol;
    public TextView altAllPriceWeekSymbol;
    public View altMonthBg;
    public View altYearBg;
    public View altAllBg;
    public View altYearSelect;
    public View altMonthLoading;
    public View altYearLoading;
    public View altAllLoading;

    /**
     * Price records for the D30 discount tier, loaded by refreshPrices. selectSku reads their id
     * field, so refreshPrices has to run before the first selectSku call.
     */
    public PriceInfo monthPriceInfo;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;
    /**
     * -1 means no plan is chosen. The continue button skips the purchase call while the value is
     * still -1.
     */
    public int selectedPriceId = -1;
    /**
     * Built in initView as "<from><logSuffix>". For example, from = 3 gives "3_lp", and a missing
     * extra gives "-1_lp".
     */
    public String sourceTag = "";
    /**
     * Read from the "from" intent extra, with -1 when the extra is absent.
     */
    public int fromSource = -1;
    /**
     * Time of the last accepted restore check. It starts at 0, so the first check always passes
     * the 4-second throttle.
     */
    public long lastCheckTime;
    /**
     * Set at the very start of initView. onClick and onDestroy turn it into whole seconds on
     * screen, capped at 300.
     */
    public long openTimeMillis;
    public View bottomLayout;

    /**
     * Appended to the source tag and to the second copy of several analytics events, and passed to
     * startPurchase.
     */
    public final String logSuffix = "_lp";
    public String infoText = "";
    /**
     * onEvent handles type 502 only while this flag is true.
     */
    public boolean awaitingVipResult = false;
    /**
     * Fed into Analytics.reportPricesLoaded on every refresh and replaced by its return value.
     */
    public boolean offerActive = false;
    public final String priceMode = "normal";
    public TextView bottomText;


    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_add_limited_new4;
    }

    /**
     * Same path as the toolbar back click: report the page close, then finish.
     */
    @Override
    public void handleBackPressed() {
        Analytics.reportPageClose("limit_offer");
        finish();
    }

    @Override
    public void initView(View mainView) {
        // Recorded before any setup work, so stay time includes the time spent building the
        // screen.
        openTimeMillis = System.currentTimeMillis();
        billingHelper = new BillingManager(this);
        vipButton = mainView.findViewById(R.id.vip_btn);
        vipButtonText = mainView.findViewById(R.id.vip_btn_text);
        privacyPolicyView = mainView.findViewById(R.id.privacy_policy);
        userAgreementView = mainView.findViewById(R.id.user_agreement);
        bottomLayout = mainView.findViewById(R.id.bottom_layout);
        // Optional view that is shown only in night mode. Layouts without it are skipped by the
        // null check.
        View aidView4 = mainView.findViewById(R.id.aidView4);
        if (aidView4 != null) {
            aidView4.setVisibility(CommonUtils.isNightMode(this) ? View.VISIBLE : View.GONE);
        }

        // The breathing scale animation on the bottom layout runs only for users who are not pro.
        if (!App.instance.isProUser()) {
            applyBreathingAnimation(bottomLayout);
        }

        // Incremented each time the screen is built. The new count is read back at the end of
        // initView for the limit_state event.
        App.instance.userPrefs.setLimitOfferShowCount(App.instance.userPrefs.getLimitOfferShowCount() + 1);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        View vipSku1View = mainView.findViewById(R.id.vip_sku1);
        View vipSku2View = mainView.findViewById(R.id.vip_sku2);
        // Fallback for layouts with a single card block, so that both field sets can be assigned
        // without null checks.
        if (vipSku2View == null) vipSku2View = vipSku1View;

        monthPrice = vipSku1View.findViewById(R.id.vip_month_price);
        monthPriceWeek = vipSku1View.findViewById(R.id.vip_month_price_week);
        yearPrice = vipSku1View.findViewById(R.id.vip_year_price);
        yearPriceWeek = vipSku1View.findViewById(R.id.vip_year_price_week);
        allPrice = vipSku1View.findViewById(R.id.vip_all_price);
        allPriceWeek = vipSku1View.findViewById(R.id.vip_all_price_week);
        monthWeek = vipSku1View.findViewById(R.id.vip_month_week);
        monthPriceOld = vipSku1View.findViewById(R.id.vip_month_price_old);
        yearWeek = vipSku1View.findViewById(R.id.vip_year_week);
        yearPriceOld = vipSku1View.findViewById(R.id.vip_year_price_old);
        TextView allWeek = vipSku1View.findViewById(R.id.vip_all_week);
        allPriceOld = vipSku1View.findViewById(R.id.vip_all_price_old);
        monthTitle = vipSku1View.findViewById(R.id.vip_month_title);
        yearTitle = vipSku1View.findViewById(R.id.vip_year_title);
        allTitle = vipSku1View.findViewById(R.id.vip_all_title);
        monthTitleNum = vipSku1View.findViewById(R.id.vip_month_title_num);
        yearTitleNum = vipSku1View.findViewById(R.id.vip_year_title_num);
        allTitleNum = vipSku1View.findViewById(R.id.vip_all_title_num);
        monthPriceWeekSymbol = vipSku1View.findViewById(R.id.vip_month_price_week_symbol);
        yearPriceWeekSymbol = vipSku1View.findViewById(R.id.vip_year_price_week_symbol);
        allPriceWeekSymbol = vipSku1View.findViewById(R.id.vip_all_price_week_symbol);

        monthBg = vipSku1View.findViewById(R.id.vip_month_bg);
        yearBg = vipSku1View.findViewById(R.id.vip_year_bg);
        yearSelect = vipSku1View.findViewById(R.id.vip_year_select);
        allBg = vipSku1View.findViewById(R.id.vip_all_bg);
        monthCard = vipSku1View.findViewById(R.id.vip_month);
        yearCard = vipSku1View.findViewById(R.id.vip_year);
        allCard = vipSku1View.findViewById(R.id.vip_all);
        monthLoading = vipSku1View.findViewById(R.id.vip_month_loading);
        yearLoading = vipSku1View.findViewById(R.id.vip_year_loading);
        allLoading = vipSku1View.findViewById(R.id.vip_all_loading);

        altMonthPrice = vipSku2View.findViewById(R.id.vip_month_price);
        altMonthPriceWeek = vipSku2View.findViewById(R.id.vip_month_price_week);
        altYearPrice = vipSku2View.findViewById(R.id.vip_year_price);
        altYearPriceWeek = vipSku2View.findViewById(R.id.vip_year_price_week);
        altAllPrice = vipSku2View.findViewById(R.id.vip_all_price);
        altAllPriceWeek = vipSku2View.findViewById(R.id.vip_all_price_week);
        altMonthWeek = vipSku2View.findViewById(R.id.vip_month_week);
        altMonthPriceOld = vipSku2View.findViewById(R.id.vip_month_price_old);
        altYearWeek = vipSku2View.findViewById(R.id.vip_year_week);
        altYearPriceOld = vipSku2View.findViewById(R.id.vip_year_price_old);
        TextView altAllWeek = vipSku2View.findViewById(R.id.vip_all_week);
        altAllPriceOld = vipSku2View.findViewById(R.id.vip_all_price_old);
        altMonthTitle = vipSku2View.findViewById(R.id.vip_month_title);
        altYearTitle = vipSku2View.findViewById(R.id.vip_year_title);
        altAllTitle = vipSku2View.findViewById(R.id.vip_all_title);
        altMonthTitleNum = vipSku2View.findViewById(R.id.vip_month_title_num);
        altYearTitleNum = vipSku2View.findViewById(R.id.vip_year_title_num);
        altAllTitleNum = vipSku2View.findViewById(R.id.vip_all_title_num);
        altMonthPriceWeekSymbol = vipSku2View.findViewById(R.id.vip_month_price_week_symbol);
        altYearPriceWeekSymbol = vipSku2View.findViewById(R.id.vip_year_price_week_symbol);
        altAllPriceWeekSymbol = vipSku2View.findViewById(R.id.vip_all_price_week_symbol);
        altMonthBg = vipSku2View.findViewById(R.id.vip_month_bg);
        altYearBg = vipSku2View.findViewById(R.id.vip_year_bg);
        altYearSelect = vipSku2View.findViewById(R.id.vip_year_select);
        altAllBg = vipSku2View.findViewById(R.id.vip_all_bg);
        // The layout may lack the year selection marker. A detached placeholder View lets
        // selectSku toggle its visibility without null checks.
        if (yearSelect == null) yearSelect = new View(this);
        if (altYearSelect == null) altYearSelect = new View(this);

        altMonthCard = vipSku2View.findViewById(R.id.vip_month);
        altYearCard = vipSku2View.findViewById(R.id.vip_year);
        altAllCard = vipSku2View.findViewById(R.id.vip_all);
        altMonthLoading = vipSku2View.findViewById(R.id.vip_month_loading);
        altYearLoading = vipSku2View.findViewById(R.id.vip_year_loading);
        altAllLoading = vipSku2View.findViewById(R.id.vip_all_loading);

        // Draws the six old-price views with strike-through. Whether monthPriceOld exists decides
        // for all six views together.
        if (monthPriceOld != null) {
            monthPriceOld.setPaintFlags(monthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            yearPriceOld.setPaintFlags(yearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            allPriceOld.setPaintFlags(allPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            altMonthPriceOld.setPaintFlags(altMonthPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            altYearPriceOld.setPaintFlags(altYearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            altAllPriceOld.setPaintFlags(altAllPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        fromSource = getIntent().getIntExtra("from", -1);
        // May be null when the extra is missing. TextUtils.isEmpty below treats null and "" alike.
        infoText = getIntent().getStringExtra("info");
        sourceTag = fromSource + logSuffix;
        int ed = App.instance.userPrefs.getUserGroup();
        Analytics.reportPageShow(fromSource, "limit_offer", sourceTag);
        Analytics holder = Analytics.INSTANCE;
        // Parameter value is "<sourceTag>#<user group>", for example "3_lp#2". It is logged once
        // under the plain event name and once under the name with the suffix.
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", sourceTag + "#" + ed);
        Analytics.getInstance().logEventWithParam("vip_show" + logSuffix, "key_vip_show", sourceTag + "#" + ed);
        // The task is posted only when an info string came with the intent, and it runs after 1 s.
        if (!TextUtils.isEmpty(infoText)) {
            App.instance.mainHandler.postDelayed(new VipNew30offTask(this, 4), 1000L);
        }

        vipButton.setOnClickListener(this);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);
        altMonthCard.setOnClickListener(this);
        altYearCard.setOnClickListener(this);
        altAllCard.setOnClickListener(this);
        bottomText = mainView.findViewById(R.id.bottom_text);

        View close = mainView.findViewById(R.id.close);
        View close2 = mainView.findViewById(R.id.close2);
        View more = mainView.findViewById(R.id.more);
        // One listener instance serves both close buttons. When close2 exists, night mode shows
        // close2 and hides close, and day mode does the reverse.
        d_2 closeListener = new d_2(17, this);
        close.setOnClickListener(closeListener);
        if (close2 != null) {
            close2.setOnClickListener(closeListener);
            close.setVisibility(CommonUtils.isNightMode(this) ? View.GONE : View.VISIBLE);
            close2.setVisibility(CommonUtils.isNightMode(this) ? View.VISIBLE : View.GONE);
        }
        more.setOnClickListener(new SendClickListener(10, this, more));

        // Both status bar placeholders are resized to the status bar height. Neither lookup is
        // null-checked, so the layout must contain both views.
        View statusTop = mainView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusTop.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusTop.setLayoutParams(params);

        View statusTop2 = mainView.findViewById(R.id.statusbar_holder2);
        ViewGroup.LayoutParams params2 = statusTop2.getLayoutParams();
        params2.height = CommonUtils.getStatusBarHeight(App.instance);
        statusTop2.setLayoutParams(params2);

        // Runs before selectSku, because selectSku reads the id of each price record that this
        // call loads.
        refreshPrices();

        // If any of the three cached SKU prices is empty, a task is posted to run right away.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthlySkuPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getLifetimeSkuPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getYearlySkuPrice())) {
            App.instance.mainHandler.post(new VipNew30offTask(this, 5));
        }

        if (TextUtils.isEmpty(App.instance.userPrefs.getPurchaseInfo())) {
            // When no purchase info is cached, another task runs 2 s later.
            App.instance.mainHandler.postDelayed(new VipNew30offTask(this, 6), 2000);
        }

        // Dark status bar icons are requested in day mode and light icons in night mode.
        CommonUtils.setStatusBarLightMode(this, !CommonUtils.isNightMode(this));

        TextView title = mainView.findViewById(R.id.title2);
        TextView title8 = mainView.findViewById(R.id.title8);
        // Both titles get a trailing badge image through buildTitleWithBadge.
        title.setText(buildTitleWithBadge(title));
        title8.setText(buildTitleWithBadge(title8));

        if (billingHelper != null) {
            billingHelper.showPlayServicesError();
        }
        getWindow().setNavigationBarColor(ResourceCompat.getColor(this, R.color.vip_billing_statusbar_background));
        // Within one day after the offer start time, the sku titles show the discount badge
        long saleEnd = App.instance.userPrefs.getLimitOfferStartTime();
        long now = System.currentTimeMillis();
        // The badge window runs from just after the start time to exactly 24 h later, which is
        // 86,400,000 ms. For example, start T and now T + 1 h shows "30% OFF", while now = T shows
        // nothing.
        if (now > saleEnd && now <= saleEnd + 24 * 60 * 60 * 1000) {
            TextView sale11 = vipSku1View.findViewById(com.tiktok.R.id.title);
            TextView sale12 = vipSku2View.findViewById(com.tiktok.R.id.title);
            // The text is replaced only when the primary card set has this title view.
            if (sale11 != null) {
                sale11.setText("30% OFF");
                sale12.setText("30% OFF");
            }
        }
        // The yearly plan is preselected, so selectedPriceId is set before any user click.
        selectSku(R.id.vip_year);
        // A JSON list of LimitTypeMonthlyBean. An empty string or a null parse result both become
        // an empty list.
        String adlvStr = App.instance.userPrefs.getLimitTypeMonthlyJson();
        List<LimitTypeMonthlyBean> list;
        if (TextUtils.isEmpty(adlvStr)) {
            list = new ArrayList<>();
        } else {
            list = new Gson().fromJson(adlvStr, new VipBillingActivityAddLimitedNew30offClosure5().getType());
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        int showCount = App.instance.userPrefs.getLimitOfferShowCount();
        int invoiceCount = 0;
        if (!list.isEmpty()) {
            // The invoice count stays 0 for an empty list. Otherwise it is taken from the entry
            // that InvoiceUtils.getFromEnd returns for offset 1.
            invoiceCount = ((LimitTypeMonthlyBean) InvoiceUtils.getFromEnd(1, list)).getNumInvoice();
        }
        // Example: invoice count 5 and show count 2 give the event "limit_state_1_5_2".
        Analytics.getInstance().logEvent("limit_state_1_" + invoiceCount + "_" + showCount);
    }

    @Override
    public void onBackClicked(View view) {
        Analytics.reportPageClose("limit_offer");
        finish();
    }

    @Override
    public void onRightClicked(View view) {
        // The network check comes first, so an offline click shows only the network toast and does
        // no throttling or reporting.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isFinishing()) {
            // The toast and the restore report happen on every click, even when the throttle below
            // then returns early.
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
            Analytics.reportRestoreClick("limit_offer");
            long currentTimeMillis = System.currentTimeMillis();
            // Accepts at most one check per 4 s. For example, clicks at 10,000 and 13,000 ms: the
            // second returns, and one at 14,500 ms is accepted.
            if (currentTimeMillis - lastCheckTime <= 4000) {
                return;
            }
            lastCheckTime = currentTimeMillis;
            // Three tasks are staggered after an accepted click: one at once, one after 2 s and
            // one after 3 s.
            App.instance.mainHandler.post(new VipNew30offTask(this, 7));
            App.instance.mainHandler.postDelayed(new VipNew30offTask(this, 0), 2000L);
            App.instance.mainHandler.postDelayed(new ActivityRunnable(2, this), 3000L);
        }
    }

    @Override
    public void onClick(View v) {
        // Both card sets are inflated with the same view ids, so one case handles a click on
        // either copy.
        switch (v.getId()) {
            case R.id.vip_all:
            case R.id.vip_month:
            case R.id.vip_year:
                selectSku(v.getId());
                break;
            case R.id.vip_btn:
                // Whole seconds since open, capped at 300. For example, 45,600 ms gives 45, and
                // ten minutes gives 300.
                long stayTime = (System.currentTimeMillis() - openTimeMillis) / 1000;
                if (stayTime > 300) stayTime = 300;
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("vip_continue_limit_b_" + stayTime);
                // A purchase starts only with a billing helper and a selected plan. The analytics
                // events below are logged in either case.
                if (billingHelper != null && selectedPriceId != -1) {
                    billingHelper.startPurchase("limit_offer", selectedPriceId, sourceTag, fromSource, logSuffix, infoText, priceMode, 0L);
                }
                InvoiceUtils.logEventAndGet("vip_continue").logEvent("vip_continue" + logSuffix);
                Analytics.reportContinueClick(fromSource, "limit_offer", sourceTag);
                break;
            case R.id.privacy_policy:
                // The exception is caught so that a device with no app to open the link does not
                // crash. The click then does nothing.
                try {
                    startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://invoice-app.example/privacy-policy")));
                } catch (Exception ignored) {
                }
                break;
            case R.id.user_agreement:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.invoice-app.example/terms-of-use/")));
                } catch (Exception ignored) {
                }
                break;

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the same 300-second cap as the continue click. Here the value is logged as
        // vip_stay_limit_<seconds>.
        long stayTime = (System.currentTimeMillis() - openTimeMillis) / 1000;
        if (stayTime > 300) stayTime = 300;
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("vip_stay_limit_" + stayTime);
        if (billingHelper != null) {
            // Releases the billing client created in initView.
            billingHelper.disconnectClient();
        }
    }

    /**
     * Appends a space to the current title, passes it with one more space to InvoiceUtils.concat,
     * and lays an ImageSpan over the last character of the result, so the badge drawable is drawn
     * in place of that character.
     */
    public final SpannableStringBuilder buildTitleWithBadge(TextView titleView) {
        String plainText = titleView.getText().toString() + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(
            InvoiceUtils.concat(plainText, " "));
        Drawable drawable = ResourceCompat.getDrawable(titleView.getContext(),
            R.drawable.vip_new_user_ic_new);
        if (drawable != null) {
            // Bounds are left 0, top -2 px, right 30 dp and bottom 14 dp, with dp converted to
            // pixels. At density 2.0 that is (0, -2, 60, 28).
            drawable.setBounds(0, -2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    titleView.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    titleView.getResources().getDisplayMetrics()));
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // Without the drawable, the method returns the padded text with no span.
            ssb.setSpan(span, ssb.length() - 1, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Scales the view between 100% and 105% about its centre, 1 s each way and reversing without
     * end, so one full breath takes 2 s.
     */
    public static void applyBreathingAnimation(View view) {
        ScaleAnimation breathAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breathAnimation.setDuration(1000);
        breathAnimation.setRepeatMode(Animation.REVERSE);
        breathAnimation.setRepeatCount(Animation.INFINITE);
        breathAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(breathAnimation);
    }

    /**
     * Resets every card in both sets to the unselected style, then styles the card with the given
     * id as selected and stores that plan's price id. An id that matches no case leaves every card
     * unselected and selectedPriceId unchanged.
     */
    public final void selectSku(int id) {
        int COLOR_MAIN = ResourceCompat.getColor(this, R.color.vip_billing_sku_accent);
        int COLOR_SELECTED_UNIT = ResourceCompat.getColor(this, R.color.vip_billing_sku_title_selected);

        int COLOR_SELECTED_PRICE = ResourceCompat.getColor(this, R.color.vip_billing_sku_title_selected);
        int COLOR_UNSELECTED = ResourceCompat.getColor(this, R.color.vip_billing_sku_text_unselected);
        int COLOR_UNSELECTED_PRICE = ResourceCompat.getColor(this, R.color.vip_billing_sku_price_unselected);
        // Returns early when the layout lacks these core price views, so selectedPriceId stays as
        // it was.
        if (monthPrice == null || yearPriceWeek == null || allPrice == null) {
            return;
        }
        monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        altMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        altYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        yearSelect.setVisibility(View.INVISIBLE);
        altYearSelect.setVisibility(View.INVISIBLE);
        allBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        altAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
        monthPriceWeek.setTextColor(COLOR_UNSELECTED);
        yearPriceWeek.setTextColor(COLOR_UNSELECTED);
        allPriceWeek.setTextColor(COLOR_UNSELECTED);
        monthTitle.setTextColor(COLOR_UNSELECTED);
        yearTitle.setTextColor(COLOR_UNSELECTED);
        allTitle.setTextColor(COLOR_UNSELECTED);
        if (monthTitleNum != null) {
            monthTitleNum.setTextColor(COLOR_UNSELECTED);
            yearTitleNum.setTextColor(COLOR_UNSELECTED);
            allTitleNum.setTextColor(COLOR_UNSELECTED);
            altMonthTitleNum.setTextColor(COLOR_UNSELECTED);
            altYearTitleNum.setTextColor(COLOR_UNSELECTED);
            altAllTitleNum.setTextColor(COLOR_UNSELECTED);
        }
        altMonthPriceWeek.setTextColor(COLOR_UNSELECTED);
        altYearPriceWeek.setTextColor(COLOR_UNSELECTED);
        altAllPriceWeek.setTextColor(COLOR_UNSELECTED);
        altMonthTitle.setTextColor(COLOR_UNSELECTED);
        altYearTitle.setTextColor(COLOR_UNSELECTED);
        altAllTitle.setTextColor(COLOR_UNSELECTED);
        allPrice.setTextColor(COLOR_UNSELECTED);
        altAllPrice.setTextColor(COLOR_UNSELECTED);
        monthPrice.setTextColor(COLOR_UNSELECTED_PRICE);
        yearPrice.setTextColor(COLOR_UNSELECTED_PRICE);
        altMonthPrice.setTextColor(COLOR_UNSELECTED_PRICE);
        altYearPrice.setTextColor(COLOR_UNSELECTED_PRICE);

        if (id == R.id.vip_month) {
            // The bottom text is shown for the monthly plan only when it holds some text. The
            // yearly and lifetime branches hide it.
            if (bottomText != null && bottomText.getText() != null && bottomText.getText().length() > 0) {
                bottomText.setVisibility(View.VISIBLE);
            }

            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);
            altMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);
            yearSelect.setVisibility(View.INVISIBLE);
            altYearSelect.setVisibility(View.INVISIBLE);
            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            altAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            if (monthTitleNum != null) {
                monthTitleNum.setTextColor(COLOR_SELECTED_UNIT);
                altMonthTitleNum.setTextColor(COLOR_SELECTED_UNIT);
            }
            monthTitle.setTextColor(COLOR_SELECTED_UNIT);
            altMonthTitle.setTextColor(COLOR_SELECTED_UNIT);
            monthPriceWeek.setTextColor(COLOR_MAIN);
            altMonthPriceWeek.setTextColor(COLOR_MAIN);
            monthPrice.setTextColor(COLOR_SELECTED_PRICE);
            altMonthPrice.setTextColor(COLOR_SELECTED_PRICE);
            // Needs monthPriceInfo from refreshPrices. The other two branches likewise read
            // yearPriceInfo and lifetimePriceInfo.
            selectedPriceId = monthPriceInfo.id;
        } else if (id == R.id.vip_year) {
            if (bottomText != null) {
                bottomText.setVisibility(View.GONE);
            }

            // Only the yearly plan shows the extra selection marker. The other branches set it
            // INVISIBLE.
            yearSelect.setVisibility(View.VISIBLE);
            altYearSelect.setVisibility(View.VISIBLE);

            yearBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);
            altYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);
            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            altMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);

            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            altAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);

            if (yearTitleNum != null) {
                yearTitleNum.setTextColor(COLOR_SELECTED_UNIT);
                altYearTitleNum.setTextColor(COLOR_SELECTED_UNIT);
            }
            yearTitle.setTextColor(COLOR_SELECTED_UNIT);
            altYearTitle.setTextColor(COLOR_SELECTED_UNIT);
            yearPriceWeek.setTextColor(COLOR_MAIN);
            altYearPriceWeek.setTextColor(COLOR_MAIN);
            yearPrice.setTextColor(COLOR_SELECTED_PRICE);
            altYearPrice.setTextColor(COLOR_SELECTED_PRICE);
            selectedPriceId = yearPriceInfo.id;
        } else if (id == R.id.vip_all) {
            if (bottomText != null) {
                bottomText.setVisibility(View.GONE);
            }

            allBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);
            altAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v16_selected);

            yearSelect.setVisibility(View.INVISIBLE);
            altYearSelect.setVisibility(View.INVISIBLE);
            monthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            altMonthBg.setBackgroundResource(R.drawable.vip_bg_sku_v7_unselected);
            if (allTitleNum != null) {
                allTitleNum.setTextColor(COLOR_SELECTED_UNIT);
                altAllTitleNum.setTextColor(COLOR_SELECTED_UNIT);
            }
            allTitle.setTextColor(COLOR_SELECTED_UNIT);
            altAllTitle.setTextColor(COLOR_SELECTED_UNIT);
            // In the lifetime branch the color roles are swapped: the secondary line gets the
            // selected-title color and the main price gets the accent color.
            allPriceWeek.setTextColor(COLOR_SELECTED_UNIT);
            altAllPriceWeek.setTextColor(COLOR_SELECTED_UNIT);
            allPrice.setTextColor(COLOR_MAIN);
            altAllPrice.setTextColor(COLOR_MAIN);
            selectedPriceId = lifetimePriceInfo.id;
        }
    }

    /**
     * Loads the D30 price records and updates each plan column in both card sets. An empty price
     * string shows the loading view and disables the card. Otherwise the price and a per-week
     * figure are shown. The method ends by updating the button and the offer report.
     */
    public final void refreshPrices() {
        monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.D30);
        yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D30);
        lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D30);

        String monthPriceString = monthPriceInfo.price;
        String yearPriceString = yearPriceInfo.price;
        String allPriceString = lifetimePriceInfo.price;
        // Prices are in micros; month and year are shown per week
        long monthUnitPriceValue = monthPriceInfo.priceMicros / 4L;
        long yearUnitPriceValue = yearPriceInfo.priceMicros / 52L;
        // The lifetime price is not divided. Its full amount is shown in the per-unit slot.
        long allUnitPriceValue = lifetimePriceInfo.priceMicros;
        String userCurrencyCode = App.instance.userPrefs.getCurrencyCode();
        String userCurrencySymbol = InvoiceManager.getInstance().currencySymbolFor(userCurrencyCode);
        if (TextUtils.isEmpty(monthPriceString)) {
            monthLoading.setVisibility(View.VISIBLE);
            altMonthLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            altMonthPrice.setVisibility(View.INVISIBLE);
            monthPriceWeek.setVisibility(View.INVISIBLE);
            altMonthPriceWeek.setVisibility(View.INVISIBLE);
            if (monthPriceWeekSymbol != null) {
                monthPriceWeekSymbol.setVisibility(View.INVISIBLE);
                altMonthPriceWeekSymbol.setVisibility(View.INVISIBLE);
                monthWeek.setVisibility(View.INVISIBLE);
                altMonthWeek.setVisibility(View.INVISIBLE);
            }
            monthCard.setEnabled(false);
            altMonthCard.setEnabled(false);
        } else {
            monthPrice.setText(monthPriceString);
            altMonthPrice.setText(monthPriceString);
            monthLoading.setVisibility(View.INVISIBLE);
            altMonthLoading.setVisibility(View.INVISIBLE);
            monthPrice.setVisibility(View.VISIBLE);
            altMonthPrice.setVisibility(View.VISIBLE);
            if (monthPriceWeekSymbol != null) {
                monthPriceWeekSymbol.setVisibility(View.VISIBLE);
                altMonthPriceWeekSymbol.setVisibility(View.VISIBLE);
                monthWeek.setVisibility(View.VISIBLE);
                altMonthWeek.setVisibility(View.VISIBLE);
            }
            altMonthCard.setEnabled(true);
            monthCard.setEnabled(true);
            monthPriceWeek.setVisibility(View.VISIBLE);
            altMonthPriceWeek.setVisibility(View.VISIBLE);
            // A per-week value of 0 blanks the week text and the symbol. Integer division gives 0
            // for any monthly price under 4 micros.
            if (monthUnitPriceValue == 0) {
                monthPriceWeek.setText("");
                altMonthPriceWeek.setText("");
                if (monthPriceWeekSymbol != null) {
                    monthPriceWeekSymbol.setText("");
                    altMonthPriceWeekSymbol.setText("");
                }
            } else {
                String monthUnitPrice = CommonUtils.formatPrice(monthUnitPriceValue * 1.0 / 1000000);
                monthPriceWeek.setText(monthUnitPrice);
                altMonthPriceWeek.setText(monthUnitPrice);
                if (monthPriceWeekSymbol != null) {
                    monthPriceWeekSymbol.setText(userCurrencySymbol);
                    altMonthPriceWeekSymbol.setText(userCurrencySymbol);
                }
            }
        }
        // The yearly column also waits for the cached yearly SKU price, not only for the price
        // record's string.
        if (TextUtils.isEmpty(yearPriceString) || TextUtils.isEmpty(App.instance.userPrefs.getYearlySkuPrice())) {
            altYearLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            altYearPrice.setVisibility(View.INVISIBLE);
            yearPriceWeek.setVisibility(View.INVISIBLE);
            altYearPriceWeek.setVisibility(View.INVISIBLE);
            // The symbol and week views of every column are updated only when the layout has the
            // monthly symbol view.
            if (monthPriceWeekSymbol != null) {
                yearPriceWeekSymbol.setVisibility(View.INVISIBLE);
                altYearPriceWeekSymbol.setVisibility(View.INVISIBLE);
                yearWeek.setVisibility(View.INVISIBLE);
                altYearWeek.setVisibility(View.INVISIBLE);
            }
            altYearCard.setEnabled(false);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearPrice.setVisibility(View.VISIBLE);
            yearPriceWeek.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            altYearLoading.setVisibility(View.GONE);
            altYearPrice.setVisibility(View.VISIBLE);
            altYearPriceWeek.setVisibility(View.VISIBLE);
            if (monthPriceWeekSymbol != null) {
                yearPriceWeekSymbol.setVisibility(View.VISIBLE);
                altYearPriceWeekSymbol.setVisibility(View.VISIBLE);
                yearWeek.setVisibility(View.VISIBLE);
                altYearWeek.setVisibility(View.VISIBLE);
            }
            altYearCard.setEnabled(true);
            if (yearUnitPriceValue == 0) {
                yearPriceWeek.setText("");
                altYearPriceWeek.setText("");
                if (monthPriceWeekSymbol != null) {
                    yearPriceWeekSymbol.setText("");
                    altYearPriceWeekSymbol.setText("");
                }
            } else {
                String yearUnitPrice = CommonUtils.formatPrice(yearUnitPriceValue * 1.0 / 1000000);
                yearPriceWeek.setText(yearUnitPrice);
                altYearPriceWeek.setText(yearUnitPrice);
                if (monthPriceWeekSymbol != null) {
                    yearPriceWeekSymbol.setText(userCurrencySymbol);
                    altYearPriceWeekSymbol.setText(userCurrencySymbol);
                }
            }
            yearPrice.setText(yearPriceString);
            altYearPrice.setText(yearPriceString);
        }
        if (TextUtils.isEmpty(allPriceString)) {
            allPrice.setVisibility(View.INVISIBLE);
            allLoading.setVisibility(View.VISIBLE);
            allCard.setEnabled(false);
            altAllPrice.setVisibility(View.INVISIBLE);
            altAllLoading.setVisibility(View.VISIBLE);
            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setVisibility(View.INVISIBLE);
                altAllPriceWeekSymbol.setVisibility(View.INVISIBLE);
            }
            altAllCard.setEnabled(false);
        } else {
            allPrice.setVisibility(View.VISIBLE);
            allLoading.setVisibility(View.GONE);
            allCard.setEnabled(true);
            altAllPrice.setVisibility(View.VISIBLE);
            altAllLoading.setVisibility(View.GONE);
            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setVisibility(View.VISIBLE);
                altAllPriceWeekSymbol.setVisibility(View.VISIBLE);
            }
            altAllCard.setEnabled(true);
            // The lifetime price is formatted from micros. For example, 79,990,000 becomes 79.99
            // before formatPrice, and is shown with the user's currency symbol.
            String unitPrice = CommonUtils.formatPrice(allUnitPriceValue * 1.0 / 1000000);
            allPrice.setText(unitPrice);
            altAllPrice.setText(unitPrice);
            if (monthPriceWeekSymbol != null) {
                allPriceWeekSymbol.setText(userCurrencySymbol);
                altAllPriceWeekSymbol.setText(userCurrencySymbol);
            }
        }

        // Pro users see the already-bought label on a disabled button.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(R.string.vip_continue);
            vipButton.setEnabled(true);
        }

        // True only when all three price strings and the cached yearly SKU price are non-empty.
        boolean canOffer = !(TextUtils.isEmpty(monthPriceString) || TextUtils.isEmpty(yearPriceString) || TextUtils.isEmpty(App.instance.userPrefs.getYearlySkuPrice()) || TextUtils.isEmpty(allPriceString));
        offerActive = Analytics.reportPricesLoaded("limit_offer", offerActive, canOffer);
    }

    @Override
    public void onEvent(EventMessage event) {
        // Types 102 and 103 always run their tasks through runOnUiThread. Type 502 runs its task
        // only while awaitingVipResult is set. Type 107 calls the dialog helper directly. Any
        // other type is ignored.
        int eventType = event.type;
        if (eventType == 102) {
            runOnUiThread(new VipNew30offTask(this, 1));
        } else if (eventType == 103) {
            runOnUiThread(new VipNew30offTask(this, 2));
        } else if (awaitingVipResult && eventType == 502) {
            runOnUiThread(new VipNew30offTask(this, 3));
        } else if (eventType == 107) {
            DialogUtils.instance.logVipWelcomeOk(this);
        }
    }
}
