// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the data of a candle stick chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class CandleData extends ChartData<IDataSet> {
    public CandleData(List<IDataSet> dataSets) {
        super(dataSets);
    }
}
