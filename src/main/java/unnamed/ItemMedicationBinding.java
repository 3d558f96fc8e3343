/*
 * Data-binding class for the medications_item layout that holds final references to the layout's
 * views, including a SwipeLayout and a delete label. The three-argument inflate supplies the
 * default binding component and passes it to the four-argument form. That form calls
 * ViewDataBinding.inflateInternal with R.layout.medications_item and casts the result to this
 * type. Concrete subclasses pass the views into the protected constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.zerobranch.layout.SwipeLayout;

public abstract class ItemMedicationBinding extends ViewDataBinding {
    public final ConstraintLayout itemLayout;

    public final ConstraintLayout leftLayout;

    public final ConstraintLayout rightLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dosageText;

    public final TextView timeText;

    public final SwipeLayout swipeLayout;

    public final TextView deleteText;

    /**
     * Passes the binding component, root view and local field count to ViewDataBinding, then
     * stores each child view. These references stay fixed for the binding's lifetime.
     */
    protected ItemMedicationBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemLayout, ConstraintLayout leftLayout, ConstraintLayout rightLayout, ImageView iconImage, TextView titleText, TextView subtitleText, TextView dosageText, TextView timeText, SwipeLayout swipeLayout, TextView deleteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dosageText = dosageText;
        this.timeText = timeText;
        this.swipeLayout = swipeLayout;
        this.deleteText = deleteText;
    }

    /**
     * Delegates to the four-argument overload, passing androidx.databinding.DataBindingUtil.getDefaultComponent() as the
     * component.
     */
    public static ItemMedicationBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMedicationBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added
        // to root. The cast throws ClassCastException if the binding produced for that layout is
        // not this type.
        return (ItemMedicationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.medications_item, root, attachToRoot, component);
    }
}
