/*
 * View binding for a layout with a LinearLayout root holding a message text and an author text.
 * inflate creates the tree and optionally attaches it, then bind resolves each required child by
 * id. Both inflate and construction go through bind, so every instance holds two non-null text
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the fragment_message layout: message, author.
 */
public final class FragmentMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView author;

    private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull TextView author) {
        this.rootView = rootView;
        this.message = message;
        this.author = author;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, and attaching happens next only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
        int id;
        // id is reused for each lookup so the error message can name whichever view is missing.
        id = R.id.message;
        TextView message = rootView.findViewById(id);
        if (message == null) {
            // Fails with the resource name of the missing id rather than handing back a null
            // field.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.author;
        TextView author = rootView.findViewById(id);
        if (author == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout, or this cast throws.
        return new FragmentMessageBinding((LinearLayout) rootView, message, author);
    }
}
