/*
 * Shows followed users in a grid pager with a dots indicator, or a no-followings panel when there
 * are none. Data comes from the host activity through FollowingDataCallback: once when the view is
 * built, then through onFollowingDataChanged while the fragment is resumed. setAdapter chooses
 * which panel is visible, and either creates the adapter or pushes the new array into the existing
 * one.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.adapter.FollowingPagerAdapter;
import com.ixtatia.android.wearable.utils.FollowingDataCallback;
import com.ixtatia.android.wearable.utils.FollowingDataChangedListener;
import com.ixtatia.shared.wearable.datamodel.FollowingData;

public class FollowingListFragment extends Fragment implements FollowingDataChangedListener {

    /**
     * The host activity, cast in onAttach; it stays null when the activity does not implement the
     * interface, and onDetach clears it.
     */
    private FollowingDataCallback followingDataCallback;
    /**
     * Held by the fragment rather than by the view, so it outlives a rebuilt view hierarchy.
     */
    private FollowingPagerAdapter followingAdapter;

    private GridViewPager gridViewPager;
    private ViewGroup noFollowingsPanel;
    private ViewGroup gridViewPagerContainer;

    public static FollowingListFragment newInstance() {
        return new FollowingListFragment();
    }

    public FollowingListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            followingDataCallback = (FollowingDataCallback) activity;
        } catch (ClassCastException castEx) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        followingDataCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_users_grid, container, false);
        // No WatchViewStub is involved, so the views can be looked up right away.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (followingDataCallback != null) {
            // Registered only while resumed; onPause removes it.
            followingDataCallback.addFollowingDataChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (followingDataCallback != null) {
            followingDataCallback.removeFollowingDataChangedListener(this);
        }
    }

    private void initViews(View rootView) {
        gridViewPagerContainer = (ViewGroup) rootView.findViewById(R.id.grid_view_pager_container);
        noFollowingsPanel = (ViewGroup) rootView.findViewById(R.id.no_followings_panel);
        gridViewPager = (GridViewPager) rootView.findViewById(R.id.pager);
        ((DotsPageIndicator) rootView.findViewById(R.id.page_indicator)).setPager(gridViewPager);
        // With no callback the data is null, which setAdapter shows as the no-followings panel.
        FollowingData[] followingDatas = followingDataCallback != null ? followingDataCallback.getFollowingData() : null;
        setAdapter(followingDatas);
    }

    @Override
    public void onFollowingDataChanged(FollowingData[] followingDatas) {
        setAdapter(followingDatas);
    }

    private void setAdapter(FollowingData[] followingDatas) {
        // Null and empty both count as no followings; the adapter is left as it is in that case
        // and keeps its earlier data.
        if (followingDatas != null && followingDatas.length != 0) {
            noFollowingsPanel.setVisibility(View.GONE);
            gridViewPagerContainer.setVisibility(View.VISIBLE);
            // The adapter is created once and then updated in place; a recreated pager is given
            // the same adapter.
            if (followingAdapter == null) {
                followingAdapter = new FollowingPagerAdapter(getChildFragmentManager(), followingDatas);
                gridViewPager.setAdapter(followingAdapter);
            } else {
                followingAdapter.setData(followingDatas);
                // On the same pager, setData's notification already refreshes it, so the adapter
                // is set again only on a new pager.
                if (gridViewPager.getAdapter() != followingAdapter) {
                    gridViewPager.setAdapter(followingAdapter);
                }
            }
        } else {
            noFollowingsPanel.setVisibility(View.VISIBLE);
            gridViewPagerContainer.setVisibility(View.GONE);
        }
    }
}
