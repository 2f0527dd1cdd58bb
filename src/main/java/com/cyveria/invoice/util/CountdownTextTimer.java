/*
 * Counts down a fixed duration and writes the remaining time into three text views as two-digit
 * minutes, seconds and hundredths. It extends the platform CountDownTimer with a 10 ms interval,
 * so onTick refreshes the views roughly every hundredth of a second and onFinish sets them all to
 * zero. As with any CountDownTimer, nothing happens until start() is called.
 */
package com.cyveria.invoice.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;

public final class CountdownTextTimer extends CountDownTimer {
    public final TextView minutesText;
    public final TextView secondsText;
    public final TextView hundredthsText;

    public CountdownTextTimer(TextView minutesText, TextView secondsText, TextView hundredthsText, long millisInFuture) {
        // The second argument is the tick interval in milliseconds.
        super(millisInFuture, 10L);
        this.minutesText = minutesText;
        this.secondsText = secondsText;
        this.hundredthsText = hundredthsText;
    }

    @Override
    public final void onFinish() {
        // Zeros are written explicitly because the last tick need not land exactly on zero.
        minutesText.setText("00");
        secondsText.setText("00");
        hundredthsText.setText("00");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: 125430 ms left gives totalSeconds 125, so minutes 2 and seconds 5, and
        // hundredths 430/10 = 43, shown as "02", "05", "43".
        long totalSeconds = millisUntilFinished / 1000;
        // Minutes are not capped. %02d only pads, so 100 minutes or more shows three or more
        // digits.
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long hundredths = (millisUntilFinished % 1000) / 10;
        String minutesStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
        minutesText.setText(minutesStr);
        String secondsStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
        secondsText.setText(secondsStr);
        String hundredthsStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(hundredths)}, 1));
        hundredthsText.setText(hundredthsStr);
    }
}
