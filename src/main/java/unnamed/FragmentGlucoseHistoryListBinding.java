/*
 * Concrete data binding for the glucose history fragment layout, with no variables to bind.
 * mapBindings fills a four-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 3 are
 * the views registered by id in the static block. The private constructor passes those views on to
 * GlucoseHistoryBinding. Dirty flags start at -1, invalidateAll sets them to 1 and executeBindings
 * clears them, so hasPendingBindings stays true until the first binding pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

public class FragmentGlucoseHistoryListBinding extends GlucoseHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Dirty Flags
    private long mDirtyFlags = -1L;

    public FragmentGlucoseHistoryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers index 0 for the root plus the three ids mapped in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentGlucoseHistoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the list comes from slot
        // 2, the refresh layout from slot 1 and the text from slot 3.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.glucose_refresh_layout, 1);
        sViewsWithIds.put(R.id.glucose_history_list, 2);
        sViewsWithIds.put(R.id.no_measurements_text, 3);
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
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the initial -1 and requests a rebind, so executeBindings runs on the
            // next pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are handled here, so every variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
