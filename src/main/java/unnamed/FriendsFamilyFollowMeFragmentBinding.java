/*
 * Binds the views of the friends_family_follow_me_fragment layout, which nests three child
 * bindings for the list, error and empty states. The public constructor maps the inflated view
 * tree into nine slots, and the private one casts each slot to its view or child binding. The
 * binding has no variables, so its dirty state is a single flag word: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and each step is also forwarded to the three child
 * bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FriendsFamilyFollowMeFragmentBinding extends FriendsFamilyFollowMeFragmentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout container;
    private long dirtyFlags = -1;

    static {
        // Each setIncludes call gives the slot of the parent view that holds an include and the
        // slot its child binding gets: the error layout inside slot 1 goes to slot 6, the recycler
        // list inside slot 2 to slot 5, and the empty layout inside slot 3 to slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        FriendsFamilyFollowMeFragmentBinding.sIncludes.setIncludes(1, new String[]{"common_error_layout"}, new int[]{6}, new int[]{R.layout.common_error_layout});
        FriendsFamilyFollowMeFragmentBinding.sIncludes.setIncludes(2, new String[]{"common_recycler_view"}, new int[]{5}, new int[]{R.layout.common_recycler_view});
        FriendsFamilyFollowMeFragmentBinding.sIncludes.setIncludes(3, new String[]{"common_empty_layout"}, new int[]{7}, new int[]{R.layout.common_empty_layout});
        sViewsWithIds = new SparseIntArray();
        // These views are located by id rather than by binding tag: the progress view goes to slot
        // 4 and the add-following button to slot 8.
        sViewsWithIds.put(R.id.progress_view, 4);
        sViewsWithIds.put(R.id.add_following, 8);
    }

    public static FriendsFamilyFollowMeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FriendsFamilyFollowMeFragmentBinding>inflateInternal(inflater, R.layout.friends_family_follow_me_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public FriendsFamilyFollowMeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The slot array has to exist before any field is set, so it is built here and passed on
        // to the private constructor; slot 0 holds the root container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, FriendsFamilyFollowMeFragmentBinding.sIncludes, FriendsFamilyFollowMeFragmentBinding.sViewsWithIds));
    }

    private FriendsFamilyFollowMeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count handed to ViewDataBinding, and each index cast here must
        // match the slot set up in the static block.
        super(bindingComponent, root, 3, (FloatingActionButton) bindings[8], (CommonRecyclerViewBinding) bindings[5], (ItemBinding) bindings[7], (SwipeRefreshLayout) bindings[3], (CommonErrorLayoutBinding) bindings[6], (View) bindings[4], (SwipeRefreshLayout) bindings[2], (ViewFlipper) bindings[1]);
        setContainedBinding(this.recyclerLayout);
        setContainedBinding(this.emptyLayout);
        this.emptyRefreshLayout.setTag(null);
        setContainedBinding(this.errorLayout);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.listRefreshLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the children run, so an invalidation that
            // arrives during the pass is kept for the next one.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.recyclerLayout);
        ViewDataBinding.executeBindingsOn(this.errorLayout);
        ViewDataBinding.executeBindingsOn(this.emptyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.recyclerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        return this.emptyLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the only dirty bit this binding uses, and any nonzero value makes
            // hasPendingBindings report true.
            this.dirtyFlags = 8;
        }
        this.recyclerLayout.invalidateAll();
        this.errorLayout.invalidateAll();
        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
