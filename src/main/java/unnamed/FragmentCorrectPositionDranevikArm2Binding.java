/*
 * Binds the fragment_correct_position_dranevik_arm2 layout and exposes its close button. The
 * public constructor maps the view tree into an array, and the private one takes the button from
 * slot 1, clears the root's tag and registers the binding on the root. The constructor ends with
 * invalidateAll, so a first rebind is always scheduled. There are no variables, so that rebind
 * only clears the dirty flag.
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
 * Binding for the fragment_correct_position_dranevik_arm2 layout: how to put the cuff on, with its close button.
 */
public class FragmentCorrectPositionDranevikArm2Binding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the close button's only place. The root always takes slot 0.
        sViewsWithIds.put(R.id.close_button, 1);
    }

    public FragmentCorrectPositionDranevikArm2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 2 holds the root and the button. The null means the layout has no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentCorrectPositionDranevikArm2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view with close_button must be a Button, or this cast throws a ClassCastException.
        closeButton = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Comes after the fields are set and the root is tagged, so the scheduled pass sees a
        // complete binding.
        invalidateAll();
    }

    @NonNull
    public static FragmentCorrectPositionDranevikArm2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and picks the binding registered for its id. The
        // flag attachToRoot decides whether the new view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_correct_position_dranevik_arm2, root, attachToRoot);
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
            // Read under the same lock that the writers use.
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
            // Clears the flag, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
