/*
 * Abstract binding for the body composition list row. Its two text views are final fields set once
 * by the subclass constructor. The static inflate methods hand the layout to ViewDataBinding,
 * which returns the binding registered for it. inflate supplies the default component, while
 * inflateWithComponent takes one and is deprecated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * firstTextView and secondTextView are the views bound from item_body_composition_list.
 */
public abstract class ItemBodyCompositionListBinding extends ViewDataBinding {

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the Impl passes 0 because it has no
     * observable fields.
     */
    protected ItemBodyCompositionListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstTextView
            , TextView secondTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * attachToRoot true adds the row to root at once; RecyclerView rows are inflated with false
     * and attached by the list.
     */
    public static ItemBodyCompositionListBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        // Uses the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent().
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBodyCompositionListBinding inflateWithComponent(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while item_body_composition_list is bound to this binding class;
        // otherwise it throws ClassCastException.
        return (ItemBodyCompositionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_body_composition_list, root, attachToRoot, component);
    }
}
