/*
 * Finds the ClaimMeasurementsView and DoctorInvitationView of layout_item_notification by id and
 * hands them to NotificationItemBinding, then tracks pending rebinds with one dirty bit. With no
 * variables or observed fields, executeBindings only clears the bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.ClaimMeasurementsView;
import com.ixtatia.android.ui.widget.DoctorInvitationView;

/**
 * Binding for the layout_item_notification layout, on the views that NotificationItemBinding holds.
 */
public class LayoutItemNotificationBinding extends NotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.claim_measurements_view, 1);
        // Slots 1 and 2 of the bindings array, which mapBindings sizes at 3 to leave slot 0 for
        // the root.
        sViewsWithIds.put(R.id.doctor_invitation_view, 2);
    }

    public LayoutItemNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutItemNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are cast to the widget types the parent constructor takes; a different type
        // under either id throws ClassCastException.
        super(bindingComponent, root, 0
            , (ClaimMeasurementsView) bindings[1]
            , (DoctorInvitationView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so the binding reports pending work
        // until executeBindings runs.
        invalidateAll();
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
        // Every variable id is rejected.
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
