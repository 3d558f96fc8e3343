/*
 * Data-binds the item_last_measurement_premium layout and exposes its LastMeasurementExtendedView
 * as lastMeasurement. The public constructor maps the views into an array through sViewsWithIds,
 * and the private one takes the view from slot 1 and tags the root. inflate builds the layout
 * through the default binding component. The layout has no variables, so a rebind only clears
 * mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.ixtatia.android.ui.widget.LastMeasurementExtendedView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the item_last_measurement_premium layout: a subscribed user's last-measurement card.
 */
public class ItemLastMeasurementPremiumBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts the root at index 0 and each listed id at its given index, so
        // last_measurement lands in bindings[1].
        sViewsWithIds.put(R.id.last_measurement, 1);
    }

    @NonNull
    public final LastMeasurementExtendedView lastMeasurement;

    public ItemLastMeasurementPremiumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 must be larger than every index in sViewsWithIds; here that means the root at
        // 0 and last_measurement at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemLastMeasurementPremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // If the layout's last_measurement view is not a LastMeasurementExtendedView, this cast
        // throws ClassCastException.
        this.lastMeasurement = (LastMeasurementExtendedView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemLastMeasurementPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemLastMeasurementPremiumBinding>inflateInternal(inflater, R.layout.item_last_measurement_premium, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
