/*
 * Shows a three-plan subscription screen with a 24-hour offer countdown, and fills its prices from
 * values kept in App.instance.settings. initView binds every view, logs show events and calls
 * refreshViews. When the plan 2 or plan 3 price is still empty, it also queues loader tasks.
 * onEvent re-runs refreshViews on the UI thread for event types 102 and 103. Card taps go through
 * selectPlan, which sets the highlight and selectedPlan. The continue button passes selectedPlan
 * to billingManager.startPurchase. The countdown is measured from the stored first-show time;
 * updateCountdown redraws it, driven by countDownTimer between onResume and onStop.
 */
package com.cyveria.invoice.billing;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import analytics.Analytics;
import analytics.Analytics;
import aa.SourceNames;
import aa.DelayedInitTask;
import app.invoice.core.billing.LoadDataTask;
import ja.CountdownTimer;
import com.cyveria.invoice.util.CommonUtils;

import event.EventMessage;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.widget.TextViewCompat;

/**
 * Acts as the toolbar callback and as the single click listener for the continue button and the
 * three plan cards, so every tap lands in onClick, onBackClicked or onRightClicked.
 */
public class VipBillingActivity10New extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {


    public View continueButton;
    /**
     * Six digit views for the countdown, one per decimal digit, each pair written by setDigits
     * with the tens digit first.
     */
    public TextView hourUnits;
    public TextView hourTens;
    public TextView minuteTens;
    public TextView minuteUnits;
    public TextView secondTens;
    public TextView secondUnits;
    public TextView discountText;
    /**
     * Per-plan views: refreshViews toggles their visibility and text, and selectPlan toggles their
     * alpha between 0.5 and 1.
     */
    public TextView plan1PriceText;
    public TextView plan1Label;
    public View plan1Header;
    public View plan1Loading;
    public TextView plan2Price;
    public TextView plan2Subtitle;
    public TextView plan2StrikePrice;
    public View plan2Header;
    public View plan2Loading;
    public TextView plan3Price;
    public TextView plan3StrikePrice;
    public TextView plan3Label;
    public View plan3Header;
    public View plan3Loading;

    public View plan1Card;
    public View plan2Card;
    public View plan3Card;
    public View plan1Extra;
    public View plan2Extra;
    public View plan3Extra;

    /**
     * Holds whatever showCloseDialog returned on the last back action; null until the first back
     * press or toolbar back click.
     */
    public CustomDialog dialog;

    public BillingManager billingManager;
    /**
     * Time of the last restore tap that got past the 4000 ms throttle in onRightClicked; starting
     * at 0 lets the first tap through.
     */
    public long lastRestoreTime;
    public LottieAnimationView animationView;


    /**
     * -1 means no plan chosen yet; selectPlan stores 5, 6 or 7, and onClick only starts a purchase
     * once this is not -1.
     */
    public int selectedPlan = -1;
    /**
     * Built in initView from fromType and "10", then sent with analytics events, the close dialog
     * and startPurchase.
     */
    public String source = "";
    /**
     * Read from the "from" intent extra, falling back to -1 when the extra is absent.
     */
    public int fromType = -1;
    /**
     * Replaced by the "info" extra, which is null when absent; every later check goes through
     * TextUtils.isEmpty, which treats null as empty.
     */
    public String extraInfo = "";

    public static final int DEFAULT_VALUE = 0;
    /**
     * Built with 1000; started in onResume with tickScheduler, and stopped in onStop and whenever
     * updateCountdown finds the offer outside its window.
     */
    public final CountdownTimer countDownTimer = new CountdownTimer(1000);


    @Override
    public int getResID() {
        // Picks one of two layouts depending on whether dark mode is on.
        if (CommonUtils.isDarkMode()) {
            return invoice.invoicemaker.estimatemaker.billingapp.R.layout.au;
        }
        return invoice.invoicemaker.estimatemaker.billingapp.R.layout.at;
    }

    @Override
    public void initView(final View view) {
        // Created first so the close dialog, the restore handler and purchases all share this one
        // manager; onDestroy disconnects it.
        billingManager = new BillingManager(this);
        continueButton = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5h);
        discountText = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5i);
        animationView = (LottieAnimationView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.b6);

        plan1Header = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a6m);
        plan1Extra = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a6q);
        plan2Header = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a82);
        plan2Extra = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a86);
        plan3Header = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a57);
        plan3Extra = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5a);

        plan1Label = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a6d);
        plan1PriceText = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a6h);
        plan2Price = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7t);
        plan2Subtitle = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7x);
        plan2StrikePrice = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7r);
        plan3Label = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a4z);
        plan3Price = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a53);
        plan3StrikePrice = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a4x);

        plan1Card = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a62);
        plan2Card = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7c);
        plan3Card = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a4o);
        plan1Loading = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a6a);
        plan2Loading = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7p);
        plan3Loading = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a4v);

        LottieAnimationView lottieView = this.animationView;
        // Starts playback once the animation data is ready; it reads the field at callback time
        // rather than the captured local.
        LottieOnCompositionLoadedListener loadedListener = new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                LottieAnimationView animation = VipBillingActivity10New.this.animationView;
                if (animation != null) {
                    animation.playAnimation();
                }
            }
        };
        // notify at once if the composition is already loaded, then keep listening
        LottieComposition loadedComposition = lottieView.getComposition();
        if (loadedComposition != null) {
            loadedListener.onCompositionLoaded(loadedComposition);
        }
        lottieView.addLottieOnCompositionLoadedListener(loadedListener);

        // Intent extras decide the source label used by every analytics and purchase call that
        // follows.
        fromType = getIntent().getIntExtra("from", -1);
        extraInfo = getIntent().getStringExtra("info");
        source = SourceNames.getSourceName(fromType, "10");
        int type = App.instance.settings.getUserType();
        // Two show events carry the same value, source and user type joined by '#'; for example
        // source S with user type 2 gives "S#2".
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", source + "#" + type);
        Analytics.getInstance().logEvent("vip_show10", "key_vip_show", source + "#" + type);
        // The extra-info event fires only when an "info" extra was given, and 1000 ms later on the
        // app handler.
        if (!TextUtils.isEmpty(extraInfo)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.getInstance().logEvent("vip_show_tem", "key_vip_show", source + "#" + extraInfo);
                }
            }, 1000);
        }
        Analytics.getInstance().trackEvent("vip_show");

        // All four targets share this activity as listener, and onClick tells them apart by view
        // id.
        continueButton.setOnClickListener(this);
        plan1Card.setOnClickListener(this);
        plan2Card.setOnClickListener(this);
        plan3Card.setOnClickListener(this);

        TextView downDescription = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5p);
        // Lets the description text scroll inside its own TextView when it is longer than the
        // view.
        downDescription.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbar = (ToolbarView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a3c);
        toolbar.setToolbarLayoutBackGround(invoice.invoicemaker.estimatemaker.billingapp.R.color.m8);
        toolbar.setToolbarLeftResources(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.c2);
        toolbar.setToolbarLeftBackground(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.eh);
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ew));
        // getDimensionPixelOffset turns the dimension into whole pixels before it is handed to the
        // toolbar.
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.jf));
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.jt));
        toolbar.setOnToolbarClickListener(this);

        View titleView = view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a0u);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the content below starts under the
        // status bar.
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        titleView.setLayoutParams(layoutParams);

        hourTens = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5s);
        hourUnits = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5t);
        minuteTens = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a5z);
        minuteUnits = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a60);
        secondTens = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a73);
        secondUnits = (TextView) view.findViewById(invoice.invoicemaker.estimatemaker.billingapp.R.id.a74);

        // Must come after all lookups above, since refreshViews dereferences the price, loading,
        // card and button views without null checks.
        refreshViews();

        // An empty plan 2 price queues LoadDataTask at once. An empty plan 3 price queues
        // DelayedInitTask 2000 ms later; both tasks receive this activity.
        if (TextUtils.isEmpty(App.instance.settings.getPlan2Price())) {
            App.instance.handler.post(new LoadDataTask(this));
        }
        if (TextUtils.isEmpty(App.instance.settings.getPlan3Price())) {
            App.instance.handler.postDelayed(new DelayedInitTask(this), 2000);
        }

        // Stores the offer start only on the very first showing; updateCountdown applies the same
        // zero check.
        if (App.instance.settings.getFirstShowTime() == 0) {
            App.instance.settings.setFirstShowTime(System.currentTimeMillis());
        }
    }

    /**
     * Resets all three cards to the unselected look first, so exactly one card, or none for an
     * unknown id, ends up highlighted. Only the card views are null-checked; the inner views are
     * used directly.
     */
    public final void selectPlan(int id) {
        if (plan1Card == null || plan2Card == null || plan3Card == null) {
            return;
        }
        // Unselected look: background h0, card alpha 0.8 and inner text alpha 0.5; the chosen card
        // is then raised to alpha 1 with background gz.
        plan1Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.h0);
        plan2Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.h0);
        plan3Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.h0);

        plan1Card.setAlpha(0.8f);
        plan2Card.setAlpha(0.8f);
        plan3Card.setAlpha(0.8f);

        plan1Header.setAlpha(0.5f);
        plan1Extra.setAlpha(0.5f);
        plan1Label.setAlpha(0.5f);
        plan1PriceText.setAlpha(0.5f);
        plan2Header.setAlpha(0.5f);
        plan2Extra.setAlpha(0.5f);
        plan2Price.setAlpha(0.5f);
        plan2Subtitle.setAlpha(0.5f);
        plan2StrikePrice.setAlpha(0.5f);
        plan3Header.setAlpha(0.5f);
        plan3Extra.setAlpha(0.5f);
        plan3Label.setAlpha(0.5f);
        plan3Price.setAlpha(0.5f);
        plan3StrikePrice.setAlpha(0.5f);

        // Each plan also matches a second id besides its card id. onClick only passes card ids,
        // and refreshViews passes a7c.
        if (id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a62
                || id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a65) {
            plan1Card.setAlpha(1f);
            plan1Header.setAlpha(1f);
            plan1Extra.setAlpha(1f);
            plan1Label.setAlpha(1f);
            plan1PriceText.setAlpha(1f);
            plan1Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.gz);
            // These plan numbers (5, 6, 7) go straight into billingManager.startPurchase as the
            // purchase choice.
            selectedPlan = 5;
        } else if (id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a7c
                || id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a7f) {
            plan2Card.setAlpha(1f);
            plan2Header.setAlpha(1f);
            plan2Extra.setAlpha(1f);
            plan2Price.setAlpha(1f);
            plan2Subtitle.setAlpha(1f);
            plan2StrikePrice.setAlpha(1f);
            plan2Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.gz);
            selectedPlan = 6;
        } else if (id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a4o
                || id == invoice.invoicemaker.estimatemaker.billingapp.R.id.a4r) {
            plan3Card.setAlpha(1f);
            plan3Header.setAlpha(1f);
            plan3Extra.setAlpha(1f);
            plan3Label.setAlpha(1f);
            plan3Price.setAlpha(1f);
            plan3StrikePrice.setAlpha(1f);
            plan3Card.setBackgroundResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.gz);
            selectedPlan = 7;
        }
    }

    /**
     * Puts each plan in one of two states: loading (spinner visible, texts invisible, card
     * disabled) or loaded (spinner gone, texts filled, card enabled). It can run many times, after
     * initView and on every 102/103 event.
     */
    public final void refreshViews() {
        if (TextUtils.isEmpty(App.instance.settings.getPlan1Price())) {
            plan1Loading.setVisibility(View.VISIBLE);
            plan1PriceText.setVisibility(View.INVISIBLE);
            plan1Card.setEnabled(false);
        } else {
            plan1Loading.setVisibility(View.GONE);
            plan1PriceText.setVisibility(View.VISIBLE);
            plan1Card.setEnabled(true);
            String plan1Price = App.instance.settings.getPlan1Price();
            plan1PriceText.setText(plan1Price);
            // Uniform auto-size from 10 to 16 in steps of 1; the last argument 2 is
            // TypedValue.COMPLEX_UNIT_SP, so the sizes are in sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(plan1PriceText, 10, 16, 1, 2);
        }

        // Plan 2 counts as loaded only when both its price and its strike-through price are
        // non-empty.
        if (TextUtils.isEmpty(App.instance.settings.getPlan2Price())
            || TextUtils.isEmpty(App.instance.settings.getPlan2StrikePrice())) {
            plan2Loading.setVisibility(View.VISIBLE);
            plan2Price.setVisibility(View.INVISIBLE);
            plan2Subtitle.setVisibility(View.INVISIBLE);
            plan2StrikePrice.setVisibility(View.INVISIBLE);
            plan2Card.setEnabled(false);
        } else {
            plan2Loading.setVisibility(View.GONE);
            plan2Price.setVisibility(View.VISIBLE);
            plan2Subtitle.setVisibility(View.VISIBLE);
            plan2StrikePrice.setVisibility(View.VISIBLE);
            plan2Card.setEnabled(true);
            String plan2HighPrice = App.instance.settings.getPlan2StrikePrice();
            String plan2LowPrice = App.instance.settings.getPlan2Price();
            String currencyCode = App.instance.settings.getCurrencyCode();
            long priceMicros = App.instance.settings.getPriceMicros();
            // 计算month_price
            priceMicros = priceMicros/12;
            // Integer division truncates: stored micros 59990000 / 12 gives 4999166, which becomes
            // 4.999166 and is passed to formatPrice with the currency code. Stored micros below 12
            // divide to 0 and leave the monthly text empty.
            if (priceMicros == 0) {
                plan2Price.setText("");
            } else {
                double floatPrice = priceMicros * 1.0 / 1000000;
                String formattedPrice = CommonUtils.formatPrice(currencyCode, floatPrice);
                // The formatted monthly price becomes the argument of the nf format string.
                plan2Price.setText(getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.nf, formattedPrice));
            }

            plan2Subtitle.setText(plan2LowPrice);
            plan2StrikePrice.setText(plan2HighPrice);
            // setFlags replaces every paint flag with strike-through plus anti-alias; it does not
            // add these to the existing flags.
            plan2StrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(plan2Subtitle, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(plan2StrikePrice, 8, 12, 1, 2);
        }

        // Only the plan 3 price decides the loaded state here; the strike-through text is set to
        // whatever the stored value is.
        if (TextUtils.isEmpty(App.instance.settings.getPlan3Price())) {
            plan3Loading.setVisibility(View.VISIBLE);
            plan3Price.setVisibility(View.INVISIBLE);
            plan3StrikePrice.setVisibility(View.INVISIBLE);
            plan3Card.setEnabled(false);
        } else {
            plan3Loading.setVisibility(View.GONE);
            plan3Price.setVisibility(View.VISIBLE);
            plan3StrikePrice.setVisibility(View.VISIBLE);
            plan3Card.setEnabled(true);
            String plan3HighPrice = App.instance.settings.getPlan3StrikePrice();
            String plan3LowPrice = App.instance.settings.getPlan3Price();
            plan3Price.setText(plan3LowPrice);
            plan3StrikePrice.setText(plan3HighPrice);
            plan3StrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(plan3Price, 10, 16, 1, 2);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(plan3StrikePrice, 8, 12, 1, 2);
        }
        
        // Defaults to plan 2 for non-VIP users on the first refresh. Later refreshes keep the
        // user's choice, because selectedPlan is no longer -1.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(invoice.invoicemaker.estimatemaker.billingapp.R.id.a7c);
        }
        
        // VIP users get a disabled continue button and the mr text; everyone else gets the n0 text
        // formatted with "30%".
        if (App.instance.isVip()) {
            continueButton.setEnabled(false);
            discountText.setText(invoice.invoicemaker.estimatemaker.billingapp.R.string.mr);
        } else {
            continueButton.setEnabled(true);
            discountText.setText(getResources().getString(invoice.invoicemaker.estimatemaker.billingapp.R.string.n0, "30%"));
        }
    }


    @Override
    public void onEvent(EventMessage event) {
        // Types 102 and 103 both schedule refreshViews through runOnUiThread, so the views are
        // touched on the main thread whatever thread delivers the event. Other types are ignored.
        int type = event.type;
        if (type == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViews();
                }
            });
        } else if (type == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViews();
                }
            });
        } else if (type == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onBackClicked(View view) {
        // Logs the close event and shows the close dialog, keeping the returned dialog in the
        // field.
        Analytics.getInstance().logEvent("vip_close");
        dialog = SourceNames.showCloseDialog(this, source, fromType, "10", extraInfo, billingManager);
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the "adfree_restore" event happen on every tap, even a throttled one.
        // Example: taps at 10000 and 13000 ms differ by 3000, which is at most 4000, so the second
        // returns early and lastRestoreTime stays 10000.
        if (!isFinishing()) {
            Toast.makeText(this, invoice.invoicemaker.estimatemaker.billingapp.R.string.no, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long now = System.currentTimeMillis();
            if (now - lastRestoreTime <= 4000) {
                return;
            }
            lastRestoreTime = now;
            // connectClient is posted at once and reconnectClient 2000 ms later. Each step checks
            // the network on its own and logs "none_network" instead of calling when the network
            // is down.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingManager != null) {
                        if (CommonUtils.isNetworkAvailable()) {
                            billingManager.connectClient();
                        } else {
                            Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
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
                            Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public boolean isClientDetailActivity() {
        // Always reports true to BaseActivity.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back alone does not finish the activity; it only shows the close
        // dialog and logs the close event.
        dialog = SourceNames.showCloseDialog(this, source, fromType, "10", extraInfo, billingManager);
        Analytics.getInstance().logEvent("vip_close");
    }

    @Override
    public int getStatusBarColor() {
        // Status bar color resource handed to BaseActivity.
        return invoice.invoicemaker.estimatemaker.billingapp.R.color.a5;
    }

    @Override
    public void onDestroy() {
        // After super, disconnects billing and detaches the animation listeners, then cancels any
        // running animation so nothing plays against a destroyed screen.
        super.onDestroy();
        if (billingManager != null) {
            billingManager.disconnectClient();
        }
        if (animationView != null) {
            animationView.removeAllLottieOnCompositionLoadedListener();
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The continue case logs both events even when no purchase starts because the manager is
        // null or selectedPlan is -1. The card cases hand their own id to selectPlan.
        switch (view.getId()) {
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.a5h:
                if (billingManager != null && selectedPlan != -1) {
                    billingManager.startPurchase(selectedPlan, source, fromType, "10", extraInfo);
                }
                Analytics.getInstance().logEvent("vip_continue");
                Analytics.getInstance().logEvent("vip_continue10");
                break;
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.a7c:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.a62:
            case invoice.invoicemaker.estimatemaker.billingapp.R.id.a4o:
                selectPlan(view.getId());
            default:
                return;
        }
    }

    /**
     * Writes the tens and units digits of time, e.g. 37 gives "3" and "7". Values of 100 or more
     * show only their last two digits (125 gives "2" and "5"). Nothing is written when either view
     * is null.
     */
    public final void setDigits(TextView tensView, TextView unitsView, long time) {
        if (tensView != null && unitsView != null) {
            tensView.setText("" + time / 10L % 10);
            unitsView.setText("" + time / 1L % 10);
        }
    }

    /**
     * Redraws the countdown once and ignores the boolean result.
     */
    public final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    /**
     * Removing pending ticks before posting a new one 100 ms later leaves at most one
     * countdownTick queued, however often the timer fires. Any exception from the handler is
     * swallowed.
     */
    public final Runnable tickScheduler = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(countdownTick);
                App.instance.handler.postDelayed(countdownTick, 100);
            } catch (Exception ignore) {
            }
        }
    };

    // shows the time left of the 24-hour offer that starts at the first show
    public final boolean updateCountdown() {
        // Returns true only when the digits show a running countdown. It returns false when the
        // offer has expired, when the start lies at or after the current clock, or on any
        // exception.
        try {
            long startTime = App.instance.settings.getFirstShowTime();
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                App.instance.settings.setFirstShowTime(startTime);
            }

            // Example: 1 hour after the start, 86400000 - 3600000 leaves 82800000 ms.
            long leftTime = startTime + 24L * 60 * 60 * 1000 - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0) {
                setDigits(hourTens, hourUnits, 0);
                setDigits(minuteTens, minuteUnits, 0);
                setDigits(secondTens, secondUnits, 0);
                countDownTimer.stop();
                return false;
            }

            // Left time can reach a full day only when the stored start is at or after the current
            // clock. This case is drawn like expiry, with zeros and the timer stopped.
            if (leftTime >= 24L * 60 * 60 * 1000) {
                setDigits(hourTens, hourUnits, 0);
                setDigits(minuteTens, minuteUnits, 0);
                setDigits(secondTens, secondUnits, 0);
                countDownTimer.stop();
                return false;
            }

            // Example: 3723000 ms gives 3723 s, then 62 min, then 1 h; the remainders give
            // 01:02:03. Because left time is under a day here, hours is at most 23.
            long seconds = leftTime / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            seconds %= 60;
            minutes %= 60;
            hours %= 60;

            setDigits(hourTens, hourUnits, hours);
            setDigits(minuteTens, minuteUnits, minutes);
            setDigits(secondTens, secondUnits, seconds);
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Draws the countdown once right away, then lets the timer keep it current through
        // tickScheduler.
        super.onResume();
        updateCountdown();
        countDownTimer.start(new CountdownTimer.CountdownTaskWrapper(tickScheduler));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer whenever the screen is no longer visible; onResume restarts it.
        countDownTimer.stop();
    }

}
