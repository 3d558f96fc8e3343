/*
 * Binds the medication reminder row directly on ViewDataBinding and exposes its ten child views as
 * public final fields. The views come from a single mapBindings pass whose slots are fixed by
 * sViewsWithIds. The constructor then clears the root's tag, registers the binding on the root and
 * schedules a rebind. Static inflate and bind give callers an instance without calling the
 * constructor, and because the layout has no variables, executeBindings only clears mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the layout_reminder_list_med_item layout.
 */
public class LayoutReminderListMedItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linear_container, 1);
        sViewsWithIds.put(R.id.view_time, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_reminder_prescription, 5);
        sViewsWithIds.put(R.id.clinic_reminder_splitter, 6);
        sViewsWithIds.put(R.id.clinic_reminder, 7);
        sViewsWithIds.put(R.id.tv_clinic_reminder, 8);
        sViewsWithIds.put(R.id.tv_reminder_prescription_big, 9);
        sViewsWithIds.put(R.id.switch_state, 10);
    }

    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final LinearLayout viewTime;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvReminderPrescription;
    @NonNull
    public final View clinicReminderSplitter;
    @NonNull
    public final LinearLayout clinicReminder;
    @NonNull
    public final TextView tvClinicReminder;
    @NonNull
    public final TextView tvReminderPrescriptionBig;
    @NonNull
    public final SwitchCompat switchState;
    /**
     * Starts at -1 (all bits set). The constructor's invalidateAll replaces it with 1, and
     * executeBindings drops it to 0 after the scheduled rebind.
     */
    private long mDirtyFlags = -1;

    public LayoutReminderListMedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the ten ids numbered 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutReminderListMedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.linearContainer = (LinearLayout) bindings[1];
        this.viewTime = (LinearLayout) bindings[2];
        this.tvTime = (TextView) bindings[3];
        this.tvDate = (TextView) bindings[4];
        this.tvReminderPrescription = (TextView) bindings[5];
        this.clinicReminderSplitter = (View) bindings[6];
        this.clinicReminder = (LinearLayout) bindings[7];
        this.tvClinicReminder = (TextView) bindings[8];
        this.tvReminderPrescriptionBig = (TextView) bindings[9];
        this.switchState = (SwitchCompat) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutReminderListMedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and builds this binding; with attachToRoot false,
        // the view is not added to the given parent.
        return DataBindingUtil.inflate(inflater, R.layout.layout_reminder_list_med_item, root, attachToRoot);
    }

    @NonNull
    public static LayoutReminderListMedItemBinding bind(@NonNull View view) {
        // Returns the binding that DataBindingUtil finds or creates for a view inflated from this
        // layout.
        return (LayoutReminderListMedItemBinding) DataBindingUtil.bind(view);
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
            // True from construction until the scheduled executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, so every id gets false.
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
