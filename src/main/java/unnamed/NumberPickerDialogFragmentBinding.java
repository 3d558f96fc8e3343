/*
 * Data binding for the number picker dialog, which binds no variables. The public constructor maps
 * the root and three views into an array whose indices come from sViewsWithIds, and the private
 * constructor reads them back by those indices. It then clears the root tag and marks the binding
 * dirty. inflate and bind go through DataBindingUtil, which builds this class for the layout.
 * executeBindings only clears the dirty flags, since there is nothing to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the number_picker_dialog_fragment layout.
 */
public class NumberPickerDialogFragmentBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices must match the ones the private constructor reads: picker 1, cancel 2, set
        // goal 3.
        sViewsWithIds.put(R.id.picker, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.set_goal_button, 3);
    }

    @NonNull
    public final NumberPicker picker;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button setGoalButton;
    private long mDirtyFlags = -1;

    public NumberPickerDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 sizes the array: index 0 for the root and indices 1 to 3 for the three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NumberPickerDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.picker = (NumberPicker) bindings[1];
        this.cancelButton = (Button) bindings[2];
        this.setGoalButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static NumberPickerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.number_picker_dialog_fragment, root, attachToRoot);
    }

    @NonNull
    public static NumberPickerDialogFragmentBinding bind(@NonNull View view) {
        // DataBindingUtil.bind looks up the binding class for the view's layout, and the cast
        // assumes that view was inflated from number_picker_dialog_fragment.
        return (NumberPickerDialogFragmentBinding) DataBindingUtil.bind(view);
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
            // True until executeBindings resets the flags after invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id is refused.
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
}
