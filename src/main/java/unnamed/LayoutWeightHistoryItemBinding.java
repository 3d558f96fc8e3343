/*
 * View binding for one weight-history row with swipe actions, an expandable body-composition
 * section and a note area. It maps 32 views, passes 31 to the superclass in that class's parameter
 * order and keeps the root LinearLayout. Like the saturation row binding, it carries no variables,
 * so dirtyFlags only tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.weight.BodyCompositionItemsChart;
import com.google.android.material.imageview.ShapeableImageView;
import com.zerobranch.layout.SwipeLayout;

public class LayoutWeightHistoryItemBinding extends WeightHistoryItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 31 by view id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    
    public LayoutWeightHistoryItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // 32 is the root plus the 31 ids registered below. A view added to this map needs its own
        // slot, a larger size here and a matching argument in the super call.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, LayoutWeightHistoryItemBinding.sIncludes, LayoutWeightHistoryItemBinding.sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing bindings only marks the row
            // clean.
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
        // Set under the lock before requestRebind, so hasPendingBindings reports true as soon as a
        // rebind is requested.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    private LayoutWeightHistoryItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the superclass constructor, not slot numbers. Slot 4 is action_delete,
        // 26 is action_delete_note, 3 is action_unclaim, 2 is actions_container, 21 is
        // bmc_hero_chart and 23 is the body_composition_items RecyclerView. Slot 30 is
        // photo_preview, 1 is weight_swipe_layout, and 12, the last argument, is weight_value. A
        // cast that disagrees with the view class in the layout throws ClassCastException when the
        // row is created.
        super(bindingComponent, view, 0, (ImageView)array[4], (ImageView)array[26], (TextView)array[3], (LinearLayout)array[2], (Barrier)array[14], (Barrier)array[8], (BodyCompositionItemsChart)array[21], (Group)array[19], (TextView)array[13], (RecyclerView)array[23], (SwipeLayout)array[25], (View)array[20], (View)array[22], (View)array[24], (ConstraintLayout)array[18], (TextView)array[15], (ImageView)array[17], (ImageView)array[10], (ImageView)array[9], (TextView)array[16], (ImageView)array[29], (ConstraintLayout)array[27], (ShapeableImageView)array[30], (TextView)array[28], (Barrier)array[11], (ConstraintLayout)array[5], (ImageView)array[31], (TextView)array[6], (TextView)array[7], (SwipeLayout)array[1], (TextView)array[12]);
        this.rootLayout = (LinearLayout)array[0];
        // Clears the root tag after mapping; setRootTag then ties this binding to the view.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    static {
        // This layout has no include tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two SwipeLayouts, one for the whole row and one for the note, sit in slots 1 and 25.
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_swipe_layout, 1);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.actions_container, 2);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.action_unclaim, 3);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.action_delete, 4);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_data_container, 5);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_measurement_date, 6);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_measurement_time, 7);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.barrier2, 8);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.image_source, 9);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.image_note, 10);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_bmi_barrier, 11);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_value, 12);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.bmi_value, 13);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.barrier, 14);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.fat_value, 15);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.muscle_value, 16);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.image_arrow, 17);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.expandable_container, 18);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.bmc_hero_chart_group, 19);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.delimiter1, 20);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.bmc_hero_chart, 21);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.delimiter2, 22);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.body_composition_items, 23);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.delimiter3, 24);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.delete_note_swipe_layout, 25);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.action_delete_note, 26);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.notes_container, 27);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.tv_note, 28);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.note_image, 29);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.photo_preview, 30);
        LayoutWeightHistoryItemBinding.sViewsWithIds.put(R.id.weight_info, 31);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
}
