/*
 * Holds the views of a summary layout for a generated binding subclass, set once through the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryLayoutBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView valueText;

    /**
     * Parameter order differs from field order, with primaryText before container, and the three
     * TextViews can be swapped without a compile error.
     */
    protected SummaryLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryText, LinearLayout container, TextView secondaryText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.container = container;
        this.secondaryText = secondaryText;
        this.valueText = valueText;
    }

}
