/*
 * Builds the measurements binding from a view hierarchy that is already inflated. The public
 * constructor asks ViewDataBinding.mapBindings to collect the root and forty views with ids into a
 * 41-slot array, using sViewsWithIds to map each view id to its slot. The private constructor
 * casts each slot to its field type, hands the views to FragmentQmdMeasurementsBinding in
 * parameter order, then tags the root and marks the binding dirty. The layout has no variables or
 * observed fields, so setVariable, onFieldChange and executeBindings do no view work. Only
 * mDirtyFlags changes state, and every access to it is guarded by the instance lock.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentQmdMeasurementsBindingImpl extends FragmentQmdMeasurementsBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array. It is shared by all instances and filled
     * once, when the class loads. Index 0 is reserved for the root, so the ids take 1 to 40.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the bindings[...] position the private constructor casts for
        // that field. For example, text_view_error is put at 40, and bindings[40] becomes
        // textViewError. Changing one side alone passes the wrong view or throws
        // ClassCastException.
        sViewsWithIds.put(R.id.blood_pressure_section, 1);
        sViewsWithIds.put(R.id.guideline_icon_blood_pressure, 2);
        sViewsWithIds.put(R.id.text_view_header_blood_pressure, 3);
        sViewsWithIds.put(R.id.text_view_error_blood_pressure, 4);
        sViewsWithIds.put(R.id.guideline_text_blood_pressure, 5);
        sViewsWithIds.put(R.id.progress_bar_blood_pressure, 6);
        sViewsWithIds.put(R.id.text_view_blood_pressure, 7);
        sViewsWithIds.put(R.id.text_view_blood_pressure_date, 8);
        sViewsWithIds.put(R.id.guideline_blood_pressure, 9);
        sViewsWithIds.put(R.id.text_view_manual_blood_pressure, 10);
        sViewsWithIds.put(R.id.layout_temperature_section, 11);
        sViewsWithIds.put(R.id.guideline_icon_temperature, 12);
        sViewsWithIds.put(R.id.text_view_header_temperature, 13);
        sViewsWithIds.put(R.id.text_view_error_temperature, 14);
        sViewsWithIds.put(R.id.guideline_text, 15);
        sViewsWithIds.put(R.id.progress_bar_temperature, 16);
        sViewsWithIds.put(R.id.text_view_temperature, 17);
        sViewsWithIds.put(R.id.text_view_temperature_date, 18);
        sViewsWithIds.put(R.id.guideline_button, 19);
        sViewsWithIds.put(R.id.text_view_manual_temperature, 20);
        sViewsWithIds.put(R.id.layout_saturation_section, 21);
        sViewsWithIds.put(R.id.guideline_icon_saturation, 22);
        sViewsWithIds.put(R.id.text_view_header_saturation, 23);
        sViewsWithIds.put(R.id.text_view_error_saturation, 24);
        sViewsWithIds.put(R.id.guideline_text_saturation, 25);
        sViewsWithIds.put(R.id.progress_bar_saturation, 26);
        sViewsWithIds.put(R.id.text_view_saturation, 27);
        sViewsWithIds.put(R.id.text_view_saturation_date, 28);
        sViewsWithIds.put(R.id.guideline_button_saturation, 29);
        sViewsWithIds.put(R.id.text_view_manual_saturation, 30);
        sViewsWithIds.put(R.id.guideline_icon_glucose, 31);
        sViewsWithIds.put(R.id.text_view_header_blood_glucose, 32);
        sViewsWithIds.put(R.id.text_view_error_glucose, 33);
        sViewsWithIds.put(R.id.guideline_text_glucose, 34);
        sViewsWithIds.put(R.id.progress_bar_glucose, 35);
        sViewsWithIds.put(R.id.text_view_glucose, 36);
        sViewsWithIds.put(R.id.text_view_blood_glucose_date, 37);
        sViewsWithIds.put(R.id.guideline_blood_add_manual_glucose, 38);
        sViewsWithIds.put(R.id.text_view_manual_blood_glucose, 39);
        sViewsWithIds.put(R.id.text_view_error, 40);
    }
    /**
     * Holds the root RelativeLayout from bindings[0]. It is kept only so its tag can be cleared
     * during construction.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The 41 is the size of the bindings array. It must equal one plus the highest index in
     * sViewsWithIds: slot 0 for the root plus the 40 mapped ids.
     */
    public FragmentQmdMeasurementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and casts each slot to the exact widget type the base constructor
     * declares. If the layout has a view of another type at one of these ids, ClassCastException
     * is thrown here.
     */
    private FragmentQmdMeasurementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which agrees with onFieldChange returning
        // false for every id.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[35]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        // Slot 0 holds the root view passed to mapBindings, so this cast requires the layout's top
        // element to be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain view tag. setRootTag then stores this binding on root under the
        // data binding key, so the binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run only after the super constructor returns, so by this point
        // mDirtyFlags holds all ones. This call narrows it to 0x1 and schedules a rebind, and
        // hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
