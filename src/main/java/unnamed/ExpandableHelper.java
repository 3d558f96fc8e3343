/*
 * Tracks an expanded flag and an expanded component id for a view and saves them to, or restores
 * them from, a Bundle. The two use the same keys. When a restore finds the view expanded, it tells
 * a parent CoordinatorLayout that the view changed so that dependent views can react.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    @NonNull
    private final View view;

    private boolean expanded = false;
    private int expandedComponentId = 0;

    public ExpandableHelper(@NonNull BooleanCondition condition) {
        // The condition must itself be a View, or this cast throws ClassCastException.
        this.view = (View) condition;
    }

    private void notifyCoordinatorLayout() {
        ViewParent viewParent = view.getParent();
        // Only a CoordinatorLayout parent is notified; any other parent is ignored.
        if (viewParent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(view);
        }
    }

    public int getExpandedComponentId() {
        return expandedComponentId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(@NonNull Bundle savedInstanceBundle) {
        // Missing keys fall back to collapsed and id 0, matching the field defaults.
        expanded = savedInstanceBundle.getBoolean("expanded", false);
        expandedComponentId = savedInstanceBundle.getInt("expandedComponentIdHint", 0);

        // Only an expanded state needs the notify, because collapsed is the default.
        if (expanded) {
            notifyCoordinatorLayout();
        }
    }

    @NonNull
    public Bundle saveState() {
        // A new Bundle each call, with the keys restoreState reads.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentId);
        return bundle;
    }

    public void setExpandedComponentId(int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }
}
