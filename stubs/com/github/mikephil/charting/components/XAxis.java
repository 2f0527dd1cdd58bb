// Stands in for MPAndroidChart's XAxis (library not served): the horizontal axis, its side and edge labels.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The library's enum also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    /** Told the x range in view each time the chart draws a different one. */
    public interface OnVisibleRangeListener {
        void onVisibleRangeChanged(float lowestX, float highestX);
    }

    public XAxisPosition position = XAxisPosition.TOP;
    public boolean avoidFirstLastClipping;
    public OnVisibleRangeListener visibleRangeListener;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public void setOnVisibleRangeListener(OnVisibleRangeListener listener) {
        visibleRangeListener = listener;
    }
}
