/*
 * Abstract data source for a chart view: subclasses report how many charts and measures exist,
 * which cells hold values, each value and its date, the overall value range and per-chart labels.
 */
package com.ixtatia.android.ui.widget;

public abstract class BPChartAdapter {

    protected OnDataChangedListener onDataChangedListener;

    public abstract int getChartsCount();

    public abstract int getMeasuresCount();

    public abstract boolean hasValue(int chartIndex, int measureIndex);

    public abstract int getValue(int chartIndex, int measureIndex);

    public abstract long getMeasurementDate(int measureIndex);

    public abstract int getMaxValue();

    public abstract int getMinValue();

    public abstract String[] getLabels(int chartIndex);

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    public void setOnDataCountChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public interface OnDataChangedListener {
        void onDataChanged(int chartCount, int datasetCount);
    }
}
