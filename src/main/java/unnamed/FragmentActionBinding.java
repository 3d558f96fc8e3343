/*
 * View binding for a frame layout holding one button. inflate builds the view and hands it to
 * bind, which finds the button and wraps both. getRoot returns that frame.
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
 * View binding for the fragment_action layout: actionButton.
 */
public final class FragmentActionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    private FragmentActionBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view itself, so bind receives the inflated root and not
        // the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActionBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.action_button;
        Button actionButton = rootView.findViewById(id);
        if (actionButton == null) {
            // A layout without the button fails here, naming the missing resource. A root that is
            // not a FrameLayout fails at the cast below.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new FragmentActionBinding((FrameLayout) rootView, actionButton);
    }
}
