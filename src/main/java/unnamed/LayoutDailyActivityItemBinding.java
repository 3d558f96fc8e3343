/*
 * Finds the icon, title, taken-time text and check box of layout_daily_activity_item by id and
 * exposes them as fields, with static inflate and bind entry points. One dirty bit records a
 * pending rebind; since the layout has no variables or observed fields, a rebind only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixtatia.android.R;

/**
 * Binding for the layout_daily_activity_item layout.
 */
public class LayoutDailyActivityItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.taken_time_text, 3);
        // Index 4 is the highest, so mapBindings is called with size 5: the root at 0 and these
        // four views at 1 to 4.
        sViewsWithIds.put(R.id.check_box, 4);
    }

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView takenTimeText;
    @NonNull
    public final MaterialCheckBox checkBox;
    /**
     * Starts at -1, with all bits set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutDailyActivityItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutDailyActivityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast assumes the view under that id has the matching type; a view of another type
        // throws ClassCastException here.
        this.iconImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.takenTimeText = (TextView) bindings[3];
        this.checkBox = (MaterialCheckBox) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutDailyActivityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, typed as this class by the generic return
        // of DataBindingUtil.inflate.
        return DataBindingUtil.inflate(inflater, R.layout.layout_daily_activity_item, root, attachToRoot);
    }

    @NonNull
    public static LayoutDailyActivityItemBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view belongs to a layout bound by another
        // binding class.
        return (LayoutDailyActivityItemBinding) DataBindingUtil.bind(view);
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
}
