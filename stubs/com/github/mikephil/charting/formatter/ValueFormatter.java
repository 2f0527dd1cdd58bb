// Stands in for MPAndroidChart's value formatter (library not served): turns a value or axis position into label text.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
