/*
 * Binds the weight dashboard page and exposes a history button and a last-measurement container as
 * untyped views. mapBindings gathers the root and the two registered ids into a three-slot array,
 * which the constructor unpacks. No variables exist, so invalidateAll, requestRebind and
 * executeBindings only cycle the dirty flag between 0x1 and 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_dashboard_weight layout: the Base scale's page of the home dashboard.
 */
public class FragmentDashboardWeightBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weight_history_button, 1);
        // Two ids fill slots 1 and 2 and the root takes slot 0, hence the 3 passed to mapBindings
        // along with null includes.
        sViewsWithIds.put(R.id.last_measurement_container, 2);
    }

    @NonNull
    public final View weightHistoryButton;

    @NonNull
    public final View lastMeasurementContainer;

    public FragmentDashboardWeightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDashboardWeightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Both views are held as plain View, so callers can set listeners or visibility directly
        // but must cast for anything narrower.
        this.weightHistoryButton = (View) bindings[1];
        this.lastMeasurementContainer = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Raises the dirty flag and requests a rebind so a first pass is scheduled right after
        // construction.
        invalidateAll();
    }

    @NonNull
    public static FragmentDashboardWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDashboardWeightBinding>inflateInternal(inflater, R.layout.fragment_dashboard_weight, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written here, because nothing in the layout depends on data.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, then is overwritten to 0x1 once the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
