/*
 * Wraps the inflated screen layout, whose root must be a FrameLayout, so callers get the root
 * typed without a cast. Both factories end in bind, which only casts the root and stores it; no
 * child views are looked up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the screen layout (its root only).
 */
public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ScreenBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the parent supply layout params;
        // attaching is a separate step, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        return new ScreenBinding((FrameLayout) rootView);
    }
}
