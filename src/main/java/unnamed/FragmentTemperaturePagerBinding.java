/*
 * Binding for a temperature history layout with a tab strip and a view pager under a LinearLayout
 * root, held in three slots: 0 for the root, 1 for the tabs and 2 for the pager. It has no
 * variables and no observed fields. The single dirty bit set by invalidateAll only keeps
 * hasPendingBindings true until executeBindings clears it, and a pass updates nothing on screen.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentTemperaturePagerBinding extends TemperaturePagerBinding {

    /**
     * There are no included layouts, so mapBindings is given null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public FragmentTemperaturePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTemperaturePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (com.google.android.material.tabs.TabLayout) bindings[1]
        );
        // Slot 0 is the root view; its tag is cleared once the lookup is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flag under the lock simply ends the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.temperature_history_tabs, 1);
        sViewsWithIds.put(R.id.temperature_history_pager, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
