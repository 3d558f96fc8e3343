/*
 * View binding for a layout with a TabLayout over a ViewPager2. inflate creates the view tree, and
 * bind looks the two views up by id and returns a holder of the root and both children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixtatia.android.R;

/**
 * View binding of the user_tabs layout: the tabs over the pager of a user's measurement pages.
 */
public final class UserTabsBinding implements ViewBinding {
    private final View rootView;
    public final TabLayout tabs;
    public final ViewPager2 vpages;

    private UserTabsBinding(View rootView, TabLayout tabs, ViewPager2 vpages) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.vpages = vpages;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than the parent, which
        // is what bind needs; the view is added to the parent afterwards only when asked.
        View root = inflater.inflate(R.layout.user_tabs, parent, false);
        // The parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static UserTabsBinding bind(@NonNull View root) {
        // Both ids must exist under root, because findViewById gives null for a missing id and
        // that null is stored as it is.
        return new UserTabsBinding(root, root.findViewById(R.id.tabs), root.findViewById(R.id.vpages));
    }
}
