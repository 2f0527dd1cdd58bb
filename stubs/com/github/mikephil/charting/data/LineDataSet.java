// Stands in for MPAndroidChart's LineDataSet (library not served): a line's entries and how the line is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    public Mode mode = Mode.LINEAR;
    public float lineWidth = 2.5f;
    public float circleRadius = 8f;
    public boolean drawCircleHole = true;
    public List<Integer> circleColors = new ArrayList<>();
    public int highLightColor = Color.rgb(255, 187, 115);
    public DashPathEffect highlightDashPathEffect;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> entries) {
        super(entries, null);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Stores the raw value; MPAndroidChart clamps it to 0–10 dp, then converts it to pixels.
     */
    public void setLineWidth(float widthPx) {
        lineWidth = widthPx;
    }

    /**
     * Stores the raw value; MPAndroidChart converts it from dp and ignores radii below 1.
     */
    public void setCircleRadius(float radiusPx) {
        circleRadius = radiusPx;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        circleColors = new ArrayList<>();
        circleColors.add(color);
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setHighlightDashPathEffect(DashPathEffect effect) {
        highlightDashPathEffect = effect;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }
}
