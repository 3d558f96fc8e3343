/*
 * Lays out followed users as a grid. Each column is one user, and the three rows show that user's
 * last, weekly and monthly reading through FollowingDetailsFragment, titled with the user's full
 * name. Fragments are built on demand into a rows-by-columns cache. setData swaps the array,
 * allocates an empty cache sized to it and notifies the pager. A null array yields one column of
 * blank fragments.
 */
package com.ixtatia.android.wearable.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.ixtatia.android.wearable.ui.fragment.FollowingDetailsFragment;
import com.ixtatia.shared.wearable.datamodel.FollowingData;

public class FollowingPagerAdapter extends FragmentGridPagerAdapter {
    private FollowingData[] dataSet;
    private static final int ROWS_COUNT = 3;
    private Fragment[][] fragmentsCache;

    public FollowingPagerAdapter(FragmentManager fm, FollowingData[] dataSet) {
        super(fm);
        this.dataSet = dataSet;
        // The cache width must follow getDataSetSize so that getFragment's column index stays in
        // bounds; null data gives width 1.
        fragmentsCache = new Fragment[ROWS_COUNT][getDataSetSize()];
    }

    @Override
    public Fragment getFragment(int row, int col) {
        if (fragmentsCache[row][col] == null) {
            // With no data, each row gets a plain empty Fragment, filling the single column that
            // getDataSetSize reports for null.
            if (dataSet == null) {
                fragmentsCache[row][col] = new Fragment();
                return fragmentsCache[row][col];
            }
            final FollowingData data = dataSet[col];
            final String title = data.getFullName();
            // A row outside 0..2 would leave the slot null and return null; getRowCount keeps the
            // pager within those three rows.
            switch (row) {
                case 0:
                    fragmentsCache[row][col] = FollowingDetailsFragment.newInstance(data.lastBPMeasurement, title);
                    break;
                case 1:
                    fragmentsCache[row][col] = FollowingDetailsFragment.newInstance(data.weeklyBPMeasurement, title);
                    break;
                case 2:
                    fragmentsCache[row][col] = FollowingDetailsFragment.newInstance(data.monthlyBPMeasurement, title);
                    break;
            }
        }
        return fragmentsCache[row][col];
    }

    @Override
    public int getRowCount() {
        return ROWS_COUNT;
    }

    @Override
    public int getColumnCount(int row) {
        return getDataSetSize();
    }

    private int getDataSetSize() {
        // An empty array gives zero columns, and a zero-width cache to match.
        return dataSet == null ? 1 : dataSet.length;
    }

    @Override
    public int getCurrentColumnForRow(int row, int currentColumn) {
        // Returning the column unchanged keeps the horizontal position when scrolling between
        // rows, so the same user stays in view.
        return currentColumn;
    }

    public void setData(FollowingData[] dataSet) {
        this.dataSet = dataSet;
        fragmentsCache = new Fragment[ROWS_COUNT][getDataSetSize()];
        notifyDataSetChanged();
    }
}
