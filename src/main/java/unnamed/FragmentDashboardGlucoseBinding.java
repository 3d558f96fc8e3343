/*
 * Binds the fragment_dashboard_glucose layout and exposes two TextViews and a RecyclerView.
 * mapBindings fills a four-slot array with the root and the three mapped views. The private
 * constructor casts slots 1 to 3 into the fields, clears the root's tag, registers the binding on
 * the root and schedules a first rebind. The inflate method goes through
 * ViewDataBinding.inflateInternal with the library's default component. No variables are bound, so
 * the dirty flag is the binding's only state.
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

/**
 * Binding for the fragment_dashboard_glucose layout: the last glucose reading and its time, and the
 * day's min/max list.
 */
public class FragmentDashboardGlucoseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.measurement_value, 1);
        sViewsWithIds.put(R.id.measurement_date, 2);
        // The slot numbers 1 to 3 must match the indexes read in the private constructor.
        sViewsWithIds.put(R.id.min_max_list, 3);
    }

    @NonNull
    public final TextView measurementValue;
    @NonNull
    public final TextView measurementDate;
    @NonNull
    public final RecyclerView minMaxList;

    public FragmentDashboardGlucoseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the root plus the value view, the date view and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardGlucoseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.measurementValue = (TextView) bindings[1];
        this.measurementDate = (TextView) bindings[2];
        this.minMaxList = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDashboardGlucoseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The type argument fixes the returned binding type, and the default component stands in
        // for a component from the caller.
        return ViewDataBinding.<FragmentDashboardGlucoseBinding>inflateInternal(inflater, R.layout.fragment_dashboard_glucose, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // Any nonzero value, either all bits at construction or 1 after invalidateAll, means a
            // rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags. Nothing is bound to the three views.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, which the constructor's call to invalidateAll then replaces with
     * 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
