/*
 * Callbacks for layout progress: start, each widget laid out, and each dimension resolved.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface LayoutListener {
    void onLayoutStarted();

    void onWidgetLayout(ConstraintWidget widget);

    void onDimensionResolved(androidx.constraintlayout.core.widgets.d dim);
}
