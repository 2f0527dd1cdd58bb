/*
 * Sells the year plan (12) and the lifetime plan (13) at sale prices on a screen with a 24-hour
 * countdown. initView binds the views, records the offer's start time on the first showing, logs
 * the showing and fills prices from preferences through refreshPrices, posting VipBilling7Task
 * queries for prices not yet cached. The user picks a plan with selectPlan and buys it through the
 * BillingManager presenter; restore taps post check tasks instead. onResume draws the countdown
 * and starts countdownTimer with timerCallback, and onStop stops it. onEvent hands event types
 * 102, 103 and 502 to VipBilling7Task kinds on the UI thread.
 */
package com.cyveria.invoice.billing;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import app.listener.ListenerDispatcher;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/** The special-user offer: year and lifetime plans at the sale price, for 24 hours from vipSpecialStartTime. */
public class VipBillingActivity7Special extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    /**
     * Passed to startPurchase and appended to this screen's analytics event names, such as the
     * continue event's parameter.
     */
    public final String billingSuffix = "_sp7";
    public BillingManager presenter;
    /**
     * Gates event 502 in onEvent; it starts as false.
     */
    public boolean restoreRequested = false;
    /**
     * Epoch milliseconds of the last accepted restore check; it starts at 0, so the first tap
     * always passes the 4-second check.
     */
    public long lastRestoreCheckTime;
    /**
     * Holds -1 until a plan is picked, then 12 for the year plan or 13 for lifetime; this is the
     * plan index handed to startPurchase.
     */
    public int selectedPlan = -1;
    /**
     * Last value returned by Analytics.updateLimitedFlag, fed back into it on each refresh.
     */
    public boolean limitedFlag = false;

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
     * Built with 1000 ms. It is started in onResume with timerCallback, and stopped in onStop and
     * whenever updateCountdown finds the offer over.
     */
    public final FastingReminderScheduler countdownTimer = new FastingReminderScheduler(1000L);
    public final VipBilling7Task timerCallback = new VipBilling7Task(this, 2);
    public final VipBilling7Task delayedRunnable = new VipBilling7Task(this, 3);

    /**
     * Built in initView from fromSource and billingSuffix, then used in the analytics calls and
     * startPurchase.
     */
    public String planCode = "";
    /**
     * Comes from the "from" intent extra; -1 when the extra is absent.
     */
    public int fromSource = -1;
    /**
     * Comes from the "info" extra and may be null; a non-empty value schedules VipBilling7Task
     * kind 7 one second after setup.
     */
    public String extraInfo = "";

    /** Shows the last two decimal digits of j, tens in p1 and ones in p2. */
    public static void setDigits(TextView p1, TextView p2, long j) {
        // Unbound digit views make this a no-op instead of failing.
        if (p1 == null || p2 == null) {
            return;
        }
        // Only the last two digits are kept: j = 23 shows 2 and 3, while 137 would show 3 and 7.
        p1.setText("" + j / 10 % 10);
        p2.setText("" + j % 10);
    }

    @Override
    public int getResID() {
        // Chinese-locale users get their own layout; both layouts need every view id that initView
        // looks up.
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
        vipAllRealPrice = contentView.findViewById(R.id.vip_all_realprice1);
        vipAllOriginPrice = contentView.findViewById(R.id.vip_all_origin_price1);
        vipYearItem = contentView.findViewById(R.id.vip_year1);
        vipAllItem = contentView.findViewById(R.id.vip_all1);
        vipYearLoading = contentView.findViewById(R.id.vip_year_loading1);
        vipAllLoading = contentView.findViewById(R.id.vip_all_loading1);
        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieStopHelper(this, 0));
        fromSource = getIntent().getIntExtra("from", -1);
        extraInfo = getIntent().getStringExtra("info");
        planCode = android.support.v4.media.session.h_2.B(fromSource, billingSuffix);
        int sessionCount = App.instance.prefs.getSessionCount();
        // The 24-hour window starts at the first showing.
        if (App.instance.prefs.getVipSpecialStartTime() == 0) {
            // Stored only once, so later showings count down from the first one and reopening the
            // screen does not extend the offer.
            App.instance.prefs.setVipSpecialStartTime(System.currentTimeMillis());
        }

        Analytics.logShow(fromSource, "special", planCode);
        Analytics.getTracker().track("vip_show", "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), planCode, "#", sessionCount));
        Analytics.getTracker().track(android.support.v4.media.d_2.o("vip_show", billingSuffix), "key_vip_show",
                InvoiceUtils.appendAll(new StringBuilder(), planCode, "#", sessionCount));
        if (!TextUtils.isEmpty(extraInfo)) {
            // The delayed task is posted only when extra info came with the intent.
            App.instance.handler.postDelayed(new VipBilling7Task(this, 7), 1000);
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
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance,
                R.drawable.shape_button_transparent_1_8dp));
        toolbar.setToolbarRightBtnTextSize(getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbar.setToolbarRightBtnText(getResources().getString(R.string.restore));
        toolbar.setOnToolbarClickListener(this);
        toolbar.setToolbarRightBtn1Res(R.drawable.ic_more_white);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setOnToolbarRight1ClickListener(new ListenerDispatcher(9, this, toolbar));

        View statusBarHolder = contentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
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

        // Cached prices are shown first, so any plan whose price is already stored is usable at
        // once.
        refreshPrices();
        // Prices not cached yet are queried; the lifetime query waits 2 seconds.
        if (TextUtils.isEmpty(App.instance.prefs.getYearlySale3Price())) {
            App.instance.handler.post(new VipBilling7Task(this, 8));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getInAppSale3Price())) {
            App.instance.handler.postDelayed(new VipBilling7Task(this, 9), 2000);
        }
        presenter.showPlayServicesError();
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /** Restore: checks the purchases again (taps within 4 seconds of the last check are dropped). */
    @Override
    public void onRightClicked(View view) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // On a finishing screen the tap is ignored without a toast, after the network check has
        // passed.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.checking_your_vip_status, Toast.LENGTH_SHORT).show();
            Analytics.logCheck("special");
            long now = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted one still show the toast and log the check
            // but post no tasks; for example, a last check at 10,000 and a tap at 13,500 give
            // 3,500, and the method returns.
            if (now - lastRestoreCheckTime <= 4000) {
                return;
            }
            // Updated only for accepted taps, so rapid repeated tapping does not push the window
            // forward.
            lastRestoreCheckTime = now;
            App.instance.handler.post(new VipBilling7Task(this, 0));
            App.instance.handler.postDelayed(new VipBilling7Task(this, 1), 2000);
        }
    }

    @Override
    public void onBackClicked(View view) {
        Analytics.logClose("special");
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vip_year1 || id == R.id.vip_all1) {
            selectPlan(id);
        } else if (id == R.id.vip_btn) {
            // Nothing is bought while no plan is selected or presenter is missing, but the
            // continue events below are logged either way.
            if (presenter != null && selectedPlan != -1) {
                presenter.startPurchase("special", selectedPlan, planCode, fromSource, billingSuffix, extraInfo,
                        null, 0L);
            }
            InvoiceUtils.logEvent("vip_continue").addParam("vip_continue" + billingSuffix);
            Analytics.logContinue(fromSource, "special", planCode);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // presenter is set only in initView, so it is null if that never ran.
        if (presenter != null) {
            presenter.disconnectClient();
        }
        if (arrowAnimation != null) {
            // The composition listener is removed and a running animation cancelled, so neither
            // can reach this destroyed screen.
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        int eventType = event.type;
        // Types 102, 103 and 502 go to VipBilling7Task kinds 4, 5 and 6 on the UI thread, with 502
        // acted on only while restoreRequested is true; any other type except 107 is ignored.
        if (eventType == 102) {
            runOnUiThread(new VipBilling7Task(this, 4));
        } else if (eventType == 103) {
            runOnUiThread(new VipBilling7Task(this, 5));
        } else if (restoreRequested && eventType == 502) {
            runOnUiThread(new VipBilling7Task(this, 6));
        } else if (eventType == 107) {
            // Event 107 is handled directly on the calling thread, not posted to the UI thread.
            DialogUtils.instance.logVipWelcomeOk(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drawn at once, so a resumed screen shows the current time left without waiting for
        // timerCallback.
        updateCountdown();
        countdownTimer.start(new PendingTask(timerCallback));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopped whenever the screen is no longer visible; onResume restarts it.
        countdownTimer.stop();
    }

    /** Shows the cached sale prices; a plan stays disabled behind its loader until its price is known. */
    public final void refreshPrices() {
        String priceYearOrigin = App.instance.prefs.getYearOriginPrice();
        String priceAllOrigin = App.instance.prefs.getAllOriginPrice();
        String priceYearReal = App.instance.prefs.getYearlySale3Price();
        long priceYearMicro = App.instance.prefs.getYearlySale3Price1000000();
        String priceAllReal = App.instance.prefs.getInAppSale3Price();
        // The year plan needs both its sale price and its original price, while the lifetime plan
        // needs only its sale price.
        boolean yearReady = !TextUtils.isEmpty(priceYearReal) && !TextUtils.isEmpty(priceYearOrigin);
        vipYearLoading.setVisibility(yearReady ? View.GONE : View.VISIBLE);
        vipYearPrice.setVisibility(yearReady ? View.VISIBLE : View.INVISIBLE);
        vipYearRealPrice.setVisibility(yearReady ? View.VISIBLE : View.INVISIBLE);
        vipYearOriginPrice.setVisibility(yearReady ? View.VISIBLE : View.INVISIBLE);
        vipYearItem.setEnabled(yearReady);
        if (yearReady) {
            // Monthly equivalent in integer micros: for example, 59,990,000 / 12 = 4,999,166, so
            // 4.999166 is passed to formatPrice.
            long monthlyPriceMicro = priceYearMicro / 12;
            // A stored value under 12 micros, such as 0 when it is unset, divides to 0 and leaves
            // the monthly line empty.
            if (monthlyPriceMicro == 0) {
                vipYearPrice.setText("");
            } else {
                String formatPrice = CommonUtils.formatPrice(App.instance.prefs.getCurrencyCode(),
                        monthlyPriceMicro / 1000000.0);
                vipYearPrice.setText(getResources().getString(R.string.vip_price_month, formatPrice));
            }
            vipYearRealPrice.setText(priceYearReal);
            vipYearOriginPrice.setText(priceYearOrigin);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            vipYearOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Analytics.autoSizeText(vipYearRealPrice, 10, 16);
            Analytics.autoSizeText(vipYearOriginPrice, 8, 12);
        }
        boolean allReady = !TextUtils.isEmpty(priceAllReal);
        vipAllLoading.setVisibility(allReady ? View.GONE : View.VISIBLE);
        vipAllRealPrice.setVisibility(allReady ? View.VISIBLE : View.INVISIBLE);
        vipAllOriginPrice.setVisibility(allReady ? View.VISIBLE : View.INVISIBLE);
        vipAllItem.setEnabled(allReady);
        if (allReady) {
            vipAllRealPrice.setText(priceAllReal);
            vipAllOriginPrice.setText(priceAllOrigin);
            vipAllOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Analytics.autoSizeText(vipAllRealPrice, 10, 16);
            Analytics.autoSizeText(vipAllOriginPrice, 8, 12);
        }
        // Lifetime is preselected on the first refresh for non-pro users; a plan chosen earlier is
        // kept on later refreshes.
        if (!App.instance.isProUser() && selectedPlan == -1) {
            selectPlan(R.id.vip_all1);
        }
        // A pro user can't buy again.
        if (App.instance.isProUser()) {
            vipButtonText.setText(R.string.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(getResources().getString(R.string.vip_get_x_off, "70%"));
            vipButton.setEnabled(true);
        }
        // Reports ready only when both plans have prices and the lifetime original price is known
        // as well.
        limitedFlag = Analytics.updateLimitedFlag("special", limitedFlag,
                yearReady && allReady && !TextUtils.isEmpty(priceAllOrigin));
    }

    /** Highlights the year (12) or lifetime (13) plan and dims the other. */
    public final void selectPlan(int id) {
        // Does nothing before the plan views are bound.
        if (vipYearItem == null || vipAllItem == null) {
            return;
        }
        boolean year = id == R.id.vip_year1;
        vipYearItem.setBackgroundResource(year ? R.drawable.shape_vip_item_bg_select_v4 : R.drawable.shape_vip_item_bg_v2);
        vipAllItem.setBackgroundResource(year ? R.drawable.shape_vip_item_bg_v2 : R.drawable.shape_vip_item_bg_select_v4);
        // Texts of the selected plan are drawn at full opacity and the other plan's at half; the
        // whole items use 1.0 and 0.8.
        float yearAlpha = year ? 1.0f : 0.5f;
        float allAlpha = year ? 0.5f : 1.0f;
        vipYearItem.setAlpha(year ? 1.0f : 0.8f);
        vipAllItem.setAlpha(year ? 0.8f : 1.0f);
        vipYearTitle.setAlpha(yearAlpha);
        vipYearTitleUnit.setAlpha(yearAlpha);
        vipYearPrice.setAlpha(yearAlpha);
        vipYearRealPrice.setAlpha(yearAlpha);
        vipYearOriginPrice.setAlpha(yearAlpha);
        vipAllTitle.setAlpha(allAlpha);
        vipAllTitleUnit.setAlpha(allAlpha);
        vipAllRealPrice.setAlpha(allAlpha);
        vipAllOriginPrice.setAlpha(allAlpha);
        // Any id other than vip_year1 selects lifetime, so the vip_all1 call in refreshPrices
        // gives 13.
        selectedPlan = year ? 12 : 13;
    }

    /** Shows the time left of the 24-hour offer; false (and the timer stopped) once it is over. */
    public final boolean updateCountdown() {
        // Time left equals the start plus 24 hours (86,400,000 ms) minus now; a start 3,600,000 ms
        // ago gives 82,800,000, shown as 23:00:00.
        long leftTime = App.instance.prefs.getVipSpecialStartTime() + 86400000 - System.currentTimeMillis();
        // Zero or less means the offer has run out, and 86,400,000 or more means the stored start
        // is not before now; both cases show 00:00:00 and stop the timer.
        if (leftTime <= 0 || leftTime >= 86400000) {
            setDigits(hour1, hour2, 0);
            setDigits(minute1, minute2, 0);
            setDigits(second1, second2, 0);
            countdownTimer.stop();
            return false;
        }
        // Hours are the whole hours left, 0 to 23 in this range; minutes and seconds are the
        // remainders mod 60.
        setDigits(hour1, hour2, leftTime / 3600000);
        setDigits(minute1, minute2, leftTime / 60000 % 60);
        setDigits(second1, second2, leftTime / 1000 % 60);
        return true;
    }

    @Override
    public void handleBackPressed() {
        // Logs the close after the base handling, the same way the toolbar's close button does.
        super.handleBackPressed();
        Analytics.logClose("special");
    }
}
