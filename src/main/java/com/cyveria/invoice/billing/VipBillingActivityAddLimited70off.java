/*
 * Shows a limited-time 70% off upgrade screen with two plans, a yearly plan and an "all" plan,
 * whose prices are read from App.instance.prefs and shown as loading until present. initView binds
 * the views, logs the show, posts VipBillingTask70off tasks to fetch missing prices, and calls
 * refreshPrices, which fills the price rows and preselects the all plan. Tapping a row runs
 * selectPlan, which sets selectedPlan (12 or 13), and the main button passes that code to
 * BillingManager.startPurchase. A 24-hour countdown is redrawn by updateCountdown and ticked by
 * countdownTimer between onResume and onStop. Bus events and the restore button dispatch further
 * numbered tasks.
 */
package com.cyveria.invoice.billing;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.FastingReminderScheduler;
import com.cyveria.invoice.util.PendingTask;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.listener.ListenerDispatcher;

public class VipBillingActivityAddLimited70off extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Appended to analytics event names and passed, with fromSource, into the planCode derivation
     * and into startPurchase.
     */
    public final String billingSuffix = "_lp7o";
    public BillingManager presenter;
    /**
     * Only while this is true does an event of type 502 reach onEvent's task 6 branch.
     */
    public boolean pendingVipCheck = false;
    /**
     * Time of the last accepted restore check; restore taps within 4000 ms of it post no restore
     * tasks.
     */
    public long lastRestoreCheckTime;
    /**
     * -1 means no plan chosen, and the purchase button then starts nothing; selectPlan stores 12
     * for the yearly row and 13 for the all row.
     */
    public int selectedPlan = -1;
    public static final int INITIAL_FLAG = 0;
    /**
     * Passed to Analytics.updateLimitedFlag on each refreshPrices and replaced by its return
     * value.
     */
    public boolean limitedFlag = false;

    // Controls
    public View vipButton;
    public TextView vipButtonText;
    public LottieAnimationView arrowAnimation;

    public View vipYearTitle;
    public View vipYearTitleUnit;
    public TextView vipYearPrice;
    public TextView vipYearRealPrice;
    public TextView vipYearOriginPrice;

    public View vipAllTitle;
    public View vipAllTitleUnit;
    public TextView vipAllPrice;
    public TextView vipAllRealPrice;
    public TextView vipAllOriginPrice;

    public View vipYearItem;
    public View vipAllItem;
    public View vipYearLoading;
    public View vipAllLoading;

    public TextView hour1;
    public TextView hour2;
    public TextView minute1;
    public TextView minute2;
    public TextView second1;
    public TextView second2;
    /**
     * Fires every 1000 ms once started with timerCallback in onResume; stopped in onStop and by
     * updateCountdown when the offer is over.
     */
    public final FastingReminderScheduler countdownTimer = new FastingReminderScheduler(1000L);
    public final VipBillingTask70off timerCallback = new VipBillingTask70off(this, 2);
    public final VipBillingTask70off delayedCallback = new VipBillingTask70off(this, 3);



    /**
     * Derived in initView from fromSource and billingSuffix, then used in analytics and the
     * purchase call.
     */
    public String planCode = "";
    public int fromSource = -1;
    public String infoExtra = "";

    /**
     * Writes only the tens and units digits of j, so 37 gives "3" and "7", and 125 gives "2" and
     * "5". Does nothing if either view is null.
     */
    public static void setDigits(TextView p1, TextView p2, long j) {
        if (p1 == null || p2 == null) {
            return;
        }
        p1.setText("" + j / 10 % 10);
        p2.setText("" + j % 10);
    }

    @Override
    public int getResID() {
        // Chinese-locale devices get their own layout; both must define every id looked up in
        // initView.
        if (CommonUtils.isCnLocale()) {
            return R.layout.activity_vip_billing7_cn;

        }
        return R.layout.activity_vip_billing7;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void initView(View contentView) {
        presenter = new BillingManager(this);
        vipButton = contentView.findViewById(R.id.vip_btn);
        vipButtonText = contentView.findViewById(R.id.vip_btn_text);
        arrowAnimation = contentView.findViewById(R.id.arrow_animation);

        vipYearTitle = contentView.findViewById(R.id.vip_year_title1);
        vipYearTitleUnit = contentView.findViewById(R.id.vip_year_title_unit1);
        vipAllTitle = contentView.findViewById(R.id.vip_all_title1);
        vipAllTitleUnit = contentView.findViewById(R.id.vip_all_title_unit1);
        vipYearPrice = contentView.findViewById(R.id.vip_year_price1);
        vipYearRealPrice = contentView.findViewById(R.id.vip_year_realprice1);
        vipYearOriginPrice = contentView.findViewById(R.id.vip_year_origin_price1);
        vipAllPrice = contentView.findViewById(R.id.vip_all_price1);
        vipAllRealPrice = contentView.findViewById(R.id.vip_all_realprice1);
        vipAllOriginPrice = contentView.findViewById(R.id.vip_all_origin_price1);
        vipYearItem = contentView.findViewById(R.id.vip_year1);
        vipAllItem = contentView.findViewById(R.id.vip_all1);
        vipYearLoading = contentView.findViewById(R.id.vip_year_loading1);
        vipAllLoading = contentView.findViewById(R.id.vip_all_loading1);
        // This listener is removed again in onDestroy.
        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieStopHelper(this, 1));
        // Defaults to -1 when the launching intent has no "from" extra.
        fromSource = getIntent().getIntExtra("from", -1);
        infoExtra = getIntent().getStringExtra("info");
        planCode = android.support.v4.media.session.h_2.B(fromSource, billingSuffix);
        // Appended after '#' to the tracked value, e.g. planCode "X" with 5 sessions is tracked as
        // "X#5".
        int sessionCount = App.instance.prefs.getSessionCount();

        Analytics.logShow(fromSource, "old70", planCode);
        Analytics.getTracker()
                .track("vip_show", "key_vip_show", InvoiceUtils.appendAll(new StringBuilder(),
                        planCode, "#", sessionCount));
        Analytics.getTracker()
                .track(android.support.v4.media.d_2.o("vip_show", billingSuffix), "key_vip_show",
                        InvoiceUtils.appendAll(new StringBuilder(), planCode, "#", sessionCount));

        // Task 7 is scheduled one second later only when the intent carried a non-empty "info"
        // extra.
        if (!TextUtils.isEmpty(infoExtra)) {
            App.instance.handler.postDelayed(new VipBillingTask70off(this, 7), 1000);
        }
        vipButton.setOnClickListener(this);
        vipYearItem.setOnClickListener(this);
        vipAllItem.setOnClickListener(this);

        TextView detail = contentView.findViewById(R.id.vip_detail);
        detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackGround(R.color.transparent);
        toolbar.setToolbarLeftResources(R.drawable.ic_close_white);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnShow(false);
        toolbar.setToolbarRightBtnBackground(null);
        // The background is cleared first and then set to the transparent 8dp shape, so only the
        // second value takes effect.
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance,
                R.drawable.shape_button_transparent_1_8dp));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources()
                .getDimensionPixelOffset(R.dimen.size_12dp));
        toolbar.setToolbarRightBtnText(App.instance.getResources()
                .getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);

        toolbar.setToolbarRightBtn1Res(R.drawable.ic_more_white);
        toolbar.setToolbarRightBtn1Show(true);
        // The extra right button opens its handler through ListenerDispatcher with code 10,
        // receiving the activity and toolbar.
        toolbar.setOnToolbarRight1ClickListener(new ListenerDispatcher(10, this, toolbar));

        View statusBarHolder = contentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
        // Sizing the placeholder to the status bar height keeps content below it under the
        // transparent toolbar.
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(params);

        hour1 = contentView.findViewById(R.id.vip_hour1);
        hour2 = contentView.findViewById(R.id.vip_hour2);
        minute1 = contentView.findViewById(R.id.vip_minute1);
        minute2 = contentView.findViewById(R.id.vip_minute2);
        second1 = contentView.findViewById(R.id.vip_second1);
        second2 = contentView.findViewById(R.id.vip_second2);
        ImageView imageView = contentView.findViewById(R.id.vip_x_off_img);
        imageView.setImageResource(R.drawable.ic_vip_70_off_sp_top);

        // The first pass uses cached prices. Missing yearly sale prices post task 8 at once, and
        // missing in-app sale prices post task 9 after 2 seconds.
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.prefs.getYearlySale3Price())) {
            App.instance.handler.post(new VipBillingTask70off(this, 8));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getInAppSale3Price())) {
            App.instance.handler.postDelayed(new VipBillingTask70off(this, 9), 2000);
        }
        if (presenter != null) {
            presenter.showPlayServicesError();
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

    @Override

    public void onRightClicked(View view) {
        // Restore flow: it stops early without a network. Otherwise the toast and logCheck happen
        // on every tap, even one later throttled.
        if (!CommonUtils.isNetworkAvailable(VipBillingActivityAddLimited70off.this)) {
            Toast.makeText(VipBillingActivityAddLimited70off.this, R.string.please_keep_the_network_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFinishing()) {
            Toast.makeText(VipBillingActivityAddLimited70off.this, R.string.checking_your_vip_status,
                    Toast.LENGTH_SHORT).show();
            Analytics.logCheck("old70");

            long now = System.currentTimeMillis();
            // Throttle: with a check accepted at t=0, a tap at 3000 ms returns here and one at
            // 4001 ms proceeds.
            if (now - lastRestoreCheckTime <= 4000) {
                return;
            }

            lastRestoreCheckTime = now;
            App.instance.handler.post(new VipBillingTask70off(this, 0));
            // Task 0 runs right away and task 1 runs two seconds later, on the shared App handler.
            App.instance.handler.postDelayed(new VipBillingTask70off(this, 1), 2000);
        }
        // Reached after a passing network check unless the throttle returned early, including when
        // the activity is finishing.
        App.instance.handler.postDelayed(new ActivityRunnable(0, this), 3000);

    }

    @Override

    public void onBackClicked(View view) {
        Analytics.logClose("old70");
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on either plan row select that plan; only the main button goes on to the purchase
        // branch.
        if (id != R.id.vip_year1 && id != R.id.vip_all1) {
            if (id == R.id.vip_btn) {
                // The purchase starts only once a plan code is set, but the continue analytics
                // below are logged on every button tap.
                if (presenter != null && selectedPlan != -1) {
                    presenter.startPurchase("old70", selectedPlan, planCode, fromSource, billingSuffix, infoExtra,
                            null, 0L);
                }
                InvoiceUtils.logEvent("vip_continue").addParam("vip_continue" + billingSuffix);
                Analytics.logContinue(fromSource, "old70", planCode);
            }
        } else {
            int vipID = view.getId();
            selectPlan(vipID);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing client and the animation listener added in initView.
        if (presenter != null) {
            presenter.disconnectClient();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        int eventType = event.type;
        // Event types: 102 runs task 4, 103 runs task 5, 502 runs task 6 only while
        // pendingVipCheck is set, and 107 logs the welcome dialog. A 502 without the flag falls
        // into the 107 test and is ignored, as are other types.
        if (eventType == 102) {
            runOnUiThread(new VipBillingTask70off(this, 4));
        } else if (eventType == 103) {
            runOnUiThread(new VipBillingTask70off(this, 5));
        } else if (!pendingVipCheck || eventType != 502) {
            if (eventType == 107) {
                DialogUtils.instance.logVipWelcomeOk(this);
            }

        } else {
            runOnUiThread(new VipBillingTask70off(this, 6));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drawn once before starting the timer so the digits are correct before the first
        // one-second tick.
        updateCountdown();
        PendingTask task = new PendingTask(timerCallback);
        countdownTimer.start(task);
    }

    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }

    /**
     * Each row shows its loader and is disabled until its price strings exist. Filled rows have
     * their text set, the original price struck through, and both price sizes adjusted.
     */
    public final void refreshPrices() {
        long priceYearMicro = 0;
        String priceYearOrigin = App.instance.prefs.getYearOriginPrice();
        String priceAllOrigin = App.instance.prefs.getAllOriginPrice();
        String priceYearReal = App.instance.prefs.getYearlySale3Price();
        priceYearMicro = App.instance.prefs.getYearlySale3Price1000000();
        String priceAllReal = App.instance.prefs.getInAppSale3Price();
        // The yearly row needs both its sale price and its original price. The all row further
        // down needs only its sale price.
        if (TextUtils.isEmpty(priceYearReal) || TextUtils.isEmpty(priceYearOrigin)) {
            vipYearLoading.setVisibility(View.VISIBLE);
            vipYearPrice.setVisibility(View.INVISIBLE);
            vipYearRealPrice.setVisibility(View.INVISIBLE);
            vipYearOriginPrice.setVisibility(View.INVISIBLE);
            vipYearItem.setEnabled(false);
        } else {
            vipYearLoading.setVisibility(View.GONE);
            vipYearPrice.setVisibility(View.VISIBLE);
            vipYearRealPrice.setVisibility(View.VISIBLE);
            vipYearOriginPrice.setVisibility(View.VISIBLE);
            vipYearItem.setEnabled(true);
            String currencyCode = App.instance.prefs.getCurrencyCode();
            // Integer division in micros: 59,990,000 / 12 = 4,999,166, shown as about 4.999166 in
            // the stored currency.
            long monthlyPriceMicro = priceYearMicro / 12;
            double monthlyPrice = (double) monthlyPriceMicro * 1.0 / 1000000.0;
            // A yearly amount under 12 micros gives zero and leaves the monthly line blank instead
            // of formatting 0.
            if (monthlyPriceMicro == 0) {
                vipYearPrice.setText("");
            } else {
                String formatPrice = CommonUtils.formatPrice(currencyCode, monthlyPrice);
                vipYearPrice.setText(getResources().getString(R.string.vip_price_month, formatPrice));
            }
            vipYearRealPrice.setText(priceYearReal);
            vipYearOriginPrice.setText(priceYearOrigin);
            // setFlags replaces all existing paint flags with just strike-through and anti-alias.
            vipYearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Analytics.autoSizeText(vipYearRealPrice, 10, 16);
            Analytics.autoSizeText(vipYearOriginPrice, 8, 12);

        }
        if (TextUtils.isEmpty(priceAllReal)) {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllRealPrice.setVisibility(View.INVISIBLE);
            vipAllOriginPrice.setVisibility(View.INVISIBLE);
            vipAllItem.setEnabled(false);
        } else {
            vipAllLoading.setVisibility(View.GONE);
            vipAllRealPrice.setVisibility(View.VISIBLE);
            vipAllOriginPrice.setVisibility(View.VISIBLE);
            vipAllItem.setEnabled(true);
            vipAllRealPrice.setText(priceAllReal);
            vipAllOriginPrice.setText(priceAllOrigin);
            vipAllOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Analytics.autoSizeText(vipAllRealPrice, 10, 16);
            Analytics.autoSizeText(vipAllOriginPrice, 8, 12);


        }
        // Preselects the all plan only for non-pro users with no choice yet, so later refreshes
        // keep the user's selection.
        if (!App.instance.isProUser() && selectedPlan == -1) {
            selectPlan(R.id.vip_all1);
        }
        // Pro users see the already-bought label and a disabled button.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "70%"));
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "70%"));
            vipButton.setEnabled(true);
        }
        // True only when every price has been loaded
        boolean z = false;
        if (!TextUtils.isEmpty(priceYearReal) && !TextUtils.isEmpty(priceYearOrigin) && !TextUtils.isEmpty(priceAllReal) && !TextUtils.isEmpty(priceAllOrigin)) {
            z = true;
        }
        // z is true only when all four price strings are non-empty, including the all plan's
        // original price, which the row above does not require.
        this.limitedFlag = Analytics.updateLimitedFlag("old70", this.limitedFlag, z);
    }

    /**
     * Resets both rows to the dimmed look, then highlights the row matching id and records its
     * plan code. Any other id leaves both rows dimmed and selectedPlan unchanged.
     */
    public final void selectPlan(int id) {
        if (vipYearItem == null || vipAllItem == null) {
            return;
        }
        vipYearItem.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipAllItem.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        vipYearItem.setAlpha(0.8f);
        vipAllItem.setAlpha(0.8f);

        vipYearTitle.setAlpha(0.5f);
        vipYearTitleUnit.setAlpha(0.5f);
        vipYearPrice.setAlpha(0.5f);
        vipYearRealPrice.setAlpha(0.5f);
        vipYearOriginPrice.setAlpha(0.5f);

        vipAllTitle.setAlpha(0.5f);
        vipAllTitleUnit.setAlpha(0.5f);
        vipAllPrice.setAlpha(0.5f);
        vipAllRealPrice.setAlpha(0.5f);
        vipAllOriginPrice.setAlpha(0.5f);

        if (id == R.id.vip_year1 || id == R.id.vip_year2) {

            vipYearItem.setAlpha(1.0f);
            vipYearTitle.setAlpha(1.0f);
            vipYearTitleUnit.setAlpha(1.0f);
            vipYearPrice.setAlpha(1.0f);
            vipYearRealPrice.setAlpha(1.0f);
            vipYearOriginPrice.setAlpha(1.0f);

            vipYearItem.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 12;
        } else if (id == R.id.vip_all1 || id == R.id.vip_all2) {

            vipAllItem.setAlpha(1.0f);
            vipAllTitle.setAlpha(1.0f);
            vipAllTitleUnit.setAlpha(1.0f);
            vipAllPrice.setAlpha(1.0f);
            vipAllRealPrice.setAlpha(1.0f);
            vipAllOriginPrice.setAlpha(1.0f);

            vipAllItem.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v4);
            selectedPlan = 13;
        }
    }

    /**
     * The result is true only while the time left is between 0 and 24 hours, exclusive. Otherwise
     * every digit is zeroed and the timer is stopped. A start time in the future also gives 24
     * hours or more and lands in the zero branch.
     */
    public final boolean updateCountdown() {
        boolean z;
        boolean z2 = false;
        try {
            // The offer runs for 24 hours from the stored start time
            long leftTime = App.instance.prefs.getVipSpecialStartTime() + 86400000 - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // An expired offer shows 00:00:00 and returns false.
            if (leftTime <= 0) {
                setDigits(hour1, hour2, 0);
                z2 = false;
                setDigits(minute1, minute2, 0);
                z = false;
                setDigits(second1, second2, 0);
                countdownTimer.stop();

            } else if (leftTime < 86400000) {
                // For leftTime = 3,723,000 ms: second = 3723 % 60 = 3, minute = 62 % 60 = 2, hour
                // = 1, shown as 01:02:03.
                long second = (leftTime / 1000) % 60;
                long minute = (leftTime / (1000 * 60)) % 60;
                // In this branch leftTime is under 86,400,000, so the hour is at most 23 and the
                // modulo never changes it.
                long hour = (leftTime / (1000 * 60 * 60)) % 60;
                setDigits(hour1, hour2, hour);
                setDigits(minute1, minute2, minute);
                setDigits(second1, second2, second);
                return true;


            } else {
                setDigits(hour1, hour2, 0);
                z = false;
                setDigits(minute1, minute2, 0);
                setDigits(second1, second2, 0);
                countdownTimer.stop();
            }
            return z;

        } catch (Exception e) {
            // Any exception while reading prefs or drawing the digits makes the result false.
            return z2;

        }
    }

    @Override
    public void handleBackPressed() {
        // The close event is logged after the base class has handled the back press.
        super.handleBackPressed();
        Analytics.logClose("old70");
    }
}
