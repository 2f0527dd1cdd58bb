// Stands in for MPAndroidChart's CandleEntry (library not served): an entry whose plotted value is its high.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    /**
     * This stub takes only a high. The library's CandleEntry takes shadow high, shadow low, open
     * and close.
     */
    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
