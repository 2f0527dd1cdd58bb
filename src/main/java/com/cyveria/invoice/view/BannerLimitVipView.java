package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.FastingReminderScheduler;
import com.cyveria.invoice.util.PendingTask;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;

public class BannerLimitVipView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "BannerLimitVip";

    public static final int STYLE_NONE = 0;
    private static final int STYLE_WEEKLY = 0;
    private static final int STYLE_ONE_DAY = 1;

    public final View bannerLayout;
    public final TextView claimButton;
    public final ImageView bannerIcon;
    public final TextView hoursText;
    public final TextView minutesText;
    public final TextView secondsText;
    public int state = -1;
    public int clickCodeA = 0;
    public int clickCodeB = 1;
    public int clickCodeC = 2;
    /**
     * Start time of the active window; refreshCountdown counts down to this plus 24 hours. At 0
     * the remainder is negative, so the digits show 00:00:00.
     */
    public long vipExpireTime = 0;

    public final FastingReminderScheduler countdownTimer = new FastingReminderScheduler(1000L);

    public BannerLimitVipView(Context context) {
        this(context, null);
    }

    public BannerLimitVipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLimitVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_vip_limit_banner, this);

        bannerLayout = findViewById(R.id.limited_banner_layout);
        claimButton = findViewById(R.id.limited_banner_claim);
        bannerIcon = findViewById(R.id.limited_banner_icon);
        hoursText = findViewById(R.id.limited_banner_time_hours);
        minutesText = findViewById(R.id.limited_banner_time_minutes);
        secondsText = findViewById(R.id.limited_banner_time_seconds);

        if (bannerLayout != null) {
            bannerLayout.setOnClickListener(this);
        }
        if (claimButton != null) {
            claimButton.setOnClickListener(this);
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(GONE);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public final void applyStyle(int style) {
        if (bannerIcon == null || claimButton == null) {
            return;
        }
        // Only STYLE_ONE_DAY selects this look; any other value, including STYLE_NONE and
        // STYLE_WEEKLY, gets the else branch.
        if (style == STYLE_ONE_DAY) {
            bannerIcon.setImageResource(R.drawable.limited_banner_ic_40);
            claimButton.setBackgroundResource(R.drawable.limited_banner_bg10);
            claimButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            bannerIcon.setImageResource(R.drawable.limited_banner_ic_30);
            claimButton.setBackgroundResource(R.drawable.limited_banner_bg9);
            claimButton.setTextColor(Color.parseColor("#192234"));
        }
    }

    public final boolean refreshCountdown() {
        // Any exception thrown while computing or displaying is swallowed and the method returns
        // false.
        try {
            long expirationTime = vipExpireTime + 24L * 60 * 60 * 1000;
            long remainMillis = expirationTime - System.currentTimeMillis();
            if (remainMillis <= 0) {
                updateCountdown(0, 0, 0);
                countdownTimer.stop();
                return false;
            }
            long twentyFourHoursMillis = 24L * 60 * 60 * 1000;
            // Remaining time of 24 hours or more means now is at or before the window start, so
            // the banner shows 24:00:00 and stops ticking.
            if (remainMillis >= twentyFourHoursMillis) {
                updateCountdown(24, 0, 0);
                countdownTimer.stop();
                return false;
            }

            // For example, 3,723,000 ms remaining gives 3723 s, which splits into 3 s and 62 min,
            // then 2 min and 1 h, shown as 01:02:03.
            long totalSeconds = remainMillis / 1000;
            long seconds = totalSeconds % 60;
            long totalMinutes = totalSeconds / 60;
            long minutes = totalMinutes % 60;
            long hours = totalMinutes / 60;

            // This branch only runs with less than 24 hours left, so the modulo never changes
            // hours.
            hours = hours % 24;
            updateCountdown(hours, minutes, seconds);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public final void updateCountdown(long hours, long minutes, long seconds) {
        if (hoursText != null) {
            // %02d pads to two digits; 5, for example, becomes 05.
            hoursText.setText(String.format(Locale.getDefault(), "%02d", hours));
        }
        if (minutesText != null) {
            minutesText.setText(String.format(Locale.getDefault(), "%02d", minutes));
        }
        if (secondsText != null) {
            secondsText.setText(String.format(Locale.getDefault(), "%02d", seconds));
        }
    }

    public boolean checkStyle() {
        if (bannerLayout == null) {
            Log.e(TAG, "checkStyle: mVipDiscount is null");
            return false;
        }

        boolean isVip = App.instance.isProUser();
        if (isVip) {
            Log.e(TAG, "checkStyle: isVIP, hide banner");
            if (state != 0) {
                state = 0;
                bannerLayout.setVisibility(GONE);
                onStop();
            }
            return false;
        }

        long now = System.currentTimeMillis();
        long vipNewTime = App.instance.userPrefs.getVipNewTime();
        long vipOldTime = App.instance.userPrefs.getVipOldTime();

        // A window is active from its start time through exactly 24 hours later, inclusive at both
        // ends; a stored time of 0 never counts.
        boolean isOldUser = vipOldTime != 0 && now >= vipOldTime && now <= vipOldTime + 24L * 60 * 60 * 1000;
        boolean isNewUser = vipNewTime != 0 && now >= vipNewTime && now <= vipNewTime + 24L * 60 * 60 * 1000;

        if (!isOldUser && !isNewUser) {
            Log.e(TAG, "checkStyle: HIDE banner, vipNew=" + vipNewTime + " vipOld=" + vipOldTime + " now=" + now);
            if (state != 1) {
                state = 1;
                bannerLayout.setVisibility(GONE);
                onStop();
            }
            return false;
        }

        Log.e(TAG, "checkStyle: SHOW banner, isOld=" + isOldUser + " isNew=" + isNewUser);
        state = 2;
        bannerLayout.setVisibility(VISIBLE);
        // When both windows are active, the old-user window takes precedence.
        if (isOldUser) {
            clickCodeA = 16;
            clickCodeB = 17;
            clickCodeC = 18;
            vipExpireTime = vipOldTime;
            applyStyle(STYLE_ONE_DAY);
        } else {
            clickCodeA = 5;
            clickCodeB = 6;
            clickCodeC = 7;
            vipExpireTime = vipNewTime;
            applyStyle(STYLE_WEEKLY);
        }
        return true;
    }

    public boolean isVisible() {
        // Reflects the inner banner layout, not this FrameLayout's own visibility.
        return bannerLayout != null && bannerLayout.getVisibility() == VISIBLE;
    }

    /**
     * Null until setOnBannerClickListener is called; clicks are ignored while it is null.
     */
    public OnBannerClickListener clickListener = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.limited_banner_layout || id == R.id.limited_banner || id == R.id.limited_banner_claim) {
            if (clickListener != null) {
                clickListener.onClick(clickCodeA, clickCodeB, clickCodeC);
            }
        }
    }

    public interface OnBannerClickListener {
        void onClick(int a, int b, int c);
    }

    public void onResume() {
        boolean started = checkStyle();
        // Refreshed once immediately so the digits are current before the first tick, whether or
        // not the banner is shown.
        refreshCountdown();
        if (started) {
            PendingTask task = new PendingTask(startTickRunnable);
            countdownTimer.start(task);
        }
    }

    public final Runnable startTickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Removing before posting keeps at most one tickRunnable pending on the main
                // handler, so repeated starts collapse into one refresh 100 ms later.
                App.instance.mainHandler.removeCallbacks(tickRunnable);
                App.instance.mainHandler.postDelayed(tickRunnable, 100);
            } catch (Exception e) {
            }
        }
    };

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // refreshCountdown itself stops the scheduler when the remaining time is zero or less,
            // or 24 hours or more.
            refreshCountdown();
        }
    };

    public void onStop() {
        countdownTimer.stop();
    }
}
