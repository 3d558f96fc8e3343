/*
 * Concrete data binding for the glucose meter scan item layout, with no bindable variables.
 * mapBindings fills a twelve-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 11
 * hold the guidelines, images, progress bar and texts registered by id in the static block. The
 * constructor hands these views to the generated base class in that class's own parameter order.
 * The dirty flag is -1 at construction, invalidateAll sets it to 1 and executeBindings clears it
 * to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class LayoutItemGlucoseMeterScanBinding extends com.ixtatia.android.databinding.LayoutItemGlucoseMeterScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public LayoutItemGlucoseMeterScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is the root slot plus the eleven ids mapped in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutItemGlucoseMeterScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example, the
        // title text in slot 1 is the last argument, and slot 2, a guideline, comes second.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (Guideline)bindings[2], (Guideline)bindings[9], (Guideline)bindings[5], (ImageView)bindings[4], (ImageView)bindings[3], (ProgressBar)bindings[10], (TextView)bindings[7], (TextView)bindings[6], (TextView)bindings[8], (TextView)bindings[11], (TextView)bindings[1]);
        // This is set before invalidateAll, which then replaces it with 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        // constraintLayout is the base-class field filled from slot 0. Its tag is cleared before
        // setRootTag runs on the root.
        constraintLayout.setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial 1, means a binding pass is still due.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with the slot index it fills in the bindings array. The slots must
        // stay unique and within 1 to 11.
        sViewsWithIds.put(R.id.text_view_onboarding_title, 1);
        sViewsWithIds.put(R.id.guideline_image_view, 2);
        sViewsWithIds.put(R.id.image_view_phone, 3);
        sViewsWithIds.put(R.id.image_view_glucose_meter, 4);
        sViewsWithIds.put(R.id.guideline_texts_top, 5);
        sViewsWithIds.put(R.id.text_view_onboarding_message, 6);
        sViewsWithIds.put(R.id.text_view_onboarding_error, 7);
        sViewsWithIds.put(R.id.text_view_onboarding_success, 8);
        sViewsWithIds.put(R.id.guideline_texts_bottom, 9);
        sViewsWithIds.put(R.id.progress_bar_oximeter_pairing, 10);
        sViewsWithIds.put(R.id.text_view_onboarding_support, 11);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are handled here, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
