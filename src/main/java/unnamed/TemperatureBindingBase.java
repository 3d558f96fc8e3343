/*
 * Holds the temperature history chart screen's views as public final fields, so the chart fragment
 * reaches them without lookups. inflate builds the layout through the data binding library and
 * casts the result to this type. The fragment switches between the daily and monthly charts and
 * their date groups through these fields, and writes the visible range and the temperature
 * extremes into the text views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

import com.github.mikephil.charting.charts.CandleStickChart;

/**
 * The views of the fragment_temperature_history_chart layout, handed in by FragmentTemperatureHistoryChartBinding.
 */
public abstract class TemperatureBindingBase extends ViewDataBinding {
    public final Barrier barrier1;
    /**
     * Each group shows or hides the range date labels of one chart. The fragment makes only the
     * group that matches the visible chart visible.
     */
    public final Group chartDailyRangeDateGroup;
    public final Group chartMonthlyRangeDateGroup;
    /**
     * startRangeDate and endRangeDate label the daily chart's visible range. monthStartRange and
     * monthEndRange do the same for the monthly chart.
     */
    public final TextView endRangeDate;
    public final TextView highTempValue;
    public final TextView highTempValueTitle;
    public final TextView lowTempValue;
    public final TextView lowTempValueTitle;
    public final Guideline marginEndGuide;
    public final Guideline marginStartGuide;
    public final TextView monthEndRange;
    public final TextView monthStartRange;
    public final TextView overviewTitle;
    /**
     * Only periodMonthly's checked state decides which chart shows. periodDaily is the other
     * choice inside rgChartPeriod.
     */
    public final RadioButton periodDaily;
    public final RadioButton periodMonthly;
    public final RadioGroup rgChartPeriod;
    public final TextView startRangeDate;
    public final CandleStickChart temperatureDailyHistoryChart;
    public final CandleStickChart temperatureMonthlyHistoryChart;

    /**
     * The three leading arguments go to ViewDataBinding unchanged. Each view argument is stored in
     * the field of the same name.
     */
    protected TemperatureBindingBase(Object bindingComponent, View root, int localFieldCount,
            Barrier barrier1, Group chartDailyRangeDateGroup, Group chartMonthlyRangeDateGroup, TextView endRangeDate, TextView highTempValue, TextView highTempValueTitle, TextView lowTempValue, TextView lowTempValueTitle, Guideline marginEndGuide, Guideline marginStartGuide, TextView monthEndRange, TextView monthStartRange, TextView overviewTitle, RadioButton periodDaily, RadioButton periodMonthly, RadioGroup rgChartPeriod, TextView startRangeDate, CandleStickChart temperatureDailyHistoryChart, CandleStickChart temperatureMonthlyHistoryChart) {
        super(bindingComponent, root, localFieldCount);
        this.barrier1 = barrier1;
        this.chartDailyRangeDateGroup = chartDailyRangeDateGroup;
        this.chartMonthlyRangeDateGroup = chartMonthlyRangeDateGroup;
        this.endRangeDate = endRangeDate;
        this.highTempValue = highTempValue;
        this.highTempValueTitle = highTempValueTitle;
        this.lowTempValue = lowTempValue;
        this.lowTempValueTitle = lowTempValueTitle;
        this.marginEndGuide = marginEndGuide;
        this.marginStartGuide = marginStartGuide;
        this.monthEndRange = monthEndRange;
        this.monthStartRange = monthStartRange;
        this.overviewTitle = overviewTitle;
        this.periodDaily = periodDaily;
        this.periodMonthly = periodMonthly;
        this.rgChartPeriod = rgChartPeriod;
        this.startRangeDate = startRangeDate;
        this.temperatureDailyHistoryChart = temperatureDailyHistoryChart;
        this.temperatureMonthlyHistoryChart = temperatureMonthlyHistoryChart;
    }

    /**
     * attachToRoot is passed through as given. The fragment passes false and returns the root
     * itself from onCreateView.
     */
    public static TemperatureBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException unless the binding the library creates for this
        // layout is a subclass of this type.
        return (TemperatureBindingBase) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_temperature_history_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
