/*
 * Binds the fragment_add_measurement_to_schedule layout, which holds two section views, two lists,
 * a time label and a save button. mapBindings walks the view tree once and fills an array indexed
 * by the numbers in sViewsWithIds. The private constructor casts each slot to its field's type.
 * The class can be created by inflating through DataBindingUtil or by attaching to an existing
 * view with bind. No variables are declared, so the dirty flag only marks whether a pass is still
 * due.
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
import androidx.recyclerview.widget.RecyclerView;
import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.AddActivitySectionView;

/**
 * Binding for the fragment_add_measurement_to_schedule layout.
 */
public class FragmentAddMeasurementToScheduleBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1 to 6 must match the casts in the private constructor. A wrong index would make
        // the cast there fail with a ClassCastException.
        sViewsWithIds.put(R.id.section_measurement_types, 1);
        sViewsWithIds.put(R.id.rv_measurement_types, 2);
        sViewsWithIds.put(R.id.section_frequency, 3);
        sViewsWithIds.put(R.id.rv_frequency_list, 4);
        sViewsWithIds.put(R.id.time_text, 5);
        sViewsWithIds.put(R.id.save_button, 6);
    }

    @NonNull
    public final AddActivitySectionView sectionMeasurementTypes;
    @NonNull
    public final RecyclerView rvMeasurementTypes;
    @NonNull
    public final AddActivitySectionView sectionFrequency;
    @NonNull
    public final RecyclerView rvFrequencyList;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final Button saveButton;
    /**
     * The value -1 has all 64 bits set, the same as 0xffffffffffffffffL in the sibling bindings.
     * It reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentAddMeasurementToScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: slot 0 is the root and slots 1 to 6 are the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentAddMeasurementToScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sectionMeasurementTypes = (AddActivitySectionView) bindings[1];
        this.rvMeasurementTypes = (RecyclerView) bindings[2];
        this.sectionFrequency = (AddActivitySectionView) bindings[3];
        this.rvFrequencyList = (RecyclerView) bindings[4];
        this.timeText = (TextView) bindings[5];
        this.saveButton = (Button) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after every field is set and the root is tagged, so a scheduled rebind never
        // sees a half-built binding.
        invalidateAll();
    }

    @NonNull
    public static FragmentAddMeasurementToScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class for this layout id and runs the mapping
        // constructor. The flag attachToRoot decides whether the new view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_measurement_to_schedule, root, attachToRoot);
    }

    @NonNull
    public static FragmentAddMeasurementToScheduleBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view by setRootTag, or builds one from the
        // layout's tag.
        return (FragmentAddMeasurementToScheduleBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 before requestRebind makes the scheduled pass see work to do.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read is synchronized like the writes, so a rebind on another thread is not
            // missed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the library that this binding has no variable for the given id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag. Nothing is bound to the views here.
            mDirtyFlags = 0;
        }
    }
}
