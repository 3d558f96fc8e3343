/*
 * Keeps typed references to the views of the inflated layout and runs the ViewDataBinding rebind
 * cycle for a layout that binds no variables. The public constructor has mapBindings fill a
 * two-slot array, with the root at 0 and the background at the slot that sViewsWithIds gives its
 * id; the private constructor copies the slots into fields. The dirty flags start with every bit
 * set, invalidateAll sets them to 1 and requests a rebind, and executeBindings clears them;
 * hasPendingBindings reports only whether they are non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the marketing_login_fragment_item_1 layout: the background image.
 */
public class MarketingLoginFragmentItem1Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match both the bindings[1] that the constructor reads and the array size 2
        // passed to mapBindings.
        sViewsWithIds.put(R.id.background, 1);
    }

    /**
     * Set once in the constructor from slot 1; the cast throws ClassCastException if the layout's
     * view with this id is not an ImageView.
     */
    @NonNull
    public final ImageView background;

    public MarketingLoginFragmentItem1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MarketingLoginFragmentItem1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.background = (ImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // With the root's own tag cleared, setRootTag tags the root with this binding, so
        // DataBindingUtil.getBinding can find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MarketingLoginFragmentItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MarketingLoginFragmentItem1Binding>inflateInternal(inflater, R.layout.marketing_login_fragment_item_1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        synchronized (this) {
            // Nothing is bound, so executing only clears the flags.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
