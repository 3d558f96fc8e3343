/*
 * Serves the pages of a vertical pager of blood-pressure readings. There are three rows and one
 * column, and each row shows one entry of the description array through a details fragment that is
 * created on first request. A row's fragment is reused until changeBpMeasurementDescription
 * replaces that row's data, drops the cached fragment and notifies the pager, so the next request
 * builds a fresh one.
 */
package com.ixtatia.android.wearable.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.ixtatia.android.wearable.ui.fragment.BPMeasurementDetailsFragment;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;

public class BPMeasurementsPagerAdapter extends FragmentGridPagerAdapter {
    private static final int ROWS_COUNT = 3, COLUMNS_COUNT = 1;
    /**
     * Stored as passed in, not copied, so changeBpMeasurementDescription writes into the caller's
     * array.
     */
    private final BPMeasurementsDescription[] dataSet;
    /**
     * Indexed by row and sized 3 to match ROWS_COUNT, so the data array needs at least three
     * entries too.
     */
    private final Fragment[] fragmentsCache;

    public BPMeasurementsPagerAdapter(FragmentManager fm, BPMeasurementsDescription[] dataSet) {
        super(fm);
        this.dataSet = dataSet;
        this.fragmentsCache = new Fragment[3];
    }

    @Override
    public Fragment getFragment(int row, int col) {
        if (fragmentsCache[row] == null) {
            fragmentsCache[row] = BPMeasurementDetailsFragment.newInstance(dataSet[row]);
        }
        return fragmentsCache[row];
    }

    @Override
    public int getRowCount() {
        return ROWS_COUNT;
    }

    @Override
    public int getColumnCount(int i) {
        return COLUMNS_COUNT;
    }

    public void changeBpMeasurementDescription(int row, BPMeasurementsDescription newData) {
        dataSet[row] = newData;
        fragmentsCache[row] = null;
        notifyDataSetChanged();
    }

    public boolean hasHistory() {
        // Only row 0 is checked: data in rows 1 or 2 with row 0 null still counts as no history.
        return dataSet[0] != null;
    }
}
