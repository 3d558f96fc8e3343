/*
 * Abstract data binding base that holds a layout's name TextView. A subclass finds the view and
 * passes it to the constructor, together with the root and its local field count, and the
 * constructor hands the rest on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_profile_photo layout as the profile settings layout includes it;
 * LayoutProfilePhotoBinding binds it.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    /** The name of the user whose profile it is. */
    public final TextView nameText;

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
    }
}
