// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the visible index range of a
// data set (XBounds).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected final XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** First and last entry index within the visible x range (entries sorted by x). */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineChartBase<?> chart, IDataSet dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            int first = 0;
            while (first < count - 1 && dataSet.getEntryForIndex(first + 1).getX() <= low) first++;
            int last = first;
            while (last < count - 1 && dataSet.getEntryForIndex(last).getX() < high) last++;
            min = count == 0 ? 0 : first;
            max = count == 0 ? -1 : last;
            // No animation phase is applied here; the library scales range by the animator's phase
            // X, so an x animation reveals the entries gradually.
            range = max - min;
        }
    }
}
