/*
 * View binding for one oxygen-saturation history row. It maps the inflated layout into a nine-slot
 * array, hands eight views to the superclass and keeps the root. It binds no variables, so
 * executeBindings only clears the dirty flag. invalidateAll marks the binding dirty and schedules
 * a rebind, and hasPendingBindings reports whether that flag is still set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class LayoutSaturationHistoryItemBinding extends DataItemBinding {
    /**
     * The layout has no included layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root and
     * gets no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts nonzero so a fresh binding reports pending bindings until its first executeBindings.
     */
    private long dirtyFlags = -1L;
    
    public LayoutSaturationHistoryItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // 9 is the array size: the root plus the eight ids registered in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, LayoutSaturationHistoryItemBinding.sIncludes, LayoutSaturationHistoryItemBinding.sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    private LayoutSaturationHistoryItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the superclass's parameter order, not slot order, so each index must
        // match its static-block id. Slot 3 is barrier1, slot 5 is center_guideline, slot 1 is the
        // date text and slot 8 is the pulse text.
        super(bindingComponent, view, 0, (Barrier)array[3], (Guideline)array[5], (TextView)array[1], (TextView)array[8], (TextView)array[6], (TextView)array[7], (TextView)array[2], (ImageView)array[4]);
        this.rootLayout = (ConstraintLayout)array[0];
        // Clears the root's tag once mapping has read it; setRootTag then links this binding to
        // the view.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        // Leaves the new binding dirty with a rebind requested.
        this.invalidateAll();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_item_date, 1);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_item_time, 2);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.barrier1, 3);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_source_image, 4);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.center_guideline, 5);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_item_spo2, 6);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_item_spo2_unit, 7);
        LayoutSaturationHistoryItemBinding.sViewsWithIds.put(R.id.saturation_item_pulse, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change triggers a rebind.
        return false;
    }
}
