/*
 * Abstract ViewDataBinding base for a row that shows a title, value, unit, note, time and icon,
 * laid out with a barrier and a guideline. A subclass finds the views and passes them to the
 * constructor, which runs the ViewDataBinding setup and then stores each view as a public final
 * field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class DataItemBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final Guideline guideline;

    public final TextView noteView;

    public final TextView timeView;

    public final TextView titleView;

    public final TextView unitView;

    public final TextView valueView;

    public final ImageView iconView;

    /**
     * The parameter order (title, value, unit, note, time, icon) differs from the field order, so
     * a subclass must pass each view in exactly this position.
     */
    protected DataItemBinding(Object _bindingComponent, View root, int _localFieldCount,
                              Barrier barrier, Guideline guideline, TextView titleView, TextView valueView,
                              TextView unitView, TextView noteView, TextView timeView,
                              ImageView iconView) {
        super(_bindingComponent, root, _localFieldCount);
        this.barrier = barrier;
        this.guideline = guideline;
        this.titleView = titleView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.noteView = noteView;
        this.timeView = timeView;
        this.iconView = iconView;
    }
}
