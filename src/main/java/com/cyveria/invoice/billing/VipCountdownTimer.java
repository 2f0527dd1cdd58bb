/*
 * A CountDownTimer that ticks every second, writes the remaining time as HH:MM:SS into the given
 * TextView and hides the view when time runs out; it cancels early once the user is a pro user.
 */
package com.cyveria.invoice.billing;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.cyveria.invoice.App;

import java.util.Locale;

public final class VipCountdownTimer extends CountDownTimer {
    public final VipBillingActivity3 activity;
    public final TextView textView;

    public VipCountdownTimer(VipBillingActivity3 vipBillingActivity3, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000L);
        this.activity = vipBillingActivity3;
        this.textView = textView;
    }

    @Override
    public final void onFinish() {
        TextView textView = this.textView;
        textView.setText("00:00:00");
        // 8 is View.GONE, so the finished countdown takes no layout space.
        textView.setVisibility(8);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // For example, 3,725,000 ms gives 3725 s, which shows as 01:02:05. Hours are not wrapped,
        // so 100 h or more prints three hour digits.
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        String format = String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf((totalSeconds % 3600) / 60), Long.valueOf(totalSeconds % 60));
        TextView textView = this.textView;
        textView.setText(format);
        if (App.instance.isProUser()) {
            // 4 is View.INVISIBLE, which keeps the view's space. The timer is stopped through the
            // activity's countdownTimer field.
            textView.setVisibility(4);
            this.activity.countdownTimer.cancel();
        }
    }
}
