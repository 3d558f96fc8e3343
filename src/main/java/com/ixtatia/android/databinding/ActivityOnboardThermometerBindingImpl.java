/*
 * Maps the inflated thermometer onboarding layout onto the parent's fields. mapBindings fills a
 * 19-slot array from the root using the id-to-slot table. The private constructor casts each slot
 * into the parent's fields in the parent's alphabetical parameter order, then keeps the root
 * RelativeLayout from slot 0 as mboundView0. No values are bound: invalidateAll sets a single
 * dirty bit, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class ActivityOnboardThermometerBindingImpl extends ActivityOnboardThermometerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 18 hold the mapped views in layout order; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_mac, 2);
        sViewsWithIds.put(R.id.lbl_mac, 3);
        sViewsWithIds.put(R.id.txtMacAddress, 4);
        sViewsWithIds.put(R.id.section_unit, 5);
        sViewsWithIds.put(R.id.lbl_unit, 6);
        sViewsWithIds.put(R.id.unit, 7);
        sViewsWithIds.put(R.id.celcius, 8);
        sViewsWithIds.put(R.id.fahrenheit, 9);
        sViewsWithIds.put(R.id.save, 10);
        sViewsWithIds.put(R.id.background_image, 11);
        sViewsWithIds.put(R.id.title_text, 12);
        sViewsWithIds.put(R.id.device_image, 13);
        sViewsWithIds.put(R.id.onboarding_message, 14);
        sViewsWithIds.put(R.id.progress_bar, 15);
        sViewsWithIds.put(R.id.error_message, 16);
        sViewsWithIds.put(R.id.success_text, 17);
        sViewsWithIds.put(R.id.contact_support, 18);
    }
    /**
     * The same root view that the parent exposes as rootLayout, held again under this binding's
     * own name.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOnboardThermometerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardThermometerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's slot comes from the table. For example, the save button is slot 10 and
        // the MAC address input is slot 4. bindings[0] is passed as rootLayout and is stored again
        // as mboundView0 below.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RadioGroup) bindings[7]
            );
        // Slot 0 must be a RelativeLayout, or this cast and the matching rootLayout cast fail at
        // construction.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root view before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty straight away, so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. No variable or observed field has its own bit, because
                // setVariable stores nothing and onFieldChange reacts to nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field starts with all bits set, so the binding reports pending work even before
        // invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set although nothing is stored, so setting a variable
        // never changes the views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Both writes to the flag take the same lock. An invalidateAll running at the same time
        // therefore either lands before this clear or leaves the flag set for the next rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change never marks the binding dirty.
        return false;
    }
}
