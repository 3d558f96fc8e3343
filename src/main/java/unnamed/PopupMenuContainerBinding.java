/*
 * View binding for popup_menu_container, whose root is itself the ScrollView. bind casts the root
 * instead of searching by id, so rootView and scrollMenu are the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the popup_menu_container layout: scrollMenu, its root.
 */
public final class PopupMenuContainerBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ScrollView scrollMenu;

    private PopupMenuContainerBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollMenu) {
        this.rootView = rootView;
        this.scrollMenu = scrollMenu;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMenuContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added below only when asked, which keeps the
        // parent's layout parameters.
        View root = inflater.inflate(R.layout.popup_menu_container, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMenuContainerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given root is not a ScrollView.
        ScrollView scrollMenu = (ScrollView) rootView;
        return new PopupMenuContainerBinding((ScrollView) rootView, scrollMenu);
    }
}
