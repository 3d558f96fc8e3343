/*
 * Data binding for schedule_empty_layout, which declares no variables. It exposes the add button
 * and follows the runtime's dirty-flag cycle: invalidateAll marks the binding dirty and requests a
 * rebind, and executeBindings clears the flag without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the schedule_empty_layout layout.
 */
public class ScheduleEmptyLayoutBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The value is the button's slot in the array that mapBindings fills, read back as
        // bindings[1].
        sViewsWithIds.put(R.id.add_button, 1);
    }

    @NonNull
    public final Button addButton;
    /**
     * Non-zero from the start; the constructor's invalidateAll sets it to 1, and only
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    public ScheduleEmptyLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 2 covers the highest index in sViewsWithIds, which is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ScheduleEmptyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.addButton = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ScheduleEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.schedule_empty_layout, root, attachToRoot);
    }

    @NonNull
    public static ScheduleEmptyLayoutBinding bind(@NonNull View view) {
        return (ScheduleEmptyLayoutBinding) DataBindingUtil.bind(view);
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
        // No variable is declared, so every id is refused.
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
