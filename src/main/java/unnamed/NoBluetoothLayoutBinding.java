/*
 * Data binding for a layout that binds no variables and only exposes the enable_bluetooth_button
 * view. The public constructor maps the inflated tree into an array, with the root at index 0 and
 * the button at the index sViewsWithIds gives it. The private constructor then clears the root's
 * tag, marks the binding dirty and asks for a rebind. With nothing to bind, executeBindings only
 * clears the dirty flags, and setVariable and onFieldChange turn down every call.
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

import com.ixtatia.android.R;

/**
 * Binding for the no_bluetooth_layout layout: the dashboard card that turns Bluetooth on.
 */
public class NoBluetoothLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the slot the private constructor reads the button from.
        sViewsWithIds.put(R.id.enable_bluetooth_button, 1);
    }

    @NonNull
    public final View enableBluetoothButton;

    public NoBluetoothLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the bindings array for the root (index 0) and the button (index 1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NoBluetoothLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means the binding observes no fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.enableBluetoothButton = (View) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static NoBluetoothLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<NoBluetoothLayoutBinding>inflateInternal(inflater, R.layout.no_bluetooth_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is only scheduled here; executeBindings later resets the flags to zero.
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
        // The layout declares no variables, so every variableId is refused.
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
     * Any non-zero value means a rebind is pending; invalidateAll lowers it to the one bit this
     * layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
