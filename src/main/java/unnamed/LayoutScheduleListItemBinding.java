/*
 * Binds one schedule list row and exposes an icon list (SimpleIconsRecyclerView), two time texts,
 * the medication name and an enable switch. All five views come from one mapBindings pass. The
 * constructor then clears the root's tag, registers the binding on the root and schedules a
 * rebind. LayoutScheduleListItemWrapperBinding builds this class straight from its reminder_item
 * view rather than through inflate or bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.icons.SimpleIconsRecyclerView;

/**
 * Binding for the layout_schedule_list_item layout.
 */
public class LayoutScheduleListItemBinding extends ViewDataBinding {

    /**
     * Ids map to slots 1 to 5, the order in which the private constructor reads them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_icons, 1);
        sViewsWithIds.put(R.id.time_text, 2);
        sViewsWithIds.put(R.id.date_time_text, 3);
        sViewsWithIds.put(R.id.medication_name, 4);
        sViewsWithIds.put(R.id.enable_time, 5);
    }

    @NonNull
    public final SimpleIconsRecyclerView itemIcons;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView dateTimeText;
    @NonNull
    public final TextView medicationName;
    @NonNull
    public final SwitchCompat enableTime;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public LayoutScheduleListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is one root slot plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutScheduleListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The icon list is typed as SimpleIconsRecyclerView, so the layout must declare that class
        // for item_icons, or this cast throws.
        this.itemIcons = (SimpleIconsRecyclerView) bindings[1];
        this.timeText = (TextView) bindings[2];
        this.dateTimeText = (TextView) bindings[3];
        this.medicationName = (TextView) bindings[4];
        this.enableTime = (SwitchCompat) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutScheduleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_schedule_list_item, root, attachToRoot);
    }

    @NonNull
    public static LayoutScheduleListItemBinding bind(@NonNull View view) {
        return (LayoutScheduleListItemBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing else is tracked; any nonzero value makes
            // hasPendingBindings return true.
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
