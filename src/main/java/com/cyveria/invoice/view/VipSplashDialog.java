/*
 * Shows a promotional dialog with a continue button, a close button and, when the layout has digit
 * views, a countdown to 24 hours after the offer start time saved in user preferences. show picks
 * the old or new layout, wires both buttons to VipSplashClickListener, starts the timer on a
 * main-looper handler and builds the dialog. Only the old variant dims the background. The timer
 * reposts itself every second, so dismiss removes it before closing the dialog.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.billing.BillingHelper;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;

public class VipSplashDialog {

    public static final int TYPE_NEW = 0;
    public static final int TYPE_OLD = 1;

    public CustomDialog dialog;
    public Handler handler;
    public Runnable timerRunnable;

    public interface OnActionListener {
        void onContinue();
        void onDismiss();
    }

    public void show(Activity activity, int type, String scene, OnActionListener listener) {
        // Forwards the caller's values with the dialog variant set to TYPE_NEW.
        show(activity, type, scene, TYPE_NEW, listener);
    }

    public void show(Activity activity, int type, String scene, int dialogType, OnActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int layoutRes = dialogType == TYPE_OLD ? R.layout.dialog_vip_splash_old : R.layout.dialog_vip_splash_new;
        View view = LayoutInflater.from(activity).inflate(layoutRes, null, false);

        // Index 0 marks the continue button and 1 the close button.
        view.findViewById(R.id.dialog_vip_btn).setOnClickListener(new VipSplashClickListener(this, listener, 0));
        view.findViewById(R.id.dialog_close).setOnClickListener(new VipSplashClickListener(this, listener, 1));

        TextView hour1 = view.findViewById(R.id.time_h1);
        TextView hour2 = view.findViewById(R.id.time_h2);
        TextView min1 = view.findViewById(R.id.time_m1);
        TextView min2 = view.findViewById(R.id.time_m2);
        TextView sec1 = view.findViewById(R.id.time_s1);
        TextView sec2 = view.findViewById(R.id.time_s2);

        if (hour1 != null) {
            // Bound to the main looper, so digit updates run on the UI thread wherever show is
            // called from. It is created only for layouts with digits, so handler can stay null.
            handler = new Handler(Looper.getMainLooper());
            // counts down to 24 hours after the recorded offer start time
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long startTime = dialogType == TYPE_OLD ? App.instance.userPrefs.getVipStartTimeOld() : App.instance.userPrefs.getVipStartTimeNew();
                    long deadline = startTime + 24 * 60 * 60 * 1000;
                    long now = System.currentTimeMillis();
                    long remaining = deadline - now;

                    // There is no upper bound here, so when more than a day remains the hours
                    // wrap. For example, 90,000,000 ms is 25 h and shows 01:00:00.
                    if (remaining > 0) {
                        long totalSeconds = remaining / 1000;
                        long h = totalSeconds / 3600 % 24;
                        long m = totalSeconds / 60 % 60;
                        long s = totalSeconds % 60;

                        // Locale.US keeps the digits ASCII, so each charAt yields a single digit.
                        String hStr = String.format(Locale.US, "%02d", h);
                        String mStr = String.format(Locale.US, "%02d", m);
                        String sStr = String.format(Locale.US, "%02d", s);

                        hour1.setText(String.valueOf(hStr.charAt(0)));
                        hour2.setText(String.valueOf(hStr.charAt(1)));
                        min1.setText(String.valueOf(mStr.charAt(0)));
                        min2.setText(String.valueOf(mStr.charAt(1)));
                        sec1.setText(String.valueOf(sStr.charAt(0)));
                        sec2.setText(String.valueOf(sStr.charAt(1)));

                        handler.postDelayed(this, 1000);
                    } else {
                        hour1.setText("0");
                        hour2.setText("0");
                        min1.setText("0");
                        min2.setText("0");
                        sec1.setText("0");
                        sec2.setText("0");
                    }
                }
            };
            handler.post(timerRunnable);
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setView(view)
                .setCanceledOnTouchOutside(true)
                .setDismissListener(new BillingHelper(11, this));

        if (dialogType == TYPE_OLD) {
            // Only the old variant sets a dim amount, computed by CommonUtils from the activity
            // and 0.68.
            float dimAmount = CommonUtils.dimAmountFor(activity, 0.68f);
            builder.setDimAmount(dimAmount);
        }

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isVisible();
    }

    public void dismiss() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
        // Closes the dialog only while it is visible; the callbacks are removed first, so the
        // timer stops rescheduling either way.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }
}
