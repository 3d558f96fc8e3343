/*
 * Binds the fragment_dashboard_blood_pressure layout and exposes six views: four TextViews, a
 * Button and a FrameLayout. The public constructor maps the view tree into a seven-slot array. The
 * private one casts slots 1 to 6 into the fields, clears the root's tag, registers the binding on
 * the root and asks for a first rebind. This class has no static inflate method, so it is built
 * from an already inflated root through the public constructor. With no variables declared, a
 * rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_dashboard_blood_pressure layout: the cuff's status and battery, the cuff
 * pressure while measuring, the invalid-reading note, the start button and the result's container.
 */
public class FragmentDashboardBloodPressureBinding extends ViewDataBinding {

    @NonNull
    public final TextView bpStatus;
    @NonNull
    public final TextView bpBattery;
    @NonNull
    public final TextView bpCuffPressure;
    @NonNull
    public final TextView bpMeasurementError;
    @NonNull
    public final Button bpStartMeasurement;
    @NonNull
    public final FrameLayout bpResultContainer;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The indexes 1 to 6 must match the casts in the private constructor. Slot 0 stays
        // reserved for the root.
        sViewsWithIds.put(R.id.bp_status, 1);
        sViewsWithIds.put(R.id.bp_battery, 2);
        sViewsWithIds.put(R.id.bp_cuff_pressure, 3);
        sViewsWithIds.put(R.id.bp_measurement_error, 4);
        sViewsWithIds.put(R.id.bp_start_measurement, 5);
        sViewsWithIds.put(R.id.bp_result_container, 6);
    }

    public FragmentDashboardBloodPressureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is six mapped views plus the root. The null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentDashboardBloodPressureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the view type in the layout. For example, bp_start_measurement must
        // be a Button and bp_result_container must be a FrameLayout, or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 0);
        bpStatus = (TextView) bindings[1];
        bpBattery = (TextView) bindings[2];
        bpCuffPressure = (TextView) bindings[3];
        bpMeasurementError = (TextView) bindings[4];
        bpStartMeasurement = (Button) bindings[5];
        bpResultContainer = (FrameLayout) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after every field is set, so the first scheduled pass sees a complete binding.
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
            // Synchronized like the writers, so the check sees the latest flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false because this binding has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state. No values are written into the six views.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
