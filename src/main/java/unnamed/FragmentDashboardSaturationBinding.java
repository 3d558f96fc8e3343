/*
 * Wraps the inflated dashboard page that shows a connection indicator, two text views and a
 * recycler view, and exposes them as final fields for the fragment to fill in. The static id table
 * gives each view a slot in the array that mapBindings builds, and the private constructor reads
 * the views back from those slots. The layout declares no variables, so the dirty flag is the only
 * state. invalidateAll sets the flag, requestRebind schedules executeBindings, and executeBindings
 * clears it without writing to any view.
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
 * Binding for the fragment_dashboard_saturation layout: the connection indicator, the last SpO2 reading
 * and its time, and the day's min/max list.
 */
public class FragmentDashboardSaturationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the ids take 1 to 4. The 5 passed to mapBindings is that
        // root plus these four views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connection_indicator, 1);
        sViewsWithIds.put(R.id.spo2_text, 2);
        sViewsWithIds.put(R.id.date_text, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    public final DashboardConnectionIndicator connectionIndicator;
    @NonNull
    public final TextView spo2Text;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentDashboardSaturationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardSaturationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.connectionIndicator = (DashboardConnectionIndicator) bindings[1];
        this.spo2Text = (TextView) bindings[2];
        this.dateText = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDashboardSaturationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDashboardSaturationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_saturation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class ever sets, and any non-zero value counts as pending.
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
        // The layout has no variables, so every id is refused with false.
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

    /**
     * All bits are set here, but Java runs this initializer only after the superclass constructor
     * returns, and the constructor's invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
