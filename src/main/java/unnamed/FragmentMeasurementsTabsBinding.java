/*
 * View binding, not data binding, for a layout with a tab row over a pager. inflate creates the
 * view tree and optionally adds it to the parent, then bind looks up both children by id beneath
 * the root. The instance only holds references, with no dirty flag or rebind cycle.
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
 * View binding of the fragment_measurements_tabs layout: the chart and list tabs over their pager.
 */
public final class FragmentMeasurementsTabsBinding implements ViewBinding {
    private final View rootView;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    private FragmentMeasurementsTabsBinding(View rootView, TabLayout tabs, ViewPager2 pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeasurementsTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false gives the inflated root layout parameters from parent without attaching
        // it. Attaching is done separately, so bind always receives the new root.
        View root = inflater.inflate(R.layout.fragment_measurements_tabs, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMeasurementsTabsBinding bind(@NonNull View root) {
        // Looks up tabs and pager by id under root and keeps root itself as the binding's root
        // view.
        return new FragmentMeasurementsTabsBinding(root, root.findViewById(R.id.tabs), root.findViewById(R.id.pager));
    }
}
