/*
 * Finds the date text view of layout_daily_activity_time by id, exposes it as a field, and offers
 * static inflate and bind entry points. A single dirty bit marks a pending rebind, and that rebind
 * only clears the bit because the layout has no variables or observed fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the layout_daily_activity_time layout.
 */
public class LayoutDailyActivityTimeBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the bindings array; with the root at 0, the array size is 2.
        sViewsWithIds.put(R.id.date_text, 1);
    }

    @NonNull
    public final TextView dateText;
    /**
     * All bits are set until invalidateAll in the constructor sets the value to 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutDailyActivityTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutDailyActivityTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dateText = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutDailyActivityTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_daily_activity_time, root, attachToRoot);
    }

    @NonNull
    public static LayoutDailyActivityTimeBinding bind(@NonNull View view) {
        // Throws ClassCastException when the view's binding is of another class.
        return (LayoutDailyActivityTimeBinding) DataBindingUtil.bind(view);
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
            // Synchronized on this to read the flag that invalidateAll and executeBindings write
            // under the same lock.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id.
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
