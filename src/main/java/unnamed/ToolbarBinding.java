package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_profile_photo layout as the profile settings layout includes it;
 * LayoutProfilePhotoBinding binds it.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
