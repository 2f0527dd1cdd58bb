/*
 * Shows a two-plan subscription offer screen, with struck-through original prices and current
 * prices read from cached preferences, a countdown label and a purchase button. initView binds the
 * views, logs show events, fills prices through updatePriceViews and posts price queries when the
 * cache is empty. Events 102 and 103 later rerun updatePriceViews to pick up new values. Tapping a
 * plan's panels calls selectPlan, which stores plan 6 or 7 in selectedPlan, and the continue
 * button passes that value to BillingManager.startPurchase. The countdown runs between onResume
 * and onStop: tickTimer fires tickRunnable, which posts updateRunnable, which calls
 * refreshCountdown until refreshCountdown stops the timer itself.
 */
package com.cyveria.invoice.billing;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.ToolbarView;

import com.cyveria.invoice.InvoiceManager;
import analytics.Analytics;
import common.invoice.core.billing.FirstPriceQueryTask;
import common.invoice.core.billing.SecondPriceQueryTask;
import com.cyveria.invoice.util.CommonUtils;
import ja.CountdownTimer;
import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import aa.SourceNames;

import java.util.Calendar;

/**
 * The activity is its own toolbar and click listener, so every panel and the continue button route
 * into onClick, and the toolbar's back and restore buttons route into onBackClicked and
 * onRightClicked.
 */
public class VipBillingActivity8BlackFriday extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public View continueButton;
    public TextView buttonText;
    public LottieAnimationView animationView;
    public BillingManager billingHelper;
    public TextView oldPrice1;
    public TextView oldPrice2;
    public TextView newPrice1;
    public TextView newPrice2;
    public TextView oldPrice3;
    public TextView oldPrice4;
    public TextView newPrice3;
    public TextView newPrice4;
    public View panelLeft1;
    public View panelRight1;
    public View panelLeft2;
    public View panelRight2;
    /**
     * Wall-clock milliseconds of the last restore tap that reached the billing calls;
     * onRightClicked compares against it to throttle repeated taps.
     */
    public long lastRestoreClickTime;
    public TextView discountText1;
    public TextView discountText2;
    public TextView countdownText;
    /**
     * Target instant for the countdown, in epoch milliseconds, set once in initView.
     */
    public long countdownEndTime;
    /**
     * -1 means no plan chosen yet; in that state the continue button logs its events but starts no
     * purchase.
     */
    public int selectedPlan = -1;
    public String vipTag = "";
    public int fromType = -1;
    public String infoExtra = "";
    /**
     * Holds the dialog returned by the most recent showCloseDialog call, from either the toolbar
     * back button or the system back key.
     */
    public CustomDialog dialog;

    public final CountdownTimer tickTimer = new CountdownTimer(1000);

    // Called on every timer tick; schedules a countdown refresh on the main handler
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing the pending update before posting a new one keeps at most one
            // updateRunnable queued, so ticks that arrive close together collapse into a single
            // refresh 100 ms later.
            try {
                App.instance.getHandler().removeCallbacks(updateRunnable);
                App.instance.getHandler().postDelayed(updateRunnable, 100);
            } catch (Exception e) {
                // ignore
            }
        }
    };


    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCountdown();
        }
    };

    /**
     * Fills both plans' price views from the preference cache, then sets the default plan and the
     * button state from VIP status. It is called from initView and again for events 102 and 103,
     * so it must tolerate empty cached prices.
     */
    public final void updatePriceViews() {
        String price1Old = null;
        String price1 = null;
        String price2Old = null;
        String price2 = null;
        if (!TextUtils.isEmpty(App.instance.prefs.getFirstPrice())) {
            price1 = App.instance.prefs.getFirstPrice();
            price1Old = App.instance.prefs.getFirstOriginalPrice();
        }
        if (!TextUtils.isEmpty(App.instance.prefs.getSecondPrice())) {
            price2 = App.instance.prefs.getSecondPrice();
            price2Old = App.instance.prefs.getSecondOriginalPrice();
        }
        // Each plan is drawn only when its current price is cached; otherwise its views keep
        // whatever text they already show. The original price is struck through with anti-aliasing
        // kept on.
        if (!TextUtils.isEmpty(price1)) {
            oldPrice1.setText(price1Old);
            oldPrice2.setText(price1Old);
            newPrice1.setText(price1);
            newPrice2.setText(price1);
            oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (!TextUtils.isEmpty(price2)) {
            oldPrice3.setText(price2Old);
            oldPrice4.setText(price2Old);
            newPrice3.setText(price2);
            newPrice4.setText(price2);
            oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            oldPrice4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // The discount badge text is built from the kv format string with a fixed "30%", not
        // derived from the two prices.
        discountText1.setText(App.instance.getResources().getString(R.string.kv, "30%"));
        discountText2.setText(App.instance.getResources().getString(R.string.kv, "30%"));
        // Preselects the yv group, plan 7, only on the first fill for non-VIP users, so later
        // price refreshes do not override a plan the user picked.
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(R.id.yv);
        }
        // VIP users see the k2 label and a disabled continue button, which blocks onClick from
        // ever reaching startPurchase.
        if (App.instance.isVip()) {
            buttonText.setText(R.string.k2);
            continueButton.setEnabled(false);
        } else {
            buttonText.setText(R.string.k5);
            continueButton.setEnabled(true);
        }
    }

    /**
     * Maps any view id in the a1p/a1q/a1s/a1t group to plan 6 and any id in the yv/yw/yy/yz group
     * to plan 7. It swaps which panel of each pair and which discount badge are visible to mark
     * the choice; any other id changes nothing.
     */
    public final void selectPlan(int id) {
        // Skips the update until initView has bound the views, because the panel and badge fields
        // are still null before then.
        if (newPrice1 != null && oldPrice3 != null) {
            if (id == R.id.a1p || id == R.id.a1q
                    || id == R.id.a1s
                    || id == R.id.a1t) {
                panelLeft1.setVisibility(View.VISIBLE);
                panelRight1.setVisibility(View.INVISIBLE);
                panelLeft2.setVisibility(View.INVISIBLE);
                discountText2.setVisibility(View.INVISIBLE);
                panelRight2.setVisibility(View.VISIBLE);
                discountText1.setVisibility(View.VISIBLE);
                selectedPlan = 6;
            } else if (id == R.id.yv || id == R.id.yw
                    || id == R.id.yy
                    || id == R.id.yz) {
                panelLeft1.setVisibility(View.INVISIBLE);
                panelRight1.setVisibility(View.VISIBLE);
                panelLeft2.setVisibility(View.VISIBLE);
                discountText2.setVisibility(View.VISIBLE);
                panelRight2.setVisibility(View.INVISIBLE);
                discountText1.setVisibility(View.INVISIBLE);
                selectedPlan = 7;
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.aq;
    }

    /**
     * Binds every view, wires listeners and the toolbar, logs the show events, sets the countdown
     * target, draws cached prices and requests any prices that are missing.
     */
    @Override
    public void initView(View view) {
        billingHelper = new BillingManager(this);
        continueButton = view.findViewById(R.id.zo);
        buttonText = view.findViewById(R.id.zp);
        animationView = view.findViewById(R.id.be);
        oldPrice1 = view.findViewById(R.id.a24);
        oldPrice2 = view.findViewById(R.id.a25);
        newPrice1 = view.findViewById(R.id.a28);
        newPrice2 = view.findViewById(R.id.a29);
        oldPrice3 = view.findViewById(R.id.z4);
        oldPrice4 = view.findViewById(R.id.z5);
        newPrice3 = view.findViewById(R.id.z8);
        newPrice4 = view.findViewById(R.id.z9);
        panelRight1 = view.findViewById(R.id.a1q);
        panelLeft1 = view.findViewById(R.id.a1p);
        panelRight2 = view.findViewById(R.id.yw);
        panelLeft2 = view.findViewById(R.id.yv);
        panelLeft2 = view.findViewById(R.id.yv);
        discountText1 = view.findViewById(R.id.zf);
        discountText2 = view.findViewById(R.id.ze);
        // Starts playback as soon as the animation composition finishes loading; the null check
        // covers a load that completes after the view field has been cleared.
        animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (VipBillingActivity8BlackFriday.this.animationView != null) {
                    VipBillingActivity8BlackFriday.this.animationView.playAnimation();
                }
            }
        });
        // Missing extras leave fromType at -1 and infoExtra as whatever getStringExtra returns,
        // which feeds into vipTag and into the purchase and close-dialog calls.
        fromType = getIntent().getIntExtra("from", -1);
        infoExtra = getIntent().getStringExtra("info");
        vipTag = SourceNames.getSourceName(fromType, "8");
        int vipSource = App.instance.prefs.getVipShowCount();
        // Both events carry vipTag and the stored show count joined by "#", for example tag "abc"
        // and count 3 give "abc#3".
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", vipTag + "#" + vipSource);
        Analytics.getInstance().logEventWithParam("vip_show8", "key_vip_show", vipTag + "#" + vipSource);
        // The extra vip_show_tem event is sent 1000 ms later, and only when an info extra was
        // supplied.
        if (!TextUtils.isEmpty(infoExtra)) {
            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.getInstance().logEventWithParam("vip_show_tem", "key_vip_show", vipTag + "#" + infoExtra);
                }
            }, 1000);
        }
        continueButton.setOnClickListener(this);
        panelRight1.setOnClickListener(this);
        panelLeft1.setOnClickListener(this);
        panelRight2.setOnClickListener(this);
        panelLeft2.setOnClickListener(this);
        // Lets the description text scroll inside its own bounds.
        TextView description = view.findViewById(R.id.zw);
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
        ToolbarView toolbarView = view.findViewById(R.id.xo);
        toolbarView.setToolbarLayoutBackGround(R.color.lt);
        toolbarView.setToolbarLeftResources(R.drawable.bs);
        toolbarView.setToolbarLeftBackground(R.drawable.e1);
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(androidx.core.content.ContextCompat.getDrawable(App.instance, R.drawable.e0));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.je));
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.hr));
        toolbarView.setOnToolbarClickListener(this);
        // Resizes the spacer view to the device's status bar height so content starts below it.
        View statusBar = view.findViewById(R.id.w5);
        ViewGroup.LayoutParams p = statusBar.getLayoutParams();
        p.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(p);
        countdownText = (TextView) view.findViewById(R.id.a1f);
        // countdownEndTime becomes the start of day of a fixed calendar date set here, as computed
        // by InvoiceManager.startOfDayMillis.
        Calendar ca = Calendar.getInstance();
        ca.set(2021, 11, 1);
        countdownEndTime = InvoiceManager.startOfDayMillis(ca.getTimeInMillis());
        // Cached prices are drawn first. The first query is posted at once and the second after
        // 2000 ms, and each only when its cached price is empty.
        updatePriceViews();
        if (TextUtils.isEmpty(App.instance.prefs.getFirstPrice())) {
            App.instance.getHandler().post(new FirstPriceQueryTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getSecondPrice())) {
            App.instance.getHandler().postDelayed(new SecondPriceQueryTask(this), 2000);
        }
    }

    /**
     * Returns true only when it shows a live remaining time. It returns false after showing zeros
     * once the target has passed, after showing the fixed period label when a day or more remains,
     * or on any exception. The first two cases also stop tickTimer.
     */
    public final boolean refreshCountdown() {
        long leftTs = 0;
        try {
            leftTs = countdownEndTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTs);
            if (leftTs <= 0) {
                countdownText.setText("00 : 00 : 00");
                tickTimer.stop();
                return false;
            }
            // more than one day left: show the sale period instead of a countdown
            if (leftTs >= 24 * 60 * 60 * 1000L) {
                countdownText.setText("11.24 - 11.30");
                tickTimer.stop();
                return false;
            }
            // Splits the remaining milliseconds into clock fields. For example, 3,723,000 ms is
            // 3723 s, which gives second 3, minute 62 % 60 = 2 and hour 1, and is shown as "01 :
            // 02 : 03".
            long second = (leftTs / 1000L) % 60;
            long minute = ((leftTs / 1000L) / 60) % 60;
            long hour = ((leftTs / 1000L) / 3600) % 60;
            countdownText.setText(getTimeString(hour) + " : " + getTimeString(minute) + " : " + getTimeString(second));
            return true;
        } catch (Exception ignore) {
            // ignore
            return false;
        }
    }

    /**
     * Pads single digits to two characters, so 7 gives "07" and 12 stays "12". Negative values
     * also get the leading zero because they are below 10.
     */
    public static String getTimeString(long input) {
        if (input < (long) 10) {
            return "0" + input;
        } else {
            return "" + input;
        }
    }

    @Override
    public void onBackClicked(View toolbar) {
        // Logs the close event, then shows the close dialog with the same source arguments used
        // for purchases and keeps a reference in dialog.
        Analytics.getInstance().logEvent("vip_close");
        dialog = SourceNames.showCloseDialog(this, vipTag, fromType, "8", infoExtra, billingHelper);
    }

    @Override
    public void onRightClicked(View toolbar) {
        // The toast and the adfree_restore event fire on every tap; only the billing calls below
        // are throttled.
        if (!this.isFinishing()) {
            Toast.makeText(this, R.string.ku, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long now = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted one stop here. For example, an accepted tap
            // at 10,000 ms followed by one at 13,000 ms differs by 3000 and is ignored.
            if (now - lastRestoreClickTime <= 4000) {
                return;
            }
            lastRestoreClickTime = now;
            // Connects the billing client right away and calls reconnectClient 2000 ms later. Each
            // step checks the network separately and logs a none_network failure when it is
            // offline.
            App.instance.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        boolean connected = CommonUtils.isNetworkAvailable();
                        if (connected) {
                            billingHelper.connectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        boolean connected = CommonUtils.isNetworkAvailable();
                        if (connected) {
                            billingHelper.reconnectClient();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Handles the system back key like the toolbar back button, though here the dialog is shown
     * before the close event is logged.
     */
    @Override
    public void onBackPressed() {
        dialog = SourceNames.showCloseDialog(this, vipTag, fromType, "8", infoExtra, billingHelper);
        Analytics.getInstance().logEvent("vip_close");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yv:
            case R.id.yw:
            case R.id.yy:
            case R.id.yz:
            case R.id.a1p:
            case R.id.a1q:
            case R.id.a1s:
            case R.id.a1t:
                selectPlan(v.getId());
                break;
            case R.id.zo:
                // A purchase starts only when a billing helper exists and a plan is selected,
                // using the same tag, source type, "8" and info extra logged at show time.
                if (billingHelper != null) {
                    if (selectedPlan != -1) {
                        billingHelper.startPurchase(selectedPlan, vipTag, fromType, "8", infoExtra);
                    }
                }
                // Both continue events are logged on every tap, whether or not a purchase was
                // started.
                Analytics.getInstance().logEvent("vip_continue");
                Analytics.getInstance().logEvent("vip_continue8");
                break;
            default:
                break;
        }
    }

    /**
     * Disconnects billing and detaches animation listeners, so a late composition load no longer
     * triggers playback after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.disconnectClient();
        }
        if (animationView != null) {
            animationView.removeAllLottieOnCompositionLoadedListener();
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    /**
     * Event types 102 and 103 both redraw the prices; other types are ignored.
     */
    @Override
    public void onEvent(EventMessage event) {
        int type = event.type;
        if (type == 102) {
            updatePriceViews();
        } else if (type == 103) {
            updatePriceViews();
        } else if (type == 103) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Draws the countdown once immediately, then starts the repeating timer. If refreshCountdown
     * has already stopped the timer in an earlier run, this still restarts it each time the screen
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCountdown();
        tickTimer.start(new CountdownTimer.CountdownTaskWrapper(tickRunnable));
    }

    /**
     * Stops ticking while the screen is not visible; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        tickTimer.stop();
    }
}
