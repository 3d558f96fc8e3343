package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_report_notification_layout layout as the layouts that include it hold it; LayoutReportNotificationLayoutBinding binds it.
 */
public abstract class ReportNotificationLayoutBinding extends ViewDataBinding {

    protected ReportNotificationLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
