/*
 * Abstract data binding for the saturation history chart screen. It keeps a final reference to
 * each view with an id in fragment_saturation_chart_history, and a subclass hands these views to
 * the constructor. The static inflate builds the layout through the data binding runtime and
 * returns the result typed as this class, so callers work only with these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * The views of the fragment_saturation_chart_history layout, handed in by FragmentSaturationChartHistoryBinding.
 */
public abstract class SaturationBindingBase extends ViewDataBinding {
    /**
     * Barriers draw nothing; ConstraintLayout places each one against the views it references, so
     * other views can line up after the widest of them.
     */
    public final androidx.constraintlayout.widget.Barrier barrier1;
    public final androidx.constraintlayout.widget.Barrier barrier2;
    /**
     * Setting a Group's visibility applies it to every view the group references.
     */
    public final androidx.constraintlayout.widget.Group chartMonthlyRangeDateGroup;
    public final androidx.constraintlayout.widget.Group chartRangeDateGroup;
    public final android.widget.TextView endRangeDate;
    public final android.widget.TextView highHrTitle;
    public final android.widget.TextView highHrValue;
    public final android.widget.TextView highSpo2Value;
    public final android.widget.TextView highSpo2ValueTitle;
    public final android.widget.ProgressBar loadingProgress;
    public final android.widget.TextView lowHrValue;
    public final android.widget.TextView lowHrValueTitle;
    public final android.widget.TextView lowSpo2Value;
    public final android.widget.TextView lowSpo2ValueTitle;
    public final android.widget.TextView monthEndRange;
    public final android.widget.TextView monthStartRange;
    public final android.widget.TextView overviewTitle;
    /**
     * An MPAndroidChart candle stick chart, where each entry carries a high, a low, an open and a
     * close value.
     */
    public final com.github.mikephil.charting.charts.CandleStickChart saturationHistoryChart;
    public final android.widget.TextView startRangeDate;

    /**
     * The view parameters must come in exactly this order. Most of them are TextViews, so a
     * subclass that swapped two would still compile and would bind the wrong views.
     */
    protected SaturationBindingBase(Object bindingComponent, View root, int localFieldCount,
            androidx.constraintlayout.widget.Barrier barrier1, androidx.constraintlayout.widget.Barrier barrier2, androidx.constraintlayout.widget.Group chartMonthlyRangeDateGroup, androidx.constraintlayout.widget.Group chartRangeDateGroup, android.widget.TextView endRangeDate, android.widget.TextView highHrTitle, android.widget.TextView highHrValue, android.widget.TextView highSpo2Value, android.widget.TextView highSpo2ValueTitle, android.widget.ProgressBar loadingProgress, android.widget.TextView lowHrValue, android.widget.TextView lowHrValueTitle, android.widget.TextView lowSpo2Value, android.widget.TextView lowSpo2ValueTitle, android.widget.TextView monthEndRange, android.widget.TextView monthStartRange, android.widget.TextView overviewTitle, com.github.mikephil.charting.charts.CandleStickChart saturationHistoryChart, android.widget.TextView startRangeDate) {
        super(bindingComponent, root, localFieldCount);
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.chartMonthlyRangeDateGroup = chartMonthlyRangeDateGroup;
        this.chartRangeDateGroup = chartRangeDateGroup;
        this.endRangeDate = endRangeDate;
        this.highHrTitle = highHrTitle;
        this.highHrValue = highHrValue;
        this.highSpo2Value = highSpo2Value;
        this.highSpo2ValueTitle = highSpo2ValueTitle;
        this.loadingProgress = loadingProgress;
        this.lowHrValue = lowHrValue;
        this.lowHrValueTitle = lowHrValueTitle;
        this.lowSpo2Value = lowSpo2Value;
        this.lowSpo2ValueTitle = lowSpo2ValueTitle;
        this.monthEndRange = monthEndRange;
        this.monthStartRange = monthStartRange;
        this.overviewTitle = overviewTitle;
        this.saturationHistoryChart = saturationHistoryChart;
        this.startRangeDate = startRangeDate;
    }

    /**
     * inflateInternal returns the binding the runtime made for this layout, and the cast fails
     * unless that binding extends this class. The app-wide default DataBindingComponent is passed
     * in, and with attachToRoot set the inflated view is added to root.
     */
    public static SaturationBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SaturationBindingBase) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_saturation_chart_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
