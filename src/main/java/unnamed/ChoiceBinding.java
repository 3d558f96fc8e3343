/*
 * View binding that inflates or wraps the two-button choice layout and exposes its buttons;
 * inflate goes through bind, so both paths check the views the same way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixtatia.android.R;

/**
 * View binding for the fragment_choice layout.
 */
public final class ChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    private ChoiceBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind works on the new root whether or not it is then added to
        // the parent.
        View root = inflater.inflate(R.layout.fragment_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceBinding bind(@NonNull View rootView) {
        // Both lookups run before either check, and the primary button is checked first, so it is
        // the one named when both are missing.
        Button primaryButton = rootView.findViewById(R.id.primary_button);
        Button secondaryButton = rootView.findViewById(R.id.secondary_button);
        if (primaryButton == null) {
            // The message names the missing id by its resource name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.primary_button));
        }
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondary_button));
        }
        // The root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException here.
        return new ChoiceBinding((LinearLayout) rootView, primaryButton, secondaryButton);
    }
}
