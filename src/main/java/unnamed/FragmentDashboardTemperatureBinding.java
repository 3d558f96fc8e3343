/*
 * Holds the views of the temperature dashboard page: a connection indicator, the reading text, the
 * time text and a recycler view. The constructor casts each view out of the slot array that
 * mapBindings fills from the static id table. All display work is left to the caller. The binding
 * side only tracks a dirty flag, which invalidateAll raises and executeBindings lowers, with no
 * expressions evaluated in between.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.DashboardConnectionIndicator;

/**
 * Binding for the fragment_dashboard_temperature layout: the connection indicator, the last temperature and its time, and the min/max list.
 */
public class FragmentDashboardTemperatureBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 follow the order of the public fields below. mapBindings is asked for 5
        // slots because the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connection_indicator, 1);
        sViewsWithIds.put(R.id.temperature_text, 2);
        sViewsWithIds.put(R.id.last_measurement_text, 3);
        sViewsWithIds.put(R.id.min_max_recycler_view, 4);
    }

    @NonNull
    public final DashboardConnectionIndicator connectionIndicator;
    @NonNull
    public final TextView temperatureText;
    @NonNull
    public final TextView lastMeasurementText;
    @NonNull
    public final RecyclerView minMaxRecyclerView;

    public FragmentDashboardTemperatureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardTemperatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.connectionIndicator = (DashboardConnectionIndicator) bindings[1];
        this.temperatureText = (TextView) bindings[2];
        this.lastMeasurementText = (TextView) bindings[3];
        this.minMaxRecyclerView = (RecyclerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDashboardTemperatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil. When attachToRoot is true,
        // the inflated view is added to root.
        return ViewDataBinding.<FragmentDashboardTemperatureBinding>inflateInternal(inflater, R.layout.fragment_dashboard_temperature, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does, because the layout has no expressions to
            // apply.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with the single
     * bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
