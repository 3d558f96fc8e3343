/*
 * Shows one quick-guide topic as swipeable help pages. The topic's string resource id travels in
 * the arguments from newInstance. onViewCreated uses that id as the action-bar title and to pick
 * the pager's help items, and onDestroyView restores the earlier title.
 */
package com.ixtatia.android.ui.fragment;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.adapter.HelpPagerAdapter;
import com.ixtatia.android.ui.widget.PagerIndicator;
import com.ixtatia.android.utils.HelpItem;
import com.ixtatia.android.utils.HelpItemsHelper;
import com.ixtatia.android.utils.ui.ActivityUtils;

import java.util.List;

public class QuickGuideDetailsFragment extends Fragment {

    private View rootView;
    /** The action bar's title before the topic's, put back when the guide goes. */
    private CharSequence previousTitle;

    /**
     * The id goes into the arguments bundle so it is still there when the fragment is recreated.
     * onViewCreated reads it back under the same key string.
     */
    public static QuickGuideDetailsFragment newInstance(int stringResId) {
        QuickGuideDetailsFragment fragment = new QuickGuideDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("com.ixtatia.android.extra.STRING_RESOURCE", stringResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_guide_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null if the fragment was built without newInstance, and this line then
        // throws. A missing key reads as 0.
        int stringRes = getArguments().getInt("com.ixtatia.android.extra.STRING_RESOURCE");
        // The current title must be captured before setTitle overwrites it, or onDestroyView would
        // restore the topic's own title.
        previousTitle = ActivityUtils.getActionBar(requireActivity()).getTitle();
        ActivityUtils.getActionBar(requireActivity()).setTitle(stringRes);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        HelpPagerAdapter adapter = new HelpPagerAdapter(getActivity(), R.layout.item_help_page);
        adapter.setHelpItems(getHelpItems(stringRes));
        viewPager.setAdapter(adapter);

        PagerIndicator pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.pager_indicator);
        pagerIndicator.setPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown, so the title saved in onViewCreated comes back whenever
        // this view goes away.
        ActivityUtils.getActionBar(requireActivity()).setTitle(previousTitle);
        super.onDestroyView();
    }

    /**
     * Maps the four known topic ids to their help item lists. Any other id, including 0 from a
     * missing argument, returns null to the adapter.
     */
    private List<HelpItem> getHelpItems(int stringResId) {
        List<HelpItem> helpItems = null;
        switch (stringResId) {
            case R.string.how_to_use:
                helpItems = HelpItemsHelper.getMeasurementHelpItems();
                break;
            case R.string.qy_pairing:
                helpItems = HelpItemsHelper.getPairingHelpItems();
                break;
            case R.string.qy_low_battery:
                helpItems = HelpItemsHelper.getLowBatteryHelpItems();
                break;
            case R.string.qy_reset:
                helpItems = HelpItemsHelper.getResetHelpItems();
                break;
        }
        return helpItems;
    }

}
