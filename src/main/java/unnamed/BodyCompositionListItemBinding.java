/*
 * Binds the body_composition_list_item layout to a holder object: it looks up the one TextView
 * that has an id and exposes it as bodyCompositionView. The layout declares no variables, so
 * setting a variable is refused and binding only resets the dirty flags.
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
 * Binding for the body_composition_list_item layout: one body composition cell.
 */
public class BodyCompositionListItemBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 in the lookup array is this view; index 0 is the root, which is why mapBindings
        // is asked for 2 slots.
        sViewsWithIds.put(R.id.body_composition_view, 1);
    }

    @NonNull
    public final TextView bodyCompositionView;

    public BodyCompositionListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BodyCompositionListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bodyCompositionView = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BodyCompositionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BodyCompositionListItemBinding>inflateInternal(inflater, R.layout.body_composition_list_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the view, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor, which runs after this
     * initializer, narrows it to 0x1 until the first executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
