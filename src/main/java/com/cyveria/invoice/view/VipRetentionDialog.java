/*
 * Builds and shows a retention offer dialog with a yearly plan and a lifetime plan at a discounted
 * price. The dialog type picks the layout, the drawables and the discount tier. show inflates the
 * view, fetches prices from VipPriceTestManager, fills the price labels, applies default styling
 * and the chosen plan through updateColors, wires the buttons and plan cards, and can start a
 * countdown that updates once a second. The countdown runnable reposts itself on the shared
 * handler, so dismiss removes it as well as closing the dialog.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.billing.BillingHelper;
import com.cyveria.invoice.billing.PriceInfo;
import com.cyveria.invoice.billing.VipPriceTestManager;
import com.cyveria.invoice.billing.VipPriceTestManager.DiscountType;
import com.cyveria.invoice.billing.VipPriceTestManager.PriceType;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;


/**
 * State lives in public fields, and each call to show overwrites most of them. The click, tab and
 * dismiss listeners are all handed this instance.
 */
public class VipRetentionDialog {

    public static final int TYPE_NEW = 0;
    public static final int TYPE_OLD = 1;
    public CustomDialog dialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this object; the countdown edits TextViews, so that must be the main thread.
     */
    public final Handler handler = new Handler();
    public Runnable timerRunnable;
    /**
     * Stays TYPE_NEW until show stores the requested type; the layout choice, discount tier,
     * colours and countdown preference key all branch on it.
     */
    public int dialogType = TYPE_NEW;

    public interface OnActionListener {
        void onClaimOffer(int chooseType);

        void onDismiss();
    }

    // ui
    public View allBg;
    public View yearBg;
    public View yearSelect;
    public View allSelect;
    public View yearCard;
    public View allCard;
    public TextView yearPrice;
    public TextView allPrice;
    public TextView allPriceOld;
    public TextView yearPriceOld;
    public PriceInfo lifetimeInfo;
    public PriceInfo yearInfo;
    public PriceInfo lifetimeOriginal;
    /**
     * -1 means no plan id; updateColors replaces it with the lifetime plan's id.
     */
    public int chooseType = -1;
    /**
     * Drawable ids set in show for each dialog type; updateColors applies yearSelectBgRes and
     * allSelectBgRes.
     */
    public int yearBgRes;
    public int yearSelectBgRes;
    public int allSelectBgRes;
    public int allBgRes;

    /**
     * Forwards with TYPE_NEW and false.
     */
    public void show(Activity activity, String scene, OnActionListener listener) {
        show(activity, scene, TYPE_NEW, false, listener);
    }

    public void show(Activity activity, String scene, int type, boolean isShow, OnActionListener listener) {
        // Returns without showing anything when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogType = type;
        View view = LayoutInflater.from(activity).inflate(dialogType == TYPE_OLD ? R.layout.dialog_vip_retention_old : R.layout.dialog_vip_retention_new, null, false);
        if (dialogType == TYPE_OLD) {
            yearBgRes = R.drawable.shape_edit_select_outline_bg_v10;
            yearSelectBgRes = R.drawable.shape_edit_select_outline_bg_v9;
            allSelectBgRes = R.drawable.shape_edit_select_outline_bg_v10;
            allBgRes = R.drawable.shape_edit_select_outline_bg_v9;
        } else {
            yearBgRes = R.drawable.shape_edit_select_outline_bg_v8;
            yearSelectBgRes = R.drawable.shape_edit_select_outline_bg_v9;
            allSelectBgRes = R.drawable.shape_edit_select_outline_bg_v8;
            allBgRes = R.drawable.shape_edit_select_outline_bg_v9;
        }
        yearCard = view.findViewById(R.id.vip_year);
        allCard = view.findViewById(R.id.vip_all);
        yearBg = view.findViewById(R.id.vip_year_bg);
        allBg = view.findViewById(R.id.vip_all_bg);
        yearSelect = view.findViewById(R.id.vip_year_select);
        allSelect = view.findViewById(R.id.vip_all_select);
        yearPrice = view.findViewById(R.id.vip_year_price);
        yearPriceOld = view.findViewById(R.id.vip_year_price_old);
        allPrice = view.findViewById(R.id.vip_all_price);
        allPriceOld = view.findViewById(R.id.vip_all_price_old);


        // The old variant uses the D40 tier and the new one D30. Both plan prices below come from
        // that tier, while the struck-through lifetime label uses the ORIGINAL tier.
        DiscountType discountType = dialogType == TYPE_OLD ? DiscountType.D40 : DiscountType.D30;

        VipPriceTestManager vipPricesTestManager = VipPriceTestManager.get();
        vipPricesTestManager.getPriceInfo(PriceType.YEAR, DiscountType.ORIGINAL);
        lifetimeOriginal = vipPricesTestManager.getPriceInfo(PriceType.LIFETIME, DiscountType.ORIGINAL);
        yearInfo = vipPricesTestManager.getPriceInfo(PriceType.YEAR, discountType);
        lifetimeInfo = vipPricesTestManager.getPriceInfo(PriceType.LIFETIME, discountType);
        // Strikes through the lifetime reference price so it reads as the pre-discount amount.
        allPriceOld.setPaintFlags(allPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each label is overwritten only when a price string is present; otherwise it keeps the
        // text from the layout.
        if (!TextUtils.isEmpty(yearInfo.price)) {
            yearPriceOld.setText(yearInfo.price);
        }
        if (!TextUtils.isEmpty(lifetimeOriginal.price)) {
            allPriceOld.setText(lifetimeOriginal.price);
        }

        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        String currencySymbol = InvoiceManager.getInstance().currencySymbolFor(currencyCode);

        // amount is in micros; shown as a weekly price
        if (yearInfo != null && yearInfo.priceMicros != 0) {
            // Converts micros to currency units and divides by 52 weeks; both branches reach the
            // same value in a different order. For example, 52,000,000 micros gives 52.0 and then
            // 1.00 per week.
            double weeklyPrice = dialogType == TYPE_OLD ? yearInfo.priceMicros / 52d / 1000000 : yearInfo.priceMicros / 1000000.0 / 52.0;
            // The default locale decides the decimal separator, so the same amount may read "1.00"
            // or "1,00" after the symbol for the user's saved currency code.
            yearPrice.setText(new StringBuilder(currencySymbol).append(String.format(Locale.getDefault(), "%.2f", weeklyPrice)).toString());
        }

        if (!TextUtils.isEmpty(lifetimeInfo.price)) {
            allPrice.setText(lifetimeInfo.price);
        }

        // Runs after the views are found and lifetimeInfo is set, since it styles those views and
        // reads lifetimeInfo.id.
        updateColors();

        // One listener class serves both actions, told apart by index 0 for the main button and 1
        // for close.
        view.findViewById(R.id.dialog_vip_btn).setOnClickListener(new VipRetentionClickListener(this, listener, 0));
        view.findViewById(R.id.dialog_close).setOnClickListener(new VipRetentionClickListener(this, listener, 1));

        // Index 0 is the yearly card and 1 the lifetime card.
        yearCard.setOnClickListener(new VipRetentionTabListener(this, 0));
        allCard.setOnClickListener(new VipRetentionTabListener(this, 1));

        TextView hour1 = view.findViewById(R.id.time_h1);
        TextView hour2 = view.findViewById(R.id.time_h2);
        TextView min1 = view.findViewById(R.id.time_m1);
        TextView min2 = view.findViewById(R.id.time_m2);
        TextView sec1 = view.findViewById(R.id.time_s1);
        TextView sec2 = view.findViewById(R.id.time_s2);
        // The countdown is set up only when the layout has the digit views; otherwise
        // timerRunnable keeps its previous value.
        if (hour1 != null) {
            // counts down the 24 hours after the recorded offer start time
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long startTime = dialogType == TYPE_OLD ? App.instance.userPrefs.getVipStartTimeOld() : App.instance.userPrefs.getVipStartTimeNew();
                    // 86,400,000 ms after the start time stored under the new or old preference
                    // key.
                    long deadline = startTime + 24 * 60 * 60 * 1000;
                    long now = System.currentTimeMillis();
                    long remaining = deadline - now;

                    // Counts only while the deadline lies within the next 24 hours; an expired
                    // offer or a start time in the future goes to the zero branch. Example:
                    // 3,725,000 ms left is 3725 s, giving h 1, m 2, s 5 and the digits 0 1, 0 2, 0
                    // 5.
                    if (remaining > 0 && remaining <= 24 * 60 * 60 * 1000) {
                        long totalSeconds = remaining / 1000;
                        long h = totalSeconds / 3600 % 24;
                        long m = totalSeconds / 60 % 60;
                        long s = totalSeconds % 60;

                        String hStr = String.format("%02d", h);
                        String mStr = String.format("%02d", m);
                        String sStr = String.format("%02d", s);

                        hour1.setText(String.valueOf(hStr.charAt(0)));
                        hour2.setText(String.valueOf(hStr.charAt(1)));
                        min1.setText(String.valueOf(mStr.charAt(0)));
                        min2.setText(String.valueOf(mStr.charAt(1)));
                        sec1.setText(String.valueOf(sStr.charAt(0)));
                        sec2.setText(String.valueOf(sStr.charAt(1)));

                        // Reposts itself each second until the offer expires or dismiss removes
                        // it.
                        handler.postDelayed(this, 1000);
                    } else {
                        hour1.setText("0");
                        hour2.setText("0");
                        min1.setText("0");
                        min2.setText("0");
                        sec1.setText("0");
                        sec2.setText("0");
                        // Also clears any pending post of this runnable; this branch does not
                        // repost.
                        handler.removeCallbacks(timerRunnable);
                    }
                }
            };

            // Repeats the range check before the first post, so an expired offer shows zeros
            // without starting the loop.
            long startTime = dialogType == TYPE_OLD ? App.instance.userPrefs.getVipStartTimeOld() : App.instance.userPrefs.getVipStartTimeNew();
            long deadline = startTime + 24 * 60 * 60 * 1000;
            long now = System.currentTimeMillis();
            long remaining = deadline - now;

            if (remaining > 0 && remaining <= 24 * 60 * 60 * 1000) {
                handler.post(timerRunnable);
            } else {
                hour1.setText("0");
                hour2.setText("0");
                min1.setText("0");
                min2.setText("0");
                sec1.setText("0");
                sec2.setText("0");
            }
        }

        // The dialog closes on an outside touch, and its dismiss listener is a BillingHelper built
        // with this instance.
        dialog = new CustomDialog.Builder(activity)
                .setView(view)
                .setCanceledOnTouchOutside(true)
                .setDismissListener(new BillingHelper(10, this))
                .create();
        dialog.show();
    }

    /**
     * Sets the select backgrounds and price colours for both plans, then records the lifetime plan
     * as chosen, or -1 when lifetimeInfo is null.
     */
    public final void updateColors() {
        int btnColor = dialogType == TYPE_OLD ? Color.parseColor("#FF2C61") : Color.parseColor("#FD5945");
        int grayColor = Color.parseColor("#7A192234");
        yearSelect.setBackgroundResource(yearSelectBgRes);
        yearPrice.setTextColor(grayColor);
        yearPriceOld.setTextColor(grayColor);
        allSelect.setBackgroundResource(allSelectBgRes);
        allPrice.setTextColor(btnColor);
        allPriceOld.setTextColor(Color.parseColor("#7A192234"));
        chooseType = lifetimeInfo != null ? lifetimeInfo.id : -1;
    }

    public boolean isShowing() {
        // False until show has created the dialog.
        return dialog != null && dialog.isVisible();
    }

    public void dismiss() {
        // Removing the runnable first stops it reposting on the handler after the dialog is gone.
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public int getChooseType() {
        return chooseType;
    }
}
