/*
 * Ties the background_message layout to typed fields. inflate builds the view tree and hands it to
 * bind. bind finds the image and the text by ID and only then builds the binding, so a binding
 * never holds a missing view. getRoot returns the FrameLayout those fields were found under.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the background_message layout: backgroundImage, message.
 */
public final class BackgroundMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView message;

    /**
     * Private, so the only way to get a binding is through bind, after both lookups have passed.
     */
    private BackgroundMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage, @NonNull TextView message) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.message = message;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params. Attaching is done by hand below, and
        // that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.background_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundMessageBinding bind(@NonNull View rootView) {
        // id is reused for each lookup so the exception can name the resource whose lookup failed.
        int id;
        id = R.id.background_image;
        ImageView backgroundImage = rootView.findViewById(id);
        if (backgroundImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.message;
        TextView message = rootView.findViewById(id);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a FrameLayout; any other type throws ClassCastException here.
        return new BackgroundMessageBinding((FrameLayout) rootView, backgroundImage, message);
    }
}
