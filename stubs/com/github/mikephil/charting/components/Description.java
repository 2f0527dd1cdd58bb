// Stands in for MPAndroidChart's Description (library not served): the text drawn in a chart's bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "Description Label";
}
