/*
 * Interface for a chart that supplies its AxisChartData, a transformer and an inversion flag for
 * each YAxis side, and its lowest and highest visible X values.
 */
package unnamed;

import com.github.mikephil.charting.components.YAxis;

/**
 * Provides the chart data and per-axis information.
 */
public interface ChartDataProvider extends BaseChartProvider {

    AxisTransformer getTransformer(YAxis.AxisDependency axis);

    AxisChartData getData();

    float getHighestVisibleX();
    float getLowestVisibleX();

    boolean isInverted(YAxis.AxisDependency axis);
}
