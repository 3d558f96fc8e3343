/*
 * Finds the tab strip and pager of an inflated layout and exposes them as fields, which
 * FriendAndFamilyFragment uses to link pages to tabs. mapBindings fills a three-slot array, with
 * the root first and then tabs and pager by id. Rebinding only toggles a dirty flag, because the
 * layout has no variables or observables.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.ixtatia.android.R;

/**
 * Binding for the friends_family_fragment layout: the tabs and the pager of the two lists.
 */
public class FriendsFamilyFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    public FriendsFamilyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The static tables are shared by every instance; only the views found differ.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FriendsFamilyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabs = (TabLayout) bindings[1];
        // Typed as ViewPager2, so the pager takes a RecyclerView-based adapter rather than the
        // older PagerAdapter.
        this.pager = (ViewPager2) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, once both fields are set; it marks the binding dirty and asks for a rebind.
        invalidateAll();
    }

    @NonNull
    public static FriendsFamilyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FriendsFamilyFragmentBinding>inflateInternal(inflater, R.layout.friends_family_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so a pass just resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
