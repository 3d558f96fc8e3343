// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): what a chart reads of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    Entry getEntryForIndex(int index);

    int getEntryCount();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getColor();

    boolean isVisible();

    boolean isHighlightEnabled();
}
