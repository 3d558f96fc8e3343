/*
 * Abstract binding base for the report notification bar; it holds the bar's text and close view as
 * the concrete binding passes them in.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_report_notification_layout layout as the layouts that include it hold it; LayoutReportNotificationLayoutBinding binds it.
 */
public abstract class ReportNotificationLayoutBinding extends ViewDataBinding {

    /** Who the report was last sent to. */
    public final TextView text;
    /**
     * Typed as a plain View, so only View members are reachable through it.
     */
    public final View closeButton;

    protected ReportNotificationLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView text, View closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
        this.closeButton = closeButton;
    }
}
