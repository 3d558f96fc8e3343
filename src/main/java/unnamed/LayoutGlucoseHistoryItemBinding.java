/*
 * Concrete binding for a glucose history row. A static table maps view ids to slots in the
 * Object[] that mapBindings fills from the root. The private constructor casts slots 1 to 7 into
 * the base class views and keeps slot 0 as the root ConstraintLayout. The binding declares no
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets, and
 * setVariable and onFieldChange reject every id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class LayoutGlucoseHistoryItemBinding extends GlucoseHistoryItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The numbers are indexes into the bindings array. Slot 0 is the root, and the public
     * constructor allocates 8 slots in total.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.glucose_item_date, 1);
        sViewsWithIds.put(R.id.glucose_item_time, 2);
        sViewsWithIds.put(R.id.barrier1, 3);
        sViewsWithIds.put(R.id.glucose_status_image, 4);
        sViewsWithIds.put(R.id.glucose_source_image, 5);
        sViewsWithIds.put(R.id.glucose_item_measurement, 6);
        sViewsWithIds.put(R.id.glucose_item_unit, 7);
    }

    /**
     * Starts at -1 (all bits set), so a new binding reports pending work. invalidateAll then sets
     * it to 1, and executeBindings sets it back to 0.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout constraintLayout;

    public LayoutGlucoseHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutGlucoseHistoryItemBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. The slot order 3, 1, 6, 2, 7,
        // 5, 4 must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (Barrier) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
        );

        constraintLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared first so that setRootTag can store this binding on the root, where
        // ViewDataBinding looks for it.
        constraintLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs before the first
        // frame.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
