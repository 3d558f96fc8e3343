/*
 * Data binding for a layout with two text fields and a button, and no variables. The constructor
 * maps the view tree into slots once, fills the public fields from them, tags the root with this
 * binding and marks it dirty. The scheduled rebind then only clears the dirty flag, since nothing
 * is bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the dialog_add_cuff_size layout: the arm's size as the new cuff (circumference) or the old one (its scale) gives it.
 */
public class DialogAddCuffSizeBinding extends ViewDataBinding {

    @NonNull
    public final EditText totalSize;
    @NonNull
    public final EditText rightSize;
    @NonNull
    public final Button addSize;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take 1 to 3 and the array needs 4 places.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.total_size, 1);
        sViewsWithIds.put(R.id.right_size, 2);
        sViewsWithIds.put(R.id.add_size, 3);
    }

    public DialogAddCuffSizeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogAddCuffSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast reads the slot given to that id above. Changing one number without the other
        // puts the wrong view in a field or makes the cast fail.
        totalSize = (EditText) bindings[1];
        rightSize = (EditText) bindings[2];
        addSize = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static DialogAddCuffSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_add_cuff_size, root, attachToRoot);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
