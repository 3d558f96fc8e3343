/*
 * Concrete binding for the last-measurement details layout. mapBindings fills a 14-slot array from
 * the id map and an include table, so two slots hold nested bindings for included panels rather
 * than views. The private constructor casts slots in the parent's parameter order and clears the
 * tags of three id-less container views it keeps privately. No variables exist, so the lifecycle
 * methods only manage mDirtyFlags. Each method also forwards invalidation, pending checks and
 * execution to datePanel and goalPanel, so the panels rebind together with this binding.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class WeightLastMeasurementDetailsFragmentBindingImpl extends WeightLastMeasurementDetailsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include inside the view at slot 1 is bound into slot 3 with the date panel layout.
        // The include inside slot 2 goes to slot 4 with the smile panel layout. Slots 1 and 2 are
        // therefore the containers sectionOne and sectionTwo.
        sIncludes.setIncludes(1, 
            new String[] {"weight_measurement_date_panel"},
            new int[] {3},
            new int[] {com.ixtatia.android.R.layout.weight_measurement_date_panel});
        sIncludes.setIncludes(2, 
            new String[] {"weight_smile_panel"},
            new int[] {4},
            new int[] {com.ixtatia.android.R.layout.weight_smile_panel});
        // Ids take slots 5 to 13, after the root (0), the two containers (1, 2) and the two
        // includes (3, 4).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootViewForQB, 5);
        sViewsWithIds.put(R.id.weight_panel, 6);
        sViewsWithIds.put(R.id.last_measurement_weight, 7);
        sViewsWithIds.put(R.id.last_measurement_body_fat, 8);
        sViewsWithIds.put(R.id.last_measurement_muscle, 9);
        sViewsWithIds.put(R.id.weight_guest_text, 10);
        sViewsWithIds.put(R.id.last_measurement_connecting, 11);
        sViewsWithIds.put(R.id.bmi_result_chart, 12);
        sViewsWithIds.put(R.id.note, 13);
    }
    /**
     * All bits are set until invalidateAll in the constructor narrows them to a single flag.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    private final android.widget.LinearLayout sectionOne;
    @NonNull
    private final android.widget.LinearLayout sectionTwo;

    public WeightLastMeasurementDetailsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WeightLastMeasurementDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameters: bmiResultChart from slot 12 comes first, then
        // the nested bindings from slots 3 and 4.
        super(bindingComponent, root, 2
            , (com.ixtatia.android.ui.widget.BmiResultChart) bindings[12]
            , (unnamed.AbstractBaseMeasurementBinding) bindings[3]
            , (com.ixtatia.android.databinding.WeightSmilePanelBinding) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // The root ScrollView at slot 0 and both containers are kept privately because the parent
        // has no fields for them; their tags are cleared before setRootTag runs.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.sectionOne = (android.widget.LinearLayout) bindings[1];
        this.sectionOne.setTag(null);
        this.sectionTwo = (android.widget.LinearLayout) bindings[2];
        this.sectionTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full invalidation also redoes both included
        // panels; these calls run outside the lock.
        datePanel.invalidateAll();
        goalPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here. The children are checked only when this
        // binding's own flags are 0: e.g. own flags 0 and goalPanel dirty returns true.
        if (datePanel.hasPendingBindings()) {
            return true;
        }
        if (goalPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are handled, so any change is reported as not affecting this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The children are executed after this binding's flags are cleared, datePanel first and
        // then goalPanel, so one rebind here also covers the included panels.
        executeBindingsOn(datePanel);
        executeBindingsOn(goalPanel);
    }
}
