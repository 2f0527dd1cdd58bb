/*
 * Shows a horizontal loading bar whose fill width follows a progress value out of 400, with an
 * endlessly sliding highlight while loading. setProgress sizes the fill as a share of the view
 * width. If the view has no width yet, the value is kept and reapplied by a one-time pre-draw
 * listener registered on attach. Reaching 400 schedules a reset to 0 and hides the highlight 100
 * ms later, unless progress has changed in the meantime.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class WebViewBar extends FrameLayout
        implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Full-scale value: progress 200 fills half the width.
     */
    public static final int PROGRESS_MAX = 400;

    public final FrameLayout progressFill;
    public final View highlightView;
    public final TranslateAnimation highlightAnimation;

    public int mProgress = 0;

    public WebViewBar(Context context) {
        this(context, null);
    }

    public WebViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Forces left-to-right layout whatever the locale's direction.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(R.layout.layout_webview_progress_bar, this, true);
        progressFill = findViewById(R.id.fl_progress);
        highlightView = findViewById(R.id.v_progress_highlight);

        // The highlight moves horizontally only, from 2.5 of its own widths to the left of its
        // position to one width to the right. It restarts every 1.5 s, indefinitely.
        highlightAnimation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -2.5f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);

        highlightAnimation.setInterpolator(new LinearInterpolator());
        highlightAnimation.setDuration(1500);
        highlightAnimation.setRepeatMode(Animation.RESTART);
        highlightAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        // This runs before the first draw after attach, once layout has run, so a progress value
        // set earlier is reapplied against the real width.
        if (mProgress > 0) {
            int progress = mProgress;
            // 先清零，使布局完成后按实际宽度重新应用进度
            mProgress = 0;
            setProgress(progress);
        }
        // The listener removes itself, so only the first pre-draw after each attach is handled.
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    public void setProgress(final int progress) {
        // Repeating the current value is a no-op, which is why onPreDraw zeroes mProgress before
        // reapplying it.
        if (mProgress == progress) return;

        // At 400, a check is posted for 100 ms later. If progress is still 400 at that point, the
        // bar drops to 0 and the highlight stops and hides; a different value set within those 100
        // ms prevents the reset.
        if (progress == PROGRESS_MAX) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProgress == PROGRESS_MAX) {
                        setProgress(0);
                        highlightView.clearAnimation();
                        highlightView.setVisibility(GONE);
                    }
                }
            }, 100);
        }

        mProgress = progress;
        // A width of 0 means layout has not happened, so the fill stays as it is and onPreDraw
        // applies the stored value later. Example: width 1080 and progress 100 give a fill of 270
        // px.
        if (getWidth() > 0) {
            ViewGroup.LayoutParams lp = progressFill.getLayoutParams();
            lp.width = getWidth() * progress / PROGRESS_MAX;
            progressFill.requestLayout();
        }
        // The animation starts only when the highlight is not already visible, so repeated updates
        // do not restart it; progress 0 leaves the highlight alone.
        if (progress > 0 && highlightView.getVisibility() != VISIBLE) {
            highlightView.setVisibility(VISIBLE);
            highlightView.startAnimation(highlightAnimation);
        }
    }

}
