// Stands in for MPAndroidChart's PieDataSet (library not served): the slices and how their values are placed.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public float sliceSpace;
    public float selectionShift = 18f;
    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    public int valueLineColor = 0xff000000;
    public float valueLineWidth = 1f;
    public float valueLinePart1OffsetPercentage = 75f;
    public float valueLinePart1Length = 0.3f;
    public float valueLinePart2Length = 0.4f;
    public boolean valueLineVariableLength = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Stores the raw value; MPAndroidChart clamps it to 0–20 dp, then converts it to pixels.
     */
    public void setSliceSpace(float spacePx) {
        sliceSpace = spacePx;
    }

    /**
     * Stores the raw value; MPAndroidChart converts the shift from dp to pixels.
     */
    public void setSelectionShift(float shiftPx) {
        selectionShift = shiftPx;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setValueLineWidth(float width) {
        valueLineWidth = width;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLineVariableLength(boolean variable) {
        valueLineVariableLength = variable;
    }
}
