/*
 * Two-tab screen that shows either the followers list or the following list, swapping them into
 * one container through the child fragment manager. onActivityCreated sets the title, finds the
 * tab views, attaches click listeners and opens the following tab by default. Each display method
 * restyles both tabs first and then replaces the child fragment. The two select methods call each
 * other only with false, and the false branch makes no further call, so the recursion stops after
 * one step.
 */
package com.ixtatia.android.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.R;

public class FriendsFragment extends Fragment {

    /**
     * Tags attached to the child fragments on replace.
     */
    private static final String FOLLOWER_FRAGMENT_TAG = "FOLLOWER_FRAGMENT_TAG";
    private static final String FOLLOWING_FRAGMENT_TAG = "FOLLOWING_FRAGMENT_TAG";

    private View followerTab;
    private TextView followerText;
    private View followerLine;
    private View followingTab;
    private TextView followingText;
    private View followingLine;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getActionBar().setTitle(R.string.title_activity_friends);
        setHasOptionsMenu(true);
        followerTab = rootView.findViewById(R.id.tab_follower);
        followerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap on the already selected tab so the open list is not rebuilt.
                if (!v.isSelected()) {
                    displayFollowers();
                }
            }
        });
        followerText = (TextView) rootView.findViewById(R.id.tab_follower_text);
        followerLine = rootView.findViewById(R.id.follower_line);
        followingTab = rootView.findViewById(R.id.tab_following);
        followingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    displayFollowings();
                }
            }
        });
        followingText = (TextView) rootView.findViewById(R.id.tab_following_text);
        followingLine = rootView.findViewById(R.id.following_line);
        // Runs on each activity creation, so the following tab is shown and replaces whatever
        // child is in the container at that moment.
        displayFollowings();
    }

    private void displayFollowers() {
        selectFollowerTab(true);
        // replace removes the current child in the container and adds a fresh instance each time a
        // tab is switched.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, new FriendsFollowersFragment(), FOLLOWER_FRAGMENT_TAG)
                .commit();
    }

    private void displayFollowings() {
        selectFollowingTab(true);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, new FriendsFollowingFragment(), FOLLOWING_FRAGMENT_TAG)
                .commit();
    }

    /**
     * Trace for true: this tab is marked selected, selectFollowingTab(false) unmarks the other tab
     * and restyles it through its else branch without calling back, then this tab gets the
     * highlight colors.
     */
    private void selectFollowerTab(boolean select) {
        followerTab.setSelected(select);
        if (select) {
            selectFollowingTab(false);
            followerText.setTextColor(getResources().getColor(R.color.home_statistic_blue));
            followerLine.setBackgroundColor(getResources().getColor(R.color.menu_section_selected));
        } else {
            followerText.setTextColor(getResources().getColor(R.color.friends_text_color));
            // The selected line gets a solid color, while the unselected line gets the indicator
            // drawable as its background.
            followerLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_line));
        }
    }

    private void selectFollowingTab(boolean select) {
        followingTab.setSelected(select);
        if (select) {
            selectFollowerTab(false);
            followingText.setTextColor(getResources().getColor(R.color.home_statistic_blue));
            followingLine.setBackgroundColor(getResources().getColor(R.color.menu_section_selected));
        } else {
            followingText.setTextColor(getResources().getColor(R.color.friends_text_color));
            followingLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_line));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any menu items so this screen shows no actions.
        menu.clear();
    }

}
