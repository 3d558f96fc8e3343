/*
 * Holds the views of a reports screen for a subclass to fill in: two nested bindings and the
 * RecyclerView. The constructor passes its first three arguments to ViewDataBinding and stores the
 * rest as final fields. None of these fields is null-checked or annotated, so whether they may be
 * null is left to the subclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the fragment_reports_list layout, handed in by ReportsListBinding.
 */
public abstract class AbstractReportsListBinding extends ViewDataBinding {
    public final ReportsListEmptyBinding reportsListEmpty;
    public final ReportNotificationLayoutBinding reportNotificationLayout;
    public final RecyclerView reportsList;

    protected AbstractReportsListBinding(Object bindingComponent, View root, int localFieldCount,
            ReportsListEmptyBinding reportsListEmpty, ReportNotificationLayoutBinding reportNotificationLayout, RecyclerView reportsList) {
        super(bindingComponent, root, localFieldCount);
        this.reportsListEmpty = reportsListEmpty;
        this.reportNotificationLayout = reportNotificationLayout;
        this.reportsList = reportsList;
    }
}
