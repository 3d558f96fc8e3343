/*
 * Data-binding class for the reports list screen. Its frame-layout root holds a recycler view and
 * two included layouts, an empty-state view and a notification view, and each of these has its own
 * child binding. Invalidation, pending checks and binding passes all cascade from this binding to
 * both children, so the children are refreshed together with the parent.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;

public class ReportsListBinding extends AbstractReportsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots in all: 0 is the root, 1 and 2 are the included layouts, and 3 is the
        // recycler view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes are declared under slot 0, the root. mapBindings builds both child bindings
        // there and stores them in slots 1 and 2.
        sIncludes.setIncludes(0
                , new String[]{"fragment_reports_list_empty", "layout_report_notification_layout"}
                , new int[]{1, 2}
                , new int[]{R.layout.fragment_reports_list_empty, R.layout.layout_report_notification_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reports_list, 3);
    }

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public static ReportsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_reports_list using the default binding component.
        return ViewDataBinding.<ReportsListBinding>inflateInternal(inflater, R.layout.fragment_reports_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public ReportsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReportsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ReportsListEmptyBinding) bindings[1]
                , (ReportNotificationLayoutBinding) bindings[2]
                , (RecyclerView) bindings[3]
        );
        // Links each child binding to this one as its container.
        setContainedBinding(reportsListEmpty);
        setContainedBinding(reportNotificationLayout);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Children are bound after this flag is cleared. Each child's own dirty state decides
        // whether it does any work.
        ViewDataBinding.executeBindingsOn(reportsListEmpty);
        ViewDataBinding.executeBindingsOn(reportNotificationLayout);
    }

    /**
     * Pending when this binding's flag is nonzero or when either child has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (reportsListEmpty.hasPendingBindings()) {
            return true;
        }
        if (reportNotificationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the single flag bit used here. Any nonzero value counts as pending.
            this.dirtyFlags = 4;
        }
        // Both children are invalidated as well, so the next pass rebinds them too.
        reportsListEmpty.invalidateAll();
        reportNotificationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
