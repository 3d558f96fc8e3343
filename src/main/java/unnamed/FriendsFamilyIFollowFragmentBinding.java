/*
 * Finds the followed-people screen's views in an inflated layout, from the flipper and refresh
 * containers to the list and its labels. mapBindings fills a seven-slot array. Slots 1 to 6 come
 * from the id table, in the order the private constructor casts them. With no variables or
 * observables, rebinding only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixtatia.android.R;

/**
 * Binding for the friends_family_i_follow_fragment layout: the list of followed people with its progress, empty and error states.
 */
public class FriendsFamilyIFollowFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids fill slots 1 to 6. With the root in slot 0 they give the 7 passed to
        // mapBindings, and each slot must match the cast at the same index below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_flipper, 1);
        sViewsWithIds.put(R.id.list_refresh_layout, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.empty_refresh_layout, 4);
        sViewsWithIds.put(R.id.empty_label, 5);
        sViewsWithIds.put(R.id.error_label, 6);
    }

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final SwipeRefreshLayout listRefreshLayout;

    @NonNull
    public final RecyclerView list;

    /**
     * A second SwipeRefreshLayout, separate from listRefreshLayout, found by its own id.
     */
    @NonNull
    public final SwipeRefreshLayout emptyRefreshLayout;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final TextView errorLabel;

    public FriendsFamilyIFollowFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FriendsFamilyIFollowFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.viewFlipper = (ViewFlipper) bindings[1];
        this.listRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.list = (RecyclerView) bindings[3];
        this.emptyRefreshLayout = (SwipeRefreshLayout) bindings[4];
        this.emptyLabel = (TextView) bindings[5];
        this.errorLabel = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding; the root's earlier tag was cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FriendsFamilyIFollowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FriendsFamilyIFollowFragmentBinding>inflateInternal(inflater, R.layout.friends_family_i_follow_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers the pass: the flag stays set until executeBindings clears it.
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
        // Every variable id is refused with false.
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
