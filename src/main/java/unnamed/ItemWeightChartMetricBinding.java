/*
 * Data-binds one metric tile: the title, period and change text views and an MPAndroidChart
 * LineChart. sViewsWithIds assigns each view a slot, the public constructor fills a five-slot
 * array through mapBindings, and the private constructor reads the typed views out of those slots
 * before tagging the root and requesting a pass. Nothing is bound by expression, so
 * executeBindings only resets mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the item_weight_chart_metric layout: a metric tile of the weight chart, its title,
 * period, change and small line chart.
 */
public class ItemWeightChartMetricBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes read in the private constructor: title 1,
        // period 2, change 3 and metric_chart 4, with the root at 0.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.period, 2);
        sViewsWithIds.put(R.id.change, 3);
        sViewsWithIds.put(R.id.metric_chart, 4);
    }
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView period;
    @NonNull
    public final TextView change;
    @NonNull
    public final LineChart metricChart;

    public ItemWeightChartMetricBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is one more than the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemWeightChartMetricBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.period = (TextView) bindings[2];
        this.change = (TextView) bindings[3];
        // metric_chart must be a LineChart, or this cast throws ClassCastException.
        this.metricChart = (LineChart) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemWeightChartMetricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_weight_chart_metric through the default binding component and returns its
        // binding typed as this class.
        return ViewDataBinding.<ItemWeightChartMetricBinding>inflateInternal(inflater, R.layout.item_weight_chart_metric, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass; once that pass runs, hasPendingBindings turns false.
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
