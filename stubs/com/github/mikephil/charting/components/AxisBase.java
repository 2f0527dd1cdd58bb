// Stands in for MPAndroidChart's AxisBase (library not served): an axis' range, labels, grid and axis line settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter;
    public int gridColor = Color.GRAY;
    public int axisLineColor = Color.GRAY;
    public int labelCount = 6;
    public boolean forceLabels;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public DashPathEffect gridDashPathEffect;
    public boolean customAxisMin;
    public boolean customAxisMax;
    public float axisMinimum;
    public float axisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return value == (long) value ? Long.toString((long) value) : Float.toString(value);
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** Label count is kept within 2..25; forced labels are spread evenly over the whole range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Takes the data range for any end that was not set explicitly. */
    public void calculate(float dataMin, float dataMax) {
        // The library pads y axes by a share of the range, but no padding is added here. An empty
        // or reversed range only gets its maximum set 1 above the minimum, while the library
        // widens an empty range by 1 at both ends.
        if (!customAxisMin) axisMinimum = dataMin;
        if (!customAxisMax) axisMaximum = dataMax;
        if (axisMaximum <= axisMinimum) axisMaximum = axisMinimum + 1f;
    }
}
