/*
 * Shows a three-plan subscription screen whose prices are read from App.instance.prefs, lets the
 * user pick one plan and starts its purchase through BillingManager. initView binds the views,
 * logs the show events, routes every clickable view to onClick and calls refreshPlanViews.
 * refreshPlanViews shows or disables each plan from the stored prices and preselects the second
 * plan; selectPlan keeps the highlight and the selectedPlan code that the continue button sends. A
 * 24-hour countdown runs from a start time persisted in prefs and is redrawn by updateCountdown on
 * each tick of tickTimer between onResume and onStop. Events of type 102 or 103 redraw the plans,
 * and the toolbar's right button sends a throttled restore request through the billing client.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import aa.SourceNames;
import aa.DelayedInitTask;
import aa.ToolbarStyler;
import app.invoice.common.billing.StartupCheckTask;
import ja.CountdownTimer;
import com.cyveria.invoice.util.CommonUtils;
import event.EventMessage;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.widget.TextViewCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivityFestivalNew extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Billing client created in initView and used for purchases, restore requests and the close
     * dialog; onDestroy disconnects it.
     */
    public BillingManager adManager;

    public LottieAnimationView animationView;

    public View continueButton;
    public TextView discountText;
    public View planOneCard;
    public View planTwoCard;
    public View planThreeCard;
    public View planOneEmpty;
    public View planTwoEmpty;
    public View planThreeEmpty;
    public View planOneTitle;
    public View planOneIcon;
    public TextView planOneMonthly;
    public TextView planOnePrice;
    public View planOneSubtitle;
    public View planOneFooter;
    public TextView planOneBadge;
    public TextView planOnePriceTag;
    public View planOneButton;
    public View planOneFreeTag;
    public View planTwoTitle;
    public View planTwoSubtitle;
    public TextView planTwoMonthly;
    public TextView planTwoPrice;
    public TextView planTwoOldPrice;
    public View planTwoExtra;
    public View planTwoFooter;
    public TextView planTwoMonthlyCopy;
    public TextView planTwoPriceCopy;
    public TextView planTwoOldPriceCopy;
    public View planTwoButton;
    public View planTwoFreeTag;
    public View planThreeBadge;
    public View planThreeTitle;
    public View planThreeSubtitle;
    public TextView planThreeMonthly;
    public TextView planThreePrice;
    public TextView planThreeOldPrice;
    public View planThreeFooter;
    public TextView planThreeMonthlyCopy;
    public TextView planThreePriceCopy;
    public TextView planThreeOldPriceCopy;
    public View planThreeButton;
    public View planThreeFreeTag;

    /**
     * Purchase code of the highlighted plan: 5, 6 or 7 as set by selectPlan, or -1 while none is
     * chosen, in which case the continue button starts no purchase.
     */
    public int selectedPlan = -1;
    /**
     * Analytics source label built in initView from fromPosition and analyticsSuffix; it is also
     * passed to the purchase, the close dialog and the follow-up screen.
     */
    public String sourceName = "";
    /**
     * Value of the "from" intent extra, -1 when the extra is absent.
     */
    public int fromPosition = -1;
    /**
     * Value of the "info" intent extra; it is null when the extra is missing, and
     * TextUtils.isEmpty treats null as empty.
     */
    public String infoText = "";
    /**
     * Appended to event names so each event is logged twice, once plainly and once with the
     * suffix, e.g. vip_show and vip_show_n4.
     */
    public String analyticsSuffix = "_n4";

    public TextView countdownHourTens;
    public TextView countdownHourOnes;
    public TextView countdownMinuteTens;
    public TextView countdownMinuteOnes;
    public TextView countdownSecondTens;
    public TextView countdownSecondOnes;
    /**
     * Time of the last restore tap that passed the 4-second throttle in onRightClicked; it starts
     * at 0, so the first tap always goes through.
     */
    public long lastRestoreTime;
    /**
     * Drives the countdown; onResume starts it with tickRunnable, and it is stopped in onStop or
     * once updateCountdown finds the offer window over.
     */
    public final CountdownTimer tickTimer = new CountdownTimer(1000L);
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any pending countdownRunnable before reposting it 100 ms later, so ticks
            // that arrive close together produce one redraw instead of a queue of them.
            try {
                App.instance.handler.removeCallbacks(countdownRunnable);
                App.instance.handler.postDelayed(countdownRunnable, 100);
            } catch (Exception ignored) {
            }
        }
    };
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The boolean result is ignored here; stopping the timer on expiry happens inside
            // updateCountdown.
            updateCountdown();
        }
    };
    /**
     * Last close dialog returned by SourceNames.showCloseDialog from onBackClicked or
     * onBackPressed.
     */
    public CustomDialog dialog;

    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public int getResID() {
        // Picks the tablet layout when CommonUtils.isTablet reports a tablet, else the phone
        // layout; both must contain the ids looked up in initView, since most fields are used
        // later without null checks.
        return CommonUtils.isTablet(App.instance) ? R.layout.bf : R.layout.be;
    }

    @Override
    public void initView(View view) {
        // Created before any listener is attached, so onClick and onRightClicked find it set once
        // initView has run.
        adManager = new BillingManager(this);
        continueButton = view.findViewById(R.id.a6p);
        discountText = view.findViewById(R.id.a6q);

        animationView = view.findViewById(R.id.b7);

        planOneTitle = view.findViewById(R.id.a85);
        planOneIcon = view.findViewById(R.id.a8_);
        planTwoTitle = view.findViewById(R.id.a9r);
        planTwoSubtitle = view.findViewById(R.id.a9x);
        planThreeTitle = view.findViewById(R.id.a6b);
        planThreeSubtitle = view.findViewById(R.id.a6h);
        planOneMonthly = view.findViewById(R.id.a7u);
        planOnePrice = view.findViewById(R.id.a7z);
        planTwoMonthly = view.findViewById(R.id.a9g);
        planTwoPrice = view.findViewById(R.id.a9l);
        planTwoOldPrice = view.findViewById(R.id.a9d);
        planThreeMonthly = view.findViewById(R.id.a62);
        planThreePrice = view.findViewById(R.id.a67);
        planThreeOldPrice = view.findViewById(R.id.a5z);
        planOneCard = view.findViewById(R.id.a7i);
        planTwoCard = view.findViewById(R.id.a8y);
        planThreeCard = view.findViewById(R.id.a5p);
        planOneEmpty = view.findViewById(R.id.a7r);
        planTwoEmpty = view.findViewById(R.id.a9a);
        planThreeEmpty = view.findViewById(R.id.a5w);

        planOneSubtitle = view.findViewById(R.id.a86);
        planOneFooter = view.findViewById(R.id.a8a);
        planTwoExtra = view.findViewById(R.id.a9s);
        planTwoFooter = view.findViewById(R.id.a9y);
        planThreeBadge = view.findViewById(R.id.a6c);
        planThreeFooter = view.findViewById(R.id.a6i);

        planOneBadge = view.findViewById(R.id.a7w);
        planOnePriceTag = view.findViewById(R.id.a81);
        planTwoMonthlyCopy = view.findViewById(R.id.a9i);
        planTwoPriceCopy = view.findViewById(R.id.a9n);
        planTwoOldPriceCopy = view.findViewById(R.id.a9e);
        planThreeMonthlyCopy = view.findViewById(R.id.a64);
        planThreePriceCopy = view.findViewById(R.id.a69);
        planThreeOldPriceCopy = view.findViewById(R.id.a60);

        planOneButton = view.findViewById(R.id.a7l);
        planTwoButton = view.findViewById(R.id.a91);
        planThreeButton = view.findViewById(R.id.a5s);

        planOneFreeTag = view.findViewById(R.id.a7s);
        planTwoFreeTag = view.findViewById(R.id.a9b);
        planThreeFreeTag = view.findViewById(R.id.a5x);

        // Play the animation as soon as its composition is available
        LottieAnimationView lottieView = animationView;
        // Plays the animation once a composition exists; onDestroy removes this listener again.
        LottieOnCompositionLoadedListener compositionListener = new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        };
        // A composition may already be set from the layout, so the listener is called directly for
        // it, and registering it as well covers compositions that load later.
        LottieComposition loadedComposition = lottieView.getComposition();
        if (loadedComposition != null) {
            compositionListener.onCompositionLoaded(loadedComposition);
        }
        lottieView.addLottieOnCompositionLoadedListener(compositionListener);

        fromPosition = getIntent().getIntExtra("from", -1);
        infoText = getIntent().getStringExtra("info");
        sourceName = SourceNames.getSourceName(fromPosition, analyticsSuffix);
        // Each show event carries "source#sessionCount", e.g. the source label followed by #3 on
        // the third session, under the plain and the suffixed event name.
        int sessionCount = App.instance.prefs.getSessionCount();
        Analytics.getInstance().logEvent("vip_show",
                "key_vip_show", sourceName + "#" + sessionCount);
        Analytics.getInstance().logEvent("vip_show" + analyticsSuffix,
                "key_vip_show", sourceName + "#" + sessionCount);
        // The extra info event is sent one second later, and only when the "info" extra is
        // non-empty.
        if (!TextUtils.isEmpty(infoText)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.getInstance().logEvent("vip_show_tem",
                            "key_vip_show", sourceName + "#" + infoText);
                }
            }, 1000);
        }
        Analytics.getInstance().trackEvent("vip_show");

        continueButton.setOnClickListener(this);

        // Cards and their inner buttons share onClick; selectPlan maps each card and button pair
        // to the same plan.
        planOneCard.setOnClickListener(this);
        planTwoCard.setOnClickListener(this);
        planThreeCard.setOnClickListener(this);
        planOneButton.setOnClickListener(this);
        planTwoButton.setOnClickListener(this);
        planThreeButton.setOnClickListener(this);

        TextView priceInfo = view.findViewById(R.id.a70);
        // Lets long text in this view scroll inside its own bounds.
        priceInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = view.findViewById(R.id.a49);
        ToolbarStyler.style(toolbarView, R.color.mt,
                R.drawable.ca,
                R.drawable.eu,
                true);
        // The right button shows text on a drawable background; taps on it are handled by
        // onRightClicked.
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnBackground(androidx.core.content.ContextCompat.getDrawable(App.instance, R.drawable.f9));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelSize(R.dimen.jx));
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.ki));
        toolbarView.setOnToolbarClickListener(this);

        View statusPlace = view.findViewById(R.id.a1q);
        ViewGroup.LayoutParams statusPlaceLp = statusPlace.getLayoutParams();
        // Sizes the placeholder to the status bar height so the content below starts under the
        // status bar.
        statusPlaceLp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusPlace.setLayoutParams(statusPlaceLp);

        countdownHourTens = view.findViewById(R.id.a79);
        countdownHourOnes = view.findViewById(R.id.a7_);
        countdownMinuteTens = view.findViewById(R.id.a7f);
        countdownMinuteOnes = view.findViewById(R.id.a7g);
        countdownSecondTens = view.findViewById(R.id.a8o);
        countdownSecondOnes = view.findViewById(R.id.a8p);

        // Eleven info views open VipBillingActivitySecond; onClick maps each of them to a position
        // from 1 to 10.
        View infoOne = view.findViewById(R.id.a8s);
        View infoTwo = view.findViewById(R.id.a6w);
        View infoThree = view.findViewById(R.id.a7c);
        View infoFour = view.findViewById(R.id.a71);
        View infoFive = view.findViewById(R.id.a6s);
        View infoSix = view.findViewById(R.id.a7e);
        View infoSeven = view.findViewById(R.id.a8r);
        View infoEight = view.findViewById(R.id.a6r);
        View infoNine = view.findViewById(R.id.a8q);
        View infoTen = view.findViewById(R.id.a8j);
        View infoEleven = view.findViewById(R.id.a8n);

        infoOne.setOnClickListener(this);
        infoTwo.setOnClickListener(this);
        infoThree.setOnClickListener(this);
        infoFour.setOnClickListener(this);
        infoFive.setOnClickListener(this);
        infoSix.setOnClickListener(this);
        infoSeven.setOnClickListener(this);
        infoEight.setOnClickListener(this);
        infoNine.setOnClickListener(this);
        infoTen.setOnClickListener(this);
        infoEleven.setOnClickListener(this);

        // Draws the plans from the cached prices; the redraw repeats when event 102 or 103
        // arrives.
        refreshPlanViews();

        // While a stored price is still empty, StartupCheckTask is posted at once for the second
        // plan and DelayedInitTask two seconds later for the third plan.
        if (TextUtils.isEmpty(App.instance.prefs.getPlanTwoPrice())) {
            App.instance.handler.post(new StartupCheckTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getPlanThreePrice())) {
            App.instance.handler.postDelayed(new DelayedInitTask(this), 2000);
        }

        // The countdown start is written only while it is still 0, so reopening the screen
        // continues the same 24-hour window instead of restarting it.
        if (App.instance.prefs.getCountdownStartTime() == 0) {
            App.instance.prefs.setCountdownStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Resets all three plans to the unselected look (0.8 alpha and the unselected background on
     * cards and buttons, 0.5 alpha on their contents), then gives the plan whose card or button id
     * matches full alpha and the selected background. An id that matches no plan leaves all three
     * dimmed and keeps the previous selectedPlan.
     */
    public final void selectPlan(int id) {
        // Returns early while the cards are not yet bound, e.g. if called before initView.
        if (planOneCard == null) {
            return;
        }
        if (planTwoCard == null) {
            return;
        }
        if (planThreeCard == null) {
            return;
        }

        planOneCard.setBackgroundResource(R.drawable.hq);
        planTwoCard.setBackgroundResource(R.drawable.hq);
        planThreeCard.setBackgroundResource(R.drawable.hq);
        planOneButton.setBackgroundResource(R.drawable.hq);
        planTwoButton.setBackgroundResource(R.drawable.hq);
        planThreeButton.setBackgroundResource(R.drawable.hq);

        planOneCard.setAlpha(0.8f);
        planTwoCard.setAlpha(0.8f);
        planThreeCard.setAlpha(0.8f);
        planOneButton.setAlpha(0.8f);
        planTwoButton.setAlpha(0.8f);
        planThreeButton.setAlpha(0.8f);

        planOneTitle.setAlpha(0.5f);
        planOneIcon.setAlpha(0.5f);
        planOneMonthly.setAlpha(0.5f);
        planOnePrice.setAlpha(0.5f);
        planOneSubtitle.setAlpha(0.5f);
        planOneFooter.setAlpha(0.5f);
        planOneBadge.setAlpha(0.5f);
        planOnePriceTag.setAlpha(0.5f);

        planTwoTitle.setAlpha(0.5f);
        planTwoSubtitle.setAlpha(0.5f);
        planTwoMonthly.setAlpha(0.5f);
        planTwoPrice.setAlpha(0.5f);
        planTwoOldPrice.setAlpha(0.5f);
        planTwoExtra.setAlpha(0.5f);
        planTwoFooter.setAlpha(0.5f);
        planTwoMonthlyCopy.setAlpha(0.5f);
        planTwoPriceCopy.setAlpha(0.5f);
        planTwoOldPriceCopy.setAlpha(0.5f);

        planThreeTitle.setAlpha(0.5f);
        planThreeSubtitle.setAlpha(0.5f);
        planThreeMonthly.setAlpha(0.5f);
        planThreePrice.setAlpha(0.5f);
        planThreeOldPrice.setAlpha(0.5f);
        planThreeBadge.setAlpha(0.5f);
        planThreeFooter.setAlpha(0.5f);
        planThreeMonthlyCopy.setAlpha(0.5f);
        planThreePriceCopy.setAlpha(0.5f);
        planThreeOldPriceCopy.setAlpha(0.5f);

        if (id == R.id.a7i || id == R.id.a7l) {
            planOneCard.setAlpha(1f);
            planOneTitle.setAlpha(1f);
            planOneIcon.setAlpha(1f);
            planOneMonthly.setAlpha(1f);
            planOnePrice.setAlpha(1f);
            planOneCard.setBackgroundResource(R.drawable.hp);
            planOneButton.setAlpha(1f);
            planOneSubtitle.setAlpha(1f);
            planOneFooter.setAlpha(1f);
            planOneBadge.setAlpha(1f);
            planOnePriceTag.setAlpha(1f);
            planOneButton.setBackgroundResource(R.drawable.hp);
            // The codes 5, 6 and 7 go unchanged to startPurchase as the plan to buy.
            selectedPlan = 5;
        } else if (id == R.id.a8y || id == R.id.a91) {
            planTwoCard.setAlpha(1f);
            planTwoTitle.setAlpha(1f);
            planTwoSubtitle.setAlpha(1f);
            planTwoMonthly.setAlpha(1f);
            planTwoPrice.setAlpha(1f);
            planTwoOldPrice.setAlpha(1f);
            planTwoCard.setBackgroundResource(R.drawable.hp);
            planTwoButton.setAlpha(1f);
            planTwoExtra.setAlpha(1f);
            planTwoFooter.setAlpha(1f);
            planTwoMonthlyCopy.setAlpha(1f);
            planTwoPriceCopy.setAlpha(1f);
            planTwoOldPriceCopy.setAlpha(1f);
            planTwoButton.setBackgroundResource(R.drawable.hp);
            selectedPlan = 6;

        } else if (id == R.id.a5p || id == R.id.a5s) {
            planThreeCard.setAlpha(1f);
            planThreeTitle.setAlpha(1f);
            planThreeSubtitle.setAlpha(1f);
            planThreeMonthly.setAlpha(1f);
            planThreePrice.setAlpha(1f);
            planThreeOldPrice.setAlpha(1f);
            planThreeCard.setBackgroundResource(R.drawable.hp);
            planThreeButton.setAlpha(1f);
            planThreeBadge.setAlpha(1f);
            planThreeFooter.setAlpha(1f);
            planThreeMonthlyCopy.setAlpha(1f);
            planThreePriceCopy.setAlpha(1f);
            planThreeOldPriceCopy.setAlpha(1f);
            planThreeButton.setBackgroundResource(R.drawable.hp);
            selectedPlan = 7;
        }
    }

    /**
     * Shows each plan's price from prefs, or its empty state with its card and button disabled.
     * Plans one and three need only their price; plan two needs both its price and its original
     * price, since it shows both. A disabled card gets no clicks, so it cannot be selected by
     * tapping.
     */
    public final void refreshPlanViews() {
        if (TextUtils.isEmpty(App.instance.prefs.getPlanOnePrice())) {
            planOneEmpty.setVisibility(View.VISIBLE);
            planOnePrice.setVisibility(View.INVISIBLE);
            planOneCard.setEnabled(false);
            planOneFreeTag.setVisibility(View.VISIBLE);
            planOnePriceTag.setVisibility(View.INVISIBLE);
            planOneButton.setEnabled(false);
        } else {
            planOneEmpty.setVisibility(View.GONE);
            planOnePrice.setVisibility(View.VISIBLE);
            planOneCard.setEnabled(true);
            planOneFreeTag.setVisibility(View.GONE);
            planOnePriceTag.setVisibility(View.VISIBLE);
            planOneButton.setEnabled(true);
            String price = App.instance.prefs.getPlanOnePrice();
            planOnePrice.setText(price);
            planOnePriceTag.setText(price);
            // Auto-sizes between 10 and 16 in steps of 1; unit 2 is TypedValue.COMPLEX_UNIT_SP.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planOnePrice, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planOnePriceTag, 10, 16, 1, 2);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getPlanTwoPrice()) || TextUtils.isEmpty(App.instance.prefs.getPlanTwoOriginalPrice())) {
            planTwoEmpty.setVisibility(View.VISIBLE);
            planTwoMonthly.setVisibility(View.INVISIBLE);
            planTwoPrice.setVisibility(View.INVISIBLE);
            planTwoOldPrice.setVisibility(View.INVISIBLE);
            planTwoCard.setEnabled(false);
            planTwoFreeTag.setVisibility(View.VISIBLE);
            planTwoMonthlyCopy.setVisibility(View.INVISIBLE);
            planTwoPriceCopy.setVisibility(View.INVISIBLE);
            planTwoOldPriceCopy.setVisibility(View.INVISIBLE);
            planTwoButton.setEnabled(false);
        } else {
            planTwoEmpty.setVisibility(View.GONE);
            planTwoMonthly.setVisibility(View.VISIBLE);
            planTwoPrice.setVisibility(View.VISIBLE);
            planTwoOldPrice.setVisibility(View.VISIBLE);
            planTwoCard.setEnabled(true);
            planTwoFreeTag.setVisibility(View.GONE);
            planTwoMonthlyCopy.setVisibility(View.VISIBLE);
            planTwoPriceCopy.setVisibility(View.VISIBLE);
            planTwoOldPriceCopy.setVisibility(View.VISIBLE);
            planTwoButton.setEnabled(true);
            String oldPrice = App.instance.prefs.getPlanTwoOriginalPrice();
            String price = App.instance.prefs.getPlanTwoPrice();
            String currency = App.instance.prefs.getPlanTwoCurrency();
            // price in micros spread over 12 months
            long mothPrice = App.instance.prefs.getPlanTwoPriceMicros() / 12;
            // Integer division truncates: 29,990,000 micros gives 2,499,166 per month, so
            // formatPrice receives 2.499166 in the stored currency. Below 12 micros the result is
            // 0 and both monthly lines are left blank.
            if (mothPrice == 0) {
                planTwoMonthly.setText("");
                planTwoMonthlyCopy.setText("");
            } else {
                String mothPriceStr = CommonUtils.formatPrice(currency, (mothPrice * 1.0 / 1000000));
                planTwoMonthly.setText(getResources().getString(R.string.o6, mothPriceStr));
                planTwoMonthlyCopy.setText(getResources().getString(R.string.o6, mothPriceStr));
            }
            planTwoPrice.setText(price);
            planTwoOldPrice.setText(oldPrice);
            planTwoPriceCopy.setText(price);
            planTwoOldPriceCopy.setText(oldPrice);
            // Replaces the paint flags with strike-through plus anti-alias, so the original price
            // is drawn crossed out.
            planTwoOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            planTwoOldPriceCopy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoPrice, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoOldPrice, 8, 12, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoPriceCopy, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planTwoOldPriceCopy, 8, 12, 1, 2);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getPlanThreePrice())) {
            planThreeEmpty.setVisibility(View.VISIBLE);
            planThreePrice.setVisibility(View.INVISIBLE);
            planThreeOldPrice.setVisibility(View.INVISIBLE);
            planThreeCard.setEnabled(false);
            planThreeFreeTag.setVisibility(View.VISIBLE);
            planThreePriceCopy.setVisibility(View.INVISIBLE);
            planThreeOldPriceCopy.setVisibility(View.INVISIBLE);
            planThreeButton.setEnabled(false);
        } else {
            planThreeEmpty.setVisibility(View.GONE);
            planThreePrice.setVisibility(View.VISIBLE);
            planThreeOldPrice.setVisibility(View.VISIBLE);
            planThreeCard.setEnabled(true);
            planThreeFreeTag.setVisibility(View.GONE);
            planThreePriceCopy.setVisibility(View.VISIBLE);
            planThreeOldPriceCopy.setVisibility(View.VISIBLE);
            planThreeButton.setEnabled(true);
            String price = App.instance.prefs.getPlanThreePrice();
            String oldPrice = App.instance.prefs.getPlanThreeOriginalPrice();
            planThreePrice.setText(price);
            planThreeOldPrice.setText(oldPrice);
            planThreePriceCopy.setText(price);
            planThreeOldPriceCopy.setText(oldPrice);
            planThreeOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            planThreeOldPriceCopy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreePrice, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreeOldPrice, 8, 12, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreePriceCopy, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(planThreeOldPriceCopy, 8, 12, 1, 2);
        }

        // Preselects the second plan only when the user is not VIP and nothing is selected yet, so
        // a later refresh keeps the user's own choice.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(R.id.a8y);
        }

        // VIP users get the other text and a disabled continue button; everyone else sees the
        // discount text with "30%" filled in.
        if (App.instance.isVip()) {
            discountText.setText(R.string.nh);
            continueButton.setEnabled(false);
        } else {
            discountText.setText(getResources().getString(R.string.nq, "30%"));
            continueButton.setEnabled(true);
        }
    }

    /**
     * Writes the last two decimal digits of value into the two views: 7 becomes "0" and "7", 42
     * becomes "4" and "2", and a value of 100 or more loses its higher digits. Nothing is written
     * if either view is null.
     */
    public final void setCountdownDigits(TextView tensView, TextView onesView, long value) {
        if (tensView != null && onesView != null) {
            tensView.setText("" + (value / 10) % 10);
            onesView.setText("" + (value / 1) % 10);
        }
    }

    // The offer runs for 24 hours from the stored start time
    public final boolean updateCountdown() {
        try {
            long startTime = App.instance.prefs.getCountdownStartTime();
            // Stores the start time now if it was never stored, the same rule initView applies.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                App.instance.prefs.setCountdownStartTime(startTime);
            }
            // One day is 86,400,000 ms, so the offer ends exactly one day after the stored start.
            long endTime = startTime + 24 * 60 * 60 * 1000;
            long nowTime = System.currentTimeMillis();
            long leftTime = endTime - nowTime;
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // Once expired, shows 00:00:00, stops ticking and returns false.
            if (leftTime <= 0) {
                setCountdownDigits(countdownHourTens, countdownHourOnes, 0);
                setCountdownDigits(countdownMinuteTens, countdownMinuteOnes, 0);
                setCountdownDigits(countdownSecondTens, countdownSecondOnes, 0);
                tickTimer.stop();
                return false;
            }
            // A remaining time of a full day or more means the current clock is at or before the
            // stored start, e.g. after the device clock was set back; this also shows zeros and
            // stops ticking.
            if (leftTime >= 24 * 60 * 60 * 1000) {
                setCountdownDigits(countdownHourTens, countdownHourOnes, 0);
                setCountdownDigits(countdownMinuteTens, countdownMinuteOnes, 0);
                setCountdownDigits(countdownSecondTens, countdownSecondOnes, 0);
                tickTimer.stop();
                return false;
            }
            // Example: 3,725,000 ms left gives 3725 s, so second = 3725 % 60 = 5, minute = 62 % 60
            // = 2 and hour = 1, shown as 01:02:05. Since leftTime is below one day here, hour
            // always stays under 24.
            long second = (leftTime / 1000) % 60;
            long minute = (leftTime / (1000 * 60)) % 60;
            long hour = (leftTime / (1000 * 60 * 60)) % 60;
            setCountdownDigits(countdownHourTens, countdownHourOnes, hour);
            setCountdownDigits(countdownMinuteTens, countdownMinuteOnes, minute);
            setCountdownDigits(countdownSecondTens, countdownSecondOnes, second);
            return true;
        } catch (Exception ignored) {
            // Any exception makes this tick return false without changing the digits.
            return false;
        }
    }

    @Override
    public void onBackClicked(View view) {
        // Toolbar back logs the close events and shows the close dialog instead of finishing the
        // activity itself.
        Analytics.getInstance().logEvent("vip_close");
        Analytics.getInstance().logEvent("vip_close" + analyticsSuffix);
        dialog = SourceNames.showCloseDialog(this, sourceName, fromPosition, analyticsSuffix, infoText, adManager);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key shows the close dialog instead of leaving the
        // screen.
        dialog = SourceNames.showCloseDialog(this, sourceName, fromPosition, analyticsSuffix, infoText, adManager);
        Analytics.getInstance().logEvent("vip_close");
        Analytics.getInstance().logEvent("vip_close" + analyticsSuffix);
    }

    @Override
    public void onClick(View v) {
        // Any plan card or plan button only changes the selection; the purchase starts from the
        // continue button.
        if (v.getId() == R.id.a7i || v.getId() == R.id.a8y || v.getId() == R.id.a5p
                || v.getId() == R.id.a7l || v.getId() == R.id.a91 || v.getId() == R.id.a5s) {
            int selectId = v.getId();
            selectPlan(selectId);
        } else if (v.getId() == R.id.a6p) {
            // A purchase starts only when a billing manager exists and a plan is chosen, but the
            // continue events are logged either way.
            if (adManager != null && selectedPlan != -1) {
                adManager.startPurchase("", selectedPlan, sourceName, fromPosition, analyticsSuffix, infoText, null, 0L);
            }
            Analytics.getInstance().logEvent("vip_continue");
            Analytics.getInstance().logEvent("vip_continue" + analyticsSuffix);
        } else if (v.getId() == R.id.a8s ||
                v.getId() == R.id.a6w ||
                v.getId() == R.id.a7c ||
                v.getId() == R.id.a71 ||
                v.getId() == R.id.a6s ||
                v.getId() == R.id.a7e ||
                v.getId() == R.id.a8r ||
                v.getId() == R.id.a6r ||
                v.getId() == R.id.a8q ||
                v.getId() == R.id.a8j ||
                v.getId() == R.id.a8n) {
            // Maps the tapped info view to a position, with two views sharing position 3; the new
            // screen gets sourceName under "from" and the position under "info".
            int jumpPosition = 0;
            if (v.getId() == R.id.a8s) {
                jumpPosition = 1;
            } else if (v.getId() == R.id.a6w) {
                jumpPosition = 2;
            } else if (v.getId() == R.id.a7c ||
                    v.getId() == R.id.a71) {
                jumpPosition = 3;
            } else if (v.getId() == R.id.a6s) {
                jumpPosition = 4;
            } else if (v.getId() == R.id.a7e) {
                jumpPosition = 5;
            } else if (v.getId() == R.id.a8r) {
                jumpPosition = 6;
            } else if (v.getId() == R.id.a6r) {
                jumpPosition = 7;
            } else if (v.getId() == R.id.a8q) {
                jumpPosition = 8;
            } else if (v.getId() == R.id.a8j) {
                jumpPosition = 9;
            } else if (v.getId() == R.id.a8n) {
                jumpPosition = 10;
            }
            Intent intent = new Intent(this, VipBillingActivitySecond.class);
            intent.putExtra("from", sourceName);
            intent.putExtra("info", jumpPosition);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the billing client and detaches the Lottie listener so no later load calls
        // back into this screen; a running animation is also cancelled.
        if (adManager != null) {
            adManager.disconnectClient();
        }
        if (animationView != null) {
            animationView.removeAllLottieOnCompositionLoadedListener();
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Events 102 and 103 both redraw the plans; runOnUiThread moves the redraw onto the main
        // thread, whatever thread delivered the event.
        int type = event.type;
        if (type == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPlanViews();
                }
            });
        } else if (type == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPlanViews();
                }
            });
        } else if (type == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the digits at once so they are current before the first tick, then starts
        // tickTimer; onStop stops it, so the countdown only ticks while the screen is visible.
        updateCountdown();
        tickTimer.start(new CountdownTimer.CountdownTaskWrapper(tickRunnable));
    }

    @Override
    public void onStop() {
        super.onStop();
        tickTimer.stop();
    }

    @Override
    public void onRightClicked(View view) {
        if (isFinishing()) {
            return;
        }
        // Every tap shows a toast and logs adfree_restore, but a request goes out only if more
        // than 4 s passed since the last tap that sent one. Taps at 0 s and 3 s send one request,
        // and a third tap at 5 s sends another.
        Toast.makeText(this, R.string.oe, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long now = System.currentTimeMillis();
        if (now - lastRestoreTime <= 4000) {
            return;
        }
        lastRestoreTime = now;
        // The client is connected now and reconnected two seconds later; each step runs only with
        // a network connection and otherwise logs the failure reason.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (adManager != null) {
                    if (CommonUtils.isNetworkConnected()) {
                        adManager.connectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adManager != null) {
                    if (CommonUtils.isNetworkConnected()) {
                        adManager.reconnectClient();
                    } else {
                        Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2 * 1000);
    }
}
