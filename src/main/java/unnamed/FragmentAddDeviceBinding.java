/*
 * Binds the fragment_add_device layout through the data-binding library. The public constructor
 * maps the view tree into an array, and the private constructor takes the button from that array
 * and registers the binding on the root. The dirty-flag methods let the library schedule rebinds
 * and run them. The layout declares no variables, so a rebind only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_add_device layout.
 */
public class FragmentAddDeviceBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button goes to array slot 1, because mapBindings always puts the root in slot 0.
        sViewsWithIds.put(R.id.add_device_button, 1);
    }

    @NonNull
    public final Button addDeviceButton;

    public FragmentAddDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 2 holds the root at index 0 and the button at index 1. The null means
        // this layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentAddDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        addDeviceButton = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the library can look it up again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_device, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending. One bit is enough because this binding has no
            // variables to track separately.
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
            // There is nothing to write to the views, so running the bindings only clears the
            // flags. After that, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. Field initializers run after super() and before the rest of the
     * constructor, so the constructor's call to invalidateAll then lowers this to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
