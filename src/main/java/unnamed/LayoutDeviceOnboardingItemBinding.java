/*
 * Finds the image, title and description views of layout_device_onboarding_item by id, exposes
 * them as fields and offers a static inflate. One dirty bit tracks a pending rebind; with no
 * variables or observed fields, executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the layout_device_onboarding_item layout.
 */
public class LayoutDeviceOnboardingItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        // These indices are the array slots the constructor reads; the highest is 3, so
        // mapBindings gets size 4 with the root in slot 0.
        sViewsWithIds.put(R.id.description, 3);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;

    public LayoutDeviceOnboardingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutDeviceOnboardingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view under this id of another type makes the cast throw ClassCastException.
        image = (ImageView) bindings[1];
        title = (TextView) bindings[2];
        description = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutDeviceOnboardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflated root is added to parent; either way the binding
        // for that root is returned.
        return DataBindingUtil.inflate(inflater, R.layout.layout_device_onboarding_item, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the flag is set, so the scheduled executeBindings sees pending work.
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
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last but initialized before the constructor body runs, so invalidateAll there
     * overwrites the all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
