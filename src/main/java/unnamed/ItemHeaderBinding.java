/*
 * Holds the title TextView of the item_header layout. inflate builds the layout under an optional
 * parent and then calls bind, so both routes produce the same holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the item_header layout: a list's section title.
 */
public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    private ItemHeaderBinding(@NonNull View rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // The id is kept in a local so that the error message below names the same resource that
        // was searched for.
        int id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is kept as a plain View, so bind accepts a root of any view type.
        return new ItemHeaderBinding(rootView, title);
    }
}
