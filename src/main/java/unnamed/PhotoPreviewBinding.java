/*
 * View binding for photo_preview. inflate always inflates without attaching and then adds the root
 * itself when asked. bind looks up both views by id and throws, naming the resource of a missing
 * view, rather than returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the photo_preview layout: a note's photo and the button that closes it.
 */
public final class PhotoPreviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView photoDetails;
    @NonNull
    public final View closeButton;

    private PhotoPreviewBinding(@NonNull View rootView, @NonNull ImageView photoDetails, @NonNull View closeButton) {
        this.rootView = rootView;
        this.photoDetails = photoDetails;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater use the parent's layout
        // parameters.
        View root = inflater.inflate(R.layout.photo_preview, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPreviewBinding bind(@NonNull View rootView) {
        ImageView photoDetails = rootView.findViewById(R.id.photo_details);
        View closeButton = rootView.findViewById(R.id.close_button);
        if (photoDetails == null || closeButton == null) {
            // When both views are missing, only photo_details is named.
            int id = photoDetails == null ? R.id.photo_details : R.id.close_button;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new PhotoPreviewBinding(rootView, photoDetails, closeButton);
    }
}
