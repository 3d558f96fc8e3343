/*
 * Wires the measurements-history layout's views into the fields of its generated base class and
 * drives the included calendar binding. mapBindings fills an 18-slot array from the layout, and
 * the constructor casts each slot to its view type. invalidateAll then schedules a first pass. The
 * layout binds no variables, so each pass only clears the dirty flags and runs the calendar
 * binding's own pass.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the bp_measurements_history_fragment layout: the calendar layout is included in the
 * frame at slot 1 and bound at slot 2, the views with ids take slots 3 on.
 */
public class BpMeasurementsHistoryFragmentBindingImpl extends BpMeasurementsHistoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 18 slots are the root at 0, the include's frame at 1, the included binding at 2 and
        // fifteen views with ids at 3 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 1 holds the include, and its binding is stored in slot 2.
        sIncludes.setIncludes(1,
            new String[] {"calendar_layout"},
            new int[] {2},
            new int[] {com.ixtatia.android.R.layout.calendar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixtatia.android.R.id.bp_refresh_layout, 3);
        sViewsWithIds.put(com.ixtatia.android.R.id.chart, 4);
        sViewsWithIds.put(com.ixtatia.android.R.id.chart_container, 5);
        sViewsWithIds.put(com.ixtatia.android.R.id.location_fragment_container, 6);
        sViewsWithIds.put(com.ixtatia.android.R.id.measurements_history_tabs, 7);
        sViewsWithIds.put(com.ixtatia.android.R.id.measurements_list, 8);
        sViewsWithIds.put(com.ixtatia.android.R.id.min_max_panel, 9);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_activity, 10);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_chart, 11);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_list, 12);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_location, 13);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_location_divider, 14);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_pulse, 15);
        sViewsWithIds.put(com.ixtatia.android.R.id.time_period, 16);
        sViewsWithIds.put(com.ixtatia.android.R.id.time_period_area, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public BpMeasurementsHistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The cast list below reads slots by number, so a changed slot must change in both the
        // tables above and that list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BpMeasurementsHistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields passed to ViewDataBinding.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.ixtatia.android.ui.widget.MeasurementsChart) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.ListView) bindings[8]
            , (com.ixtatia.android.ui.widget.BPMinMaxPanel) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (unnamed.CalendarLayoutBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // This must come after super, which assigns userActivity from slot 2. It ties the calendar
        // binding to this one so that its rebinds go through this binding.
        setContainedBinding(this.userActivity);
        setRootTag(root);
        // This comes last because invalidateAll calls userActivity.invalidateAll, and every field
        // must be set first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Field initializers run before the constructor body, so the all-ones start value is
            // already replaced by 0x2 during construction.
            mDirtyFlags = 0x2L;
        }
        userActivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included calendar binding counts as pending here too.
        return userActivity.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the included binding's pending work runs within this same
        // pass.
        executeBindingsOn(userActivity);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
