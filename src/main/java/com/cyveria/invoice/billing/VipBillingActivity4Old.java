/*
 * Shows a discounted two-plan paywall (yearly and lifetime) and hands the chosen plan to
 * BillingManager for purchase. initView binds the views, logs show events, and starts a 24-hour
 * offer countdown measured from a start time stored once in user preferences. It then calls
 * loadPrices, which fills discounted and struck-through original prices from VipPriceTestManager
 * and selects a plan. selectVipPlan reads the PriceInfo objects that loadPrices stores, so prices
 * must be loaded before any plan is selected. The first back press or back click opens a retention
 * dialog instead of leaving, and later work is posted as OldVipCountdownRunnable tasks with
 * numeric codes.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import aa.SourceNames;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.VipRetentionDialog;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import analytics.Analytics;

import java.util.Locale;

/**
 * 40% OFF 付费墙实验 — Old 变体
 */
public class VipBillingActivity4Old extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_FROM = 0;

    public View vipButton;
    public TextView vipButtonText;
    public View vipYear;
    public View vipAll;
    public TextView vipYearPrice;
    public TextView vipAllPrice;
    public TextView vipYearPriceOld;
    public TextView vipAllPriceOld;
    public TextView vipYearPriceWeek;
    public TextView vipAllPriceWeek;
    public TextView vipYearPriceWeekSymbol;
    public TextView vipAllPriceWeekSymbol;
    public TextView vipYearTitle;
    public TextView vipYearTitleNum;
    public TextView vipAllTitle;
    public View vipYearBg;
    public View vipAllBg;
    public View vipYearLoading;
    public View vipAllLoading;
    public TextView userAgreement;
    public TextView privacyPolicy;
    public View cancelAnytimeLayout;
    public BillingManager vipPresenter;

    public long lastClickTime;
    public boolean priceLoaded = false;
    public boolean retentionShown = false;

    /**
     * Holds -1 until selectVipPlan copies the id of the chosen PriceInfo; while it is -1 the
     * purchase button starts no purchase, and loadPrices treats -1 as "nothing chosen yet" when
     * picking a default plan.
     */
    public int selectedSkuId = -1;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;
    public PriceInfo originalYearPriceInfo;

    // StartOrigin 参数
    public String pageKey = "";
    public int fromSource = -1;
    public String extraInfo = "";

    // 4old 变体标记，用于区分数据（统计键加后缀 4old）
    public final String variantTag = "4old";

    /**
     * Chooses the layout from the screen's height-to-width ratio. For example, 1080x1920 gives
     * about 1.777, which is at most 1.78, so the short layout is used; 1080x2340 gives about 2.17,
     * so the regular one is used. If the WindowManager is unavailable, the regular layout is the
     * fallback.
     */
    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float ration = height * 1.0f / width;
            if (ration <= 1.78) {
                return R.layout.activity_vip_billing4_short;
            }
        }
        return R.layout.activity_vip_billing4;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * The first back press only shows the retention dialog and sets retentionShown, so a second
     * press reaches the default back handling; the flag is shared with onBackClicked, so the
     * dialog appears at most once per activity instance.
     */
    @Override
    public void handleBackPressed() {
        Analytics.trackBackClick("old40");
        if (!retentionShown) {
            retentionShown = true;
            VipRetentionDialog dialog = new VipRetentionDialog();
            RetentionActionListener listener = new RetentionActionListener(
                    VipBillingActivity4Old.this);
            dialog.show(this, pageKey, 1, false, listener);
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    public void initView(View rootView) {

        // A stored value of 0 means no offer has started yet, so the start time is written only
        // once and every later opening counts down from that first moment.
        if (App.instance.userPrefs.getVipOfferStartTime() == 0) {
            App.instance.userPrefs.setVipOfferStartTime(System.currentTimeMillis());
        }

        vipPresenter = new BillingManager(this);
        vipButton = rootView.findViewById(R.id.vip_btn);
        vipButtonText = (TextView) rootView.findViewById(R.id.vip_btn_text);
        vipYear = rootView.findViewById(R.id.vip_year);
        vipAll = rootView.findViewById(R.id.vip_all);
        vipYearPrice = (TextView) rootView.findViewById(R.id.vip_year_price);
        vipAllPrice = (TextView) rootView.findViewById(R.id.vip_all_price);
        vipYearPriceOld = (TextView) rootView.findViewById(R.id.vip_year_price_old);
        vipAllPriceOld = (TextView) rootView.findViewById(R.id.vip_all_price_old);
        vipYearPriceWeek = (TextView) rootView.findViewById(R.id.vip_year_price_week);
        vipAllPriceWeek = (TextView) rootView.findViewById(R.id.vip_all_price_week);
        vipAllPriceWeekSymbol = (TextView) rootView.findViewById(R.id.vip_all_price_week_symbol);
        vipYearPriceWeekSymbol = (TextView) rootView.findViewById(R.id.vip_year_price_week_symbol);
        vipYearTitle = (TextView) rootView.findViewById(R.id.vip_year_title);
        vipYearTitleNum = (TextView) rootView.findViewById(R.id.vip_year_title_num);
        vipAllTitle = (TextView) rootView.findViewById(R.id.vip_all_title);
        vipYearBg = rootView.findViewById(R.id.vip_year_bg);
        vipAllBg = rootView.findViewById(R.id.vip_all_bg);
        vipYearLoading = rootView.findViewById(R.id.vip_year_loading);
        vipAllLoading = rootView.findViewById(R.id.vip_all_loading);
        privacyPolicy = (TextView) rootView.findViewById(R.id.privacy_policy);
        cancelAnytimeLayout = rootView.findViewById(R.id.cancel_anytime_layout);
        userAgreement = (TextView) rootView.findViewById(R.id.user_agreement);
        privacyPolicy.setOnClickListener(this);
        userAgreement.setOnClickListener(this);

        // A missing "from" extra leaves -1, and a missing "info" extra gives null, which
        // TextUtils.isEmpty treats as empty, so the delayed task below is then skipped.
        fromSource = getIntent().getIntExtra("from", -1);
        extraInfo = getIntent().getStringExtra("info");
        // The page key carries the variant tag, so every event logged with it below can be told
        // apart from other variants.
        pageKey = SourceNames.getSourceName(fromSource, variantTag);
        int showCount = App.instance.userPrefs.getVipShowCount();
        // Analytics 标准事件 + 4old 变体事件
        Analytics.trackShow(fromSource, "old40", pageKey);
        Analytics analytics = Analytics.instance;
        Analytics.getTracker().logEventWithParam("vip_show", "key_vip_show", pageKey + "#" + showCount);
        // The same show event is logged twice, once under the plain name and once with the variant
        // suffix, both carrying the page key and the stored show count joined by "#".
        Analytics.getTracker().logEventWithParam("vip_show" + variantTag, "key_vip_show", pageKey + "#" + showCount);
        if (!TextUtils.isEmpty(extraInfo)) {
            App.instance.mainHandler.postDelayed(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 3), 1000);
        }

        vipButton.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipAll.setOnClickListener(this);

        View statusbarHolder = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);

        limitedBannerHours1 = rootView.findViewById(R.id.limited_banner_time_hours1);
        limitedBannerHours2 = rootView.findViewById(R.id.limited_banner_time_hours2);
        limitedBannerMinutes1 = rootView.findViewById(R.id.limited_banner_time_minutes1);
        limitedBannerMinutes2 = rootView.findViewById(R.id.limited_banner_time_minutes2);
        limitedBannerSeconds1 = rootView.findViewById(R.id.limited_banner_time_seconds1);
        limitedBannerSeconds2 = rootView.findViewById(R.id.limited_banner_time_seconds2);

        // Remaining offer time is start plus one day minus now. If the offer started 20 hours ago,
        // diff is 4 hours and the countdown starts; once a full day has passed diff is zero or
        // less, and a start time in the future makes diff exceed a day, so in both cases no
        // countdown is posted.
        long diff = App.instance.userPrefs.getVipOfferStartTime() + 24*60*60*1000 - System.currentTimeMillis();
        if (diff > 0 && diff <= 24*60*60*1000) {
            // uiHandler and countdownRunnable are field initializers, so they already exist when
            // this runs; the same runnable instance is what onDestroy removes.
            uiHandler.post(countdownRunnable);
        }

        View close = rootView.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            handleBackPressed();
        });

        // Prices are loaded and a plan is selected before the cache checks, so the screen shows
        // whatever VipPriceTestManager holds right now even when the caches are empty.
        loadPrices();

        String pens = App.instance.userPrefs.getSkuDetailsCache();
        // When either the SKU details cache or its extra value is empty, a task is posted right
        // away; the offer caches below get the same check, but their task waits two seconds.
        if (TextUtils.isEmpty(pens) || TextUtils.isEmpty(App.instance.userPrefs.getSkuDetailsCacheExtra())) {
            App.instance.mainHandler.post(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 5));
        }

        String vips = App.instance.userPrefs.getOfferDetailsCache();
        if (TextUtils.isEmpty(vips) || TextUtils.isEmpty(App.instance.userPrefs.getOfferDetailsCacheExtra())) {
            App.instance.mainHandler.postDelayed(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 6), 2000);
        }

        if (vipPresenter != null) {
            vipPresenter.showPlayServicesError();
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

    /**
     * Same once-only retention logic as handleBackPressed, except the second click calls finish
     * directly instead of the default back handling.
     */
    @Override
    public void onBackClicked(View view) {
        Analytics.trackBackClick("old40");
        if (!retentionShown) {
            retentionShown = true;
            VipRetentionDialog dialog = new VipRetentionDialog();
            RetentionActionListener listener = new RetentionActionListener(
                    VipBillingActivity4Old.this);
            dialog.show(this, pageKey, 1, false, listener);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_btn:
                // A purchase starts only when a plan has been selected; the three analytics calls
                // below run on every click, including when no purchase starts.
                if (vipPresenter != null && selectedSkuId != -1) {
                    vipPresenter.startPurchase("old40",
                            selectedSkuId, pageKey, fromSource, variantTag, extraInfo, null, 0L);
                }
                // Both analytics systems
                Analytics analytics = Analytics.instance;
                Analytics.getTracker().logEvent("vip_continue");
                Analytics.getTracker().logEvent("vip_continue" + variantTag);
                Analytics.trackContinueClick(fromSource, "old40", pageKey);
                break;
            case R.id.vip_all:
            case R.id.vip_year:
                selectVipPlan(v.getId());
                break;

            case R.id.privacy_policy:
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    // Opening a browser may throw if no app handles the intent; the exception is
                    // ignored, so the click then does nothing.
                    intent1.setData(Uri.parse("https://vendor.example" + "/" + "privacy-policy"));
                    startActivity(intent1);
                } catch (Exception ignored) {}
                break;

            case R.id.user_agreement:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://www.vendor.example/terms-of-use/"));
                    startActivity(browserIntent);
                } catch (Exception ignored) {}
                break;

            default:
                break;
        }
    }

    /**
     * Removing pending posts of countdownRunnable stops it from running on this handler after the
     * activity is gone, and disconnectClient ends the billing connection set up in initView.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (vipPresenter != null) {
            vipPresenter.disconnectClient();
        }
        if (uiHandler != null && countdownRunnable != null) {
            uiHandler.removeCallbacks(countdownRunnable);
        }
    }

    public View limitedBannerHours1;
    public View limitedBannerHours2;
    public View limitedBannerMinutes1;
    public View limitedBannerMinutes2;
    public View limitedBannerSeconds1;
    public View limitedBannerSeconds2;

    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * activity.
     */
    public final Handler uiHandler = new Handler();
    public final OldVipCountdownRunnable countdownRunnable = new OldVipCountdownRunnable(VipBillingActivity4Old.this, 4);

    @Override
    public void onEvent(EventMessage message) {
        // Codes 102 and 103 each run a task on the UI thread because events may arrive on another
        // thread; 107 shows the welcome dialog; any other code is ignored.
        switch (message.code) {
            case 102:
                runOnUiThread(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 1));
                break;
            case 103:
                runOnUiThread(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 2));
                break;
            case 107:
                DialogUtils.instance.logVipWelcomeOk(this);
                break;
            default:
                break;
        }
    }

    /**
     * Restores purchases with a four-second throttle. lastClickTime starts at 0, so the first
     * click passes; a click 3 seconds after it returns early and schedules nothing, while one 5
     * seconds after it posts both tasks again. If the activity is finishing, the toast and
     * throttle are skipped, but prices are still reloaded after three seconds.
     */
    @Override
    public void onRightClicked(View v) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
                Analytics.trackRestoreClick("old40");
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 4 * 1000L) {
                    lastClickTime = currentTime;
                    App.instance.mainHandler.post(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 7));
                    App.instance.mainHandler.postDelayed(new OldVipCountdownRunnable(VipBillingActivity4Old.this, 0), 2000);
                } else {
                    return;
                }
            }
            App.instance.mainHandler.postDelayed(() -> loadPrices(), 3000);
        }
    }

    /**
     * Resets both plan cards to the unselected background and gray text, then highlights only the
     * requested card. It reads yearPriceInfo or lifetimePriceInfo for the id, so loadPrices must
     * have run first. Any id other than the two plan ids leaves both cards unselected and
     * selectedSkuId unchanged.
     */
    public final void selectVipPlan(int id) {
        int whiteColor = Color.parseColor("#192234");
        int blueColor = Color.parseColor("#FFFF6425");
        int grayTag = Color.parseColor("#7A192234");
        int grayPrice = Color.parseColor("#7A192234");
        vipYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_unselected);
        vipAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_unselected);

        vipYearPriceWeek.setTextColor(grayTag);
        vipAllPriceWeek.setTextColor(grayTag);
        vipAllPriceWeekSymbol.setTextColor(grayTag);
        vipYearPriceWeekSymbol.setTextColor(grayTag);

        vipYearTitle.setTextColor(grayTag);
        vipYearTitleNum.setTextColor(grayTag);
        vipAllTitle.setTextColor(grayTag);

        vipYearPrice.setTextColor(grayPrice);
        vipAllPrice.setTextColor(grayPrice);

        if (vipYearPrice == null) return;
        if (id == R.id.vip_year) {
            if (cancelAnytimeLayout != null) cancelAnytimeLayout.setVisibility(View.VISIBLE);
            selectedSkuId = yearPriceInfo.id;
            vipYearBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_selected);
            vipYearTitle.setTextColor(whiteColor);
            vipYearTitleNum.setTextColor(whiteColor);
            vipYearPriceWeek.setTextColor(blueColor);
            vipYearPriceWeekSymbol.setTextColor(blueColor);
            updateButtonText(R.string.upgrade_to_annual_vip, R.string.you_are_annual_vip_now, false);
        } else if (id == R.id.vip_all) {
            // INVISIBLE rather than GONE keeps the layout space, so the cards do not shift when
            // switching plans.
            if (cancelAnytimeLayout != null) cancelAnytimeLayout.setVisibility(View.INVISIBLE);
            selectedSkuId = lifetimePriceInfo.id;
            vipAllBg.setBackgroundResource(R.drawable.vip_bg_sku_v9_selected);
            vipAllTitle.setTextColor(whiteColor);
            vipAllPrice.setTextColor(blueColor);
            vipAllPriceWeekSymbol.setTextColor(blueColor);
            // For the lifetime plan both text arguments are the same string and the enable flag is
            // true.
            updateButtonText(R.string.upgrade_to_lifetime_vip, R.string.upgrade_to_lifetime_vip, true);
        }
    }

    /**
     * Button state depends on the subscription kind. For pro users, a yearly subscriber gets the
     * second text and the caller's enable flag, a short-term subscriber gets the first text and an
     * enabled button, and any other pro user gets the lifetime text with the button disabled.
     * Non-pro users always get the enabled "get 40% off" text.
     */
    public final void updateButtonText(int bestValue, int freeTrials, boolean enable) {
        if (App.instance.isProUser()) {
            if (App.instance.userPrefs.isYearlySubscriber()) {
                vipButtonText.setText(freeTrials);
                vipButton.setEnabled(enable);
            } else if (App.instance.userPrefs.isShortTermSubscriber()){
                vipButtonText.setText(bestValue);
                vipButton.setEnabled(true);
            } else {
                vipButtonText.setText(R.string.you_are_lifetime_vip_now);
                vipButton.setEnabled(false);
            }
        } else {
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "40%"));
            vipButton.setEnabled(true);
        }
    }

    /**
     * Stores the discounted yearly, discounted lifetime and original yearly PriceInfo in fields,
     * and fills the price views. It then selects a plan and sets the button, and finally reports
     * to analytics whether all four prices were available.
     */
    public final void loadPrices() {
        VipPriceTestManager priceManager = VipPriceTestManager.get();
        PriceInfo yearInfo = priceManager.getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.D40);
        PriceInfo lifetimeInfo = priceManager.getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.D40);
        PriceInfo yearOriginal = priceManager.getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL);
        PriceInfo lifetimeOriginal = priceManager.getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL);
        yearPriceInfo = yearInfo;
        lifetimePriceInfo = lifetimeInfo;
        originalYearPriceInfo = yearOriginal;

        String priceYearStr = yearInfo.price;
        String priceAllStr = lifetimeInfo.price;
        String priceYearOriginalStr = yearOriginal.price;
        String priceAllOriginalStr = lifetimeOriginal.price;
        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        String currencySymbol = InvoiceManager.getInstance().currencySymbolFor(currencyCode);

        // Each label is set only when its string is non-empty, so a missing price keeps whatever
        // text the view already had.
        if (!TextUtils.isEmpty(priceYearStr)) {
            vipYearPrice.setText(priceYearStr);
        }
        if (!TextUtils.isEmpty(priceYearOriginalStr)) {
            vipYearPriceOld.setText(priceYearOriginalStr);
        }
        if (!TextUtils.isEmpty(priceAllStr)) {
            vipAllPrice.setText(priceAllStr);
        }
        if (!TextUtils.isEmpty(priceAllOriginalStr)) {
            vipAllPriceOld.setText(priceAllOriginalStr);
        }

        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay set
        // on the original-price labels.
        vipYearPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        vipAllPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        // Weekly price is the yearly price in micros divided by 52 weeks and then by one million.
        // For example, 29,990,000 micros / 52 = 576,730.8, which gives 0.58, shown as the currency
        // symbol plus "0.58"; the default locale may print a comma as the decimal separator.
        if (yearInfo.priceMicros != 0) {
            double yearPer = yearInfo.priceMicros / 52.0;
            vipYearPriceWeek.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f",  yearPer / 1000000.0));
        }

        // A non-pro user gets the lifetime card only on the first load; later reloads keep the
        // current choice. Pro users always get a card from their subscription kind: short-term
        // subscribers get the yearly card, and everyone else gets the lifetime card.
        if (!App.instance.isProUser() && selectedSkuId == -1) {
            selectVipPlan(R.id.vip_all);
        } else if (App.instance.isProUser()) {
            if (App.instance.userPrefs.isYearlySubscriber()) {
                selectVipPlan(R.id.vip_all);
            } else if (App.instance.userPrefs.isShortTermSubscriber()){
                selectVipPlan(R.id.vip_year);
            } else {
                selectVipPlan(R.id.vip_all);
            }
        }

        // Runs after selectVipPlan, so this text and enabled state replace whatever
        // updateButtonText just set.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "40%"));
            vipButton.setEnabled(true);
        }
        // Prices count as loaded only when all four price strings are non-empty.
        boolean loaded = !TextUtils.isEmpty(priceYearStr)
                && !TextUtils.isEmpty(priceAllOriginalStr)
                && !TextUtils.isEmpty(priceAllStr)
                && !TextUtils.isEmpty(priceYearOriginalStr);
        // The previous flag and the new result are both passed, and the returned value becomes the
        // stored flag.
        priceLoaded = Analytics.trackPriceLoaded("old40", priceLoaded, loaded);
    }
}
