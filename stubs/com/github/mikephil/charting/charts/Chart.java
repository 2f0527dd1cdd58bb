// Stands in for MPAndroidChart's Chart (library not served): a view drawing its data, description, highlight and marker.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Description description = new Description();
    protected MarkerView marker;
    protected Highlight highlighted;
    protected Highlight lastHighlighted;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected float extraLeft;
    protected float extraTop;
    protected float extraRight;
    protected float extraBottom;
    protected float dragDecelerationFrictionCoef = 0.9f;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setExtraLeftOffset(float offsetDp) {
        extraLeft = Utils.convertDpToPixel(offsetDp);
    }

    public void setExtraTopOffset(float offsetDp) {
        extraTop = Utils.convertDpToPixel(offsetDp);
    }

    public void setExtraRightOffset(float offsetDp) {
        extraRight = Utils.convertDpToPixel(offsetDp);
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottom = Utils.convertDpToPixel(offsetDp);
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setLastHighlighted(Highlight highlight) {
        lastHighlighted = highlight;
    }

    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        lastHighlighted = highlight;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateXY(durationMillisX, durationMillisY, null);
    }

    /** Grows the drawing from nothing: phase X reveals the entries in x order, phase Y raises the values. */
    public void animateXY(int durationMillisX, int durationMillisY, TimeInterpolator easing) {
        phaseX = 0f;
        phaseY = 0f;
        animate(durationMillisX, easing, true);
        animate(durationMillisY, easing, false);
    }

    private void animate(int duration, TimeInterpolator easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            // The no-data text is this colour at 10 dp here; MPAndroidChart's default is rgb 247,
            // 189, 51 at 12 dp.
            textPaint.setColor(0xfff0c000);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawChart(canvas);
        if (description.enabled && description.text != null) {
            textPaint.setColor(description.textColor);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - Utils.convertDpToPixel(5f), getHeight() - Utils.convertDpToPixel(5f), textPaint);
        }
        Entry entry = highlighted == null ? null : getEntryForHighlight(highlighted);
        if (marker != null && entry != null) {
            float[] pos = getMarkerPosition(entry, highlighted);
            marker.refreshContent(entry, highlighted);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    protected abstract float[] getMarkerPosition(Entry entry, Highlight highlight);
}
