// Stands in for MPAndroidChart's ChartData (library not served): the data sets a chart draws and their value range.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSet<?>> {
    public final List<S> dataSets;
    public float yMin;
    public float yMax;
    public float xMin;
    public float xMax;

    protected ChartData(List<S> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public S getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(S set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    /**
     * Unlike the library, refreshing also recomputes each set's own range before combining them.
     */
    public void notifyDataChanged() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (S set : dataSets) {
            set.notifyDataSetChanged();
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
        }
    }
}
