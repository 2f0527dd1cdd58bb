package com.cyveria.invoice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import analytics.Analytics;
import ja.CountdownTimer;

public class BannerNewUserOfferVipView extends FrameLayout implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    public int bannerState = -1;
    public View bannerView;
    public TextView hourTensView, hourOnesView, minTensView, minOnesView, secTensView, secOnesView;
    public TextView discountButton;
    public long endTimeMillis = 0;

    public ValueAnimator countdownAnimator;
    public OnBannerClickListener clickListener = null;
    public CountdownTimer.TimeChangeListener timeListener = new CountdownTimer.TimeChangeListener() {
        @Override
        public void onTimeChanged() {
            // Ticks come from InvoiceManager, and posting moves the update onto the thread of
            // App.instance.handler.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            });
        }
    };

    /**
     * Writes the last two decimal digits of value: 7 gives 0 and 7, 60 gives 6 and 0, and 123
     * gives 2 and 3. Nothing happens if either view is null.
     */
    public final void setTwoDigits(TextView tensTv, TextView onesTv, long value) {
        if (tensTv != null && onesTv != null) {
            tensTv.setText(value / 10 % 10 + "");
            onesTv.setText(value / 1 % 10 + "");
        }
    }

    public final void updateCountdown() {
        if (hourTensView != null) {
            try {
                long time = System.currentTimeMillis();
                long remainTime = endTimeMillis - time;
                if (remainTime > 1000 * 60 * 60) {
                    if (countdownAnimator != null) {
                        countdownAnimator.cancel();
                    }
                    setTwoDigits(hourTensView, hourOnesView, 60);
                    setTwoDigits(minTensView, minOnesView, 0);
                    setTwoDigits(secTensView, secOnesView, 0);
                    onResume();
                    return;
                }

                if (remainTime < 0) {
                    if (countdownAnimator != null) {
                        countdownAnimator.cancel();
                    }
                    setTwoDigits(hourTensView, hourOnesView, 0);
                    setTwoDigits(minTensView, minOnesView, 0);
                    setTwoDigits(secTensView, secOnesView, 0);
                    onResume();
                    return;
                }

                // Example: 1,234,567 ms left gives 1234 s, which is 34 seconds and 20 minutes,
                // shown as 20:34.
                long totalSeconds = remainTime / 1000;
                long seconds = totalSeconds % 60;

                long totalMinutes = totalSeconds / 60;
                long minutes = totalMinutes % 60;

                long totalHours = totalSeconds / 3600;
                long hours = totalHours % 60;

                // The offer lasts at most an hour: minutes and seconds fill the first two digit pairs,
                // the animator fills the last pair with the sub-second part.
                setTwoDigits(hourTensView, hourOnesView, minutes);
                setTwoDigits(minTensView, minOnesView, seconds);

                if (countdownAnimator != null) {
                    // Restarting on each tick makes the last pair run from 99 down to 00 over the
                    // next 999 ms.
                    countdownAnimator.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public BannerNewUserOfferVipView(Context context) {
        this(context, null);
    }

    public BannerNewUserOfferVipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerNewUserOfferVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_vip_new_user_offer_banner, this);
        bannerView = view.findViewById(R.id.vip_banner_discount);
        TextView title = view.findViewById(R.id.vip_banner_discount_title);
        discountButton = view.findViewById(R.id.vip_banner_discount_btn);
        TextView time = view.findViewById(R.id.vip_banner_discount_time);
        hourTensView = view.findViewById(R.id.vip_hour1);
        hourOnesView = view.findViewById(R.id.vip_hour2);

        minTensView = view.findViewById(R.id.vip_min1);
        minOnesView = view.findViewById(R.id.vip_min2);

        secTensView = view.findViewById(R.id.vip_sec1);
        secOnesView = view.findViewById(R.id.vip_sec2);

        bannerView.setOnClickListener(this);
        discountButton.setOnClickListener(this);

        bannerView.setVisibility(GONE);

        // Falling values from 0.99 to 0 over just under a second drive the sub-second digits.
        countdownAnimator = ValueAnimator.ofFloat(0.99f, 0);
        countdownAnimator.addUpdateListener(new CountdownUpdateListener(this));
        countdownAnimator.setDuration(999);
    }

    public boolean isVisible() {
        return bannerView.getVisibility() == VISIBLE;
    }

    public boolean checkStyle() {
        if (bannerView == null) {
            return false;
        }
        // VIP users never see the offer, and their state also stops the tick listener.
        boolean isVip = App.instance.isVip();

        if (isVip) {
            if (bannerState != DEFAULT_STATE) {
                bannerState = DEFAULT_STATE;
                bannerView.setVisibility(GONE);
                onStop();
            }
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long vipStartTime = App.instance.settings.getVipStartTime();
        if (vipStartTime != 0) {
            if (currentTime >= vipStartTime) {
                // The offer window runs one hour from vipStartTime, inclusive at both ends. A zero
                // start time skips the window entirely.
                long vipEndTime = vipStartTime + 1000 * 60 * 60;
                if (vipEndTime >= currentTime) {
                    int state = 2;

                    if (bannerState != state) {
                        bannerState = state;
                        bannerView.setVisibility(VISIBLE);
                    }
                    endTimeMillis = vipEndTime;
                    // This event is logged on every call that finds the window open, not only the
                    // first time the banner appears.
                    Analytics.getInstance().logEvent("home_new_vip_show");
                    return true;
                }
            }
        }

        // Every non-VIP case outside the window lands here.
        int state = 1;
        if (bannerState != state) {
            bannerState = state;
            bannerView.setVisibility(GONE);
            onStop();
        }
        return false;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    public void onResume() {
        if (checkStyle()) {
            updateCountdown();
            InvoiceManager manager = InvoiceManager.getInstance();
            manager.addTimeChangeListener(timeListener);
        }
    }

    public void onStop() {
        InvoiceManager manager = InvoiceManager.getInstance();
        manager.removeTimeChangeListener(timeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The whole banner and its button trigger the same callback.
        switch (id) {
            case R.id.vip_banner_discount:
            case R.id.vip_banner_discount_btn:
                if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
        }
    }

    public interface OnBannerClickListener {
        void onClick();
    }
}
