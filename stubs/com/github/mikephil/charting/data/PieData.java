// Stands in for MPAndroidChart's PieData (library not served): the data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData() {
        super(null);
    }
}
