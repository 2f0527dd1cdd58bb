/*
 * Draws a full background ring and, over it, an arc starting at twelve o'clock whose sweep is
 * animProgress times 360 degrees. setProgress clamps the target and animates from the current
 * value over 200 ms, cancelling any animation still running. onSizeChanged rebuilds the arc's
 * gradient because the gradient's centre depends on the view size.
 */
package com.cyveria.invoice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.AnimatorUpdateDispatcher;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Ring showing a progress of 0 to 1 as a gradient arc from the top; changes are animated. */
public class GradientRingProgressView extends View {
    /**
     * onDraw reads this as the drawn fraction, and each new animation starts from it. A call
     * during an animation therefore continues from where the ring currently is.
     */
    public float animProgress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public GradientRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use a 4 dp stroke, for example 10 px at density 2.5.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.design_page_card_bg2));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        // The target is clamped to 0..1, so 1.4 draws a full ring and -0.2 draws none.
        animator = ValueAnimator.ofFloat(animProgress, Math.max(0f, Math.min(1f, progress)));
        animator.setDuration(200);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(7, this));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int accent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        // The mask sets the start colour's alpha to at most 0x66, so a fully opaque accent fades
        // from about 40 percent to full opacity around the sweep.
        arcPaint.setShader(new SweepGradient(w / 2f, h / 2f, new int[]{accent & 0x66FFFFFF, accent}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view bounds, where it would
        // otherwise be clipped.
        float inset = trackPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // An angle of -90 is twelve o'clock. At 0.25 the sweep is 90 degrees and ends at three
        // o'clock.
        canvas.drawArc(rect, -90, 360 * animProgress, false, arcPaint);
    }
}
