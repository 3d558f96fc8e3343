/*
 * Data binding for a confirmation screen with no variables. It maps the root scroll view and four
 * child views, and only tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentDataSharingConfirmationBinding extends GeneratedBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from view ids and slot 0 holds the root, which is why mapBindings asks for
     * 5 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final NestedScrollView scrollView;
    /**
     * Starts at -1 so that a new binding reports pending work. invalidateAll sets it to 1,
     * executeBindings clears it to 0, and hasPendingBindings reports any nonzero value.
     */
    private long mDirtyFlags = -1L;

    public FragmentDataSharingConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.guide_margin_start, 1);
        sViewsWithIds.put(R.id.guide_margin_end, 2);
        sViewsWithIds.put(R.id.tv_invitation_confirmation, 3);
        sViewsWithIds.put(R.id.btn_invitation_done, 4);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FragmentDataSharingConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views by slot: the button from 4, the guidelines from 2 and
        // 1, and the text from 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // The root is tagged before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

}
