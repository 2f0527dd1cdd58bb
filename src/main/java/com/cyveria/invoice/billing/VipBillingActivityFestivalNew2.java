/*
 * Builds a subscription offer screen with three plan cards, a 24-hour countdown and a restore
 * button. The cards are a one-time purchase, a yearly plan and a weekly plan, and their prices are
 * read from App.instance.settings. initView binds the views, logs show events and calls
 * refreshPlans. refreshPlans shows a spinner and disables any card whose price is still empty,
 * fills in the rest, then preselects the yearly card through selectPlan. selectPlan stores a plan
 * code in selectedPlan, which the continue button passes to purchaseManager. Events 102 and 103
 * rerun refreshPlans on the UI thread, and the countdown is redrawn between onResume and onStop.
 */
package com.cyveria.invoice.billing;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import aa.SourceNames;
import aa.ToolbarStyler;
import b.k.a.a0.VipRetryRunnable;
import b.k.a.a0.VipStatusRunnable;
import analytics.Analytics;
import ja.CountdownTimer;
import com.cyveria.invoice.util.CommonUtils;
import event.EventMessage;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.widget.TextViewCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivityFestivalNew2 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Created in initView and read by the continue button, the close dialog and the restore flow;
     * onDestroy disconnects it.
     */
    public BillingManager purchaseManager;

    public View planOneContainer;
    public View planTwoContainer;
    public View planThreeContainer;

    public TextView planOneTitle;
    public TextView planOneSubtitle;
    public TextView planOneDiscount;
    public TextView planOnePrice;

    public TextView planTwoTitle;
    public TextView planTwoSubtitle;
    public TextView planTwoPrice;
    public TextView planTwoOriginalPrice;
    public TextView planTwoStrikePrice;

    public ImageView planThreeIcon;
    public TextView planThreeTitle;
    public TextView planThreeSubtitle;
    public TextView planThreePrice;
    public TextView planThreeOriginalPrice;

    public ProgressBar planOneProgress;
    public ProgressBar planTwoProgress;
    public ProgressBar planThreeProgress;
    /**
     * Stays -1 until selectPlan matches a card. refreshPlans preselects the yearly card only while
     * it is -1, and onClick starts no purchase while it is -1.
     */
    public int selectedPlan = -1; // 5 = one time, 6 = year, 7 = week

    public int fromType = -1;
    public String sourceTag = "";
    public String extraInfo = "";
    /**
     * Each analytics event is logged twice, once plain and once with this suffix appended, and the
     * suffix is also passed to SourceNames and to purchaseManager.
     */
    public String sourceSuffix = "_bn2";

    public CustomDialog closeDialog;
    /**
     * Millisecond time of the last accepted restore tap. It starts at 0, so the first tap always
     * passes the 4000 ms gap check in onRightClicked.
     */
    public long lastRestoreClickTime;

    public LottieAnimationView animationView;

    public TextView discountText;
    public View continueButton;


    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public int getResID() {
        // Tablets get a separate layout, so both layouts must contain every view id looked up in
        // initView.
        if (CommonUtils.isTablet(App.instance)) {
            return R.layout.b3;
        }
        return R.layout.b2;
    }

    @Override
    public boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        purchaseManager = new BillingManager(this);

        continueButton = view.findViewById(R.id.a6p);
        discountText = (TextView) view.findViewById(R.id.a6q);

        animationView = view.findViewById(R.id.b7);

        planOneTitle = view.findViewById(R.id.a84);
        planOneSubtitle = view.findViewById(R.id.a89);

        planTwoTitle = view.findViewById(R.id.a9q);
        planTwoSubtitle = view.findViewById(R.id.a9w);

        planThreeIcon = view.findViewById(R.id.a6a);

        planThreeTitle = view.findViewById(R.id.a6g);

        planOneDiscount = view.findViewById(R.id.a7t);
        planOnePrice = view.findViewById(R.id.a7y);

        planTwoPrice = view.findViewById(R.id.a9f);

        planTwoOriginalPrice = view.findViewById(R.id.a9k);
        planTwoStrikePrice = view.findViewById(R.id.a9c);

        planThreeSubtitle = view.findViewById(R.id.a61);
        planThreePrice = view.findViewById(R.id.a66);
        planThreeOriginalPrice = view.findViewById(R.id.a5y);

        planOneContainer = view.findViewById(R.id.a7h);
        planTwoContainer = view.findViewById(R.id.a8x);
        planThreeContainer = view.findViewById(R.id.a5o);

        // actionButton is declared near the end of the class; it must be assigned here before
        // setupProgressTint styles it.
        actionButton = view.findViewById(R.id.a9z);

        planOneProgress = view.findViewById(R.id.a7q);
        planTwoProgress = view.findViewById(R.id.a9_);
        planThreeProgress = view.findViewById(R.id.a5v);

        // Start the animation once its composition is loaded
        LottieOnCompositionLoadedListener compositionListener = new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition iLottieComposition) {
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        };
        // When a composition is already set, the animation plays at once; the listener is also
        // registered so that a composition loaded later starts it too.
        LottieComposition composition = animationView.getComposition();
        if (composition != null) {
            compositionListener.onCompositionLoaded(composition);
        }
        animationView.addLottieOnCompositionLoadedListener(compositionListener);


        // fromType falls back to -1 when the extra is absent, and extraInfo may be null;
        // TextUtils.isEmpty treats null as empty, so the delayed event below is skipped then.
        fromType = getIntent().getIntExtra("from", -1);
        extraInfo = getIntent().getStringExtra("info");
        sourceTag = SourceNames.getSourceName(fromType, sourceSuffix);

        int userType = App.instance.settings.getUserType();
        // The parameter is the source tag and the user type joined by '#'; for example, tag "home"
        // and type 1 give "home#1".
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", sourceTag + "#" + userType);
        Analytics.getInstance().logEventWithParam("vip_show" + sourceSuffix, "key_vip_show", sourceTag + "#" + userType);
        if (!TextUtils.isEmpty(extraInfo)) {
            // The runnable reads sourceTag and extraInfo 1000 ms later on the app handler, not at
            // posting time.
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.getInstance().logEventWithParam("vip_show_tem", "key_vip_show", sourceTag + "#" + extraInfo);
                }
            }, 1000);
        }
        Analytics.getInstance().trackEvent("vip_show");

        continueButton.setOnClickListener(this);
        planOneContainer.setOnClickListener(this);
        planTwoContainer.setOnClickListener(this);
        planThreeContainer.setOnClickListener(this);

        TextView privacyPolicyText = (TextView) view.findViewById(R.id.a70);
        privacyPolicyText.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.a49);
        // onRightClicked handles the right toolbar button configured here, which runs the restore
        // flow.
        ToolbarStyler.style(toolbarView, R.color.mt, R.drawable.ca, R.drawable.eu, true);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnBackground(androidx.core.content.ContextCompat.getDrawable(App.instance, R.drawable.f9));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelSize(R.dimen.jx));
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.ki));
        toolbarView.setOnToolbarClickListener(this);

        // The spacer view is given the status bar height, so the content below it starts lower by
        // exactly that height.
        View spaceView = view.findViewById(R.id.a1q);
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        spaceView.setLayoutParams(layoutParams);

        // Six digit views, two per unit, which setTwoDigits fills with the tens and ones digits.
        hourTensText = view.findViewById(R.id.a79);
        hourOnesText = view.findViewById(R.id.a7_);
        minuteTensText = view.findViewById(R.id.a7f);
        minuteOnesText = view.findViewById(R.id.a7g);
        secondTensText = view.findViewById(R.id.a8o);
        secondOnesText = view.findViewById(R.id.a8p);

        // Must come after every findViewById above, because refreshPlans and selectPlan
        // dereference the plan views, discountText and continueButton without null checks.
        refreshPlans();

        setupProgressTint();

        // Posts VipStatusRunnable at once if the yearly price is still missing, and
        // VipRetryRunnable after 2000 ms if the weekly price is missing; a later refresh arrives
        // through onEvent.
        if (TextUtils.isEmpty(App.instance.settings.getYearlyPrice())) {
            App.instance.handler.post(new VipStatusRunnable(this));
        }
        if (TextUtils.isEmpty(App.instance.settings.getWeeklyPrice())) {
            App.instance.handler.postDelayed(new VipRetryRunnable(this), 2000);
        }
        // The start time is written only while it is 0, so the 24-hour window counts from the
        // first time this screen is shown and persists in settings across later openings.
        if (App.instance.settings.getCountdownStartTime() == 0) {
            App.instance.settings.setCountdownStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Resets all three cards to the unselected look (background h9, alpha 0.5, white text and icon
     * tint), then highlights the card whose container id equals planId and records its plan code.
     * An unknown id leaves every card dimmed and selectedPlan unchanged. It returns early if any
     * container is still null.
     */
    public final void selectPlan(int planId) {
        if (planOneContainer == null || planTwoContainer == null || planThreeContainer == null) {
            return;
        }

        planOneContainer.setBackgroundResource(R.drawable.h9);
        planTwoContainer.setBackgroundResource(R.drawable.h9);
        planThreeContainer.setBackgroundResource(R.drawable.h9);

        final int selectedColor = Color.parseColor("#FF6B41");
        final int unselectedTextColor = 0xFFFFFFFF;
        final float alpha = 0.5f;

        planOneTitle.setAlpha(alpha);
        planOneSubtitle.setAlpha(alpha);
        planOneDiscount.setAlpha(alpha);
        planOnePrice.setAlpha(alpha);


        planTwoTitle.setAlpha(alpha);
        planTwoSubtitle.setAlpha(alpha);
        planTwoPrice.setAlpha(alpha);

        planTwoStrikePrice.setAlpha(alpha);
        planTwoOriginalPrice.setAlpha(alpha);

        planThreeIcon.setAlpha(alpha);
        planThreeTitle.setAlpha(alpha);
        planThreeSubtitle.setAlpha(alpha);
        planThreeOriginalPrice.setAlpha(alpha);
        planThreePrice.setAlpha(alpha);

        planOneTitle.setTextColor(unselectedTextColor);
        planOneSubtitle.setTextColor(unselectedTextColor);
        planOneDiscount.setTextColor(unselectedTextColor);
        planOnePrice.setTextColor(unselectedTextColor);

        planTwoTitle.setTextColor(unselectedTextColor);
        planTwoSubtitle.setTextColor(unselectedTextColor);
        planTwoPrice.setTextColor(unselectedTextColor);
        planTwoStrikePrice.setTextColor(unselectedTextColor);
        planTwoOriginalPrice.setTextColor(unselectedTextColor);

        planThreeIcon.setImageTintList(ColorStateList.valueOf(unselectedTextColor));
        planThreeTitle.setTextColor(unselectedTextColor);
        planThreeSubtitle.setTextColor(unselectedTextColor);
        planThreeOriginalPrice.setTextColor(unselectedTextColor);
        planThreePrice.setTextColor(unselectedTextColor);

        int textColorSelected = 0xFF000000;
        // planId is a container view id, passed in by onClick or by refreshPlans.
        if (planId == R.id.a7h) {

            planOneTitle.setAlpha(1f);
            planOneSubtitle.setAlpha(1f);
            planOneDiscount.setAlpha(1f);
            planOnePrice.setAlpha(1f);

            planOneTitle.setTextColor(textColorSelected);
            planOneSubtitle.setTextColor(textColorSelected);
            planOneDiscount.setTextColor(textColorSelected);
            // The selected card's price uses the accent colour #FF6B41, while its other text turns
            // black.
            planOnePrice.setTextColor(selectedColor);
            planOneContainer.setBackgroundResource(R.drawable.h_);
            // Plan code 5 is sent to startPurchase for the one-time card.
            selectedPlan = 5;
        } else if (planId == R.id.a8x) {

            planTwoTitle.setAlpha(1f);
            planTwoSubtitle.setAlpha(1f);
            planTwoPrice.setAlpha(1f);
            planTwoOriginalPrice.setAlpha(1f);

            planTwoTitle.setTextColor(textColorSelected);
            planTwoSubtitle.setTextColor(textColorSelected);
            planTwoPrice.setTextColor(textColorSelected);

            planTwoStrikePrice.setTextColor(textColorSelected);
            planTwoOriginalPrice.setTextColor(selectedColor);
            planTwoContainer.setBackgroundResource(R.drawable.h_);
            // Plan code 6 is sent to startPurchase for the yearly card.
            selectedPlan = 6;
        } else if (planId == R.id.a5o) {

            planThreeIcon.setAlpha(1f);
            planThreeTitle.setAlpha(1f);
            planThreeSubtitle.setAlpha(1f);
            planThreePrice.setAlpha(1f);

            planThreeIcon.setImageTintList(ColorStateList.valueOf(textColorSelected));
            planThreeTitle.setTextColor(textColorSelected);
            planThreeSubtitle.setTextColor(textColorSelected);
            planThreeOriginalPrice.setTextColor(textColorSelected);
            planThreePrice.setTextColor(selectedColor);
            planThreeContainer.setBackgroundResource(R.drawable.h_);
            // Plan code 7 is sent to startPurchase for the weekly card.
            selectedPlan = 7;
        }
    }

    /**
     * For each card, an empty price shows the spinner, hides the price with INVISIBLE so the
     * layout keeps its space, and disables the container so taps do nothing. Otherwise the spinner
     * goes away and the prices are filled in. Every call rereads settings, so it can run
     * repeatedly as prices arrive.
     */
    public final void refreshPlans() {
        // One Time
        if (TextUtils.isEmpty(App.instance.settings.getOneTimePrice())) {
            planOneProgress.setVisibility(View.VISIBLE);
            planOnePrice.setVisibility(View.INVISIBLE);
            planOneContainer.setEnabled(false);
        } else {
            planOneProgress.setVisibility(View.GONE);
            planOnePrice.setVisibility(View.VISIBLE);
            planOneContainer.setEnabled(true);

            String oneTimePrice = App.instance.settings.getOneTimePrice();
            planOnePrice.setText(oneTimePrice);
            // Auto-sizes the text uniformly from 10 to 16 in steps of 1, where unit 2 is
            // TypedValue.COMPLEX_UNIT_SP.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planOnePrice, 10, 16, 1, 2);
        }

        // Yearly
        if (TextUtils.isEmpty(App.instance.settings.getYearlyPrice()) || TextUtils.isEmpty(App.instance.settings.getYearlyOriginalPrice())) {
            planTwoProgress.setVisibility(View.VISIBLE);
            planTwoPrice.setVisibility(View.INVISIBLE);
            planTwoOriginalPrice.setVisibility(View.INVISIBLE);
            planTwoStrikePrice.setVisibility(View.INVISIBLE);
            planTwoContainer.setEnabled(false);
        } else {
            // The yearly card is filled only when both the current and the original yearly price
            // are non-empty.
            planTwoProgress.setVisibility(View.GONE);
            planTwoPrice.setVisibility(View.VISIBLE);
            planTwoOriginalPrice.setVisibility(View.VISIBLE);
            planTwoStrikePrice.setVisibility(View.VISIBLE);
            planTwoContainer.setEnabled(true);

            String strikePrice = App.instance.settings.getYearlyOriginalPrice();
            String discountedPrice = App.instance.settings.getYearlyPrice();
            String currency = App.instance.settings.getYearlyCurrency();
            long yearPriceMicros = App.instance.settings.getYearlyPriceMicros();

            // Integer division by 12 gives a per-month amount in micros. For example, 59,990,000
            // micros gives 4,999,166, and formatPrice receives 4.999166 with the currency. Any
            // value under 12 micros, including 0 when no price is stored, yields 0 and clears the
            // text.
            long unitPriceMicros = yearPriceMicros / 12; // 月份数

            if (unitPriceMicros == 0) {
                planTwoPrice.setText("");
            } else {
                String formatted = CommonUtils.formatPrice(currency, unitPriceMicros * 1.0 / 1000000);
                planTwoPrice.setText(getResources().getString(R.string.o6, formatted));
            }

            // The field named original price shows the current yearly price, and the strike view
            // shows the stored original price crossed out.
            planTwoOriginalPrice.setText(discountedPrice);
            planTwoStrikePrice.setText(strikePrice);
            // setFlags replaces every paint flag with strike-through plus anti-alias, rather than
            // adding to the existing flags.
            planTwoStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoOriginalPrice, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoStrikePrice, 8, 12, 1, 2);
        }

        // Weekly
        if (TextUtils.isEmpty(App.instance.settings.getWeeklyPrice())) {
            planThreeProgress.setVisibility(View.VISIBLE);
            planThreePrice.setVisibility(View.INVISIBLE);
            planThreeOriginalPrice.setVisibility(View.INVISIBLE);
            planThreeContainer.setEnabled(false);
        } else {
            planThreeProgress.setVisibility(View.GONE);
            planThreePrice.setVisibility(View.VISIBLE);
            planThreeOriginalPrice.setVisibility(View.VISIBLE);
            planThreeContainer.setEnabled(true);

            String weeklyDiscountedPrice = App.instance.settings.getWeeklyPrice();
            String weeklyStrikePrice = App.instance.settings.getWeeklyOriginalPrice();

            // The current weekly price goes in the main view and the original weekly price in the
            // struck-through view below it.
            planThreePrice.setText(weeklyDiscountedPrice);
            planThreeOriginalPrice.setText(weeklyStrikePrice);
            planThreeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreePrice, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreeOriginalPrice, 8, 12, 1, 2);
        }

        // 状态
        if (App.instance.isVip()) {
            discountText.setText(R.string.nh);
            continueButton.setEnabled(false);
        } else {
            discountText.setText(getResources().getString(R.string.nq, "30%"));
            continueButton.setEnabled(true);
        }

        // Preselects the yearly card only on the first refresh for a non-VIP user, so later
        // refreshes keep the user's own choice.
        if (!App.instance.isVip() && selectedPlan == -1) selectPlan(R.id.a8x);
    }

    /**
     * Gives the action button background hd with black text and tints all three indeterminate
     * spinners #F1BD5B.
     */
    public final void setupProgressTint() {
        // 设置按钮背景 hd
        actionButton.setBackgroundResource(R.drawable.hd);
        actionButton.setTextColor(Color.BLACK);

        final int colorOrange = Color.parseColor("#F1BD5B");

        planOneProgress.setIndeterminateTintList(ColorStateList.valueOf(colorOrange));
        planTwoProgress.setIndeterminateTintList(ColorStateList.valueOf(colorOrange));
        planThreeProgress.setIndeterminateTintList(ColorStateList.valueOf(colorOrange));
    }

    /**
     * The toolbar back arrow shows the close dialog instead of finishing, and keeps the returned
     * dialog in closeDialog.
     */
    @Override
    public void onBackClicked(View view) {
        Analytics.getInstance().logEvent("vip_close");
        Analytics.getInstance().logEvent("vip_close" + sourceSuffix);
        closeDialog = SourceNames.showCloseDialog(this, sourceTag, fromType, sourceSuffix, extraInfo, purchaseManager);
    }

    /**
     * super.onBackPressed is not called, so system back only shows the close dialog and logs the
     * two close events.
     */
    @Override
    public void onBackPressed() {
        closeDialog = SourceNames.showCloseDialog(this, sourceTag, fromType, sourceSuffix, extraInfo, purchaseManager);
        Analytics.getInstance().logEvent("vip_close");
        Analytics.getInstance().logEvent("vip_close" + sourceSuffix);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a7h:
            case R.id.a8x:
            case R.id.a5o:
                selectPlan(v.getId());
                break;
            case R.id.a6p:
                // A purchase starts only when the manager exists and a plan has been selected; the
                // continue events are logged in either case.
                if (purchaseManager != null && selectedPlan != -1) {
                    purchaseManager.startPurchase("", selectedPlan, sourceTag, fromType, sourceSuffix, extraInfo, null, 0L);
                }
                Analytics.getInstance().logEvent("vip_continue");
                Analytics.getInstance().logEvent("vip_continue" + sourceSuffix);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects the billing client, then removes the Lottie listeners and cancels a running
        // animation; the anonymous listener holds this activity.
        super.onDestroy();
        if (purchaseManager != null) {
            purchaseManager.disconnectClient();
        }
        if (animationView != null) {
            animationView.removeAllLottieOnCompositionLoadedListener();
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Events 102 and 103 both rebuild the plan cards. runOnUiThread runs at once on the main
        // thread and posts from any other thread, so views are touched only on the main thread.
        if (msg.id == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPlans();
                }
            });
        } else if (msg.id == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPlans();
                }
            });
        } else if (msg.id == 103) {
            if (closeDialog != null && closeDialog.isVisible()) {
                closeDialog.dismiss();
            }
        }
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and restore event fire on every tap, but reconnection only runs when more than
        // 4000 ms have passed since the last accepted tap. For example, taps at 10,000, 12,000 and
        // 15,000 ms are handled as accepted, skipped (a 2,000 ms gap) and accepted (a 5,000 ms
        // gap).
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.oe, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");

        long clickTime = System.currentTimeMillis();
        if (clickTime - lastRestoreClickTime > 4000) {
            lastRestoreClickTime = clickTime;
            // connectClient is posted at once and reconnectClient 2000 ms later. Each first checks
            // the network and logs "none_network" as the failure reason when there is none.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (purchaseManager != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            purchaseManager.connectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (purchaseManager != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            purchaseManager.reconnectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    public TextView actionButton;
    public TextView hourTensText;
    public TextView hourOnesText;
    public TextView minuteTensText;
    public TextView minuteOnesText;
    public TextView secondTensText;
    public TextView secondOnesText;

    /**
     * The 1000 passed here is handed to CountdownTimer; onResume starts it with
     * postUpdateRunnable, and onStop and expiry stop it.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000);
    public final Runnable updateCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };
    /**
     * Removing any pending update before posting a new one keeps at most one
     * updateCountdownRunnable queued, 100 ms out; exceptions from the handler are swallowed.
     */
    public final Runnable postUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(updateCountdownRunnable);
                App.instance.handler.postDelayed(updateCountdownRunnable, 100);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Redraws the remaining time of a 24-hour window that starts at the stored start time, and
     * returns true only while some time is left within the window. For example, a start one hour
     * ago leaves 82,800,000 ms, which draws 23:00:00. Any exception is swallowed and gives false.
     */
    public final boolean updateCountdown() {
        boolean bAvail = false;
        try {
            long openTime = App.instance.settings.getCountdownStartTime();
            // This repeats the initView default, so the countdown works even when the start time
            // was cleared in between.
            if (openTime == 0) {
                openTime = System.currentTimeMillis();
                App.instance.settings.setCountdownStartTime(openTime);
            }
            long expiredTime = openTime + (24) * 60 * 60 * 1000;
            long fromOpenTo24 = expiredTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + fromOpenTo24);

            // Once the window has passed, it shows 00:00:00 and stops the timer.
            if (fromOpenTo24 <= 0) {
                setTwoDigits(hourTensText, hourOnesText, 0);
                setTwoDigits(minuteTensText, minuteOnesText, 0);
                setTwoDigits(secondTensText, secondOnesText, 0);
                countdownTimer.stop();
                return false;
            } else if (fromOpenTo24 < ((24) * 60 * 60 * 1000)) {
                long second = (fromOpenTo24 / 1000) % 60;
                long minute = (fromOpenTo24 / 1000 / 60) % 60;
                // The remaining time is under 24 hours here, so hour is at most 23 and the % 60
                // never changes it.
                long hour = (fromOpenTo24 / 1000 / 60 / 60) % 60;

                setTwoDigits(hourTensText, hourOnesText, hour);
                setTwoDigits(minuteTensText, minuteOnesText, minute);
                setTwoDigits(secondTensText, secondOnesText, second);
                bAvail = true;
            } else {
                setTwoDigits(hourTensText, hourOnesText, 0);
                setTwoDigits(minuteTensText, minuteOnesText, 0);
                setTwoDigits(secondTensText, secondOnesText, 0);
                countdownTimer.stop();
                return false;
            }
        } catch (Exception e) {
        }

        return bAvail;
    }

    /**
     * Writes the tens digit as (time / 10) % 10 and the ones digit as time % 10, so 7 shows "0"
     * and "7" and 23 shows "2" and "3". A null view pair writes nothing.
     */
    public final void setTwoDigits(TextView tens, TextView ones, long time) {
        if (tens != null && ones != null) {
            tens.setText(("" + (time / 10) % 10));
            ones.setText(("" + (time / 1) % 10));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the digits once immediately, so they are current before the timer's first tick.
        updateCountdown();
        countdownTimer.start(new CountdownTimer.CountdownTaskWrapper(postUpdateRunnable));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden; onResume redraws and restarts them.
        countdownTimer.stop();
    }
}
