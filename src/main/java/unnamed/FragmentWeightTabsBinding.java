/*
 * Binds the tab strip and pager of an inflated layout through plain id lookups, without the data
 * binding runtime. inflate builds the views and hands them to bind. bind checks that both children
 * exist under the root before it builds the holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixtatia.android.R;

/**
 * View binding for the fragment_weight_tabs layout: the tabs and the pager they switch.
 */
public final class FragmentWeightTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentWeightTabsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
                                      @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeightTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view afterwards, so passing true for attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_weight_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeightTabsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception below names the view that was
        // missing: the tab layout if the first lookup fails, otherwise the pager.
        int id = R.id.tab_layout;
        TabLayout tabLayout = rootView.findViewById(id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager != null) {
                // The root must be a LinearLayout; any other type makes this cast throw
                // ClassCastException.
                return new FragmentWeightTabsBinding((LinearLayout) rootView, tabLayout, viewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
