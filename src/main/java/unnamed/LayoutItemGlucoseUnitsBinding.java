/*
 * Finds the two glucose unit radio buttons and the save button of layout_item_glucose_units by id
 * and exposes them as fields, with a static inflate. A single dirty bit marks a pending rebind,
 * and since the layout declares no variables or observed fields, the rebind only clears that bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the layout_item_glucose_units layout: the two glucose unit choices and the save button.
 */
public class LayoutItemGlucoseUnitsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_unit_mmol, 1);
        sViewsWithIds.put(R.id.bg_unit_mg, 2);
        // The highest index, 3, makes the array size 4: root at 0, mmol button at 1, mg button at
        // 2, save button at 3.
        sViewsWithIds.put(R.id.save, 3);
    }

    @NonNull
    public final RadioButton bgUnitMmol;
    @NonNull
    public final RadioButton bgUnitMg;
    @NonNull
    public final Button save;

    public LayoutItemGlucoseUnitsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutItemGlucoseUnitsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.bgUnitMmol = (RadioButton) bindings[1];
        this.bgUnitMg = (RadioButton) bindings[2];
        this.save = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutItemGlucoseUnitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the base class, passing DataBindingUtil's default component as this
        // binding's component.
        return ViewDataBinding.<LayoutItemGlucoseUnitsBinding>inflateInternal(inflater, R.layout.layout_item_glucose_units, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due; executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
