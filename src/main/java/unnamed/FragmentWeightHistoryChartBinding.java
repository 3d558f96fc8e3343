/*
 * Collects the chart screen's views into public fields in one pass over an inflated layout, using
 * a table that maps each view id to a slot of a thirteen-slot array. Slot 0 is the root. Once the
 * mapping is done its tag is cleared, and the root is tagged with this binding instead. The layout
 * declares no variables or observed fields, so the dirty flag only records that a rebind was asked
 * for, and executeBindings just clears it. Instances come from inflate, or from the public
 * constructor given an already inflated root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the fragment_weight_history_chart layout: the weight chart with its period buttons,
 * subtitle, photo date, empty-chart message, journey button and metric tiles.
 */
public class FragmentWeightHistoryChartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must agree with the cast at the same index in the private
        // constructor; 12 ids plus the root give the 13 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart_views_group, 1);
        sViewsWithIds.put(R.id.chart_subtitle, 2);
        sViewsWithIds.put(R.id.photo_date, 3);
        sViewsWithIds.put(R.id.chart, 4);
        sViewsWithIds.put(R.id.no_weight_measurements, 5);
        sViewsWithIds.put(R.id.btn_start_journey, 6);
        sViewsWithIds.put(R.id.period_group, 7);
        sViewsWithIds.put(R.id.period_monthly, 8);
        sViewsWithIds.put(R.id.period_weekly, 9);
        sViewsWithIds.put(R.id.period_all, 10);
        sViewsWithIds.put(R.id.period_journey, 11);
        sViewsWithIds.put(R.id.metrics_list, 12);
    }
    @NonNull
    public final View chartViewsGroup;
    @NonNull
    public final TextView chartSubtitle;
    @NonNull
    public final TextView photoDate;
    @NonNull
    public final LineChart chart;
    @NonNull
    public final TextView noWeightMeasurements;
    @NonNull
    public final Button btnStartJourney;
    @NonNull
    public final RadioGroup periodGroup;
    /**
     * The radio buttons are looked up by their own ids, so each one is reachable without walking
     * the periodGroup children.
     */
    @NonNull
    public final RadioButton periodMonthly;
    @NonNull
    public final RadioButton periodWeekly;
    @NonNull
    public final RadioButton periodAll;
    @NonNull
    public final RadioButton periodJourney;
    @NonNull
    public final RecyclerView metricsList;

    public FragmentWeightHistoryChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentWeightHistoryChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.chartViewsGroup = (View) bindings[1];
        this.chartSubtitle = (TextView) bindings[2];
        this.photoDate = (TextView) bindings[3];
        // If the layout's view for an id has a different type from the field, this cast throws
        // ClassCastException at construction.
        this.chart = (LineChart) bindings[4];
        this.noWeightMeasurements = (TextView) bindings[5];
        this.btnStartJourney = (Button) bindings[6];
        this.periodGroup = (RadioGroup) bindings[7];
        this.periodMonthly = (RadioButton) bindings[8];
        this.periodWeekly = (RadioButton) bindings[9];
        this.periodAll = (RadioButton) bindings[10];
        this.periodJourney = (RadioButton) bindings[11];
        this.metricsList = (RecyclerView) bindings[12];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can later be retrieved from the view
        // alone.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentWeightHistoryChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWeightHistoryChartBinding>inflateInternal(inflater, R.layout.fragment_weight_history_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this binding has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
