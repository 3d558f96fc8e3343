/*
 * Holds the views of the item_complete_all layout without data binding. inflate builds the layout
 * and hands it to bind, which looks up the one button and keeps it together with the FrameLayout
 * root.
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
 * View binding for the item_complete_all layout.
 */
public final class ItemCompleteAllBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button completeAllButton;

    private ItemCompleteAllBinding(@NonNull FrameLayout rootView, @NonNull Button completeAllButton) {
        this.rootView = rootView;
        this.completeAllButton = completeAllButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompleteAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. The view is added to
        // the parent separately below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_complete_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompleteAllBinding bind(@NonNull View rootView) {
        Button completeAllButton = rootView.findViewById(R.id.complete_all_button);
        if (completeAllButton == null) {
            // A layout without complete_all_button fails here at once, with the missing id's name,
            // rather than leaving a null field.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complete_all_button));
        }
        // A root of any type other than FrameLayout throws ClassCastException on this cast.
        return new ItemCompleteAllBinding((FrameLayout) rootView, completeAllButton);
    }
}
