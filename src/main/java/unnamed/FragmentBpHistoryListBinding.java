/*
 * Binds the fragment_bp_history_list layout, whose root is a SwipeRefreshLayout around a
 * RecyclerView. mapBindings puts the root in slot 0 and the list in slot 1, and the private
 * constructor takes both fields from those slots. It then clears the root's tag, registers the
 * binding on the root and asks for a first rebind. No variables are bound, so a rebind only clears
 * the dirty flag.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_bp_history_list layout: the blood pressure history's list in its
 * pull-to-refresh layout.
 */
public class FragmentBpHistoryListBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the list is looked up by id. The refresh layout is the root, which mapBindings
        // always places in slot 0.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentBpHistoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 2 holds the root and the list. The null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentBpHistoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast needs the layout's root to be a SwipeRefreshLayout; any other root throws a
        // ClassCastException here.
        swipeRefresh = (SwipeRefreshLayout) bindings[0];
        recyclerView = (RecyclerView) bindings[1];
        // Clears the layout tag that mapBindings read from the root. This is the same object that
        // is passed as root.
        swipeRefresh.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is only scheduled after both fields and the root tag
        // are in place.
        invalidateAll();
    }

    @NonNull
    public static FragmentBpHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil chooses the binding class for this layout id and runs the mapping
        // constructor.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bp_history_list, root, attachToRoot);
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
            // Stays true from construction or invalidateAll until executeBindings sets the flags
            // to 0.
            return mDirtyFlags != 0;
        }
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

    /**
     * Every bit is set at first. The constructor's call to invalidateAll then replaces this with
     * 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
