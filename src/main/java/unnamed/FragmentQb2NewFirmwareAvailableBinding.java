/*
 * Gives typed access to the subtitle text view and the update button, both found once by
 * mapBindings from the two ids in the static block. The binding declares no variables, so it
 * writes nothing to these views. Its bind cycle only moves a dirty flag from set to clear under a
 * lock on this instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_qb2_new_firmware_available layout: the versions text and the update button.
 */
public class FragmentQb2NewFirmwareAvailableBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the two views take slots 1 and 2, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_firmware_available_subtitle, 1);
        sViewsWithIds.put(R.id.btn_update, 2);
    }

    @NonNull
    public final TextView newFirmwareAvailableSubtitle;
    @NonNull
    public final Button btnUpdate;

    public FragmentQb2NewFirmwareAvailableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentQb2NewFirmwareAvailableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // These casts read the same slots the static block assigned, so changing one side without
        // the other breaks the cast.
        this.newFirmwareAvailableSubtitle = (TextView) bindings[1];
        this.btnUpdate = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static FragmentQb2NewFirmwareAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates fragment_qb2_new_firmware_available with the default component
        // and builds this binding over the result; attachToRoot decides whether the new view is
        // added to root.
        return ViewDataBinding.<FragmentQb2NewFirmwareAvailableBinding>inflateInternal(inflater, R.layout.fragment_qb2_new_firmware_available, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
