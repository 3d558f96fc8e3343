/*
 * Hosts the pager of the user's own blood-pressure history and switches between it and a
 * no-history panel. It takes the starting descriptions from the host activity when that activity
 * implements MeasurementsDescriptionCallback. While resumed, it registers as a listener so that
 * each change is pushed into the adapter row by row. The adapter and views exist only after the
 * WatchViewStub has inflated, so changes that arrive earlier are ignored.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.adapter.BPMeasurementsPagerAdapter;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionCallback;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionChangedListener;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;

public class BPMeasurementsFragment extends Fragment implements MeasurementsDescriptionChangedListener {
    private GridViewPager gridViewPager;
    private ViewGroup noHistoryPanel;
    private BPMeasurementsPagerAdapter adapter;
    /**
     * The host activity, cast in onAttach; it stays null when the activity does not implement the
     * interface, and onDetach clears it.
     */
    private MeasurementsDescriptionCallback measurementsDescriptionCallback;

    public BPMeasurementsFragment() {}


    public static BPMeasurementsFragment newInstance() {
        return new BPMeasurementsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_bp_measurements, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                init(rootView);
            }
        });
        return rootView;
    }

    /**
     * Weight changes are part of the listener interface but have no place on this screen.
     */
    @Override
    public void onLastWeightMeasurementsDescriptionChanged(WeightMeasurementsDescription description) {
        //do nothing
    }

    @Override
    public void onBPMeasurementsDescriptionChanged(int index, BPMeasurementsDescription description) {
        // The adapter stays null until init runs from the stub callback.
        if (adapter != null) {
            adapter.changeBpMeasurementDescription(index, description);
            // Checked after every change because hasHistory depends on row 0, which an update may
            // fill or clear.
            checkHasHistory();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so updates do not reach the views
        // while the fragment is off screen.
        if (measurementsDescriptionCallback != null) {
            measurementsDescriptionCallback.addMeasurementsDescriptionChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (measurementsDescriptionCallback != null) {
            measurementsDescriptionCallback.removeMeasurementsDescriptionChangedListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast leaves the callback null, so init falls back to empty data and no
            // updates arrive.
            measurementsDescriptionCallback = (MeasurementsDescriptionCallback) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        measurementsDescriptionCallback = null;
    }

    private void init(View rootView) {
        gridViewPager = (GridViewPager) rootView.findViewById(R.id.pager);
        noHistoryPanel = (ViewGroup) rootView.findViewById(R.id.no_history_panel);
        BPMeasurementsDescription[] bpMeasurementsDescriptions;
        if (measurementsDescriptionCallback != null) {
            bpMeasurementsDescriptions = measurementsDescriptionCallback.getBPMeasurementsDescriptions();
        } else {
            // Three empty slots match the adapter's fixed row count; row 0 is null, so hasHistory
            // is false and the no-history panel is shown.
            bpMeasurementsDescriptions = new BPMeasurementsDescription[3];
        }
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        adapter = new BPMeasurementsPagerAdapter(getChildFragmentManager(), bpMeasurementsDescriptions);
        gridViewPager.setAdapter(adapter);
        checkHasHistory();
    }

    private void checkHasHistory() {
        if (adapter.hasHistory()) {
            noHistoryPanel.setVisibility(View.GONE);
            gridViewPager.setVisibility(View.VISIBLE);
        } else {
            noHistoryPanel.setVisibility(View.VISIBLE);
            gridViewPager.setVisibility(View.GONE);
        }
    }
}
