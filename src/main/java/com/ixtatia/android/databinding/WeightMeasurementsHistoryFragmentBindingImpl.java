/*
 * Connects the weight-history screen layout to its views, and passes change tracking down to the
 * one layout it includes. On construction, mapBindings walks the inflated view tree into a 24-slot
 * array, guided by two static tables, and the slots are handed to the superclass as typed fields.
 * A single long of dirty bits is guarded by synchronized(this). invalidateAll, hasPendingBindings
 * and executeBindings each act on this binding and then on baseUserActivity, the included calendar
 * binding. The only change it listens to arrives through onFieldChange for local field 0.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class WeightMeasurementsHistoryFragmentBindingImpl extends WeightMeasurementsHistoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 24 slots cover the root (0), the FrameLayout that hosts the include (1), the
        // included binding (2) and the 21 id-bearing views (3 to 23).
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The view in slot 1 includes one calendar_layout, and that layout's binding goes in slot
        // 2; a second include would need longer parallel arrays.
        sIncludes.setIncludes(1, 
            new String[] {"calendar_layout"},
            new int[] {2},
            new int[] {com.ixtatia.android.R.layout.calendar_layout});
        // Maps each view id to its slot in the bindings array, so the superclass constructor can
        // read views by slot number.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixtatia.android.R.id.base_measurements_history_tabs, 3);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_chart, 4);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_list, 5);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_friends, 6);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_friends_divider, 7);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_activity, 8);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_set_goal_divider, 9);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_tab_set_goal, 10);
        sViewsWithIds.put(com.ixtatia.android.R.id.weight_refresh_layout, 11);
        sViewsWithIds.put(com.ixtatia.android.R.id.weight_measurements_list, 12);
        sViewsWithIds.put(com.ixtatia.android.R.id.chart_container, 13);
        sViewsWithIds.put(com.ixtatia.android.R.id.time_period_area, 14);
        sViewsWithIds.put(com.ixtatia.android.R.id.time_period, 15);
        sViewsWithIds.put(com.ixtatia.android.R.id.weight_chart_tabs, 16);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_weight, 17);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_bmi, 18);
        sViewsWithIds.put(com.ixtatia.android.R.id.tab_fat, 19);
        sViewsWithIds.put(com.ixtatia.android.R.id.chart, 20);
        sViewsWithIds.put(com.ixtatia.android.R.id.claim_refresh_layout, 21);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_friends_list, 22);
        sViewsWithIds.put(com.ixtatia.android.R.id.base_set_goal_container, 23);
    }
    /**
     * The root LinearLayout from slot 0; it is kept here because no public field is declared for
     * it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The FrameLayout from slot 1 that wraps the included calendar layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * Fills the slot array first, then hands it to the private constructor, which casts each slot
     * to its view type.
     */
    public WeightMeasurementsHistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private WeightMeasurementsHistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the included binding, and
        // onFieldChange switches on that slot. The casts follow the superclass parameter order
        // rather than slot order, so the friends list from slot 22 comes first.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[22]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[10]
            , (android.view.View) bindings[9]
            , (unnamed.CalendarLayoutBinding) bindings[2]
            , (com.ixtatia.android.ui.widget.MeasurementsChart) bindings[20]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[21]
            , (com.ixtatia.android.ui.widget.CenteredRadioButton) bindings[18]
            , (com.ixtatia.android.ui.widget.CenteredRadioButton) bindings[19]
            , (com.ixtatia.android.ui.widget.CenteredRadioButton) bindings[17]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.ListView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root once it has been mapped, so it no longer reads as a
        // binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty, so the first frame runs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the "rebind all" flag, while 0x1 is set by onChangeBaseUserActivity.
                // The field starts with every bit set and is overwritten here during construction.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, or its views would keep stale values after a
        // full refresh.
        baseUserActivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so callers wait for both levels.
        if (baseUserActivity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change that arrives during the
            // pass sets a fresh bit and schedules another rebind.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own; binding means flushing the included binding's
        // pending work.
        executeBindingsOn(baseUserActivity);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and any other slot returns false so that no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseUserActivity((unnamed.CalendarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseUserActivity(unnamed.CalendarLayoutBinding BaseUserActivity, int fieldId) {
        // Only a BR._all notification, meaning every property changed, sets bit 0x1 and returns
        // true to ask for a rebind; specific property ids are ignored.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
