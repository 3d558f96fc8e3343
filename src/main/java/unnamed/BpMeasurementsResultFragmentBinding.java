/*
 * Data binding that finds seven views of the result screen by id and exposes them as final fields.
 * There are no variables or observed fields, so its rebind cycle does nothing but clear one flag.
 * A view id added to the layout must get both a slot in the static table and a cast in the private
 * constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the bp_measurements_result_fragment layout: the reading, its level, the irregular
 * heartbeat note, and the guest and delete buttons.
 */
public class BpMeasurementsResultFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView resultSys;
    @NonNull
    public final TextView resultDia;
    @NonNull
    public final TextView resultPulse;
    @NonNull
    public final TextView resultLevel;
    @NonNull
    public final TextView resultIrregularHeartbeat;
    @NonNull
    public final Button guestMeasurement;
    @NonNull
    public final Button deleteMeasurement;

    /**
     * Seven views occupy slots 1 to 7. The array size 8 passed to mapBindings is one more, for the
     * root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.result_sys, 1);
        sViewsWithIds.put(R.id.result_dia, 2);
        sViewsWithIds.put(R.id.result_pulse, 3);
        sViewsWithIds.put(R.id.result_level, 4);
        sViewsWithIds.put(R.id.result_irregular_heartbeat, 5);
        sViewsWithIds.put(R.id.guest_measurement, 6);
        sViewsWithIds.put(R.id.delete_measurement, 7);
    }

    public BpMeasurementsResultFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BpMeasurementsResultFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each index must match the slot given to that view's id in sViewsWithIds, or the cast
        // picks the wrong view or fails.
        resultSys = (TextView) bindings[1];
        resultDia = (TextView) bindings[2];
        resultPulse = (TextView) bindings[3];
        resultLevel = (TextView) bindings[4];
        resultIrregularHeartbeat = (TextView) bindings[5];
        guestMeasurement = (Button) bindings[6];
        deleteMeasurement = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind; with nothing to bind, that pass only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, since there are no variables or observed fields to give bits
            // to.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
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
