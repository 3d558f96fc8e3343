/*
 * Binds the medication list layout: its list and the empty-state view are found by id once and
 * kept in public fields. The layout declares no variables. setVariable and onFieldChange always
 * return false, and executeBindings only resets the single dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtatia.android.R;

/**
 * Binding for the medications_fragment layout.
 */
public class MedicationsFragmentBinding extends ViewDataBinding {

    /**
     * Slot numbers for the two views; slot 0 is the root, so three slots are requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout emptyView;
    /**
     * Assigned after the super call and before the rest of the constructor, so invalidateAll's
     * write of 1 is the value after construction.
     */
    private long mDirtyFlags = -1;

    public MedicationsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the root and the two views by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MedicationsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.emptyView = (LinearLayout) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Keeps this binding on the root view so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @NonNull
    public static MedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.medications_fragment, root, attachToRoot);
    }

    @NonNull
    public static MedicationsFragmentBinding bind(@NonNull View view) {
        return (MedicationsFragmentBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because there is only the whole-layout state to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; executing only clears the pending flag, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
}
