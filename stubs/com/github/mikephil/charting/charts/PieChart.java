// Stands in for MPAndroidChart's PieChart (library not served): draws a pie data set as slices around a hole,
// with values, a tapped slice pushed out, and rotation by drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws the first data set as slices from the rotation angle onward. The tapped slice is pushed
 * out by the set's selection shift. A drag spins the pie, with a fling that fades by the friction
 * coefficient. The centre, radius and highlight found while drawing are reused by the touch and
 * marker code.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = 0xffffffff;
    private int transparentCircleColor = 0xffffffff;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private float cx, cy, radius;
    private float touchAngle, velocity;
    private long lastMoveTime;
    private boolean rotating;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    private PieDataSet dataSet() {
        return data == null ? null : data.getDataSetByIndex(0);
    }

    private float total(PieDataSet set) {
        float sum = 0;
        for (PieEntry e : set.entries) sum += Math.abs(e.getY());
        return sum;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = dataSet();
        if (set == null) return;
        float shift = set.selectionShift;
        cx = extraLeft + (getWidth() - extraLeft - extraRight) / 2f;
        cy = extraTop + (getHeight() - extraTop - extraBottom) / 2f;
        radius = Math.min(getWidth() - extraLeft - extraRight, getHeight() - extraTop - extraBottom) / 2f - shift;
        if (radius <= 0) return;
        float total = total(set);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.entries.get(i).getY()) / total * 360f * phaseY;
            float gap = set.entries.size() > 1 ? (float) Math.toDegrees(set.sliceSpace / radius) : 0;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float out = highlighted != null && (int) highlighted.getX() == i ? shift : 0;
            float x = cx + out * (float) Math.cos(mid), y = cy + out * (float) Math.sin(mid);
            paint.setColor(set.getColor(i));
            if (sweep > gap) canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), angle + gap / 2, sweep - gap, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        drawValues(canvas, set, total);
        // Center text is drawn as one line from its plain string, in black, so line breaks and
        // span styling are lost; the library lays it out over several lines and keeps its spans.
        if (drawCenterText && centerText != null) {
            textPaint.setColor(0xff000000);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0;
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(set.valueTypeface);
        textPaint.setTextSize(set.valueTextSize);
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry e = set.entries.get(i);
            float sweep = total == 0 ? 0 : Math.abs(e.getY()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            String value = set.drawValues ? set.formatValue(usePercentValues && total != 0 ? Math.abs(e.getY()) / total * 100f : e.getY()) : null;
            // Entry labels share the value colour, typeface and size here, while the library
            // styles them apart, with their own colour and text size.
            String label = drawEntryLabels ? e.getLabel() : null;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE && (value != null || label != null)) {
                float start = radius * set.valueLinePart1OffsetPercentage / 100f;
                float bend = radius * (1 + set.valueLinePart1Length);
                float end = bend * cos + (cos < 0 ? -1 : 1) * radius * set.valueLinePart2Length;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.valueLineWidth);
                paint.setColor(set.valueLineColor);
                canvas.drawLine(cx + start * cos, cy + start * sin, cx + bend * cos, cy + bend * sin, paint);
                canvas.drawLine(cx + bend * cos, cy + bend * sin, cx + end, cy + bend * sin, paint);
                paint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(cos < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                drawLabel(canvas, value, label, set.valueTextColor, cx + end, cy + bend * sin);
                textPaint.setTextAlign(Paint.Align.CENTER);
            } else {
                float r = (inner + radius) / 2f;
                drawLabel(canvas, value, label, set.valueTextColor, cx + r * cos, cy + r * sin);
            }
        }
        textPaint.setTypeface(null);
    }

    private void drawLabel(Canvas canvas, String value, String label, int color, float x, float y) {
        textPaint.setColor(color);
        float line = textPaint.getTextSize();
        if (value != null && !value.isEmpty()) canvas.drawText(value, x, y + (label == null ? line / 3 : 0), textPaint);
        if (label != null) canvas.drawText(label, x, y + (value == null ? line / 3 : line), textPaint);
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    /** The slice index under the point, or -1 when it lies in the hole or outside the pie. */
    private int sliceAt(float x, float y) {
        PieDataSet set = dataSet();
        float dist = (float) Math.hypot(x - cx, y - cy);
        if (set == null || dist > radius || (drawHole && dist < radius * holeRadiusPercent / 100f)) return -1;
        float a = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f, total = total(set), acc = 0;
        for (int i = 0; i < set.entries.size(); i++) {
            acc += total == 0 ? 0 : Math.abs(set.entries.get(i).getY()) / total * 360f;
            if (a < acc) return i;
        }
        return -1;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        PieDataSet set = dataSet();
        int i = (int) highlight.getX();
        return set == null || i < 0 || i >= set.entries.size() ? null : set.entries.get(i);
    }

    @Override
    protected float[] getMarkerPosition(Entry entry, Highlight highlight) {
        PieDataSet set = dataSet();
        float total = total(set), before = 0;
        for (int i = 0; i < (int) highlight.getX(); i++) before += Math.abs(set.entries.get(i).getY());
        double mid = Math.toRadians(rotationAngle + (before + Math.abs(entry.getY()) / 2) / total * 360f);
        return new float[]{cx + radius * (float) Math.cos(mid) * 0.75f, cy + radius * (float) Math.sin(mid) * 0.75f};
    }

    private final Runnable deceleration = new Runnable() {
        @Override
        public void run() {
            velocity *= dragDecelerationFrictionCoef;
            rotationAngle += velocity / 60f;
            invalidate();
            if (Math.abs(velocity) >= 1f) postOnAnimation(this);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(deceleration);
                touchAngle = angle;
                velocity = 0;
                lastMoveTime = event.getEventTime();
                rotating = false;
                getParent().requestDisallowInterceptTouchEvent(rotationEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = ((angle - touchAngle) % 360f + 540f) % 360f - 180f;
                if (rotationEnabled && (rotating || Math.abs(delta) > 3f)) {
                    rotating = true;
                    long dt = Math.max(1, event.getEventTime() - lastMoveTime);
                    velocity = delta / dt * 1000f;
                    lastMoveTime = event.getEventTime();
                    rotationAngle += delta;
                    touchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rotating) {
                    if (dragDecelerationFrictionCoef > 0) postOnAnimation(deceleration);
                } else if (highlightPerTapEnabled) {
                    int i = sliceAt(event.getX(), event.getY());
                    highlightValue(i < 0 || (highlighted != null && (int) highlighted.getX() == i) ? null : new Highlight(i, dataSet().entries.get(i).getY(), 0));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
