/*
 * Wires the set-goal layout's views into FragmentSetGoalBinding. mapBindings collects the root and
 * seventeen views with ids into an 18-slot array using sViewsWithIds, and the private constructor
 * casts each slot to its field type. The root is then tagged with this binding and a rebind is
 * scheduled. With no variables or observed fields, the class only tracks mDirtyFlags, under its
 * own lock.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentSetGoalBindingImpl extends FragmentSetGoalBinding  {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indexes here differ from the base constructor's parameter order. For example,
        // set_goal_tutorial is index 1 but is the thirteenth view argument, so the cast list must
        // reuse exactly these numbers.
        sViewsWithIds.put(R.id.set_goal_tutorial, 1);
        sViewsWithIds.put(R.id.set_goal_values_container, 2);
        sViewsWithIds.put(R.id.delete_goal, 3);
        sViewsWithIds.put(R.id.set_goal_loss_value, 4);
        sViewsWithIds.put(R.id.set_goal_loss_gain_label, 5);
        sViewsWithIds.put(R.id.delimiter, 6);
        sViewsWithIds.put(R.id.set_goal_target_value, 7);
        sViewsWithIds.put(R.id.target_label, 8);
        sViewsWithIds.put(R.id.set_goal_per_week_value, 9);
        sViewsWithIds.put(R.id.set_goal_per_week_unit, 10);
        sViewsWithIds.put(R.id.scroll, 11);
        sViewsWithIds.put(R.id.bmi_labels_view, 12);
        sViewsWithIds.put(R.id.set_goal, 13);
        sViewsWithIds.put(R.id.weeks_picker_container, 14);
        sViewsWithIds.put(R.id.picker, 15);
        sViewsWithIds.put(R.id.weeks, 16);
        sViewsWithIds.put(R.id.current_weight, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The 18 is one root slot plus the 17 ids mapped above.
     */
    public FragmentSetGoalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSetGoalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects. A mismatched view type at
        // any id throws ClassCastException at this point.
        super(bindingComponent, root, 0
            , (com.ixtatia.android.ui.widget.BmiLabelsView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.ixtatia.android.ui.widget.WeeksPicker) bindings[15]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (com.ixtatia.android.ui.widget.SetGoalView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[14]
            );
        // The top element of the layout must be a LinearLayout, or this cast fails.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this call narrows them to 0x1 and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because there are no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
