// Stands in for MPAndroidChart's LineChart (library not served): draws line data sets over a y axis and an x axis,
// with a scrollable x window, fill, circles, values, highlight and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * On by default in this stub; MPAndroidChart leaves the grey grid background off until it is
     * enabled.
     */
    private boolean drawGridBackground = true;
    private boolean highlightPerDragEnabled = true;
    private boolean dragXEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowX;
    private float range = 1f;
    private float left, top, right, bottom;
    private float notifiedLow = Float.NaN, notifiedHigh = Float.NaN;
    private float downX, lastX;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms x only, about the centre of the visible range, where MPAndroidChart zooms
                // about the pinch's focus point.
                float center = lowX + range / 2f;
                range = clampRange(range / detector.getScaleFactor());
                lowX = center - range / 2f;
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        range = clampRange(range);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        range = clampRange(range);
    }

    /** Scrolls so that the given x is the left edge of the view, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        lowX = xValue;
        invalidate();
    }

    private float clampRange(float r) {
        float total = xAxis.axisMaximum - xAxis.axisMinimum;
        r = Math.min(Math.min(r, visibleXRangeMaximum), total);
        r = Math.max(r, visibleXRangeMinimum);
        return r <= 0 ? 1f : r;
    }

    private void computeRanges() {
        boolean empty = data.getDataSets().isEmpty() || data.xMin > data.xMax;
        xAxis.calculate(empty ? 0 : data.xMin, empty ? 0 : data.xMax);
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.entries) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (yMin > yMax) yMin = yMax = 0;
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
        range = clampRange(xAxis.axisMaximum - xAxis.axisMinimum);
        lowX = Math.max(xAxis.axisMinimum, Math.min(lowX, xAxis.axisMaximum - range));
    }

    public float getPixelX(float x) {
        return left + (x - lowX) / range * (right - left);
    }

    public float getPixelY(float y) {
        float span = axisLeft.axisMaximum - axisLeft.axisMinimum;
        return bottom - (y - axisLeft.axisMinimum) / span * phaseY * (bottom - top);
    }

    private float[] yLabelValues(YAxis axis) {
        int count = axis.labelCount;
        float min = axis.axisMinimum, max = axis.axisMaximum;
        float step = (max - min) / (count - 1);
        if (!axis.forceLabels) {
            float magnitude = (float) Math.pow(10, Math.floor(Math.log10(step)));
            step = (float) Math.ceil(step / magnitude) * magnitude;
            if (axis.granularityEnabled) step = Math.max(step, axis.granularity);
            min = (float) Math.ceil(min / step) * step;
            count = (int) Math.floor((max - min) / step + 1e-3f) + 1;
        }
        float[] values = new float[Math.max(count, 1)];
        for (int i = 0; i < values.length; i++) values[i] = min + step * i;
        return values;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        float textHeight = textPaint.getTextSize();
        float gap = Utils.convertDpToPixel(5f);
        float leftLabels = 0, rightLabels = 0;
        for (float v : yLabelValues(axisLeft)) leftLabels = Math.max(leftLabels, textPaint.measureText(axisLeft.getFormattedLabel(v)));
        for (float v : yLabelValues(axisRight)) rightLabels = Math.max(rightLabels, textPaint.measureText(axisRight.getFormattedLabel(v)));
        boolean xBottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.enabled && xAxis.drawLabels ? textHeight + gap : 0;
        left = getPaddingLeft() + extraLeft + (axisLeft.enabled && axisLeft.drawLabels ? leftLabels + gap : 0) + gap;
        right = getWidth() - getPaddingRight() - extraRight - (axisRight.enabled && axisRight.drawLabels ? rightLabels + gap : 0) - gap;
        top = getPaddingTop() + extraTop + textHeight / 2 + (xBottom ? 0 : xLabels);
        float legend = 0;
        for (LineDataSet set : data.getDataSets()) legend = Math.max(legend, Math.max(textHeight, Utils.convertDpToPixel(set.formSize)) + gap);
        bottom = getHeight() - getPaddingBottom() - extraBottom - textHeight / 2 - (xBottom ? xLabels : 0) - legend;
        if (right <= left || bottom <= top) return;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0f0f0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, true, gap);
        drawYAxis(canvas, axisRight, false, gap);
        drawXAxis(canvas, xBottom, gap, textHeight);
        drawLegend(canvas, getHeight() - getPaddingBottom() - extraBottom - legend / 2, gap);
        float highX = lowX + range;
        if (xAxis.visibleRangeListener != null && (lowX != notifiedLow || highX != notifiedHigh)) {
            notifiedLow = lowX;
            notifiedHigh = highX;
            xAxis.visibleRangeListener.onVisibleRangeChanged(lowX, highX);
        }
        int save = canvas.save();
        canvas.clipRect(left - gap, top - textHeight, right + gap, bottom);
        for (int i = 0; i < data.getDataSets().size(); i++) drawDataSet(canvas, data.getDataSets().get(i), i);
        canvas.restoreToCount(save);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft, float gap) {
        if (!axis.enabled) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        textPaint.setColor(axis.textColor);
        textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : yLabelValues(axis)) {
            float y = getPixelY(v);
            if (axis.drawGridLines) {
                paint.setColor(axis.gridColor);
                paint.setPathEffect(axis.gridDashPathEffect);
                Path line = new Path();
                line.moveTo(left, y);
                line.lineTo(right, y);
                canvas.drawPath(line, paint);
                paint.setPathEffect(null);
            }
            if (axis.drawLabels) {
                canvas.drawText(axis.getFormattedLabel(v), isLeft ? left - gap : right + gap, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        if (axis.drawZeroLine && axis.axisMinimum <= 0 && axis.axisMaximum >= 0) {
            paint.setColor(axis.zeroLineColor);
            canvas.drawLine(left, getPixelY(0), right, getPixelY(0), paint);
        }
        if (axis.drawAxisLine) {
            paint.setColor(axis.axisLineColor);
            canvas.drawLine(isLeft ? left : right, top, isLeft ? left : right, bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean xBottom, float gap, float textHeight) {
        if (!xAxis.enabled) return;
        float axisY = xBottom ? bottom : top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        if (xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        float step = range / Math.max(1, xAxis.labelCount - 1);
        if (xAxis.granularityEnabled) step = Math.max(step, xAxis.granularity);
        float widest = textPaint.measureText(xAxis.getFormattedLabel(lowX + range)) + gap;
        float pxPerStep = step / range * (right - left);
        if (pxPerStep > 0 && pxPerStep < widest) step *= (float) Math.ceil(widest / pxPerStep);
        textPaint.setColor(xAxis.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float x = (float) Math.ceil(lowX / step) * step; x <= lowX + range + 1e-3f; x += step) {
            float px = getPixelX(x);
            if (xAxis.drawGridLines) {
                paint.setColor(xAxis.gridColor);
                paint.setPathEffect(xAxis.gridDashPathEffect);
                Path line = new Path();
                line.moveTo(px, top);
                line.lineTo(px, bottom);
                canvas.drawPath(line, paint);
                paint.setPathEffect(null);
            }
            if (!xAxis.drawLabels) continue;
            String label = xAxis.getFormattedLabel(x);
            if (xAxis.avoidFirstLastClipping) {
                float half = textPaint.measureText(label) / 2;
                px = Math.max(half, Math.min(px, getWidth() - half));
            }
            canvas.drawText(label, px, xBottom ? axisY + gap + textHeight : axisY - gap, textPaint);
        }
    }

    /** One line form per data set in its colour, width and dash, followed by its label. */
    private void drawLegend(Canvas canvas, float y, float gap) {
        float x = left;
        paint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xff000000);
        for (LineDataSet set : data.getDataSets()) {
            float size = Utils.convertDpToPixel(set.formSize);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(Utils.convertDpToPixel(set.formLineWidth));
            paint.setPathEffect(set.formLineDashEffect);
            Path form = new Path();
            form.moveTo(x, y);
            form.lineTo(x + size, y);
            canvas.drawPath(form, paint);
            paint.setPathEffect(null);
            x += size + gap;
            if (set.label != null) {
                canvas.drawText(set.label, x, y + textPaint.getTextSize() / 3, textPaint);
                x += textPaint.measureText(set.label) + gap * 2;
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index) {
        List<Entry> entries = set.entries;
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) return;
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            float x = getPixelX(entries.get(i).getX()), y = getPixelY(entries.get(i).getY());
            if (i == 0) line.moveTo(x, y);
            else if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) line.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
            else line.lineTo(x, y);
            prevX = x;
            prevY = y;
        }
        if (set.drawFilled) {
            float fillY = getPixelY(set.fillFormatter != null ? set.fillFormatter.getFillLinePosition(set, this) : axisLeft.axisMinimum);
            Path fill = new Path(line);
            fill.lineTo(prevX, fillY);
            fill.lineTo(getPixelX(entries.get(0).getX()), fillY);
            fill.close();
            if (set.fillDrawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                set.fillDrawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // Fills in the line's own colour; MPAndroidChart uses a separate fill colour,
                // light blue by default, at the same default alpha of 85.
                paint.setColor(set.getColor(0));
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth);
        paint.setColor(set.getColor(0));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = getPixelX(e.getX()), y = getPixelY(e.getY());
            if (set.circleRadius > 0) {
                paint.setColor(set.circleColors.get(i % set.circleColors.size()));
                canvas.drawCircle(x, y, set.circleRadius, paint);
                if (set.drawCircleHole) {
                    paint.setColor(0xffffffff);
                    canvas.drawCircle(x, y, set.circleRadius / 2, paint);
                }
            }
            if (set.drawValues) {
                textPaint.setColor(set.valueTextColor);
                textPaint.setTextSize(set.valueTextSize);
                textPaint.setTypeface(set.valueTypeface);
                canvas.drawText(set.formatValue(e.getY()), x, y - set.circleRadius - Utils.convertDpToPixel(3f), textPaint);
                textPaint.setTypeface(null);
                textPaint.setTextSize(Utils.convertDpToPixel(10f));
            }
        }
        Entry h = highlighted == null || highlighted.getDataSetIndex() != index ? null : getEntryForHighlight(highlighted);
        if (h != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            paint.setColor(set.highLightColor);
            paint.setPathEffect(set.highlightDashPathEffect);
            Path hl = new Path();
            hl.moveTo(getPixelX(h.getX()), top);
            hl.lineTo(getPixelX(h.getX()), bottom);
            hl.moveTo(left, getPixelY(h.getY()));
            hl.lineTo(right, getPixelY(h.getY()));
            canvas.drawPath(hl, paint);
            paint.setPathEffect(null);
        }
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        LineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.entries) if (e.getX() == highlight.getX()) return e;
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry entry, Highlight highlight) {
        return new float[]{getPixelX(entry.getX()), getPixelY(entry.getY())};
    }

    /** The entry nearest to the touched x across all data sets, or null when there is none. */
    private Highlight highlightAt(float px) {
        if (data == null || right <= left) return null;
        // Picks by x alone, ties going to the earliest data set; MPAndroidChart also weighs the
        // touch's y pixel distance when several sets share the nearest x.
        float x = lowX + (px - left) / (right - left) * range;
        Highlight best = null;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.getDataSets().get(i).entries) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        // Pinch scaling runs only with pinch zoom on; in MPAndroidChart scaling works either way,
        // and pinch zoom only makes both axes scale together.
        if (scaleEnabled && pinchZoom) scaleDetector.onTouchEvent(event);
        float total = xAxis.axisMaximum - xAxis.axisMinimum;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (!dragging || event.getPointerCount() > 1) return true;
                if (dragXEnabled && range < total) {
                    lowX -= (event.getX() - lastX) / (right - left) * range;
                    invalidate();
                } else if (highlightPerDragEnabled) {
                    highlightValue(highlightAt(event.getX()));
                }
                lastX = event.getX();
                return true;
            // Stops dead on release with no fling, so the friction coefficient stored in Chart has
            // no effect, while MPAndroidChart decelerates a drag with it.
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTapEnabled) {
                    Highlight h = highlightAt(event.getX());
                    highlightValue(h != null && highlighted != null && h.getX() == highlighted.getX()
                            && h.getDataSetIndex() == highlighted.getDataSetIndex() ? null : h);
                    performClick();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
