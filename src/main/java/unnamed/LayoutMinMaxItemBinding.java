/*
 * Finds the label and value text views of layout_min_max_item by id, exposes them as fields and
 * offers a static inflate. One dirty bit marks a pending rebind; with no variables or observed
 * fields, the rebind only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the layout_min_max_item layout: the statistic's label and its value.
 */
public class LayoutMinMaxItemBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.min_max_label, 1);
        // The highest index, 2, gives mapBindings size 3: root at 0, label at 1, value at 2.
        sViewsWithIds.put(R.id.min_max_value, 2);
    }

    @NonNull
    public final TextView minMaxLabel;
    @NonNull
    public final TextView minMaxValue;

    public LayoutMinMaxItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutMinMaxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches an onFieldChange that always
        // returns false.
        super(bindingComponent, root, 0);
        this.minMaxLabel = (TextView) bindings[1];
        this.minMaxValue = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The root's tag was cleared just above; setRootTag links the root to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutMinMaxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the base class with DataBindingUtil's default component as this
        // binding's component.
        return ViewDataBinding.<LayoutMinMaxItemBinding>inflateInternal(inflater, R.layout.layout_min_max_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // Read under the lock that invalidateAll and executeBindings also hold when they write
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id.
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
