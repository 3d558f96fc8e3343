/*
 * Binds the report notification bar through ReportNotificationLayoutBinding, handing it the
 * notification TextView and the close button found by id. Construction maps the tree once, clears
 * the root's tag, registers this binding on the root and schedules a rebind, which only resets
 * mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixtatia.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the layout_report_notification_layout layout.
 */
public class LayoutReportNotificationLayoutBinding extends ReportNotificationLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notification_text, 1);
        sViewsWithIds.put(R.id.close_button, 2);
    }

    public LayoutReportNotificationLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, notification_text at 1 and close_button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutReportNotificationLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // close_button is passed as a plain View, so any view type in the layout satisfies the
        // cast.
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    /**
     * This is -1 in two's complement; the constructor's invalidateAll turns it into 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
