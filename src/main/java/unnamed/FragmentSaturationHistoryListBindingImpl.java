/*
 * Finds the swipe refresh, the history list and the empty text once in the view tree and passes
 * them to the superclass constructor, keeping the root layout for itself. It has no variables or
 * observed fields. Its bind cycle is only the dirty flag moving from set to clear under a lock on
 * this instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

/**
 * Binding with no variables: it only holds the root and the three views listed in sViewsWithIds.
 */
public class FragmentSaturationHistoryListBindingImpl extends FragmentSaturationHistoryListBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a new instance counts as having pending bindings.
     */
    private long mDirtyFlags = -1;
    /**
     * The root layout taken from slot 0 of the bindings array.
     */
    private final ConstraintLayout root;

    static {
        // Each value is the view's index in the bindings array. Index 0 is the root, so the views
        // use 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saturation_swipe_refresh, 1);
        sViewsWithIds.put(R.id.saturation_history_list, 2);
        sViewsWithIds.put(R.id.no_measurements_text, 3);
    }

    public FragmentSaturationHistoryListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 is the size of the bindings array: the root plus three views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to bind, so running bindings only clears the
            // dirty flag.
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Reads the flag under the same lock that executeBindings and invalidateAll use to write it,
     * so it sees their latest value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only bit this binding uses; any non-zero value means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private FragmentSaturationHistoryListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The indices cast here must match sViewsWithIds: 3 is the text, 2 the list, 1 the swipe
        // refresh.
        super(bindingComponent, view, 0, (TextView)bindings[3], (RecyclerView)bindings[2], (SwipeRefreshLayout)bindings[1]);
        this.root = (ConstraintLayout)bindings[0];
        // Mapping is done, so the root's tag is cleared, and setRootTag then links the view to
        // this binding.
        this.root.setTag((Object)null);
        this.setRootTag(view);
        // Marks the binding dirty and asks for a first rebind.
        this.invalidateAll();
    }

    /**
     * No variables are declared, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
