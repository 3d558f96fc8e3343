/*
 * View binding for a layout with a FrameLayout root and a single button. inflate builds the tree
 * and optionally attaches it, and bind finds the button by id and rejects a layout that lacks it.
 * The resulting binding only holds the two references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the fragment_navigation layout: button.
 */
public final class FragmentNavigationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    private FragmentNavigationBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout parameters but does not attach yet, so attaching stays
        // under attachToParent's control.
        View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.button;
        Button button = rootView.findViewById(id);
        if (button == null) {
            // Names the missing resource id in the exception instead of returning a binding with a
            // null button.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a FrameLayout, or the cast throws.
        return new FragmentNavigationBinding((FrameLayout) rootView, button);
    }
}
