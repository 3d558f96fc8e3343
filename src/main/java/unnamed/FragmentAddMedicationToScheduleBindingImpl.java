/*
 * Maps the fragment_add_medication_to_schedule view tree into an array of eight slots and hands
 * slots 1 to 7 to the abstract parent's constructor. The views must be passed in the parent's
 * parameter order, not in field order. It then clears the root's tag, registers the binding on the
 * root and schedules a first rebind. There are no variables, so the dirty flag is the only state,
 * and rebinds just clear it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.AddActivitySectionView;

/**
 * Binding for the fragment_add_medication_to_schedule layout, on the views that FragmentAddMedicationToScheduleBinding holds.
 */
public class FragmentAddMedicationToScheduleBindingImpl extends FragmentAddMedicationToScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 is the save button and slot 5 is the third section, matching the order in which
        // the parent's constructor takes them.
        sViewsWithIds.put(R.id.section_first, 1);
        sViewsWithIds.put(R.id.section_second, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.save_button, 4);
        sViewsWithIds.put(R.id.section_third, 5);
        sViewsWithIds.put(R.id.list_first, 6);
        sViewsWithIds.put(R.id.list_second, 7);
    }

    public FragmentAddMedicationToScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is seven mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentAddMedicationToScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers. A view of another type under one of these ids would
        // throw a ClassCastException here.
        super(bindingComponent, root, 0
            , (AddActivitySectionView) bindings[1]
            , (AddActivitySectionView) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (AddActivitySectionView) bindings[5]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root view later.
        setRootTag(root);
        // Must come after super() so that the parent's fields are set before any rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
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
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state. Nothing is written to the views.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, then the constructor's call to invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
